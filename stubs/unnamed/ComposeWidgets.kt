/* Stand-in for Jetpack Compose Material widgets (Text, buttons, text fields, checkbox, card,
   alert dialog, progress, image, box), colours, sp units, font weights and BackHandler, under the
   names the compiled UI files use. Default masks are honoured: a set bit means "take the default". */
@file:Suppress("ClassName", "FunctionName", "PropertyName", "unused")

package unnamed

// ---- colours, units, weights ----
internal fun argb(color: Long): Int = (color ushr 32).toInt()
internal fun spValue(size: Long): Float = java.lang.Float.intBitsToFloat(size.toInt())

internal const val PRIMARY = 0xFF6750A4.toInt()
internal const val WHITE = -1
internal const val ON_SURFACE = 0xFF1C1B1F.toInt()
internal const val ON_SURFACE_VARIANT = 0xFF49454F.toInt()
internal const val DISABLED_CONTAINER = 0x1F1C1B1F
internal const val DISABLED_CONTENT = 0x611C1B1F
internal const val CARD_CONTAINER = 0xFFF3EDF7.toInt()

/** Painter for a drawable resource. */
class sj0 internal constructor(@JvmField val resId: Int)

/** FontWeight */
open class ly internal constructor(@JvmField val weight: Int) {
    companion object {
        @JvmField val e = ly(600)
        @JvmField val f = ly(700)
    }
}

class TextWeight internal constructor(weight: Int) : ly(weight) {
    companion object {
        @JvmField val emphasized = TextWeight(600)
        @JvmField val bold = TextWeight(700)
    }
}

object FontWeights {
    @JvmField val MEDIUM: ly = ly(600)
    @JvmField val HEAVY: ly = ly(700)
}

/** TextAlign (3 = centre) */
class k21(@JvmField val value: Int)

/** MutableInteractionSource */
class de0

/** KeyboardOptions; the only ones the files build are for number fields. */
class KeyboardOptions(@JvmField val mask: Int)

/** CardColors */
class df internal constructor(@JvmField val container: Long)

/** ButtonColors */
class ae internal constructor(@JvmField val container: Long)

object v2 {
    /** n.sp */
    @JvmStatic fun z(value: Int): Long = (1L shl 32) or (java.lang.Float.floatToRawIntBits(value.toFloat()).toLong() and 0xFFFFFFFFL)

    /** painterResource(id) */
    @JvmStatic fun E(resId: Int, composer: hk): sj0 = sj0(resId)
}

object Units {
    @JvmStatic fun sp(value: Int): Long = v2.z(value)
}

object TextUnits {
    @JvmStatic fun sp(value: Int): Long = v2.z(value)
}

object rh {
    /** Color.White */
    @JvmField val c: Long = 0xFFFFFFFFL shl 32

    /** color.copy(alpha) */
    @JvmStatic fun b(alpha: Float, color: Long): Long {
        val a = (alpha.coerceIn(0f, 1f) * 255f + 0.5f).toLong()
        return (((color ushr 32) and 0xFFFFFFL) or (a shl 24)) shl 32
    }
}

object ContentColors {
    @JvmField val ON_HEADER: Long = rh.c
}

object Colors {
    @JvmStatic fun fromArgb(argb: Long): Long = c60.f(argb)
}

// ---- Text ----
object g51 {
    /** Text(text, modifier, color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style) */
    @JvmStatic fun b(
        text: String?, modifier: yc0?, color: Long, fontSize: Long, weight: ly?, letterSpacing: Long, align: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: hk, changed: Int, mask: Int
    ) = WidgetEmitter.text(composer, text, modifier, color, fontSize, weight, align, mask)
}

object TextKt {
    @JvmStatic fun Text(
        text: String?, modifier: yc0?, color: Long, fontSize: Long, weight: ly?, letterSpacing: Long, align: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: hk, changed: Int, mask: Int
    ) = WidgetEmitter.text(composer, text, modifier, color, fontSize, weight, align, mask)
}

object TextUi {
    @JvmStatic fun text(
        text: String?, modifier: yc0?, color: Long, fontSize: Long, weight: ly?, letterSpacing: Long, align: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: hk, changed: Int, mask: Int
    ) = WidgetEmitter.text(composer, text, modifier, color, fontSize, weight, align, mask)
}

object TextViews {
    @JvmStatic fun text(
        text: String?, modifier: yc0?, color: Long, fontSize: Long, weight: ly?, letterSpacing: Long, align: Any?, lineHeight: Long,
        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: hk, changed: Int, mask: Int
    ) = WidgetEmitter.text(composer, text, modifier, color, fontSize, weight, align, mask)
}

// ---- buttons ----
object p40 {
    @JvmField var z: dj? = null
    @JvmField var C: dj? = null

    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content) */
    @JvmStatic fun a(
        onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, shape: Any?, colors: ae?, elevation: Any?, border: Any?, padding: Any?,
        content: dj?, composer: hk, changed: Int, mask: Int
    ) = WidgetEmitter.button(composer, ButtonNode.FILLED, onClick, modifier, enabled, colors, content, mask)

    /** OutlinedButton(onClick, modifier, enabled, shape, colors, border, contentPadding, content) */
    @JvmStatic fun e(
        onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, padding: Any?, content: dj?,
        composer: hk, changed: Int, mask: Int
    ) = WidgetEmitter.button(composer, ButtonNode.OUTLINED, onClick, modifier, enabled, colors as? ae, content, mask)

    /** TextButton(onClick, modifier, enabled, shape, colors, contentPadding, content) */
    @JvmStatic fun h(
        onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, shape: Any?, colors: Any?, padding: Any?, content: dj?,
        composer: hk, changed: Int, mask: Int
    ) = WidgetEmitter.button(composer, ButtonNode.TEXT, onClick, modifier, enabled, colors as? ae, content, mask)
}

object ButtonsKt {
    @JvmField var ipFieldLabel: ComposableLambda? = null
    @JvmField var pairPortFieldLabel: ComposableLambda? = null
    @JvmField var pairCodeFieldLabel: ComposableLambda? = null
    @JvmField var connectPortFieldLabel: ComposableLambda? = null
    @JvmField var pairButtonContent: ComposableLambda? = null
    @JvmField var connectButtonContent: ComposableLambda? = null

    @JvmStatic fun primaryButton(
        onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, padding: Any?,
        content: dj?, composer: hk, changed: Int, mask: Int
    ) = p40.a(onClick, modifier, enabled, shape, colors as? ae, elevation, border, padding, content, composer, changed, mask)

    @JvmStatic fun secondaryButton(
        onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, padding: Any?, content: dj?,
        composer: hk, changed: Int, mask: Int
    ) = p40.e(onClick, modifier, enabled, shape, colors, border, padding, content, composer, changed, mask)

    @JvmStatic fun plainButton(
        onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, shape: Any?, colors: Any?, padding: Any?, content: dj?,
        composer: hk, changed: Int, mask: Int
    ) = p40.h(onClick, modifier, enabled, shape, colors, padding, content, composer, changed, mask)
}

object Buttons {
    @JvmField var firstOptionContent: ComposableLambda? = null
    @JvmField var secondOptionContent: ComposableLambda? = null
    @JvmField var thirdOptionContent: ComposableLambda? = null

    @JvmStatic fun button(
        onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, padding: Any?,
        content: dj?, composer: hk, changed: Int, mask: Int
    ) = p40.a(onClick, modifier, enabled, shape, colors as? ae, elevation, border, padding, content, composer, changed, mask)

    @JvmStatic fun outlinedButton(
        onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, padding: Any?, content: dj?,
        composer: hk, changed: Int, mask: Int
    ) = p40.e(onClick, modifier, enabled, shape, colors, border, padding, content, composer, changed, mask)
}

object CachedLambdas {
    @JvmField var clearCacheContent: CachedLambda? = null
    @JvmField var sendContent: CachedLambda? = null
    @JvmField var secondaryContent: CachedLambda? = null
    @JvmField var tertiaryContent: CachedLambda? = null
}

object be {
    /** ButtonDefaults.shape */
    @JvmField val a = oj0(20f)

    /** ButtonDefaults.buttonColors(containerColor) */
    @JvmStatic fun a(container: Long, composer: hk): ae = ae(container)
}

// ---- text fields ----
object TextFieldKt {
    /** OutlinedTextField(value, onValueChange, modifier, enabled, readOnly, label, placeholder, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, ...) */
    @JvmStatic fun textField(
        value: String?, onValueChange: ((Any?) -> Any?)?, modifier: yc0?, enabled: Boolean, readOnly: Any?, label: dj?, placeholder: Any?,
        keyboard: KeyboardOptions?, actions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, source: Any?, colors: Any?,
        composer: hk, changed: Int, changed1: Int, mask: Int
    ) = WidgetEmitter.textField(composer, value, onValueChange, modifier, enabled, label, keyboard, mask)
}

object RemoteUi {
    @JvmStatic fun WirelessInputBox(
        value: String?, onValueChange: ((Any?) -> Any?)?, modifier: yc0?, enabled: Boolean, readOnly: Any?, label: dj?, placeholder: Any?,
        keyboard: KeyboardOptions?, actions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, source: Any?, colors: Any?,
        composer: hk, changed: Int, changed1: Int, mask: Int
    ) = WidgetEmitter.textField(composer, value, onValueChange, modifier, enabled, label, keyboard, mask)
}

// ---- the rest under c60, qc, xo0, h81 ----
object c60 {
    /** RectangleShape */
    @JvmField val t: pa1 = pa1(0f)

    /** Color(argb) */
    @JvmStatic fun f(argb: Long): Long = (argb and 0xFFFFFFFFL) shl 32

    /** Image(painter, modifier, contentDescription, alignment, alpha); alpha 0 means 1. */
    @JvmStatic fun j(painter: sj0?, modifier: yc0?, description: Any?, alignment: Any?, alpha: Float, composer: hk, changed: Int) =
        WidgetEmitter.image(composer, painter, modifier, if (alpha == 0f) 1f else alpha)

    /** Checkbox(checked, onCheckedChange, modifier, enabled, colors); mask bit 3 = enabled takes its default. */
    @JvmStatic fun b(checked: Boolean, onChange: ((Any?) -> Any?)?, modifier: yc0?, enabled: Boolean, colors: Any?, composer: hk, changed: Int, mask: Int) =
        WidgetEmitter.checkbox(composer, checked, onChange, if (mask and 4 != 0) null else modifier, mask and 8 != 0 || enabled)

    /** BackHandler(enabled, onBack): the newest enabled handler takes the back key. */
    @JvmStatic fun a(enabled: Boolean, onBack: (() -> Any?)?, composer: hk, changed: Int) = WidgetEmitter.backHandler(composer, enabled, onBack)
}

object qc {
    /** Box(modifier) with no content */
    @JvmStatic fun a(modifier: yc0?, composer: hk, changed: Int) = WidgetEmitter.box(composer, modifier)
}

object xo0 {
    /** CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, gapSize) */
    @JvmStatic fun a(modifier: yc0?, color: Long, stroke: Float, track: Long, cap: Int, gap: Float, composer: hk, changed: Int) =
        WidgetEmitter.progress(composer, modifier, color)
}

object h81 {
    /** CardDefaults.cardColors(containerColor) */
    @JvmStatic fun l(container: Long, composer: hk): df = df(container)

    /** AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, colours..., properties) */
    @JvmStatic fun a(
        onDismiss: (() -> Any?)?, confirm: dj?, modifier: yc0?, dismiss: dj?, title: dj?, text: dj?, shape: Any?,
        container: Long, iconColor: Long, titleColor: Long, textColor: Long, properties: Any?, composer: hk, changed: Int
    ) = WidgetEmitter.dialog(composer, onDismiss, confirm, dismiss, title, text)
}

// ---- what the widgets emit ----
internal object WidgetEmitter {
    private const val TEXT = 0x7E000001
    private const val BUTTON = 0x7E000010
    private const val FIELD = 0x7E000002
    private const val CHECK = 0x7E000003
    private const val IMAGE = 0x7E000004
    private const val PROGRESS = 0x7E000005
    private const val BOX = 0x7E000006
    private const val CARD = 0x7E000007
    private const val DIALOG = 0x7E000008
    private const val DIALOG_PART = 0x7E000009
    private const val BACK = 0x7E00000A

    /**
     * Letter spacing, line height, overflow, soft wrap, maxLines, minLines and style never reach
     * here, and the only alignment kept is centring (value 3); Compose's Text applies all of
     * these, so long or styled text can look different in this stub.
     */
    fun text(c: hk, text: String?, modifier: yc0?, color: Long, size: Long, weight: ly?, align: Any?, mask: Int) {
        val n = c.node(TEXT) { TextNode() }
        n.modifier = if (mask and 2 != 0) null else modifier
        n.text = text ?: ""
        n.color = if (mask and 4 != 0 || color == 0L) c.contentColor else argb(color)
        n.size = if (mask and 16 != 0 || size == 0L) c.contentSize else spValue(size)
        n.weight = if (mask and 64 != 0) 0 else weight?.weight ?: 0
        n.center = mask and 1024 == 0 && (align as? k21)?.value == 3
        c.finish()
    }

    /**
     * Shape, elevation, border and content padding are dropped before this call, and colors give
     * only the container colour; Compose's buttons draw with all of them.
     */
    fun button(c: hk, kind: Int, onClick: (() -> Any?)?, modifier: yc0?, enabled: Boolean, colors: ae?, content: dj?, mask: Int) {
        val n = c.node(BUTTON + kind) { ButtonNode(kind) }
        n.modifier = if (mask and 2 != 0) null else modifier
        n.enabled = mask and 4 != 0 || enabled
        n.onClick = onClick
        val custom = if (mask and 16 == 0 && colors != null && colors.container != 0L) argb(colors.container) else null
        n.container = custom ?: PRIMARY
        inContent(c, if (!n.enabled) DISABLED_CONTENT else if (kind == ButtonNode.FILLED) WHITE else PRIMARY, 14f) {
            content?.invoke(RowScopeInstance.INSTANCE, c, 0)
        }
        c.finish()
    }

    /**
     * Read-only, placeholder, keyboard actions, singleLine, maxLines, minLines and colours are
     * dropped, and keyboard options shrink to one numeric flag (a non-null keyboard counts as
     * numeric); Compose's OutlinedTextField honours each of them.
     */
    fun textField(c: hk, value: String?, onChange: ((Any?) -> Any?)?, modifier: yc0?, enabled: Boolean, label: dj?, keyboard: KeyboardOptions?, mask: Int) {
        val n = c.node(FIELD) { FieldNode() }
        n.modifier = if (mask and 4 != 0) null else modifier
        n.value = value ?: ""
        n.onChange = onChange
        n.enabled = mask and 8 != 0 || enabled
        n.numeric = mask and (1 shl 15) == 0 && keyboard != null
        inContent(c, ON_SURFACE_VARIANT, 12f) {
            if (mask and 64 == 0) label?.invoke(c, 0)
        }
        c.finish()
    }

    /**
     * The colors argument never reaches here, so every checkbox draws with one fixed look, unlike
     * Compose's Checkbox, which takes its CheckboxColors.
     */
    fun checkbox(c: hk, checked: Boolean, onChange: ((Any?) -> Any?)?, modifier: yc0?, enabled: Boolean) {
        val n = c.node(CHECK) { CheckNode() }
        n.modifier = modifier
        n.checked = checked
        n.onChange = onChange
        n.enabled = enabled
        c.finish()
    }

    /**
     * The content description and alignment are dropped in c60.j, so the image carries no
     * accessibility label here, unlike Compose's Image.
     */
    fun image(c: hk, painter: sj0?, modifier: yc0?, alpha: Float) {
        val n = c.node(IMAGE) { ImageNode() }
        n.modifier = modifier
        n.resId = painter?.resId ?: 0
        n.alpha = alpha
        c.finish()
    }

    /**
     * Stroke width, track colour, stroke cap and gap size are dropped, so every indicator looks
     * the same apart from its colour, unlike Compose's CircularProgressIndicator.
     */
    fun progress(c: hk, modifier: yc0?, color: Long) {
        val n = c.node(PROGRESS) { ProgressNode() }
        n.modifier = modifier
        n.color = if (color == 0L) PRIMARY else argb(color)
        c.finish()
    }

    fun box(c: hk, modifier: yc0?) {
        val n = c.node(BOX) { LayoutNode() }
        n.modifier = modifier
        n.policy = BoxSpec(false)
        c.finish()
    }

    fun card(c: hk, modifier: yc0?, colors: df?, content: dj?) {
        val n = c.node(CARD) { CardNode() }
        n.modifier = modifier
        n.container = if (colors != null && colors.container != 0L) argb(colors.container) else CARD_CONTAINER
        inContent(c, ON_SURFACE, 16f) { content?.invoke(ColumnScopeInstance.INSTANCE, c, 0) }
        c.finish()
    }

    /**
     * Modifier, shape, the four colours and properties are dropped, so the dialog always gets this
     * fixed layout and colouring, unlike Compose's AlertDialog.
     */
    fun dialog(c: hk, onDismiss: (() -> Any?)?, confirm: dj?, dismiss: dj?, title: dj?, text: dj?) {
        val n = c.node(DIALOG) { DialogNode() }
        n.onDismiss = onDismiss
        val wide = androidx.compose.foundation.layout.b.a
        part(c, fi(fa(0f, null), null), wide) { inContent(c, ON_SURFACE, 22f) { title?.invoke(c, 0) } }
        part(c, fi(fa(0f, null), null), chain(wide, PaddingElement(0f, 16f, 0f, 0f))) { inContent(c, ON_SURFACE_VARIANT, 14f) { text?.invoke(c, 0) } }
        part(c, ds0(EndArrangement, null), chain(wide, PaddingElement(0f, 24f, 0f, 0f))) {
            inContent(c, PRIMARY, 14f) {
                dismiss?.invoke(c, 0)
                confirm?.invoke(c, 0)
            }
        }
        c.finish()
    }

    private object EndArrangement : fa(8f, null) {
        override val centered: Boolean get() = false
    }

    private inline fun part(c: hk, policy: Any, modifier: yc0?, body: () -> Unit) {
        val n = c.node(DIALOG_PART) { LayoutNode() }
        n.policy = policy
        n.modifier = modifier
        n.alignEnd = policy is ds0
        body()
        c.finish()
    }

    fun backHandler(c: hk, enabled: Boolean, onBack: (() -> Any?)?) {
        c.begin(BACK)
        val e = c.remember { BackEntry(c.host).also { c.host.backHandlers.add(it) } }
        e.enabled = enabled
        e.onBack = onBack
        c.finish()
    }

    /** Runs body with the colour and size that Text takes by default. */
    private inline fun inContent(c: hk, color: Int, size: Float, body: () -> Unit) {
        val oldColor = c.contentColor
        val oldSize = c.contentSize
        c.contentColor = color
        c.contentSize = size
        try {
            body()
        } finally {
            c.contentColor = oldColor
            c.contentSize = oldSize
        }
    }
}
