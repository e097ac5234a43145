package unnamed

import com.flyfishxu.kadb.Kadb
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Holds the one live ADB connection to a box and runs shell commands on it, one at a time. */
object ShellRunner {
    @JvmField @Volatile var kadb: Kadb? = null
    @JvmField @Volatile var deviceInfo: DeviceInfo? = null
    private val mutex = Mutex()

    /** Returns the command's stdout as is; a non-zero exit status is not an error. */
    suspend fun execute(command: String): String = locked {
        val client = kadb ?: throw IllegalStateException("還沒有連線到電視盒")
        shell(client, command, "和電視盒的連線中斷了")
    }

    suspend fun pair(host: String, port: Int, code: String) {
        try {
            withContext(Dispatchers.IO) { Kadb.pair(host, port, code) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw IOException("配對失敗（請確認配對碼和連接埠）：${e.message}", e)
        }
    }

    /** Connects, reads serial, model name, model code and Android version, and makes this the live connection. */
    suspend fun connect(host: String, port: Int): DeviceInfo = locked {
        val client = Kadb.create(host, port, 5_000, 15_000)
        val failure = "連不上電視盒 $host:$port"
        try {
            val lines = shell(client, "getprop ro.serialno; getprop ro.product.model; getprop ro.product.device; " +
                "getprop ro.build.version.release", failure).lines().map(String::trim)
            val serial = lines[0].ifEmpty { shell(client, "getprop ro.boot.serialno", failure).trim() }
            val info = DeviceInfo(serial, lines.getOrElse(1) { "" }, lines.getOrElse(2) { "" }, lines.getOrElse(3) { "" })
            kadb?.let { old -> runCatching { old.close() } }
            kadb = client
            deviceInfo = info
            info
        } catch (e: Throwable) {
            runCatching { client.close() }
            throw e
        }
    }

    /** Closes the connection, if any; safe to call twice. */
    fun disconnect() {
        val client = kadb
        kadb = null
        deviceInfo = null
        runCatching { client?.close() }
    }

    /** Takes and gives back the lock on an IO thread, so a caller whose dispatcher has stopped can't keep it. */
    private suspend fun <T> locked(block: suspend () -> T): T = withContext(Dispatchers.IO) { mutex.withLock { block() } }

    private suspend fun shell(client: Kadb, command: String, failure: String): String =
        withContext(Dispatchers.IO) {
            try {
                client.shell(command).output
            } catch (e: IOException) {
                throw IOException("$failure：${e.message}", e)
            } catch (e: java.security.GeneralSecurityException) {
                throw IOException("$failure：${e.message}", e)
            }
        }
}
