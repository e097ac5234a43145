/*
 * Click and label callbacks for the remote and speed tools. Each action launches its work in the
 * scope it was given and reports through the state holders passed in, so failures become a status
 * message, not a thrown exception. Shell commands go through ShellRunner.execute, which runs them
 * one at a time under its lock. AnimationScaleAction hands its work to PrivateDnsWorker.apply, and
 * the label classes share one private label() that passes the text to g51.b.
 */
package unnamed

import android.content.Context
import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch

/** Speed buttons of ContentLambda kind 0: kind 0/1/2 set every animation scale to 0.5 / 0 / 1. */
class AnimationScaleAction(
    private val kind: Byte,
    private val scope: ScopeHolder,
    private val progress: MutState<Any?>,
    private val status: MutState<Any?>,
    private val scale: MutState<Any?>,
    private val device: DeviceInfo,
    private val context: Context,
) : Task {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // kind picks both the value written and its label; any kind other than 0 or 1 falls to
        // "1".
        val (value, label) = when (kind.toInt()) {
            0 -> "0.5" to "0.5 倍（加快）"
            1 -> "0" to "關閉動畫"
            else -> "1" to "原廠預設（1 倍）"
        }
        scope.launch {
            // The worker gets fresh states for the outputs this action doesn't keep, so callers
            // see only status, progress and scale change.
            PrivateDnsWorker(context, device, mutableStateOf(false), status as MutableState<Pair<String, Boolean>?>,
                mutableStateOf(null), mutableStateOf(null), dnsProviders[0])
                .apply(value, label, progress as MutableState<String?>, scale as MutableState<String?>)
        }
        return Unit
    }
}

/** A remote key: sends its key event to the box; the status line shows a failure. */
class RemoteKeyAction(private val scope: RemoteViewModel, private val status: ValueState<Any?>, private val keyIndex: Byte) : Callback0 {
    override fun invoke(): Any {
        // keyIndex indexes KEY_CODES, e.g. 5 sends KEYCODE_HOME; an index above 15 throws
        // ArrayIndexOutOfBoundsException on the click.
        val keyCode = KEY_CODES[keyIndex.toInt()]
        // status ends null on success, which clears an earlier failure, or holds the failure
        // message.
        scope.launch { status.value = runCatching { ShellRunner.execute("input keyevent $keyCode") }.exceptionOrNull()?.let { "送出失敗：${it.message}" } }
        return Unit
    }

    private companion object {
        val KEY_CODES = intArrayOf(
            KeyEvent.KEYCODE_POWER, KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN,
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_MUTE, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_ENTER,
        )
    }
}

/** Mode 0: types the text on the box; mode 1: clears every app's cache, showing its progress and result. */
class RemoteSendAction(
    private val mode: Byte, private val scope: RemoteViewModel,
    private val textOrProgress: ValueState<Any?>, private val statusOrResult: ValueState<Any?>,
) : Callback0 {
    override fun invoke(): Any {
        if (mode.toInt() == 0) {
            val text = textOrProgress.value as String
            // Blank text sends nothing and leaves the status as it was.
            if (text.isBlank()) return Unit
            // Spaces become %s for input text, and each ' becomes '\'' so the text stays one
            // single-quoted shell word; e.g. it's me becomes 'it'\''s%sme'.
            val quoted = "'" + text.replace(" ", "%s").replace("'", "'\\''") + "'"
            scope.launch { statusOrResult.value = runCatching { ShellRunner.execute("input text $quoted") }.exceptionOrNull()?.let { "送出失敗：${it.message}" } }
        } else if (textOrProgress.value == null) {
            textOrProgress.value = "正在清除快取…"
            statusOrResult.value = null
            scope.launch {
                // Only an exception counts as failure; the command's output is not inspected, and
                // execute treats a non-zero exit as normal.
                statusOrResult.value = runCatching { ShellRunner.execute("pm trim-caches 999999999999") }
                    .fold({ Pair("已清除所有 App 快取。", true) }, { Pair("清除失敗：${it.message}", false) })
                // Cleared after the result is stored, which lets the next tap start a new clean.
                textOrProgress.value = null
            }
        }
        return Unit
    }
}

/** onValueChange of the remote's text field. */
class StateUpdate(private val state: ValueState<Any?>, @Suppress("unused") private val tag: Byte) : Callback1 {
    override fun invoke(text: Any?): Any {
        state.value = text as String
        return Unit
    }
}

/** Labels of the remote's text buttons: 1 send, 4 the enter key. */
class ButtonLabel(private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    /**
     * Any tag other than 1 gets "確定".
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = label(if (tag.toInt() == 1) "送出" else "確定", composer, changed)
}

/** Label of the third speed button. */
class OptionLabel(@Suppress("unused") private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any = label("原廠預設（1 倍）", composer, changed)
}

private fun label(text: String, composer: Any?, changed: Any?): Any {
    val c = composer as hk
    val flags = changed as Int
    // 0x11 keeps bits 0 and 4, so the second argument is false only when bit 4 is set and bit 0 is
    // clear; e.g. changed 16 gives false, while 17 gives true.
    if (c.N(flags and 1, (flags and 0x11) != 16)) {
        g51.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 262142)
    } else {
        c.Q()
    }
    return Unit
}

/** Colour of the remote's status line, which shows only failures. */
object StatusColors {
    @JvmField
    val STATUS: Long = SettingsScreens.ERROR_COLOR
}
