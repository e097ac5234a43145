package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File

/** Summary of filesDir/shipping-log.csv: rows logged, and the time and serial of the last one. */
data class ShipmentState(@JvmField val rows: Int, @JvmField val lastTime: String?, @JvmField val lastSerial: String?)

/** Staff shipping mode: its switch (five quick taps on the footer) and the shipping job's toggles, kept in prefs "staff". */
object StaffMode {
    @JvmField val enabledState: MutableState<Boolean> = mutableStateOf(false)
    @JvmField var tapCount: Int = 0
    @JvmField var lastTapTime: Long = 0L
    @JvmField val quickClean: MutableState<Boolean> = mutableStateOf(true)
    @JvmField val halfAnimations: MutableState<Boolean> = mutableStateOf(true)
    @JvmField val adBlockDns: MutableState<Boolean> = mutableStateOf(true)
    @JvmField val hideDevOptions: MutableState<Boolean> = mutableStateOf(false)
    @Volatile private var appContext: Context? = null

    @JvmStatic
    fun isEnabled(): Boolean = enabledState.value

    @JvmStatic
    fun hideDeveloperOptions(): Boolean = hideDevOptions.value

    /** Reads the saved switch and toggles (app start) and keeps the application context for [save]. */
    @JvmStatic
    fun load(context: Context) {
        appContext = context.applicationContext ?: context
        val prefs = context.getSharedPreferences("staff", Context.MODE_PRIVATE)
        enabledState.value = prefs.getBoolean("enabled", false)
        quickClean.value = prefs.getBoolean("clean", true)
        halfAnimations.value = prefs.getBoolean("speed", true)
        adBlockDns.value = prefs.getBoolean("adblock", true)
        hideDevOptions.value = prefs.getBoolean("hidedev", false)
    }

    /** Writes the four toggles (the switch itself is saved where it is toggled). */
    @JvmStatic
    fun save() {
        appContext?.getSharedPreferences("staff", Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("clean", quickClean.value)
            ?.putBoolean("speed", halfAnimations.value)
            ?.putBoolean("adblock", adBlockDns.value)
            ?.putBoolean("hidedev", hideDevOptions.value)
            ?.apply()
    }

    /** Null when no shipping log exists. */
    @JvmStatic
    fun status(context: Context): ShipmentState? {
        val file = File(context.filesDir, "shipping-log.csv")
        if (!file.exists()) return null
        val rows = parseCsv(file.readText().removePrefix("\uFEFF")).drop(1) // the header
        return ShipmentState(rows.size, rows.lastOrNull()?.getOrNull(0), rows.lastOrNull()?.getOrNull(1))
    }

    /** Records of fields; a quoted field may hold commas, doubled quotes and line breaks. Blank lines are skipped. */
    private fun parseCsv(text: String): List<List<String>> {
        val records = ArrayList<List<String>>()
        var fields = ArrayList<String>()
        val field = StringBuilder()
        var quoted = false
        var i = 0
        fun endRecord() {
            fields += field.toString()
            field.clear()
            if (fields.size > 1 || fields[0].isNotEmpty()) records += fields
            fields = ArrayList()
        }
        while (i < text.length) {
            val c = text[i++]
            when {
                quoted && c == '"' && text.getOrNull(i) == '"' -> { field.append('"'); i++ }
                c == '"' -> quoted = !quoted
                quoted -> field.append(c)
                c == ',' -> { fields += field.toString(); field.clear() }
                c == '\n' -> endRecord()
                c != '\r' -> field.append(c)
            }
        }
        endRecord()
        return records
    }
}
