/* Stand-in for the ADB client library com.flyfishxu.kadb (not served here), with only the members the app calls.
 * It speaks real ADB framing (24-byte header: command, arg0, arg1, data length, data byte sum, magic) with CNXN,
 * AUTH (signs the device's token with its RSA key, then offers its public key), OPEN, OKAY, WRTE and CLSE, and the
 * shell v2 service (stdout, stderr and exit code kept apart).
 * Pairing is NOT the real SPAKE2 + TLS exchange: on the pairing port the device sends a nonce line, the client
 * answers "<base64 ADB public key> <hex HMAC-SHA256 keyed with the pairing code over nonce + key>", and the device
 * registers the key when the code matches ("OK") or refuses it ("FAIL <reason>"). */
package com.flyfishxu.kadb

import com.flyfishxu.kadb.cert.KadbCert
import com.flyfishxu.kadb.shell.AdbShellResponse
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Kadb private constructor(
    private val host: String,
    private val port: Int,
    private val connectTimeout: Int,
    private val socketTimeout: Int,
) : AutoCloseable {
    @Volatile private var link: Link? = null
    private var maxData = MAX_DATA
    private var nextId = 1

    /** Runs one command through `shell,v2,raw:`; connects (lazily, again after a failure) when needed. */
    @Synchronized
    fun shell(command: String): AdbShellResponse {
        val current = link ?: connect()
        val inp = current.input
        val out = current.output
        try {
            val localId = nextId++
            val service = "shell,v2,raw:$command\u0000".toByteArray()
            if (service.size > maxData) throw IOException("command is longer than the device accepts ($maxData bytes)")
            writePacket(out, A_OPEN, localId, 0, service)
            var p = readPacket(inp)
            if (p.command == A_CLSE) throw IOException("the device refused the shell service")
            if (p.command != A_OKAY) throw IOException("unexpected ADB reply to OPEN")
            val remoteId = p.arg0
            val stream = ByteArrayOutputStream()
            while (true) {
                p = readPacket(inp)
                if (p.command == A_WRTE) {
                    stream.write(p.data)
                    writePacket(out, A_OKAY, localId, remoteId)
                } else if (p.command == A_CLSE) {
                    runCatching { writePacket(out, A_CLSE, localId, remoteId) }
                    break
                }
            }
            return decodeShellV2(stream.toByteArray())
        } catch (e: IOException) {
            close()
            throw e
        }
    }

    /** Not synchronized: closing the socket also ends a command that is still waiting for its reply. */
    override fun close() {
        runCatching { link?.socket?.close() }
        link = null
    }

    private fun connect(): Link {
        val s = Socket()
        try {
            s.connect(InetSocketAddress(host, port), connectTimeout)
            s.soTimeout = socketTimeout
            val inp = DataInputStream(BufferedInputStream(s.getInputStream()))
            val out = BufferedOutputStream(s.getOutputStream())
            val key = KadbCert.keyPair()
            writePacket(out, A_CNXN, VERSION, MAX_DATA, "host::\u0000".toByteArray())
            var authStep = 0
            while (true) {
                val p = try {
                    readPacket(inp)
                } catch (e: EOFException) {
                    throw IOException("the device closed the connection (this key is not paired, or wireless debugging is off)")
                }
                when {
                    p.command == A_CNXN -> { maxData = minOf(p.arg1, MAX_DATA); break }
                    p.command != A_AUTH || p.arg0 != AUTH_TOKEN || authStep == 2 -> throw IOException("ADB authentication failed")
                    authStep++ == 0 -> writePacket(out, A_AUTH, AUTH_SIGNATURE, 0, KadbCert.sign(key, p.data))
                    else -> writePacket(out, A_AUTH, AUTH_RSAPUBLICKEY, 0,
                        (Base64.getEncoder().encodeToString(KadbCert.adbPublicKey(key)) + " kadb@phone\u0000").toByteArray())
                }
            }
            nextId = 1
            return Link(s, inp, out).also { link = it }
        } catch (e: Exception) {
            runCatching { s.close() }
            throw e
        }
    }

    private class Link(val socket: Socket, val input: DataInputStream, val output: OutputStream)

    private class Packet(val command: Int, val arg0: Int, val arg1: Int, val data: ByteArray)

    companion object {
        private const val A_CNXN = 0x4e584e43
        private const val A_AUTH = 0x48545541
        private const val A_OPEN = 0x4e45504f
        private const val A_OKAY = 0x59414b4f
        private const val A_CLSE = 0x45534c43
        private const val A_WRTE = 0x45545257
        private const val AUTH_TOKEN = 1
        private const val AUTH_SIGNATURE = 2
        private const val AUTH_RSAPUBLICKEY = 3
        private const val VERSION = 0x01000001
        private const val MAX_DATA = 1024 * 1024

        @JvmStatic
        @JvmOverloads
        fun create(host: String, port: Int, connectTimeout: Int = 0, socketTimeout: Int = 0): Kadb =
            Kadb(host, port, connectTimeout, socketTimeout)

        /** Registers this client's key with the device; a wrong code (or no answer) throws IOException. */
        suspend fun pair(host: String, port: Int, pairingCode: String): Unit = withContext(Dispatchers.IO) {
            Socket().use { s ->
                s.connect(InetSocketAddress(host, port), 10_000)
                s.soTimeout = 15_000
                val reader = s.getInputStream().bufferedReader()
                val nonce = reader.readLine() ?: throw IOException("the device closed the pairing connection")
                val key = Base64.getEncoder().encodeToString(KadbCert.adbPublicKey(KadbCert.keyPair()))
                val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(pairingCode.toByteArray(), "HmacSHA256")) }
                val proof = mac.doFinal((nonce + key).toByteArray()).joinToString("") { "%02x".format(it) }
                s.getOutputStream().apply { write("$key $proof\n".toByteArray()); flush() }
                val reply = reader.readLine()
                if (reply != "OK") throw IOException("pairing refused: " + (reply?.removePrefix("FAIL ") ?: "no answer"))
            }
        }

        private fun writePacket(out: OutputStream, command: Int, arg0: Int, arg1: Int, data: ByteArray = ByteArray(0)) {
            val header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(command).putInt(arg0).putInt(arg1).putInt(data.size)
                .putInt(data.sumOf { it.toInt() and 0xff }).putInt(command.inv())
            out.write(header.array())
            out.write(data)
            out.flush()
        }

        private fun readPacket(inp: DataInputStream): Packet {
            val header = ByteArray(24).also { inp.readFully(it) }
            val b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
            val command = b.int
            val arg0 = b.int
            val arg1 = b.int
            val length = b.int
            val sum = b.int
            if (b.int != command.inv() || length !in 0..MAX_DATA) throw IOException("bad ADB packet header")
            val data = ByteArray(length).also { inp.readFully(it) }
            if (sum != 0 && sum != data.sumOf { it.toInt() and 0xff }) throw IOException("ADB packet checksum mismatch")
            return Packet(command, arg0, arg1, data)
        }

        /** shell v2 frames: id (1 stdout, 2 stderr, 3 exit), 4-byte little-endian length, data. */
        private fun decodeShellV2(bytes: ByteArray): AdbShellResponse {
            val stdout = ByteArrayOutputStream()
            val stderr = ByteArrayOutputStream()
            var exit = 0
            val b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            while (b.remaining() >= 5) {
                val id = b.get().toInt()
                val data = ByteArray(minOf(b.int, b.remaining())).also { b.get(it) }
                when (id) {
                    1 -> stdout.write(data)
                    2 -> stderr.write(data)
                    3 -> exit = data.firstOrNull()?.toInt()?.and(0xff) ?: 0
                }
            }
            return AdbShellResponse(stdout.toString(Charsets.UTF_8.name()), stderr.toString(Charsets.UTF_8.name()), exit)
        }
    }
}
