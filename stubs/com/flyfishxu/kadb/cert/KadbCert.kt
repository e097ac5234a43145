/* Stand-in for the ADB client library's key handling (the library is not served here): the client's RSA key,
 * loaded from the configured KadbPrivateKeyStore as PKCS#8 PEM, or made and saved there with
 * writePrivateKeyPemAtomic; without a store the key lives in memory for this process only. */
package com.flyfishxu.kadb.cert

import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.RSAPublicKeySpec
import java.util.Base64
import javax.crypto.Cipher

object KadbCert {
    private var store: KadbPrivateKeyStore? = null
    private var cached: KeyPair? = null

    @JvmStatic
    @Synchronized
    fun configure(store: KadbPrivateKeyStore) {
        this.store = store
        cached = null
    }

    @Synchronized
    internal fun keyPair(): KeyPair {
        cached?.let { return it }
        val s = store
        val loaded = s?.readPrivateKeyPem()?.let { runCatching { fromPem(it) }.getOrNull() }
        val pair = loaded ?: KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            .also { s?.writePrivateKeyPemAtomic(toPem(it.private)) }
        cached = pair
        return pair
    }

    private fun toPem(key: PrivateKey): ByteArray =
        ("-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(key.encoded) +
            "\n-----END PRIVATE KEY-----\n").toByteArray()

    private fun fromPem(pem: ByteArray): KeyPair {
        val body = String(pem).lines().filter { it.isNotBlank() && !it.startsWith("-----") }.joinToString("")
        val factory = KeyFactory.getInstance("RSA")
        val private = factory.generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(body))) as RSAPrivateCrtKey
        return KeyPair(factory.generatePublic(RSAPublicKeySpec(private.modulus, private.publicExponent)), private)
    }

    /** ADB's public key form: len, n0inv, n and R^2 mod n as little-endian words, exponent (as `adb_auth` keys). */
    internal fun adbPublicKey(pair: KeyPair): ByteArray {
        val key = pair.public as RSAPublicKey
        val words = (key.modulus.bitLength() + 31) / 32
        val r32 = BigInteger.ONE.shiftLeft(32)
        fun le(v: BigInteger) = v.toByteArray().reversedArray().copyOf(words * 4)
        return ByteBuffer.allocate(12 + words * 8).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(words)
            .putInt(r32.subtract(key.modulus.mod(r32).modInverse(r32)).toInt())
            .put(le(key.modulus))
            .put(le(BigInteger.ONE.shiftLeft(words * 64).mod(key.modulus)))
            .putInt(key.publicExponent.toInt())
            .array()
    }

    /** Signs an AUTH token as ADB does: PKCS#1 v1.5 over a SHA-1 DigestInfo whose digest is the token. */
    internal fun sign(pair: KeyPair, token: ByteArray): ByteArray =
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, pair.private) }
            .doFinal(SHA1_DIGEST_INFO + token)

    internal val SHA1_DIGEST_INFO = byteArrayOf(
        0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14
    )
}
