/*
 * Builds the staff shipment page from hand-written composable calls. Each call takes a composer
 * and a changed bitmask, and each ends by assigning a Restart that calls the same function again
 * with changed or 1. showShipmentSettings keeps a Page whose collect() copies four
 * MutableStateFlows into Compose states. Its start button launches Page.run, which passes those
 * same flows to ShippingCleanupJob, so the job's updates redraw the page. The page shows the log
 * and the verdict from the mirrored states, plus a summary of the shipping CSV, which the clear
 * dialog refreshes after deleting the file; addCheckItem is how lines are added to a log flow.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.compose.foundation.a as Foundation
import androidx.compose.foundation.layout.a as Padding
import androidx.compose.foundation.layout.b as Size

/** The staff shipment page (出貨設定（員工）), its switch rows and its log. */
@Suppress("UNCHECKED_CAST")
object ShipmentScreens {
    /** Adds one line to the shipment log shown while ShippingCleanupJob runs. */
    @JvmStatic
    fun addCheckItem(log: MutableStateFlow<List<Pair<String, Boolean?>>>, text: String, ok: Boolean) {
        // A new list (old + pair) is assigned rather than changed in place, so the StateFlow sees
        // an unequal value and emits it to collectors such as Page.collect.
        log.value = log.value + Pair(text, ok)
    }

    /** A row with a checkbox and its label; a click anywhere on the row flips it. */
    @JvmStatic
    fun showLabeledToggle(label: String, checked: Boolean, onChange: (Any?) -> Any?, composer: hk, changed: Int) {
        composer.W(-1090416126)
        // 0x93 keeps bits 0, 1, 4 and 7, so the second argument is false only when bits 1, 4 and 7
        // are set and bit 0 is clear; e.g. changed 0x92 gives false, while 0x93 gives true.
        if (composer.N(changed and 1, (changed and 0x93) != 0x92)) {
            val flip = object : () -> Any? {
                // checked is captured from this call, so the row sends the opposite of the value
                // shown now; the row keeps no state, and the new value appears only when the
                // caller passes it back in.
                override fun invoke(): Any? = onChange.invoke(!checked)
            }
            val rowModifier = Foundation.c(Size.a, null, flip, 14)
            node(composer, cs0.a(fa(6.0f, SmallLambda(0)), m2.m, composer, 54), rowModifier) {
                c60.b(checked, onChange, null, true, null, composer, 0, 52)
                g51.b(label, null, 0L, v2.z(15), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 262126)
            }
        } else {
            composer.Q()
        }
        // The Restart repeats this call with the same arguments and changed or 1, so bit 0 is
        // always set on a restart.
        composer.s()?.d = Restart { c -> showLabeledToggle(label, checked, onChange, c, changed or 1) }
    }

    /**
     * The page: the four staff switches, the start button that runs ShippingCleanupJob, its log
     * lines and result, 做下一台 (onExit), and the CSV log tools (send, clear with a confirm).
     */
    @JvmStatic
    fun showShipmentSettings(device: DeviceInfo, onBack: () -> Any?, onExit: () -> Any?, composer: hk, changed: Int) {
        composer.W(1893520171)
        // dirty adds 4 when composer.f(device) is true and 2 otherwise, e.g. changed 0 becomes 4
        // or 2; bits already in changed are kept.
        val dirty = changed or (if (composer.f(device)) 4 else 2)
        if (composer.N(dirty and 1, (dirty and 0x93) != 0x92)) {
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val scope = remember(composer) { nd1.n(composer) } as CoroutineScope
            val page = remember(composer) { Page(context) }
            val confirmClear = remember(composer) { pc0.q(false) }
            // The page depends on this running: without page.collect(), the job's flow changes
            // never reach the four states read below.
            nd1.e(composer, effect { page.collect() }, Unit)
            // Reads go through the mirrored states, not the flows, so every change the job makes
            // reaches the page only via collect().
            val running = page.runningState.value as Boolean
            val succeeded = page.succeededState.value as Boolean?
            val status = page.statusState.value as ShipmentState?

            val columnModifier = Padding.c(Foundation.g(Size.b, Foundation.f(composer)), 16.0f)
            node(composer, di.a(fa(12.0f, SmallLambda(0)), m2.n, composer, 6), columnModifier) {
                // A run must not be left halfway: system back is swallowed while it runs.
                c60.a(running, object : () -> Any? {
                    override fun invoke(): Any = Unit
                }, composer, 0)
                // The back button is off while running (!running), matching the swallowed system
                // back.
                p40.h(onBack, null, !running, null, null, null, label(17), composer, 805306374, 506)
                g51.b("出貨設定（員工）", null, 0L, v2.z(24), ly.f, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 262062)
                g51.b("一鍵做完出貨設定、記錄序號、關掉偵錯", null, PairingUi.bodyColor, v2.z(14), null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 24582, 262122)
                nd1.b(null, null, h81.l(rh.c, composer), null, label(13), composer, 196608, 27)
                val start = object : () -> Any? {
                    override fun invoke(): Any {
                        // Launched in the remembered scope; Page.run catches everything but
                        // cancellation, so a failed job ends as a ✗ line and succeeded = false.
                        scope.launch { page.run(context, device) }
                        return Unit
                    }
                }
                // Enabled only while idle and before any result. Nothing on this page sets
                // succeeded back to null, so once a run has finished, the start button stays off
                // for this Page.
                p40.a(start, Size.b(Size.a, 54.0f), !running && succeeded == null, null, null, null, null, null, label(18), composer,
                    805306416, 504)
                if (running) {
                    composer.V(-1712447570)
                    ToolPages.statusMessage("正在設定，請不要關掉 App…", composer, 0)
                    composer.q(false)
                } else {
                    composer.V(-1712447571)
                    composer.q(false)
                }
                composer.V(-1712447572)
                // Each entry becomes one line: true gives "✓ " in SUCCESS_COLOR, false gives "✗ "
                // in ERROR_COLOR, and null gives "・" with colour 0L; e.g. Pair("x", false) shows
                // "✗ x".
                for ((text, ok) in page.logState.value as List<Pair<String, Boolean?>>) {
                    val mark = when (ok) { true -> "✓ "; false -> "✗ "; null -> "・" }
                    val color = when (ok) { true -> SettingsScreens.SUCCESS_COLOR; false -> SettingsScreens.ERROR_COLOR; null -> 0L }
                    g51.b(mark + text, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262138)
                }
                composer.q(false)
                // The verdict shows only once succeeded is set; its value picks both the message
                // and the colour.
                if (succeeded != null) {
                    composer.V(-1712447573)
                    g51.b(
                        if (succeeded) "出貨設定完成，可以拔掉這台了。" else "有步驟沒成功，請看上面的紀錄。", null,
                        if (succeeded) SettingsScreens.SUCCESS_COLOR else SettingsScreens.ERROR_COLOR, v2.z(16), ly.e, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1597440, 262058
                    )
                    p40.a(onExit, Size.b(Size.a, 54.0f), false, null, null, null, null, null, label(16), composer, 805306416, 508)
                    composer.q(false)
                } else {
                    composer.V(-1712447574)
                    composer.q(false)
                }
                // status is null when no CSV exists. A file holding only the header gives rows 0
                // and lastSerial null, so the text is "已記錄 0 台". Otherwise the last row's second
                // field is the serial and its first is the time.
                val statusText = when {
                    status == null -> "還沒有出貨紀錄"
                    status.lastSerial == null -> "已記錄 ${status.rows} 台"
                    else -> "已記錄 ${status.rows} 台，最後一台序號：${status.lastSerial}（${status.lastTime}）"
                }
                g51.b(statusText, null, PairingUi.bodyColor, v2.z(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 262122)
                node(composer, cs0.a(fa(10.0f, SmallLambda(0)), m2.m, composer, 54), Size.a) {
                    val send = object : () -> Any? {
                        override fun invoke(): Any? = ShippingAction(context, 1).invoke()
                    }
                    val clear = object : () -> Any? {
                        override fun invoke(): Any {
                            confirmClear.value = true
                            return Unit
                        }
                    }
                    // Both log buttons are off while running; each takes weight 1 with fill, so
                    // the two split the row evenly.
                    p40.e(send, LayoutWeightElement(1.0f, true), !running, null, null, null, null, label(20), composer, 805306368, 506)
                    p40.e(clear, LayoutWeightElement(1.0f, true), !running, null, null, null, null, label(19), composer, 805306368, 506)
                }
            }
            // The dialog shows only while confirmClear is true; dismiss, cancel and a finished
            // clear all set it back to false.
            if (confirmClear.value as Boolean) {
                composer.V(-1712447575)
                val dismiss = object : () -> Any? {
                    override fun invoke(): Any {
                        confirmClear.value = false
                        return Unit
                    }
                }
                val confirm = lo.E(-1712447576, Restart { c ->
                    val doClear = object : () -> Any? {
                        override fun invoke(): Any {
                            confirmClear.value = false
                            File(context.filesDir, "shipping-log.csv").delete()
                            // The summary is read again after the delete: StaffMode.status returns
                            // null for a missing file, so the text falls back to "還沒有出貨紀錄" via the
                            // status flow and collect().
                            page.status.value = StaffMode.status(context)
                            return Unit
                        }
                    }
                    p40.h(doClear, null, false, null, null, null, label(14), c, 805306368, 510)
                }, composer)
                val cancel = lo.E(-1712447577, Restart { c ->
                    p40.h(dismiss, null, false, null, null, null, label(15), c, 805306368, 510)
                }, composer)
                val title = lo.E(-1712447578, Restart { c ->
                    g51.b("清除出貨紀錄？", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 262142)
                }, composer)
                val text = lo.E(-1712447579, Restart { c ->
                    g51.b("手機裡的出貨紀錄會全部刪掉，刪了就找不回來。", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 6, 262142)
                }, composer)
                h81.a(dismiss, confirm, null, cancel, title, text, null, 0L, 0L, 0L, 0L, null, composer, 1772598)
                composer.q(false)
            } else {
                composer.V(-1712447580)
                composer.q(false)
            }
        } else {
            composer.Q()
        }
        composer.s()?.d = Restart { c -> showShipmentSettings(device, onBack, onExit, c, changed or 1) }
    }

    /** The job's flows and the states that mirror them, so each change recomposes the page. */
    private class Page(context: Context) {
        val running = MutableStateFlow(false)
        val log = MutableStateFlow<List<Pair<String, Boolean?>>>(emptyList())
        val succeeded = MutableStateFlow<Boolean?>(null)
        val status = MutableStateFlow(StaffMode.status(context))
        /**
         * Each state starts at its flow's current value, so the first frame is right even before
         * collect() has copied anything.
         */
        val runningState = pc0.q(running.value)
        val logState = pc0.q(log.value)
        val succeededState = pc0.q(succeeded.value)
        val statusState = pc0.q(status.value)

        /**
         * coroutineScope waits for all four launches, and StateFlow.collect never completes.
         * collect() therefore ends only by cancellation, which stops all four together.
         */
        suspend fun collect() = coroutineScope {
            launch { running.collect { runningState.value = it } }
            launch { log.collect { logState.value = it } }
            launch { succeeded.collect { succeededState.value = it } }
            launch { status.collect { statusState.value = it } }
        }

        /**
         * The job gets the same four flows that collect() mirrors, which is how its progress
         * reaches the page.
         */
        suspend fun run(context: Context, device: DeviceInfo) {
            try {
                ShippingCleanupJob(context, device, running, log, succeeded, status).run()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other exception becomes a ✗ line with its message. running and succeeded are
                // both set to false, so the page shows a finished, failed run.
                addCheckItem(log, "出貨設定中斷：" + e.message, false)
                running.value = false
                succeeded.value = false
            }
        }
    }

    /**
     * Keyed by index; e.g. label(17) builds dj(1893520017, false, TutorialStepContent(17)) on
     * first use and returns that same object afterwards.
     */
    private val labels = HashMap<Int, dj>()

    /** A button or card content showing TutorialStepContent [index], made once. */
    private fun label(index: Int): dj = labels.getOrPut(index) { dj(1893520000 + index, false, TutorialStepContent(index.toByte())) }

    /** A composable taking (composer, changed): restart scopes and dialog slots. */
    private class Restart(private val body: (hk) -> Unit) : (Any?, Any?) -> Any? {
        /**
         * changed is ignored: body gets only the composer, so the wrapped content is emitted on
         * every call.
         */
        override fun invoke(composer: Any?, changed: Any?): Any {
            body(composer as hk)
            return Unit
        }
    }
}
