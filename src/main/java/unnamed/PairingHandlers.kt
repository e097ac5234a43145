package unnamed

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*
 * The pairing screen's handlers that reach the network: discovery (DiscoveryEffect), connecting to a paired box
 * (PairedDeviceClick), the manual form's pair and connect (ManualPairAction, ManualConnectAction) and the
 * code dialog's pair button (CodeDialogPairButton).
 */

@Suppress("UNCHECKED_CAST")
private fun MutableState<*>.set(value: Any?) {
    (this as MutableState<Any?>).value = value
}

private fun reason(e: Throwable): String = e.message ?: e.javaClass.simpleName

/** Connects to host:port and hands the box to onDone; the status line shows while it runs. */
private suspend fun connectBox(host: String, port: Int, status: MutableState<*>, onDone: (Any?) -> Any?) {
    status.set("正在連線…")
    val info = withContext(Dispatchers.IO) { ShellRunner.connect(host, port) }
    status.set(null)
    onDone.invoke(info)
}

/** A paired box of this host, waiting a few seconds for discovery to report it. */
private suspend fun pairedBox(paired: MutableState<*>, host: String): TvDevice? {
    repeat(20) {
        (paired.value as List<*>).firstOrNull { (it as TvDevice).host == host }?.let { return it as TvDevice }
        delay(250)
    }
    return null
}

/** Pairs with the code, then connects through the paired service of the same host. */
internal fun pairAndConnect(
    scope: CoroutineScope, host: String, port: Int, code: String,
    paired: MutableState<*>, status: MutableState<*>, error: MutableState<*>, onDone: (Any?) -> Any?,
) {
    scope.launch {
        error.set(null)
        var step = "" // ShellRunner.pair's own message already says the pairing failed
        try {
            status.set("正在配對…")
            withContext(Dispatchers.IO) { ShellRunner.pair(host, port, code) }
            status.set("配對成功，正在找這台電視盒的連線連接埠…")
            val box = pairedBox(paired, host)
            if (box == null) {
                error.set("配對成功，但找不到連線連接埠。請確認電視的「無線偵錯」開著，再從「已經配對過的電視盒」點它連線。")
                return@launch
            }
            step = "連線失敗："
            connectBox(host, box.port, status, onDone)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.set(step + reason(e))
        } finally {
            status.set(null)
        }
    }
}

private fun connectInScope(scope: CoroutineScope, host: String, port: Int, status: MutableState<*>, error: MutableState<*>, onDone: (Any?) -> Any?) {
    scope.launch {
        error.set(null)
        try {
            connectBox(host, port, status, onDone)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.set("連線失敗：" + reason(e))
        } finally {
            status.set(null)
        }
    }
}

/** A tap on a paired box: connect to it. */
class PairedDeviceClick(
    private val device: TvDevice, private val scope: sn, private val status: we0<Any?>,
    private val error: we0<Any?>, private val onDone: (Any?) -> Any?,
) : () -> Any? {
    override fun invoke(): Any {
        connectInScope(scope, device.host, device.port, status, error, onDone)
        return Unit
    }
}

/** The manual form's 配對: pair with IP, pairing port and code, then connect. */
class ManualPairAction(
    private val scope: sn, private val status: we0<Any?>, private val error: we0<Any?>,
    private val paired: we0<Any?>, private val onDone: (Any?) -> Any?,
) : Renderer {
    override fun invoke(ip: Any?, pairPort: Any?, code: Any?): Any {
        val host = (ip as String).trim()
        val port = (pairPort as String).trim().toIntOrNull()
        if (port == null) error.set("配對連接埠要填數字。")
        else pairAndConnect(scope, host, port, (code as String).trim(), paired, status, error, onDone)
        return Unit
    }
}

/** The manual form's 連線: connect to IP and connect port. */
class ManualConnectAction(private val scope: sn, private val status: we0<Any?>, private val error: we0<Any?>, private val onDone: (Any?) -> Any?) : Setter {
    override fun invoke(ip: Any?, connectPort: Any?): Any {
        val port = (connectPort as String).trim().toIntOrNull()
        if (port == null) error.set("連線連接埠要填數字。")
        else connectInScope(scope, (ip as String).trim(), port, status, error, onDone)
        return Unit
    }
}

/** The code dialog's 配對 button: enabled with 6 digits; closes the dialog and pairs the chosen box. */
class CodeDialogPairButton(
    private val scope: sn, private val selected: TvDevice, private val onDone: (Any?) -> Any?, private val dialogDevice: we0<Any?>,
    private val digits: we0<Any?>, private val status: we0<Any?>, private val error: we0<Any?>, private val paired: we0<Any?>,
) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any {
        val c = composer as hk
        val flags = changed as Int
        if (c.N(flags and 1, (flags and 3) != 2)) {
            val onClick = object : () -> Any? {
                override fun invoke(): Any {
                    dialogDevice.set(null)
                    pairAndConnect(scope, selected.host, selected.port, digits.value as String, paired, status, error, onDone)
                    return Unit
                }
            }
            p40.h(onClick, null, (digits.value as String).length == 6, null, null, null, lo.E(-1031627606, TutorialStepContent(3.toByte()), c), c, 805306368, 506)
        } else {
            c.Q()
        }
        return Unit
    }
}

/**
 * The discovery effect: boxes offering pairing go to pending, boxes offering connections to paired,
 * each resolved to a TvDevice and removed when lost. The returned handle stops both discoveries.
 */
class DiscoveryEffect(private val context: Context, private val pending: b01<Any?>, private val paired: we0<Any?>, private val tag: Byte) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        val nsd = context.getSystemService(Context.NSD_SERVICE) as NsdManager
        val main = Handler(Looper.getMainLooper())
        var stopped = false

        fun update(list: MutableState<*>, name: String, device: TvDevice?) = main.post {
            if (!stopped) list.set((list.value as List<*>).filter { (it as TvDevice).name != name } + listOfNotNull(device))
        }

        fun resolve(info: NsdServiceInfo, list: MutableState<*>) {
            nsd.resolveService(info, object : NsdManager.ResolveListener {
                override fun onServiceResolved(found: NsdServiceInfo) {
                    val host = found.host?.hostAddress ?: return
                    update(list, found.serviceName, TvDevice(found.serviceName, host, found.port))
                }

                override fun onResolveFailed(failed: NsdServiceInfo, code: Int) {
                    // One resolve at a time on older systems: try again shortly.
                    if (code == NsdManager.FAILURE_ALREADY_ACTIVE) main.postDelayed({ if (!stopped) resolve(info, list) }, 300)
                }
            })
        }

        val watches = listOf("_adb-tls-pairing._tcp" to pending, "_adb-tls-connect._tcp" to paired).map { (type, list) ->
            object : NsdManager.DiscoveryListener {
                override fun onServiceFound(info: NsdServiceInfo) = resolve(info, list)
                override fun onServiceLost(info: NsdServiceInfo) {
                    update(list, info.serviceName, null)
                }
                override fun onDiscoveryStarted(type: String) {}
                override fun onDiscoveryStopped(type: String) {}
                override fun onStartDiscoveryFailed(type: String, code: Int) {}
                override fun onStopDiscoveryFailed(type: String, code: Int) {}
            }.also { nsd.discoverServices(type, NsdManager.PROTOCOL_DNS_SD, it) }
        }
        return object : () -> Any? {
            override fun invoke(): Any {
                stopped = true
                for (watch in watches) runCatching { nsd.stopServiceDiscovery(watch) }
                return Unit
            }
        }
    }
}
