/*
 * Disables catalog packages and changes global settings on a device through ShellRunner shell
 * commands, and keeps a JSON backup that can undo those changes. The backup is stored as one file
 * per serial in the app's files directory, with a copy on the device. loadBackup reads the local
 * file first and falls back to the device copy. disablePackages and applySettings write the backup
 * before changing anything. restoreBackup and restoreSettingsOnly undo the changes and delete both
 * copies once nothing is left to undo. A backup holds a "disabledByUs" array of package names and
 * a "settings" object that maps each key to its first saved value, with the string "null" marking
 * an unset key.
 */
package unnamed

import android.content.Context
import android.util.Base64
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object BackupManager {
    fun parseDisabledList(backup: JSONObject?): List<String> {
        // A null backup and a backup without the array both give an empty list.
        val array = backup?.optJSONArray("disabledByUs") ?: return emptyList()
        return List(array.length()) { index -> array.getString(index) }
    }

    /**
     * Splits `pm list packages` style output into names and drops blank lines; for example
     * "package:a\n\n package:a" gives {"a"}.
     */
    fun parsePackageSet(output: String): Set<String> =
        output.lines()
            .map { it.trim().removePrefix("package:") }
            .filter(String::isNotEmpty)
            .toSet()

    suspend fun disablePackages(
        context: Context,
        serial: String,
        config: CleanupCatalog,
        packages: List<PackageEntry>,
        onResult: (PackageResult) -> Unit
    ) {
        val states = packageStates(config).associateBy { it.entry.packageName }
        // Only installed, enabled, non-excluded packages are targeted; the others get no onResult
        // call.
        val targets = packages.filter { states[it.packageName]?.status == PackageStatus.ENABLED && it.packageName !in config.excluded }
        val previousBackup = loadBackup(context, serial)
        val previousDisabled = parseDisabledList(previousBackup)
        // The backup lists the targets before they are disabled, so an interrupted run can still be undone.
        val backup = newBackup(serial).apply {
            put("time", System.currentTimeMillis())
            // Merges the earlier list with the targets and removes duplicates, so previous [a]
            // plus targets [a, b] is stored as [a, b].
            put("disabledByUs", JSONArray((previousDisabled + targets.map(PackageEntry::packageName)).toSet().toList()))
            // Saved settings are carried over so that rewriting the backup does not lose original
            // setting values.
            previousBackup?.optJSONObject("settings")?.let { put("settings", it) }
        }
        writeBackup(context, serial, backup)
        writeBackupToDevice(backup)

        // Starts from the earlier list so packages disabled in past runs stay recorded.
        val disabledSoFar = previousDisabled.toMutableSet()
        targets.forEach { entry ->
            val result = runCatching {
                ShellRunner.execute("pm disable-user --user 0 ${shellQuote(entry.packageName)}")
                // Success is judged by an exact match in the disabled-package listing, not by the
                // disable command's output; a thrown exception counts as a failure.
                ShellRunner.execute("pm list packages -d ${shellQuote(entry.packageName)}").lines().any { it.trim() == "package:${entry.packageName}" }
            }
            if (result.getOrDefault(false)) {
                disabledSoFar += entry.packageName
            }
            // The message is a fixed success text, the exception's message, or a fixed failure
            // text when the package simply did not show as disabled.
            onResult(
                PackageResult(
                    entry = entry,
                    success = result.getOrDefault(false),
                    message = if (result.getOrDefault(false)) "已關閉" else result.exceptionOrNull()?.message ?: "沒有關成功"
                )
            )
        }

        // Rewrites the list with only the confirmed packages, so targets that failed to disable
        // drop out of the backup.
        backup.put("disabledByUs", JSONArray(disabledSoFar.toList()))
        writeBackup(context, serial, backup)
        writeBackupToDevice(backup)
    }

    suspend fun loadBackup(context: Context, serial: String): JSONObject? {
        val localFile = backupFile(context, serial)
        val localBackup = if (localFile.exists()) {
            // A local file that cannot be parsed is treated like a missing one, so the device copy
            // is used instead.
            runCatching { JSONObject(localFile.readText()) }.getOrNull()
        } else {
            null
        }
        // Falls back to the copy kept on the device.
        return localBackup ?: readBackupFromDevice()
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' so that the shell
     * sees one literal word; for example a'b becomes 'a'\''b'.
     */
    private fun shellQuote(value: String): String =
        "'" + value.replace("'", "'\\''") + "'"

    private fun backupFile(context: Context, serial: String): File =
        File(context.filesDir, "backup-${serial.ifEmpty { "unknown" }}.json")

    private fun writeBackup(context: Context, serial: String, backup: JSONObject) {
        backupFile(context, serial).writeText(backup.toString(2))
    }

    private fun newBackup(serial: String): JSONObject =
        JSONObject().apply {
            put("app", "輝煌 Google TV 小幫手")
            put("serial", serial)
            put("device", ShellRunner.deviceInfo?.modelName.orEmpty())
        }

    suspend fun readBackupFromDevice(): JSONObject? =
        runCatching { JSONObject(ShellRunner.execute("cat /data/local/tmp/huihuang-tvhelper-backup.json 2>/dev/null")) }.getOrNull()

    suspend fun applySettings(
        context: Context,
        serial: String,
        values: Map<String, String?>
    ) {
        // When no backup exists, a new one is started with an empty package list.
        val backup = loadBackup(context, serial) ?: newBackup(serial).apply { put("disabledByUs", JSONArray()) }
        val settingsBackup = backup.optJSONObject("settings") ?: JSONObject()
        // Only the first original value of each setting is kept.
        values.keys.forEach { key ->
            if (!settingsBackup.has(key)) {
                // An unset key is stored as the string "null", which restoreSettings later turns
                // into a delete.
                settingsBackup.put(key, readSetting(key) ?: "null")
            }
        }
        backup.put("settings", settingsBackup)
        backup.put("time", System.currentTimeMillis())
        // Both copies are saved before any setting changes, and the commands below are not
        // verified.
        writeBackup(context, serial, backup)
        writeBackupToDevice(backup)
        values.forEach { (key, value) ->
            if (value == null) ShellRunner.execute("settings delete global ${shellQuote(key)}") else ShellRunner.execute("settings put global ${shellQuote(key)} ${shellQuote(value)}")
        }
    }

    /**
     * Removes each key from settingsBackup once its old value is written and read back correctly.
     * Keys missing from the backup are skipped without a callback. Returns false if any key fails,
     * and the caller must persist the changed object.
     */
    suspend fun restoreSettings(
        settingsBackup: JSONObject,
        keys: List<String>,
        onResult: (String, Boolean) -> Unit
    ): Boolean {
        var success = true
        keys.forEach { key ->
            if (!settingsBackup.has(key)) return@forEach
            val oldValue = settingsBackup.getString(key)
            val ok = runCatching {
                if (oldValue == "null") ShellRunner.execute("settings delete global ${shellQuote(key)}") else ShellRunner.execute("settings put global ${shellQuote(key)} ${shellQuote(oldValue)}")
                (readSetting(key) ?: "null") == oldValue
            }.getOrDefault(false)
            if (ok) settingsBackup.remove(key) else success = false
            onResult("setting:$key", ok)
        }
        return success
    }

    suspend fun restoreSettingsOnly(context: Context, serial: String, keys: List<String>): Boolean {
        // Returns true when there is no backup or no saved settings, because there is nothing to
        // restore.
        val backup = loadBackup(context, serial) ?: return true
        val settingsBackup = backup.optJSONObject("settings") ?: return true
        val success = restoreSettings(settingsBackup, keys) { _, _ -> }
        // Both copies are deleted only when no settings and no packages remain; otherwise the
        // smaller backup is written back.
        if (settingsBackup.length() == 0 && parseDisabledList(backup).isEmpty()) {
            backupFile(context, serial).delete()
            ShellRunner.execute("rm -f /data/local/tmp/huihuang-tvhelper-backup.json")
        } else {
            writeBackup(context, serial, backup)
            writeBackupToDevice(backup)
        }
        return success
    }

    /**
     * Restores settings first and then re-enables packages, reporting keys as "setting:<key>" and
     * packages by name.
     */
    suspend fun restoreBackup(
        context: Context,
        serial: String,
        onResult: (String, Boolean) -> Unit
    ): Boolean {
        val backup = loadBackup(context, serial)
        val disabledList = parseDisabledList(backup)
        var success = true
        backup?.optJSONObject("settings")?.let { settingsBackup ->
            if (!restoreSettings(settingsBackup, settingsBackup.keys().asSequence().toList(), onResult)) {
                success = false
            }
        }
        disabledList.forEach { pkg ->
            val ok = runCatching {
                ShellRunner.execute("pm enable --user 0 ${shellQuote(pkg)}")
                // Success here means the package no longer appears as disabled.
                ShellRunner.execute("pm list packages -d ${shellQuote(pkg)}").lines().any { it.trim() == "package:$pkg" }.not()
            }.getOrDefault(false)
            if (!ok) success = false
            onResult(pkg, ok)
        }

        // After any failure neither copy is rewritten, so a later call retries every entry.
        if (success) {
            if (backup != null && (backup.optJSONObject("settings")?.length() ?: 0) != 0) {
                backup.put("disabledByUs", JSONArray())
                writeBackup(context, serial, backup)
                writeBackupToDevice(backup)
            } else {
                backupFile(context, serial).delete()
                ShellRunner.execute("rm -f /data/local/tmp/huihuang-tvhelper-backup.json")
            }
        }
        return success
    }

    suspend fun packageStates(config: CleanupCatalog): List<PackageState> {
        // A single shell call prints all packages, then a "===" line, then the disabled packages,
        // and the output is split on that marker.
        val allText = ShellRunner.execute("pm list packages; echo ===; pm list packages -d")
        val parts = allText.split("===")
        val installed = parts.getOrNull(0).orEmpty().lines().mapNotNull { line -> line.trim().removePrefix("package:").takeIf { it.isNotEmpty() } }.toSet()
        val disabled = parts.getOrNull(1).orEmpty().lines().mapNotNull { line -> line.trim().removePrefix("package:").takeIf { it.isNotEmpty() } }.toSet()
        return config.packages.map { entry ->
            val status = when {
                // Checks run in order, so a package that is not installed counts as MISSING even
                // if it is listed as disabled.
                entry.packageName !in installed -> PackageStatus.MISSING
                entry.packageName in disabled -> PackageStatus.DISABLED
                else -> PackageStatus.ENABLED
            }
            PackageState(entry, status)
        }
    }

    suspend fun readSetting(key: String): String? =
        ShellRunner.execute("settings get global ${shellQuote(key)}").trim().takeIf { it.isNotEmpty() && it != "null" }

    /**
     * Maps global setting keys to display labels.
     */
    @JvmField val labels = mapOf(
        "window_animation_scale" to "視窗動畫速度",
        "transition_animation_scale" to "轉場動畫速度",
        "animator_duration_scale" to "動畫時間長度",
        "private_dns_mode" to "私人 DNS（擋廣告）",
        "private_dns_specifier" to "私人 DNS 伺服器"
    )

    // Keeps a copy of the backup on the device itself.
    suspend fun writeBackupToDevice(backup: JSONObject) {
        // NO_WRAP gives a single line of base64 characters, which passes unquoted through echo and
        // is decoded on the device.
        val encoded = Base64.encodeToString(backup.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        ShellRunner.execute("echo $encoded | base64 -d > /data/local/tmp/huihuang-tvhelper-backup.json")
    }
}
