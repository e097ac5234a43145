package unnamed

import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StaffModeTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loadSaveAndLogSummary() {
        val prefs = context.getSharedPreferences("staff", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("enabled", true).putBoolean("clean", false).apply()
        StaffMode.load(context)
        assertEquals(listOf(true, false, true, true, false), listOf(StaffMode.isEnabled(), StaffMode.quickClean.value,
            StaffMode.halfAnimations.value, StaffMode.adBlockDns.value, StaffMode.hideDeveloperOptions()))
        StaffMode.hideDevOptions.value = true
        StaffMode.adBlockDns.value = false
        StaffMode.save()
        assertEquals(listOf(false, true, false, true), listOf("clean", "speed", "adblock", "hidedev").map { prefs.all[it] })

        assertNull(StaffMode.status(context))
        File(context.filesDir, "shipping-log.csv").writeText("\uFEFF時間,序號,機型,型號代號,Android版本,做了什麼,結果\n" +
            "2024-05-01 10:00:00,AAA,\"Box, \"\"4K\"\"\nv2\",tvbox,12,清理3項,成功\n" +
            "2024-05-01 10:05:00,,Box,tvbox,12,關閉無線偵錯,部分失敗\n")
        assertEquals(ShipmentState(2, "2024-05-01 10:05:00", ""), StaffMode.status(context))
    }
}
