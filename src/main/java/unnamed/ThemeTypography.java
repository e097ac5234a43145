/*
 * Resolves a typography key to a text style from the typography set currently supplied through
 * LocalTypography. The key's enum ordinal picks the field: ordinals 0 to 14 map to the base styles
 * and 15 to 29 to their emphasized versions, in the same order. Each call reads the local afresh,
 * so a nested provider changes the result for code inside it.
 */
package unnamed;

public abstract class ThemeTypography {
    /**
     * Built once when the class loads and shared by every styleOf call.
     */
    public static final CompositionLocal LocalTypography;

    static {
        final DefaultFactory factory = new DefaultFactory((byte)27);
        LocalTypography = new CompositionLocal(factory, (byte)1);
    }

    public static final TextStyleSpec styleOf(final TypographyKey key, final Composer composer) {
        // The styles come from the nearest provider of LocalTypography, or from the default
        // factory when none is provided.
        final TypographyStyles styles = (TypographyStyles)composer.consume(LocalTypography);
        // Each emphasized ordinal is its base ordinal plus 15. For example, bodyMedium is 1 and
        // bodyMediumEmphasized 16, and titleSmall is 14 and titleSmallEmphasized 29.
        final int ordinal = key.ordinal();
        switch (ordinal) {
            default: {
                // Any ordinal outside 0 to 29 reaches Checks.unreachable. The null return is
                // reached only if that call returns normally.
                Checks.unreachable();
                return null;
            }
            case 29: {
                return styles.titleSmallEmphasized;
            }
            case 28: {
                return styles.titleMediumEmphasized;
            }
            case 27: {
                return styles.titleLargeEmphasized;
            }
            case 26: {
                return styles.labelSmallEmphasized;
            }
            case 25: {
                return styles.labelMediumEmphasized;
            }
            case 24: {
                return styles.labelLargeEmphasized;
            }
            case 23: {
                return styles.headlineSmallEmphasized;
            }
            case 22: {
                return styles.headlineMediumEmphasized;
            }
            case 21: {
                return styles.headlineLargeEmphasized;
            }
            case 20: {
                return styles.displaySmallEmphasized;
            }
            case 19: {
                return styles.displayMediumEmphasized;
            }
            case 18: {
                return styles.displayLargeEmphasized;
            }
            case 17: {
                return styles.bodySmallEmphasized;
            }
            case 16: {
                return styles.bodyMediumEmphasized;
            }
            case 15: {
                return styles.bodyLargeEmphasized;
            }
            case 14: {
                return styles.titleSmall;
            }
            case 13: {
                return styles.titleMedium;
            }
            case 12: {
                return styles.titleLarge;
            }
            case 11: {
                return styles.labelSmall;
            }
            case 10: {
                return styles.labelMedium;
            }
            case 9: {
                return styles.labelLarge;
            }
            case 8: {
                return styles.headlineSmall;
            }
            case 7: {
                return styles.headlineMedium;
            }
            case 6: {
                return styles.headlineLarge;
            }
            case 5: {
                return styles.displaySmall;
            }
            case 4: {
                return styles.displayMedium;
            }
            case 3: {
                return styles.displayLarge;
            }
            case 2: {
                return styles.bodySmall;
            }
            case 1: {
                return styles.bodyMedium;
            }
            case 0: {
                return styles.bodyLarge;
            }
        }
    }
}
