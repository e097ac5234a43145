package unnamed

import android.app.Activity
import android.os.Bundle
import com.flyfishxu.kadb.cert.KadbCert
import java.io.File

/** The start: gives the ADB client its key store, loads staff mode and runs the pairing screen. */
class MainActivity : Activity() {
    private lateinit var host: ComposeHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KadbCert.configure(ObjectHolder(File(filesDir, "adbkey.pem"), 0))
        StaffMode.load(this)
        host = ComposeHost(this) { composer -> PairingUi.MainScreen(0, composer) }
        setContentView(host.view)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!host.onBackPressed()) super.onBackPressed()
    }
}
