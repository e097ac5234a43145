package unnamed

import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tvbox.TvBox

// Robolectric, though no Context is used: a plain JVM test here would load android-all's android.os.Build
// (kotlinx-coroutines probes for it) outside the sandbox and break the Robolectric tests after it.
@RunWith(RobolectricTestRunner::class)
class ShellRunnerTest {
    private val box = TvBox("135790").start()

    @After
    fun tearDown() {
        ShellRunner.disconnect()
        box.close()
    }

    private inline fun <reified T : Throwable> failsWith(block: () -> Unit): T {
        try { block() } catch (e: Throwable) { if (e is T) return e; throw e }
        fail("expected ${T::class.simpleName}"); throw AssertionError()
    }

    @Test
    fun pairingGatesTheConnection() = runBlocking {
        val refused = failsWith<IOException> { runBlocking { ShellRunner.connect("127.0.0.1", box.connectPort) } }
        assertTrue(refused.message!!, refused.message!!.startsWith("連不上電視盒"))
        assertEquals(null, ShellRunner.kadb)
        val wrong = failsWith<IOException> { runBlocking { ShellRunner.pair("127.0.0.1", box.pairingPort, "135791") } }
        assertTrue(wrong.message!!, wrong.message!!.contains("wrong pairing code"))

        ShellRunner.pair("127.0.0.1", box.pairingPort, "135790")
        val info = ShellRunner.connect("127.0.0.1", box.connectPort)
        assertEquals(DeviceInfo("TVB2024000123", "Android TV Box", "tvbox", "12"), info)
        assertTrue(info.isConnected())
        ShellRunner.disconnect()
        assertFalse(info.isConnected())
        failsWith<IllegalStateException> { runBlocking { ShellRunner.execute("echo hi") } }

        // An empty serial falls back to ro.boot.serialno.
        box.props["ro.serialno"] = ""
        box.props["ro.boot.serialno"] = "BOOT42"
        assertEquals("BOOT42", ShellRunner.connect("127.0.0.1", box.connectPort).serial)
    }

    @Test
    fun executeReturnsStdoutAndSurvivesFailingCommands() = runBlocking {
        ShellRunner.pair("127.0.0.1", box.pairingPort, "135790")
        ShellRunner.connect("127.0.0.1", box.connectPort)
        // A failing command is no error: its stderr is not in the output.
        assertEquals("", ShellRunner.execute("pm disable-user --user 0 'no.such.app'"))
        assertEquals("", ShellRunner.execute("cat /data/local/tmp/none.json 2>/dev/null"))
        assertEquals("it's\n", ShellRunner.execute("settings put global 'k' 'it'\\''s'; settings get global 'k'"))
        // Long lines (the backup grows) go through in one command.
        val big = "x".repeat(300_000)
        val encoded = java.util.Base64.getEncoder().encodeToString(big.toByteArray())
        ShellRunner.execute("echo $encoded | base64 -d > /data/local/tmp/big")
        assertEquals(big, String(box.files["/data/local/tmp/big"]!!))

        // Turning wireless debugging off drops the link after the reply and refuses new connections.
        ShellRunner.execute("settings put global development_settings_enabled 0; settings put global adb_wifi_enabled 0")
        assertEquals("0", box.settings["development_settings_enabled"])
        val dropped = failsWith<IOException> { runBlocking { ShellRunner.execute("echo hi") } }
        assertTrue(dropped.message!!, dropped.message!!.startsWith("和電視盒的連線中斷了"))
        failsWith<IOException> { runBlocking { ShellRunner.connect("127.0.0.1", box.connectPort) } }
        box.settings["adb_wifi_enabled"] = "1"
        ShellRunner.connect("127.0.0.1", box.connectPort)
        assertEquals("hi\n", ShellRunner.execute("echo hi"))
    }
}
