/*
 * Runs a staff shipping checklist on a connected device. Each step is switched on by a StaffMode
 * toggle: disable enabled packages, set animations to half speed, and set a private DNS host. Each
 * step's outcome is pushed into logFlow and folded into one allOk flag. Afterwards a CSV row
 * recording the serial and the steps taken is appended to app storage. Wireless debugging is then
 * closed and the shared ShellRunner connection is torn down. runningFlow brackets the whole run,
 * and flagFlow receives the final Boolean last.
 */
package unnamed

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow

internal class ShippingCleanupJob(
    private val context: Context,
    private val settings: DeviceInfo,
    private val runningFlow: MutableStateFlow<Boolean>,
    private val logFlow: MutableStateFlow<List<Pair<String, Boolean?>>>,
    private val flagFlow: MutableStateFlow<Boolean?>,
    private val statusFlow: MutableStateFlow<ShipmentState?>,
) {
    suspend fun run() {
        val model = settings.modelCode
        val serial = settings.serial

        // Observers see running as true and the flag as null until the end of run(), when the flag
        // becomes allOk.
        runningFlow.value = true
        logFlow.value = emptyList()
        flagFlow.value = null

        // The current toggles, including whether developer options will be hidden, are stored
        // before any step runs.
        context.getSharedPreferences("staff", 0).edit()
            .putBoolean("clean", StaffMode.quickClean.value)
            .putBoolean("speed", StaffMode.halfAnimations.value)
            .putBoolean("adblock", StaffMode.adBlockDns.value)
            .putBoolean("hidedev", StaffMode.hideDeveloperOptions())
            .apply()

        val steps = ArrayList<String>()
        var allOk = true

        if (StaffMode.quickClean.value) {
            settings.isConnected()
            val deviceInfo = CleanupCatalogs.loadCleanupCatalog(context, model)
            // Any exception from listing or disabling becomes a failure result instead of ending
            // run().
            val cleanupResult = runCatching {
                val allStates = BackupManager.packageStates(deviceInfo)

                val removable = ArrayList<PackageState>()
                for (state in allStates) {
                    // Only packages that are currently enabled and whose catalog entry is marked
                    // enabled are targeted.
                    if (state.status == PackageStatus.ENABLED && state.entry.enabled) {
                        removable.add(state)
                    }
                }

                val packageInfos = removable.map { it.entry }
                val total = packageInfos.size
                val cleanupResult = CleanupResult()
                BackupManager.disablePackages(
                    context, serial, deviceInfo, packageInfos,
                    ResultCallback(cleanupResult, 18)
                )

                // Pairs the number targeted with the count left in cleanupResult, which the
                // messages below read as the number still enabled.
                total to cleanupResult.count
            }

            // On failure the default -1 keeps ok false. For example, 12 targeted with 0 left gives
            // ok and the step label 清理12項.
            val (total, stillEnabled) = cleanupResult.getOrDefault(0 to -1)
            val ok = cleanupResult.isSuccess && stillEnabled == 0
            val msg = if (cleanupResult.isFailure) {
                "清理失敗：" + cleanupResult.exceptionOrNull()?.message
            } else if (stillEnabled > 0) {
                "清理：" + stillEnabled + " 項沒關成功"
            } else {
                "清理：關掉 " + total + " 項"
            }
            ShipmentScreens.addCheckItem(logFlow, msg, ok)
            if (ok) steps.add("清理${total}項") else allOk = false
        }

        if (StaffMode.halfAnimations.value) {
            val r = runCatching {
                val scales = listOf(
                    "window_animation_scale",
                    "transition_animation_scale",
                    "animator_duration_scale"
                )
                // All three scales are set in one call. Any thrown error marks the step as failed.
                BackupManager.applySettings(
                    context, serial,
                    scales.associateWith { "0.5" }
                )
            }
            val ok = r.isSuccess
            ShipmentScreens.addCheckItem(
                logFlow,
                if (ok) "動畫改成 0.5 倍" else "動畫設定失敗",
                ok,
            )
            if (ok) steps.add("動畫0.5") else allOk = false
        }

        if (StaffMode.adBlockDns.value) {
            val r = runCatching {
                BackupManager.applySettings(
                    context, serial,
                    mapOf(
                        "private_dns_mode" to "hostname",
                        "private_dns_specifier" to "dns.adguard-dns.com",
                    )
                )
            }
            val ok = r.isSuccess
            ShipmentScreens.addCheckItem(
                logFlow,
                if (ok) "開啟擋廣告 DNS" else "擋廣告設定失敗",
                ok,
            )
            if (ok) steps.add("擋廣告") else allOk = false
        }

        // 關閉開發人員選項與 ADB 無線偵錯
        steps.add(if (StaffMode.hideDeveloperOptions()) "關閉開發人員選項" else "關閉無線偵錯")

        // This is fixed before the close command runs, so the CSV result column never reflects a
        // later close failure. The close label was likewise added to steps before the command is
        // tried.
        val ownerJob = if (allOk) "成功" else "部分失敗"

        // ── 記錄序號到 CSV ──
        val csvFile = File(context.filesDir, "shipping-log.csv")
        // The header, with a leading byte-order mark, is written only when the file is missing.
        if (!csvFile.exists()) {
            csvFile.writeText(
                "\uFEFF時間,序號,機型,型號代號,Android版本,做了什麼,結果\n"
            )
        }
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).format(Date())
        val serialNo = settings.serial
        // Falls back to the device-reported name when modelNames has no entry for the code.
        val csvModel = DeviceInfo.modelNames[model] ?: settings.modelName
        val code = settings.modelCode
        val androidVersion = settings.androidVersion
        val actions = steps.joinToString("、")
        // Fields that contain a comma, quote or newline are wrapped in quotes with inner quotes
        // doubled, so a"b becomes "a""b".
        val row = listOf(time, serialNo, csvModel, code, androidVersion, actions, ownerJob)
            .joinToString(",") { field ->
                // 含逗號、引號或換行的欄位加上引號
                if (field.contains(',') || field.contains('"') || field.contains('\n')) {
                    "\"" + field.replace("\"", "\"\"") + "\""
                } else {
                    field
                }
            } + "\n"
        // Each run appends one row and never rewrites earlier rows.
        csvFile.appendText(row, Charsets.UTF_8)

        ShipmentScreens.addCheckItem(
            logFlow,
            "已記錄序號 " + (serial.ifEmpty { "（讀不到）" }),
            true
        )

        // 關閉開發人員選項與 ADB 無線偵錯
        val closeCmd = buildString {
            // Developer options are switched off only when hideDeveloperOptions is true. Wireless
            // ADB is switched off in both cases.
            if (StaffMode.hideDeveloperOptions()) {
                append("settings put global development_settings_enabled 0; ")
            }
            append("settings put global adb_wifi_enabled 0")
        }
        // A failing command is logged as a failed step, and teardown below still runs.
        val closed = runCatching { ShellRunner.execute(closeCmd) }.isSuccess
        // A close failure only lowers the final flag, so flagFlow can be false while the CSV row
        // says 成功.
        if (!closed) allOk = false

        ShipmentScreens.addCheckItem(
            logFlow,
            if (!closed) "關閉無線偵錯失敗" else if (StaffMode.hideDeveloperOptions()) "已關閉無線偵錯和開發人員選項" else "已關閉無線偵錯",
            closed
        )
        // Errors from closing are swallowed. The connection and device info are then cleared, so a
        // later run starts without them.
        ShellRunner.runCatching { kadb?.close() }
        ShellRunner.kadb = null
        ShellRunner.deviceInfo = null
        statusFlow.value = StaffMode.status(context)
        runningFlow.value = false
        // Written after running is cleared, so a non-null flag marks a finished run.
        flagFlow.value = allOk
    }
}
