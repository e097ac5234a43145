package unnamed

/** The connected box, read with getprop right after connecting (ShellRunner.connect). */
data class DeviceInfo(
    @JvmField val serial: String,
    @JvmField val modelName: String,
    @JvmField val modelCode: String,
    @JvmField val androidVersion: String,
) {
    /** True while this is the box ShellRunner holds a live connection to. */
    fun isConnected(): Boolean = ShellRunner.kadb != null && ShellRunner.deviceInfo === this

    companion object {
        /** Model code -> display name for the shipping log; models not listed show their own model name. */
        @JvmField
        val modelNames: Map<String, String> = emptyMap()
    }
}
