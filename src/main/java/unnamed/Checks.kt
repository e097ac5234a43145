/*
 * Static wrappers that give Java callers Kotlin's null-safe equality, two throwing helpers, and a
 * dispatcher's isDispatchNeeded and dispatch calls.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/** Small checks the screens call as static helpers (Kotlin's Intrinsics and kotlinx's dispatcher calls). */
object Checks {
    /**
     * Null-safe: two nulls are equal, and a null against a non-null is false without calling
     * equals.
     */
    @JvmStatic fun areEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic fun unreachable(): Nothing = throw NoWhenBranchMatchedException("No branch matched")

    @JvmStatic fun failState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic fun isDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

    @JvmStatic fun dispatch(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
}
