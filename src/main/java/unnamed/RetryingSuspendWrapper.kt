/*
 * Builds pointer-input handlers: eachGesture repeats a block for as long as the context stays
 * active and lets every pointer lift between rounds, and pressTracking is one such block that
 * reports a single press and its release.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.isActive

// 在 context 仍有效時反覆執行 block，每輪結束後等所有指標放開。
internal fun eachGesture(
    context: CoroutineContext,
    block: suspend PointerScope.() -> Unit,
): suspend PointerScope.() -> Unit = {
    while (context.isActive) {
        try {
            block()
            awaitAllUp(PointerPass.Final)
        } catch (e: CancellationException) {
            // 已取消時把例外往外傳；否則等所有指標放開再進下一輪。
            if (!context.isActive) throw e
            awaitAllUp(PointerPass.Final)
        }
    }
}

// 按下時通知 onPress，等同一個指標不再按著時通知 onRelease。
internal fun pressTracking(
    listener: PressListener,
): suspend PointerScope.() -> Unit = {
    val down = awaitDown()
    listener.onPress()
    do {
        // The loop ends when the pointer that went down is no longer pressed, or is absent from
        // the event's changes.
        val event = awaitEvent(PointerPass.Main)
    } while (event.changes.any { it.id == down.id && it.pressed })
    listener.onRelease()
}
