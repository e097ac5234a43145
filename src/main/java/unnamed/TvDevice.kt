package unnamed

/** A TV box seen by discovery: its service name and the address the service resolved to. */
data class TvDevice(@JvmField val name: String, @JvmField val host: String, @JvmField val port: Int)
