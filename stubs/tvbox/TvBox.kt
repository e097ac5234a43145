/* Stand-in for a Google TV box with wireless debugging on (no real box is reachable here). It listens on 127.0.0.1:
 * - a pairing port: sends a nonce line, takes "<base64 ADB public key> <hex HMAC-SHA256 keyed with the 6-digit code
 *   over nonce + key>" and answers "OK" (key registered) or "FAIL <reason>". This is NOT the real SPAKE2 + TLS pairing.
 * - a connect port: real ADB packets (CNXN, AUTH token / signature / public key, OPEN, OKAY, WRTE, CLSE); only paired
 *   keys get in; `shell:` and `shell,v2,raw:` run commands in a small shell over the box's own state (packages,
 *   global settings, files, getprop values) and log key events, typed text and started activities.
 * Setting adb_wifi_enabled to 0 drops the open connections after the reply and refuses new ones until it is set again.
 * TvBoxMain starts one: TvBoxMain [pairingPort] [connectPort] [code] [prop:K=V | pkg:NAME[=disabled] | setting:K=V]... */
package tvbox

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.math.BigInteger
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.security.spec.RSAPublicKeySpec
import java.util.Base64
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.concurrent.thread

class TvBox(private val pairingCode: String) : Closeable {
    @JvmField val packages: MutableMap<String, Boolean> = Collections.synchronizedMap(LinkedHashMap())
    @JvmField val settings: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())
    @JvmField val files: MutableMap<String, ByteArray> = Collections.synchronizedMap(LinkedHashMap())
    @JvmField val props: MutableMap<String, String> = Collections.synchronizedMap(LinkedHashMap())
    private val commandLog = Collections.synchronizedList(ArrayList<String>())
    private val keyLog = Collections.synchronizedList(ArrayList<Int>())
    private val textLog = Collections.synchronizedList(ArrayList<String>())
    private val activityLog = Collections.synchronizedList(ArrayList<String>())
    private val pairedKeys = Collections.synchronizedList(ArrayList<RSAPublicKey>())
    private val clients = ConcurrentHashMap.newKeySet<Socket>()
    private val random = SecureRandom()
    private var pairServer: ServerSocket? = null
    private var connectServer: ServerSocket? = null

    init {
        props += mapOf("ro.serialno" to "TVB2024000123", "ro.product.model" to "Android TV Box",
            "ro.product.device" to "tvbox", "ro.build.version.release" to "12")
        listOf("android", "com.android.settings", "com.android.vending", "com.google.android.gms",
            "com.google.android.apps.tv.launcherx", "com.google.android.tungsten.setupwraith",
            "com.google.android.leanback.ime", "com.google.android.youtube.tv", "com.google.android.adservices.api",
            "com.google.android.feedback", "com.google.android.tv.bugreportsender", "com.google.android.partnersetup",
            "com.google.android.tvrecommendations", "com.google.android.katniss", "com.google.android.apps.mediashell",
            "com.google.android.backdrop", "com.google.android.apps.tv.dreamx", "com.google.android.tv.remote.service",
            "com.google.android.videos", "com.google.android.youtube.tvmusic", "com.google.android.play.games",
            "com.netflix.ninja", "com.amazon.amazonvideo.livingroom").forEach { packages[it] = true }
        packages["com.google.android.marvin.talkback"] = false
    }

    val pairingPort: Int get() = pairServer!!.localPort
    val connectPort: Int get() = connectServer!!.localPort
    fun commands(): List<String> = synchronized(commandLog) { commandLog.toList() }
    fun keyEvents(): List<Int> = synchronized(keyLog) { keyLog.toList() }
    fun typedText(): List<String> = synchronized(textLog) { textLog.toList() }
    fun startedActivities(): List<String> = synchronized(activityLog) { activityLog.toList() }

    @JvmOverloads
    fun start(pairingPort: Int = 0, connectPort: Int = 0): TvBox {
        val loopback = InetAddress.getLoopbackAddress()
        pairServer = ServerSocket(pairingPort, 50, loopback).also { serve(it, ::pairSession) }
        connectServer = ServerSocket(connectPort, 50, loopback).also { serve(it, ::adbSession) }
        return this
    }

    override fun close() {
        runCatching { pairServer?.close() }
        runCatching { connectServer?.close() }
        clients.forEach { runCatching { it.close() } }
    }

    private fun wirelessDebuggingOn() = settings["adb_wifi_enabled"] != "0"

    private fun serve(server: ServerSocket, session: (Socket) -> Unit) = thread(isDaemon = true, name = "tvbox-accept") {
        while (true) {
            val s = try { server.accept() } catch (e: IOException) { break }
            if (!wirelessDebuggingOn()) { s.close(); continue }
            clients += s
            thread(isDaemon = true, name = "tvbox-session") {
                try { s.use(session) } catch (_: Exception) { } finally { clients -= s }
            }
        }
    }

    private fun pairSession(s: Socket) {
        s.soTimeout = 15_000
        val nonce = ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        val out = s.getOutputStream()
        out.write("$nonce\n".toByteArray())
        out.flush()
        val parts = s.getInputStream().bufferedReader().readLine()?.split(' ') ?: return
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(pairingCode.toByteArray(), "HmacSHA256")) }
        val expected = mac.doFinal((nonce + parts[0]).toByteArray()).joinToString("") { "%02x".format(it) }
        val key = if (parts.size == 2 && MessageDigest.isEqual(expected.toByteArray(), parts[1].toByteArray())) parseKey(parts[0]) else null
        if (key != null && !isPaired(key)) pairedKeys += key
        out.write((if (key != null) "OK\n" else "FAIL wrong pairing code\n").toByteArray())
        out.flush()
    }

    private fun parseKey(base64: String): RSAPublicKey? = runCatching {
        val b = ByteBuffer.wrap(Base64.getDecoder().decode(base64)).order(ByteOrder.LITTLE_ENDIAN)
        val words = b.int
        b.int // n0inv
        val modulus = BigInteger(1, ByteArray(words * 4).also { b.get(it) }.reversedArray())
        b.position(b.position() + words * 4) // R^2 mod n
        KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(modulus, BigInteger.valueOf(b.int.toLong()))) as RSAPublicKey
    }.getOrNull()

    private fun isPaired(key: RSAPublicKey) = synchronized(pairedKeys) { pairedKeys.any { it.modulus == key.modulus } }

    private fun signedBy(key: RSAPublicKey, token: ByteArray, signature: ByteArray) = runCatching {
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, key) }.doFinal(signature)
            .contentEquals(SHA1_DIGEST_INFO + token)
    }.getOrDefault(false)

    private fun adbSession(s: Socket) {
        val inp = DataInputStream(BufferedInputStream(s.getInputStream()))
        val out = BufferedOutputStream(s.getOutputStream())
        var p = readPacket(inp)
        if (p.command != A_CNXN) return
        val maxData = minOf(p.arg1, MAX_DATA)
        var token = ByteArray(20).also(random::nextBytes)
        writePacket(out, A_AUTH, AUTH_TOKEN, 0, token)
        while (true) {
            p = readPacket(inp)
            if (p.command != A_AUTH) return
            if (p.arg0 == AUTH_SIGNATURE && synchronized(pairedKeys) { pairedKeys.any { signedBy(it, token, p.data) } }) break
            if (p.arg0 == AUTH_RSAPUBLICKEY) {
                // A real box would ask on screen; this one takes only keys that paired, and hangs up on others.
                val key = parseKey(String(p.data).substringBefore('\u0000').substringBefore(' ')) ?: return
                if (isPaired(key)) break else return
            }
            token = ByteArray(20).also(random::nextBytes)
            writePacket(out, A_AUTH, AUTH_TOKEN, 0, token)
        }
        writePacket(out, A_CNXN, VERSION, MAX_DATA, ("device::ro.product.model=${props["ro.product.model"]};" +
            "ro.product.device=${props["ro.product.device"]};features=shell_v2\u0000").toByteArray())
        var nextId = 1
        while (true) {
            p = readPacket(inp)
            if (p.command != A_OPEN) continue
            val service = String(p.data, Charsets.UTF_8).trimEnd('\u0000')
            val v2 = service.startsWith("shell,v2,")
            if (!v2 && !service.startsWith("shell:")) { writePacket(out, A_CLSE, 0, p.arg0); continue }
            val localId = nextId++
            val remoteId = p.arg0
            writePacket(out, A_OKAY, localId, remoteId)
            val result = synchronized(this) { runLine(service.substringAfter(':')) }
            val body = ByteArrayOutputStream()
            if (v2) {
                listOf(1 to result.out, 2 to result.err.toByteArray(), 3 to byteArrayOf(result.code.toByte())).forEach { (id, data) ->
                    if (data.isNotEmpty()) body.write(ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put(id.toByte()).putInt(data.size).array() + data)
                }
            } else {
                body.write(result.out + result.err.toByteArray())
            }
            body.toByteArray().asList().chunked(maxData).forEach { chunk ->
                writePacket(out, A_WRTE, localId, remoteId, chunk.toByteArray())
                do { p = readPacket(inp) } while (p.command != A_OKAY && p.command != A_CLSE)
            }
            writePacket(out, A_CLSE, localId, remoteId)
            if (!wirelessDebuggingOn()) { clients.forEach { runCatching { it.close() } }; return }
        }
    }

    private class Packet(val command: Int, val arg0: Int, val arg1: Int, val data: ByteArray)

    private fun readPacket(inp: DataInputStream): Packet {
        val b = ByteBuffer.wrap(ByteArray(24).also { inp.readFully(it) }).order(ByteOrder.LITTLE_ENDIAN)
        val command = b.int
        val arg0 = b.int
        val arg1 = b.int
        val length = b.int
        val sum = b.int
        if (b.int != command.inv() || length !in 0..MAX_DATA) throw IOException("bad ADB packet")
        val data = ByteArray(length).also { inp.readFully(it) }
        if (sum != 0 && sum != data.sumOf { it.toInt() and 0xff }) throw IOException("bad ADB checksum")
        return Packet(command, arg0, arg1, data)
    }

    private fun writePacket(out: OutputStream, command: Int, arg0: Int, arg1: Int, data: ByteArray = ByteArray(0)) {
        out.write(ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putInt(command).putInt(arg0).putInt(arg1)
            .putInt(data.size).putInt(data.sumOf { it.toInt() and 0xff }).putInt(command.inv()).array())
        out.write(data)
        out.flush()
    }

    // ---- the shell ----

    private class ShellResult(val out: ByteArray = ByteArray(0), val err: String = "", val code: Int = 0)
    private class Word(val text: String, val op: Boolean)
    private class SyntaxError(message: String) : Exception(message)

    private fun ok(text: String) = ShellResult(text.toByteArray())
    private fun fail(message: String, code: Int = 1) = ShellResult(err = message + "\n", code = code)

    /** `;` lists of `|` pipelines of words, with `>`, `>>` and `2>` redirections; the exit code is the last one's. */
    private fun runLine(line: String): ShellResult {
        commandLog += line
        val words = try { tokenize(line) } catch (e: SyntaxError) { return fail("/system/bin/sh: syntax error: ${e.message}", 2) }
        val stdout = ByteArrayOutputStream()
        val stderr = StringBuilder()
        var code = 0
        for (pipeline in split(words, ";")) {
            var stdin = ByteArray(0)
            val commands = split(pipeline, "|")
            for ((index, command) in commands.withIndex()) {
                val args = ArrayList<String>()
                var outFile: String? = null
                var append = false
                var errFile: String? = null
                var i = 0
                var r: ShellResult? = null
                while (i < command.size) {
                    val w = command[i++]
                    if (!w.op) { args += w.text; continue }
                    val target = command.getOrNull(i++)?.takeIf { !it.op }?.text
                    if (target == null) { r = fail("/system/bin/sh: syntax error: missing file after ${w.text}", 2); break }
                    if (w.text == "2>") errFile = target else { outFile = target; append = w.text == ">>" }
                }
                r = r ?: if (args.isEmpty()) ShellResult() else exec(args, stdin)
                var out = r.out
                if (outFile != null) {
                    if (outFile != "/dev/null") files[outFile] = if (append) (files[outFile] ?: ByteArray(0)) + out else out
                    out = ByteArray(0)
                }
                when (errFile) {
                    null -> stderr.append(r.err)
                    "/dev/null" -> {}
                    else -> files[errFile] = r.err.toByteArray()
                }
                if (index == commands.lastIndex) stdout.write(out) else stdin = out
                code = r.code
            }
        }
        return ShellResult(stdout.toByteArray(), stderr.toString(), code)
    }

    private fun split(words: List<Word>, op: String): List<List<Word>> {
        val parts = mutableListOf(mutableListOf<Word>())
        words.forEach { if (it.op && it.text == op) parts += mutableListOf<Word>() else parts.last() += it }
        return parts.filter { it.isNotEmpty() }
    }

    private fun tokenize(line: String): List<Word> {
        val words = ArrayList<Word>()
        val cur = StringBuilder()
        var inWord = false
        var plainTwo = false // the current word is an unquoted "2", so a following '>' is "2>"
        fun flush() { if (inWord) words += Word(cur.toString(), false); cur.clear(); inWord = false; plainTwo = false }
        var i = 0
        while (i < line.length) {
            val c = line[i]
            when {
                c == '\'' -> {
                    val end = line.indexOf('\'', i + 1).takeIf { it >= 0 } ?: throw SyntaxError("unterminated quoted string")
                    cur.append(line, i + 1, end); inWord = true; plainTwo = false; i = end
                }
                c == '"' -> {
                    i++
                    while (i < line.length && line[i] != '"') {
                        if (line[i] == '\\' && i + 1 < line.length && line[i + 1] in "\"\\$`") i++
                        cur.append(line[i++])
                    }
                    if (i >= line.length) throw SyntaxError("unterminated quoted string")
                    inWord = true; plainTwo = false
                }
                c == '\\' && i + 1 < line.length -> { cur.append(line[++i]); inWord = true; plainTwo = false }
                c.isWhitespace() -> flush()
                c == ';' || c == '|' -> { flush(); words += Word(c.toString(), true) }
                c == '>' -> {
                    val op = when {
                        plainTwo && cur.toString() == "2" -> { cur.clear(); inWord = false; "2>" }
                        line.getOrNull(i + 1) == '>' -> { i++; ">>" }
                        else -> ">"
                    }
                    flush(); words += Word(op, true)
                }
                else -> { plainTwo = !inWord && c == '2'; cur.append(c); inWord = true }
            }
            i++
        }
        flush()
        return words
    }

    private fun exec(args: List<String>, stdin: ByteArray): ShellResult = when (args[0]) {
        "echo" -> ok(args.drop(1).joinToString(" ") + "\n")
        "cat" -> if (args.size == 1) ShellResult(stdin) else {
            val out = ByteArrayOutputStream()
            val missing = args.drop(1).filter { path -> files[path]?.also(out::write) == null }
            ShellResult(out.toByteArray(), missing.joinToString("") { "cat: $it: No such file or directory\n" }, if (missing.isEmpty()) 0 else 1)
        }
        "rm" -> {
            val force = args.any { it.startsWith("-") && 'f' in it }
            val missing = args.drop(1).filter { !it.startsWith("-") && files.remove(it) == null }
            if (force || missing.isEmpty()) ShellResult() else fail(missing.joinToString("\n") { "rm: $it: No such file or directory" })
        }
        "base64" -> if ("-d" in args) {
            try { ShellResult(Base64.getMimeDecoder().decode(stdin)) } catch (e: IllegalArgumentException) { fail("base64: invalid input") }
        } else ok(Base64.getEncoder().encodeToString(stdin) + "\n")
        "getprop" -> if (args.size == 1) ok(synchronized(props) { props.entries.joinToString("") { "[${it.key}]: [${it.value}]\n" } })
            else ok((props[args[1]] ?: "") + "\n")
        "settings" -> settingsCommand(args)
        "pm" -> pmCommand(args)
        "input" -> inputCommand(args)
        "am" -> if (args.getOrNull(1) == "start" && args.indexOf("-a") in 2 until args.lastIndex) {
            val action = args[args.indexOf("-a") + 1]
            activityLog += action
            ok("Starting: Intent { act=$action }\n")
        } else fail("Error: unsupported am command: ${args.drop(1).joinToString(" ")}")
        else -> fail("/system/bin/sh: ${args[0]}: inaccessible or not found", 127)
    }

    private fun settingsCommand(args: List<String>): ShellResult {
        if (args.getOrNull(2) != "global") return fail("Invalid namespace '${args.getOrNull(2).orEmpty()}'")
        val key = args.getOrNull(3) ?: return fail("Missing key")
        return when (args[1]) {
            "get" -> ok((settings[key] ?: "null") + "\n")
            "put" -> { settings[key] = args.getOrNull(4) ?: return fail("Missing value"); ShellResult() }
            "delete" -> ok("Deleted ${if (settings.remove(key) != null) 1 else 0} rows\n")
            else -> fail("Invalid command: ${args[1]}")
        }
    }

    private fun pmCommand(args: List<String>): ShellResult {
        // Options ("-d", "--user 0") apart from their operands.
        val operands = ArrayList<String>()
        var i = 2
        while (i < args.size) { val a = args[i++]; if (a == "--user") i++ else if (!a.startsWith("-")) operands += a }
        return when (args.getOrNull(1)) {
            "list" -> {
                if (operands.firstOrNull() != "packages") return fail("Error: unknown list type '${operands.firstOrNull().orEmpty()}'")
                val filter = operands.getOrNull(1).orEmpty()
                val names = synchronized(packages) { packages.entries.toList() }.filter { (name, enabled) ->
                    filter in name && ("-d" !in args || !enabled) && ("-e" !in args || enabled)
                }
                ok(names.joinToString("") { "package:${it.key}\n" })
            }
            "disable-user", "disable", "enable" -> {
                val name = operands.firstOrNull() ?: return fail("Error: no package or component specified")
                if (name !in packages) return fail("Exception occurred while executing '${args[1]}':\n" +
                    "java.lang.IllegalArgumentException: Unknown package: $name", 255)
                val enable = args[1] == "enable"
                packages[name] = enable
                ok("Package $name new state: ${if (enable) "enabled" else if (args[1] == "disable") "disabled" else "disabled-user"}\n")
            }
            "trim-caches" -> if (operands.isEmpty()) fail("Error: no size specified") else ShellResult()
            else -> fail("Unknown command: ${args.getOrNull(1).orEmpty()}")
        }
    }

    private fun inputCommand(args: List<String>): ShellResult = when (args.getOrNull(1)) {
        "keyevent" -> {
            val codes = args.drop(2).filter { !it.startsWith("--") }.map { it.toIntOrNull() ?: return fail("Error: unknown key code '$it'") }
            if (codes.isEmpty()) fail("Error: no key code given") else { keyLog += codes; ShellResult() }
        }
        "text" -> args.getOrNull(2)?.let { textLog += it.replace("%s", " "); ShellResult() } ?: fail("Error: no text given")
        else -> fail("Error: Unknown command: ${args.getOrNull(1).orEmpty()}")
    }

    private companion object {
        const val A_CNXN = 0x4e584e43
        const val A_AUTH = 0x48545541
        const val A_OPEN = 0x4e45504f
        const val A_OKAY = 0x59414b4f
        const val A_CLSE = 0x45534c43
        const val A_WRTE = 0x45545257
        const val AUTH_TOKEN = 1
        const val AUTH_SIGNATURE = 2
        const val AUTH_RSAPUBLICKEY = 3
        const val VERSION = 0x01000001
        const val MAX_DATA = 1024 * 1024
        val SHA1_DIGEST_INFO = byteArrayOf(0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14)
    }
}

/** Starts a TV box on 127.0.0.1 and keeps it running: [pairingPort] [connectPort] [code] [prop:K=V | pkg:NAME[=disabled] | setting:K=V]... */
object TvBoxMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val box = TvBox(args.getOrNull(2) ?: "123456")
        args.drop(3).forEach { arg ->
            val (kind, rest) = arg.substringBefore(':') to arg.substringAfter(':')
            val (key, value) = rest.substringBefore('=') to rest.substringAfter('=', "")
            when (kind) {
                "prop" -> box.props[key] = value
                "pkg" -> box.packages[key] = value != "disabled"
                "setting" -> box.settings[key] = value
                else -> error("unknown argument: $arg")
            }
        }
        box.start(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1)?.toInt() ?: 0)
        println("TV box on 127.0.0.1: pairing port ${box.pairingPort}, connect port ${box.connectPort}, code ${args.getOrNull(2) ?: "123456"}")
        Thread.currentThread().join()
    }
}
