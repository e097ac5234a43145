/* Stand-in for Jetpack Compose foundation-layout's padding and size modifiers (compiled names
   a.c-a.f, b.a/b.b/b.f/b.i), FillElement and LayoutWeightElement. */
@file:Suppress("ClassName", "FunctionName", "unused")

package androidx.compose.foundation.layout

import unnamed.PaddingElement
import unnamed.SizeElement
import unnamed.UiModifier
import unnamed.chain
import unnamed.yc0

/** fillMaxWidth / fillMaxSize */
class FillElement internal constructor(@JvmField val width: Boolean, @JvmField val height: Boolean) : UiModifier()

/** weight(weight, fill) inside a Row or Column */
class LayoutWeightElement(@JvmField val weight: Float, @JvmField val fill: Boolean) : UiModifier()

object a {
    /** padding(all) */
    @JvmStatic fun c(modifier: yc0?, all: Float): UiModifier = chain(modifier, PaddingElement(all, all, all, all))

    /** padding(horizontal, vertical) */
    @JvmStatic fun d(modifier: yc0?, horizontal: Float, vertical: Float): UiModifier =
        chain(modifier, PaddingElement(horizontal, vertical, horizontal, vertical))

    /** padding(horizontal, vertical) with defaults: mask bit 0 = horizontal 0, bit 1 = vertical 0. */
    @JvmStatic fun e(modifier: yc0?, horizontal: Float, vertical: Float, mask: Int): UiModifier {
        val h = if (mask and 1 != 0) 0f else horizontal
        val v = if (mask and 2 != 0) 0f else vertical
        return chain(modifier, PaddingElement(h, v, h, v))
    }

    /** padding(start, top, end, bottom = 0) with defaults: mask bits 0-2 = start/top/end 0. */
    @JvmStatic fun f(modifier: yc0?, start: Float, top: Float, end: Float, mask: Int): UiModifier = chain(
        modifier,
        PaddingElement(if (mask and 1 != 0) 0f else start, if (mask and 2 != 0) 0f else top, if (mask and 4 != 0) 0f else end, 0f)
    )
}

object b {
    /** fillMaxWidth() */
    @JvmField val a = FillElement(true, false)

    /** fillMaxSize() */
    @JvmField val b = FillElement(true, true)

    /** height(dp) */
    @JvmStatic fun b(modifier: yc0?, height: Float): UiModifier = chain(modifier, SizeElement(Float.NaN, height))

    /** size(dp) */
    @JvmStatic fun f(modifier: yc0?, size: Float): UiModifier = chain(modifier, SizeElement(size, size))

    /** width(dp) */
    @JvmStatic fun i(modifier: yc0?, width: Float): UiModifier = chain(modifier, SizeElement(width, Float.NaN))
}
