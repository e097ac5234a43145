package unnamed

/** A text style: size and line height in sp, weight (100..900) and letter spacing in sp. */
data class TextStyleSpec(
    @JvmField val fontSize: Float,
    @JvmField val lineHeight: Float,
    @JvmField val fontWeight: Int,
    @JvmField val letterSpacing: Float,
)

/** The Material 3 default type scale. */
object TypeScale {
    @JvmField val displayLarge = TextStyleSpec(57f, 64f, 400, -0.25f)
    @JvmField val displayMedium = TextStyleSpec(45f, 52f, 400, 0f)
    @JvmField val displaySmall = TextStyleSpec(36f, 44f, 400, 0f)
    @JvmField val headlineLarge = TextStyleSpec(32f, 40f, 400, 0f)
    @JvmField val headlineMedium = TextStyleSpec(28f, 36f, 400, 0f)
    @JvmField val headlineSmall = TextStyleSpec(24f, 32f, 400, 0f)
    @JvmField val titleLarge = TextStyleSpec(22f, 28f, 400, 0f)
    @JvmField val titleMedium = TextStyleSpec(16f, 24f, 500, 0.15f)
    @JvmField val titleSmall = TextStyleSpec(14f, 20f, 500, 0.1f)
    @JvmField val bodyLarge = TextStyleSpec(16f, 24f, 400, 0.5f)
    @JvmField val bodyMedium = TextStyleSpec(14f, 20f, 400, 0.25f)
    @JvmField val bodySmall = TextStyleSpec(12f, 16f, 400, 0.4f)
    @JvmField val labelLarge = TextStyleSpec(14f, 20f, 500, 0.1f)
    @JvmField val labelMedium = TextStyleSpec(12f, 16f, 500, 0.5f)
    @JvmField val labelSmall = TextStyleSpec(11f, 16f, 500, 0.5f)
}

/** Typography keys: the 15 plain styles, then the 15 emphasized ones, each group in this order. */
enum class TypographyKey {
    BodyLarge, BodyMedium, BodySmall, DisplayLarge, DisplayMedium, DisplaySmall,
    HeadlineLarge, HeadlineMedium, HeadlineSmall, LabelLarge, LabelMedium, LabelSmall,
    TitleLarge, TitleMedium, TitleSmall,
    BodyLargeEmphasized, BodyMediumEmphasized, BodySmallEmphasized,
    DisplayLargeEmphasized, DisplayMediumEmphasized, DisplaySmallEmphasized,
    HeadlineLargeEmphasized, HeadlineMediumEmphasized, HeadlineSmallEmphasized,
    LabelLargeEmphasized, LabelMediumEmphasized, LabelSmallEmphasized,
    TitleLargeEmphasized, TitleMediumEmphasized, TitleSmallEmphasized,
}

object Hashing {
    /** One step of a field-by-field hash: (acc + hash of o) * factor. */
    @JvmStatic
    fun combine(acc: Int, factor: Int, o: Any?): Int = (acc + o.hashCode()) * factor
}

/** The default value of ThemeTypography.LocalTypography: a new TypographyStyles. */
class DefaultFactory(@Suppress("unused") private val tag: Byte) : () -> Any? {
    override fun invoke(): Any? = TypographyStyles()
}
