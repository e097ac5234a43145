package unnamed

import android.content.Context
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
        val (value, label) = when (kind.toInt()) {
            0 -> "0.5" to "0.5 倍（加快）"
            1 -> "0" to "關閉動畫"
            else -> "1" to "原廠預設（1 倍）"
        }
        scope.launch {
            PrivateDnsWorker(context, device, mutableStateOf(false), status as MutableState<Pair<String, Boolean>?>,
                mutableStateOf(null), mutableStateOf(null), dnsProviders[0])
                .apply(value, label, progress as MutableState<String?>, scale as MutableState<String?>)
        }
        return Unit
    }
}

/** A remote key: sends its key event to the box; the status line shows a failure. */
class RemoteKeyAction(private val scope: RemoteViewModel, private val status: ValueState<Any?>, private val code: Byte) : Callback0 {
    override fun invoke(): Any {
        val key = KEY_CODES[code.toInt()]
        scope.launch { status.value = runCatching { ShellRunner.execute("input keyevent $key") }.exceptionOrNull()?.let { "送出失敗：${it.message}" } }
        return Unit
    }

    private companion object {
        // power, volume up, rewind, play/pause, fast forward, home, back, up, left, OK, right, down,
        // volume down, mute, delete one character, enter
        val KEY_CODES = intArrayOf(26, 24, 89, 85, 90, 3, 4, 19, 21, 23, 22, 20, 25, 164, 67, 66)
    }
}

/** Code 0: types `a` (the text) on the box, `b` is the status line. Code 1: clears every app's cache, `a` progress, `b` result. */
class RemoteSendAction(private val code: Byte, private val scope: RemoteViewModel, private val a: ValueState<Any?>, private val b: ValueState<Any?>) : Callback0 {
    override fun invoke(): Any {
        if (code.toInt() == 0) {
            val text = a.value as String
            if (text.isBlank()) return Unit
            val quoted = "'" + text.replace(" ", "%s").replace("'", "'\\''") + "'"
            scope.launch { b.value = runCatching { ShellRunner.execute("input text $quoted") }.exceptionOrNull()?.let { "送出失敗：${it.message}" } }
        } else if (a.value == null) {
            a.value = "正在清除快取…"
            b.value = null
            scope.launch {
                b.value = runCatching { ShellRunner.execute("pm trim-caches 999999999999") }
                    .fold({ Pair("已清除所有 App 快取。", true) }, { Pair("清除失敗：${it.message}", false) })
                a.value = null
            }
        }
        return Unit
    }
}

/** onValueChange of the remote's text field. */
class StateUpdate(private val state: ValueState<Any?>, @Suppress("unused") private val tag: Byte) : Callback1 {
    override fun invoke(p1: Any?): Any {
        state.value = p1 as String
        return Unit
    }
}

/** Labels of the remote's text buttons: 1 send, 4 the enter key. */
class ButtonLabel(private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = label(if (tag.toInt() == 1) "送出" else "確定", p2, p3)
}

/** Label of the third speed button. */
class OptionLabel(@Suppress("unused") private val tag: Byte) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = label("原廠預設（1 倍）", p2, p3)
}

private fun label(text: String, composer: Any?, changed: Any?): Any {
    val c = composer as hk
    val flags = changed as Int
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
