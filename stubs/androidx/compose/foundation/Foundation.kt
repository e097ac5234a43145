/* Stand-in for Jetpack Compose foundation's background, clickable and vertical scroll modifiers
   (compiled names a.a, a.b, a.c, a.f, a.g). */
@file:Suppress("ClassName", "FunctionName", "unused")

package androidx.compose.foundation

import unnamed.BackgroundElement
import unnamed.ClickableElement
import unnamed.ScrollElement
import unnamed.UiModifier
import unnamed.chain
import unnamed.de0
import unnamed.hk
import unnamed.pa1
import unnamed.yc0

object a {
    /** background(color, shape) */
    @JvmStatic fun a(modifier: yc0?, color: Long, shape: pa1?): UiModifier = chain(modifier, BackgroundElement(color, shape))

    /** clickable(interactionSource, indication, enabled, onClick); mask bit 2 = enabled takes its default (true). */
    @JvmStatic fun b(modifier: yc0?, source: de0?, indication: Any?, enabled: Boolean, onClick: (() -> Any?)?, mask: Int): UiModifier =
        chain(modifier, ClickableElement(onClick, mask and 4 != 0 || enabled))

    /** clickable(onClick), enabled. */
    @JvmStatic fun c(modifier: yc0?, label: Any?, onClick: (() -> Any?)?, mask: Int): UiModifier = chain(modifier, ClickableElement(onClick, true))

    /** rememberScrollState */
    @JvmStatic fun f(composer: hk): Any = ScrollState()

    /** verticalScroll(state) */
    @JvmStatic fun g(modifier: yc0?, state: Any?): UiModifier = chain(modifier, ScrollElement())

    class ScrollState internal constructor()
}
