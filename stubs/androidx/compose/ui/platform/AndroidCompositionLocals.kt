/* Stand-in for Jetpack Compose UI's Android composition locals (b = LocalContext). */
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.platform

import unnamed.CompositionLocal

object AndroidCompositionLocals_androidKt {
    /** LocalContext: the host provides its Activity. */
    @JvmField val b = CompositionLocal(null, 1.toByte())
}
