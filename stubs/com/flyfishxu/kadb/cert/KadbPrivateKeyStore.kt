/* Stand-in for the ADB client library's private-key store interface (the library is not served here). */
package com.flyfishxu.kadb.cert

import java.io.IOException

interface KadbPrivateKeyStore {
    @Throws(IOException::class)
    fun readPrivateKeyPem(): ByteArray?

    @Throws(IOException::class)
    fun writePrivateKeyPemAtomic(privateKeyPem: ByteArray)

    fun clear()
}
