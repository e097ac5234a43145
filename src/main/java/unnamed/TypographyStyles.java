/*
 * Holds 30 text styles: 15 read from TypeScale and 15 Emphasized ones, which the constructor sets
 * to the same objects as their base styles. equals, hashCode and toString each walk all 30 fields
 * in one fixed order, base styles first and then the Emphasized ones. A field added to the class
 * must be added to all three methods to keep them consistent.
 */
package unnamed;

// Fields: displayLarge, displayMedium, displaySmall,
//       headlineLarge, headlineMedium, headlineSmall,
//       titleLarge, titleMedium, titleSmall,
//       bodyLarge, bodyMedium, bodySmall,
//       labelLarge, labelMedium, labelSmall,
//       displayLargeEmphasized, displayMediumEmphasized,
//       displaySmallEmphasized, headlineLargeEmphasized,
//       headlineMediumEmphasized, headlineSmallEmphasized,
//       titleLargeEmphasized, titleMediumEmphasized, titleSmallEmphasized,
//       bodyLargeEmphasized, bodyMediumEmphasized, bodySmallEmphasized,
//       labelLargeEmphasized, labelMediumEmphasized, labelSmallEmphasized
public final class TypographyStyles {
    /**
     * All fields are final and set only in the constructor. Each Emphasized field is assigned from
     * its base field there, so each pair holds the same object.
     */
    public final TextStyleSpec bodyLarge;
    public final TextStyleSpec bodyLargeEmphasized;
    public final TextStyleSpec bodyMedium;
    public final TextStyleSpec bodyMediumEmphasized;
    public final TextStyleSpec bodySmall;
    public final TextStyleSpec bodySmallEmphasized;
    public final TextStyleSpec displayLarge;
    public final TextStyleSpec displayLargeEmphasized;
    public final TextStyleSpec displayMedium;
    public final TextStyleSpec displayMediumEmphasized;
    public final TextStyleSpec displaySmall;
    public final TextStyleSpec displaySmallEmphasized;
    public final TextStyleSpec headlineLarge;
    public final TextStyleSpec headlineLargeEmphasized;
    public final TextStyleSpec headlineMedium;
    public final TextStyleSpec headlineMediumEmphasized;
    public final TextStyleSpec headlineSmall;
    public final TextStyleSpec headlineSmallEmphasized;
    public final TextStyleSpec labelLarge;
    public final TextStyleSpec labelLargeEmphasized;
    public final TextStyleSpec labelMedium;
    public final TextStyleSpec labelMediumEmphasized;
    public final TextStyleSpec labelSmall;
    public final TextStyleSpec labelSmallEmphasized;
    public final TextStyleSpec titleLarge;
    public final TextStyleSpec titleLargeEmphasized;
    public final TextStyleSpec titleMedium;
    public final TextStyleSpec titleMediumEmphasized;
    public final TextStyleSpec titleSmall;
    public final TextStyleSpec titleSmallEmphasized;

    /**
     * The base styles are assigned first because the Emphasized block reads them back through
     * this.
     */
    public TypographyStyles() {
        displayLarge = TypeScale.displayLarge;
        displayMedium = TypeScale.displayMedium;
        displaySmall = TypeScale.displaySmall;
        headlineLarge = TypeScale.headlineLarge;
        headlineMedium = TypeScale.headlineMedium;
        headlineSmall = TypeScale.headlineSmall;
        titleLarge = TypeScale.titleLarge;
        titleMedium = TypeScale.titleMedium;
        titleSmall = TypeScale.titleSmall;
        bodyLarge = TypeScale.bodyLarge;
        bodyMedium = TypeScale.bodyMedium;
        bodySmall = TypeScale.bodySmall;
        labelLarge = TypeScale.labelLarge;
        labelMedium = TypeScale.labelMedium;
        labelSmall = TypeScale.labelSmall;

        // Each Emphasized style is the base style object itself, not a copy; for example,
        // titleLargeEmphasized == titleLarge holds after construction.
        displayLargeEmphasized = this.displayLarge;
        displayMediumEmphasized = this.displayMedium;
        displaySmallEmphasized = this.displaySmall;
        headlineLargeEmphasized = this.headlineLarge;
        headlineMediumEmphasized = this.headlineMedium;
        headlineSmallEmphasized = this.headlineSmall;
        titleLargeEmphasized = this.titleLarge;
        titleMediumEmphasized = this.titleMedium;
        titleSmallEmphasized = this.titleSmall;
        bodyLargeEmphasized = this.bodyLarge;
        bodyMediumEmphasized = this.bodyMedium;
        bodySmallEmphasized = this.bodySmall;
        labelLargeEmphasized = this.labelLarge;
        labelMediumEmphasized = this.labelMedium;
        labelSmallEmphasized = this.labelSmall;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference short-circuits all 30 comparisons.
        if (this == obj) return true;
        // instanceof is false for null and for any other type, so both give false here.
        if (!(obj instanceof TypographyStyles)) return false;

        TypographyStyles type = (TypographyStyles) obj;

        // Fields are compared pairwise with Checks.areEqual, returning false at the first
        // mismatch.
        if (!Checks.areEqual(displayLarge, type.displayLarge)) return false;
        if (!Checks.areEqual(displayMedium, type.displayMedium)) return false;
        if (!Checks.areEqual(displaySmall, type.displaySmall)) return false;
        if (!Checks.areEqual(headlineLarge, type.headlineLarge)) return false;
        if (!Checks.areEqual(headlineMedium, type.headlineMedium)) return false;
        if (!Checks.areEqual(headlineSmall, type.headlineSmall)) return false;
        if (!Checks.areEqual(titleLarge, type.titleLarge)) return false;
        if (!Checks.areEqual(titleMedium, type.titleMedium)) return false;
        if (!Checks.areEqual(titleSmall, type.titleSmall)) return false;
        if (!Checks.areEqual(bodyLarge, type.bodyLarge)) return false;
        if (!Checks.areEqual(bodyMedium, type.bodyMedium)) return false;
        if (!Checks.areEqual(bodySmall, type.bodySmall)) return false;
        if (!Checks.areEqual(labelLarge, type.labelLarge)) return false;
        if (!Checks.areEqual(labelMedium, type.labelMedium)) return false;
        if (!Checks.areEqual(labelSmall, type.labelSmall)) return false;

        // The Emphasized fields are compared too, even though in instances built by this
        // constructor each one mirrors its base field.
        if (!Checks.areEqual(displayLargeEmphasized, type.displayLargeEmphasized)) return false;
        if (!Checks.areEqual(displayMediumEmphasized, type.displayMediumEmphasized)) return false;
        if (!Checks.areEqual(displaySmallEmphasized, type.displaySmallEmphasized)) return false;
        if (!Checks.areEqual(headlineLargeEmphasized, type.headlineLargeEmphasized)) return false;
        if (!Checks.areEqual(headlineMediumEmphasized, type.headlineMediumEmphasized)) return false;
        if (!Checks.areEqual(headlineSmallEmphasized, type.headlineSmallEmphasized)) return false;
        if (!Checks.areEqual(titleLargeEmphasized, type.titleLargeEmphasized)) return false;
        if (!Checks.areEqual(titleMediumEmphasized, type.titleMediumEmphasized)) return false;
        if (!Checks.areEqual(titleSmallEmphasized, type.titleSmallEmphasized)) return false;
        if (!Checks.areEqual(bodyLargeEmphasized, type.bodyLargeEmphasized)) return false;
        if (!Checks.areEqual(bodyMediumEmphasized, type.bodyMediumEmphasized)) return false;
        if (!Checks.areEqual(bodySmallEmphasized, type.bodySmallEmphasized)) return false;
        if (!Checks.areEqual(labelLargeEmphasized, type.labelLargeEmphasized)) return false;
        if (!Checks.areEqual(labelMediumEmphasized, type.labelMediumEmphasized)) return false;
        if (!Checks.areEqual(labelSmallEmphasized, type.labelSmallEmphasized)) return false;

        // Reached only when all 30 pairs matched.
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from displayLarge.hashCode() times 31, then folds the next 28 fields through
        // Hashing.combine with factor 31. It reads the same 30 fields as equals, in the same
        // order.
        int result = displayLarge.hashCode() * 31;
        result = Hashing.combine(result, 31, displayMedium);
        result = Hashing.combine(result, 31, displaySmall);
        result = Hashing.combine(result, 31, headlineLarge);
        result = Hashing.combine(result, 31, headlineMedium);
        result = Hashing.combine(result, 31, headlineSmall);
        result = Hashing.combine(result, 31, titleLarge);
        result = Hashing.combine(result, 31, titleMedium);
        result = Hashing.combine(result, 31, titleSmall);
        result = Hashing.combine(result, 31, bodyLarge);
        result = Hashing.combine(result, 31, bodyMedium);
        result = Hashing.combine(result, 31, bodySmall);
        result = Hashing.combine(result, 31, labelLarge);
        result = Hashing.combine(result, 31, labelMedium);
        result = Hashing.combine(result, 31, labelSmall);
        result = Hashing.combine(result, 31, displayLargeEmphasized);
        result = Hashing.combine(result, 31, displayMediumEmphasized);
        result = Hashing.combine(result, 31, displaySmallEmphasized);
        result = Hashing.combine(result, 31, headlineLargeEmphasized);
        result = Hashing.combine(result, 31, headlineMediumEmphasized);
        result = Hashing.combine(result, 31, headlineSmallEmphasized);
        result = Hashing.combine(result, 31, titleLargeEmphasized);
        result = Hashing.combine(result, 31, titleMediumEmphasized);
        result = Hashing.combine(result, 31, titleSmallEmphasized);
        result = Hashing.combine(result, 31, bodyLargeEmphasized);
        result = Hashing.combine(result, 31, bodyMediumEmphasized);
        result = Hashing.combine(result, 31, bodySmallEmphasized);
        result = Hashing.combine(result, 31, labelLargeEmphasized);
        result = Hashing.combine(result, 31, labelMediumEmphasized);
        // The last field's hash is added without a further multiplication by 31.
        return labelSmallEmphasized.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The text starts with "Typography(" and lists all 30 fields as name=value pairs, in the
        // same order as equals and hashCode.
        return "Typography(displayLarge=" + this.displayLarge + ", displayMedium=" + this.displayMedium + ", " +
                "displaySmall=" + this.displaySmall + ", headlineLarge=" + this.headlineLarge +
                ", headlineMedium=" + this.headlineMedium + ", headlineSmall=" + this.headlineSmall +
                ", titleLarge=" + this.titleLarge + ", titleMedium=" + this.titleMedium +
                ", titleSmall=" + this.titleSmall + ", bodyLarge=" + this.bodyLarge +
                ", bodyMedium=" + this.bodyMedium + ", bodySmall=" + this.bodySmall +
                ", labelLarge=" + this.labelLarge + ", labelMedium=" + this.labelMedium +
                ", labelSmall=" + this.labelSmall + ", displayLargeEmphasized=" + this.displayLargeEmphasized +
                ", displayMediumEmphasized=" + this.displayMediumEmphasized + ", displaySmallEmphasized=" + this.displaySmallEmphasized +
                ", headlineLargeEmphasized=" + this.headlineLargeEmphasized + ", headlineMediumEmphasized=" + this.headlineMediumEmphasized +
                ", headlineSmallEmphasized=" + this.headlineSmallEmphasized + ", titleLargeEmphasized=" + this.titleLargeEmphasized +
                ", titleMediumEmphasized=" + this.titleMediumEmphasized + ", titleSmallEmphasized=" + this.titleSmallEmphasized +
                ", bodyLargeEmphasized=" + this.bodyLargeEmphasized + ", bodyMediumEmphasized=" + this.bodyMediumEmphasized +
                ", bodySmallEmphasized=" + this.bodySmallEmphasized + ", labelLargeEmphasized=" + this.labelLargeEmphasized +
                ", labelMediumEmphasized=" + this.labelMediumEmphasized + ", labelSmallEmphasized=" + this.labelSmallEmphasized + ")";
    }
}
