/* Stand-in for Jetpack Compose's modifiers, shapes, arrangements, alignments and the
   Row/Column/Box measure policies, under the names the compiled UI files use. */
@file:Suppress("ClassName", "FunctionName", "PropertyName", "unused")

package unnamed

// ---- modifiers: a modifier is a list of elements, applied in order ----
abstract class yc0 {
    internal abstract fun elements(): List<yc0>

    /** then */
    fun c(other: yc0?): UiModifier = chain(this, other)
}

abstract class Modifier : yc0()

/** Every concrete modifier is a UiModifier, so it fits wherever the files put one. */
abstract class UiModifier : Modifier() {
    override fun elements(): List<yc0> = listOf(this)
}

internal class ModifierChain(private val list: List<yc0>) : UiModifier() {
    override fun elements(): List<yc0> = list
}

internal fun chain(a: yc0?, b: yc0?): UiModifier {
    val list = ArrayList<yc0>()
    if (a != null) list.addAll(a.elements())
    if (b != null) list.addAll(b.elements())
    return ModifierChain(list)
}

/** The empty modifier, under each name the files give it. */
open class EmptyElement internal constructor() : UiModifier() {
    override fun elements(): List<yc0> = emptyList()
}

class vc0 internal constructor() : EmptyElement() {
    companion object {
        @JvmField val a = vc0()
    }
}

class ModifierCompanion internal constructor() : EmptyElement() {
    companion object {
        @JvmField val INSTANCE = ModifierCompanion()
    }
}

class EmptyModifier internal constructor() : EmptyElement() {
    companion object {
        @JvmField val INSTANCE = EmptyModifier()
    }
}

class ModifierRoot internal constructor() : EmptyElement() {
    companion object {
        @JvmField val INSTANCE = ModifierRoot()
    }
}

internal class PaddingElement(val left: Float, val top: Float, val right: Float, val bottom: Float) : UiModifier()
internal class SizeElement(val width: Float, val height: Float) : UiModifier()
internal class BackgroundElement(val color: Long, val shape: pa1?) : UiModifier()
internal class ClickableElement(val onClick: (() -> Any?)?, val enabled: Boolean) : UiModifier()
internal class ScrollElement : UiModifier()

/** Insets selector (the tag picks the system bars). */
class g5(@JvmField val tag: Byte)

/** windowInsetsPadding: keeps the content clear of the system bars. */
class zj(@JvmField val insets: g5?) : UiModifier()

// ---- shapes ----
open class pa1 internal constructor(@JvmField val radius: Float)

class oj0 internal constructor(radius: Float) : pa1(radius)

object zr0 {
    /** RoundedCornerShape(dp) */
    @JvmStatic fun a(radius: Float): pa1 = pa1(radius)
}

object Shapes {
    @JvmField val DEFAULT: pa1 = pa1(0f)
}

// ---- arrangements ----
/** Arrangement.spacedBy(space); the alignment lambda is kept but children are packed at the start. */
open class fa(@JvmField val space: Float, @JvmField val alignment: Any?) {
    internal open val centered: Boolean get() = false
}

class SpacedArrangement(space: Float, alignment: Any?) : fa(space, alignment)

/** The spaced arrangement's leftover-space alignment: always the start. */
class SpacingAnchor(@JvmField val tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = 0
}

class AlignmentLambda(@JvmField val tag: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = 0
}

/** Keys spread across the row, centred with even gaps. */
internal class EvenArrangement : fa(8f, null), UiValue {
    override val centered: Boolean get() = true
}

object RowArrangements {
    @JvmField val standard: UiValue = EvenArrangement()
}

object VerticalArrangements {
    @JvmField val top: fa = fa(0f, null)
}

// ---- alignments ----
open class bc internal constructor(@JvmField val center: Boolean)
open class cc internal constructor(@JvmField val center: Boolean)
class HorizontalAlign internal constructor(center: Boolean) : bc(center)
class VerticalAlign internal constructor(center: Boolean) : cc(center)
internal class BoxAlignment(val center: Boolean)

object m2 {
    /** Alignment.Top */
    @JvmField val l: cc = VerticalAlign(false)

    /** Alignment.CenterVertically */
    @JvmField val m: cc = VerticalAlign(true)

    /** Alignment.Start */
    @JvmField val n: bc = HorizontalAlign(false)
}

object ComposeUi {
    @JvmField val Start: bc = HorizontalAlign(false)
}

object Alignments {
    @JvmField val start: bc = HorizontalAlign(false)
    @JvmField val rowAlign = VerticalAlign(false)
    @JvmField val middleAlign = VerticalAlign(true)
    @JvmField val columnAlign = HorizontalAlign(true)
    @JvmField val boxAlign: Any = BoxAlignment(true)
}

// ---- measure policies ----
interface MeasurePolicy
interface ColumnPolicy : MeasurePolicy
interface LayoutPolicy : MeasurePolicy
interface RowPolicy : MeasurePolicy
interface BoxPolicy : MeasurePolicy

class fi internal constructor(@JvmField val arrangement: fa?, @JvmField val alignment: bc?) : ColumnPolicy, LayoutPolicy
class ds0 internal constructor(@JvmField val arrangement: fa?, @JvmField val alignment: cc?) : RowPolicy
internal class BoxSpec(val center: Boolean) : BoxPolicy

object di {
    @JvmStatic fun a(arrangement: Any?, alignment: bc?, composer: hk, changed: Int): fi = fi(arrangement as? fa, alignment)
}

object cs0 {
    @JvmStatic fun a(arrangement: Any?, alignment: cc?, composer: hk, changed: Int): ds0 = ds0(arrangement as? fa, alignment)
}

object ContentKt {
    @JvmStatic fun columnPolicy(arrangement: Any?, alignment: Any?, composer: hk, changed: Int): MeasurePolicy =
        fi(arrangement as? fa, alignment as? bc)
}

object Columns {
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: hk, changed: Int): ColumnPolicy =
        fi(arrangement as? fa, alignment as? bc)
}

object ColumnLayouts {
    @JvmStatic fun policy(arrangement: Any?, alignment: Any?, composer: hk, changed: Int): LayoutPolicy =
        fi(arrangement as? fa, alignment as? bc)
}

object Rows {
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: hk, changed: Int): RowPolicy =
        ds0(arrangement as? fa, alignment as? cc)
}

object Boxes {
    @JvmStatic fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean): BoxPolicy =
        BoxSpec((alignment as? BoxAlignment)?.center ?: false)
}

// ---- scopes handed to content lambdas ----
interface ContentScope
interface ColumnContentScope
interface RowContentScope

/** The ColumnScope that cards, dialogs' slots and columns pass to their content. */
class ColumnScopeInstance private constructor() : ContentScope, ColumnContentScope {
    companion object {
        @JvmField val INSTANCE = ColumnScopeInstance()
    }
}

/** The RowScope that buttons pass to their content. */
class RowScopeInstance private constructor() : ContentScope, RowContentScope {
    companion object {
        @JvmField val INSTANCE = RowScopeInstance()
    }
}
