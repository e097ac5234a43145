/* Stand-in for androidx.profileinstaller's ProfileInstallReceiver (the library is not served here). */
package androidx.profileinstaller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import unnamed.ObjectHolder

/**
 * On an install request it copies the app's baseline profile (assets/dexopt/baseline.prof) to ART's
 * current-profile file and reports the result code through an [ObjectHolder] holding this receiver.
 */
class ProfileInstallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != ACTION_INSTALL_PROFILE) return
        val results = ObjectHolder(this, 0)
        try {
            context.assets.open("dexopt/baseline.prof").use { profile ->
                val target = File("/data/misc/profiles/cur/0/${context.packageName}/primary.prof")
                if (!target.canWrite()) return results.onResult(4, null) // RESULT_NOT_WRITABLE
                target.outputStream().use { profile.copyTo(it) }
                results.onResult(1, null) // RESULT_INSTALL_SUCCESS
            }
        } catch (e: FileNotFoundException) {
            results.onResult(6, e) // RESULT_BASELINE_PROFILE_NOT_FOUND
        } catch (e: IOException) {
            results.onResult(7, e) // RESULT_IO_EXCEPTION
        }
    }

    companion object {
        const val ACTION_INSTALL_PROFILE = "androidx.profileinstaller.action.INSTALL_PROFILE"
    }
}
