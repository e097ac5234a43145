package unnamed

import android.content.Context

/** Whether the box's global settings can be reached through the live ADB connection. */
object GlobalSettings {
    /**
     * True when the box with [serial] is the connected one and answers a `settings` read (a shell
     * without that right prints nothing on stdout); the answer also goes to [onUpdate]. Connection
     * errors are thrown.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun checkAccess(context: Context, serial: String, onUpdate: (Boolean) -> Unit): Boolean {
        val connected = ShellRunner.deviceInfo?.serial == serial
        val access = connected && ShellRunner.execute("settings get global adb_wifi_enabled").isNotBlank()
        onUpdate(access)
        return access
    }
}
