/*
 * Drives three device-setting changes from the UI: pointing Private DNS at a chosen provider,
 * undoing that change, and setting every animation scale key to one value. Each method marks
 * itself busy and clears the old status. It then writes the settings through BackupManager and
 * stores a message paired with a success flag in statusState. It ends by reloading the shown value
 * and clearing the busy mark. The reload runs whether the write succeeded or failed, so the screen
 * reflects what the device now holds.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState

class PrivateDnsWorker(
    private val context: Context,
    private val settings: DeviceInfo,
    private val enabledState: MutableState<Boolean>,
    private val statusState: MutableState<Pair<String, Boolean>?>,
    private val resultState: MutableState<Boolean?>,
    private val detailState: MutableState<String?>,
    private val entry: DnsProvider,
) {
    suspend fun enable() {
        enabledState.value = true
        statusState.value = null
        // Any thrown error becomes a false status carrying the exception message, so control still
        // reaches the reload and the busy reset below.
        runCatching {
            // Mode "hostname" together with the provider's hostname as specifier selects that
            // provider; both keys are written in one call.
            BackupManager.applySettings(
                context = context,
                serial = settings.serial,
                values = mapOf(
                    "private_dns_mode" to "hostname",
                    "private_dns_specifier" to entry.hostname,
                ),
            )
        }.onSuccess {
            statusState.value = Pair(
                "已開啟「${entry.name}」。請打開 YouTube 或其他 App 試看看能不能" +
                    "正常播放；如果連不上網路，回來按「關閉擋廣告」。",
                true,
            )
        }.onFailure { error ->
            statusState.value = Pair("設定失敗：${error.message}", false)
        }
        loadPrivateDnsMode(resultState, detailState)
        enabledState.value = false
    }

    suspend fun disable() {
        enabledState.value = true
        statusState.value = null
        val restored = runCatching {
            // check turns a false return into an exception, so restored becomes false and the DNS
            // list check below is skipped.
            check(BackupManager.restoreSettingsOnly(
                context = context,
                serial = settings.serial,
                keys = privateDnsKeys,
            ))
            // 還原後若 DNS 仍指向清單中的服務，就改回自動模式。
            if (BackupManager.readSetting("private_dns_mode") == "hostname") {
                // Example: if the restore leaves mode "hostname" with a specifier that matches any
                // listed provider, the mode becomes opportunistic; a hostname outside the list is
                // kept.
                val hostnames = dnsProviders.map { it.hostname }
                if (BackupManager.readSetting("private_dns_specifier") in hostnames) {
                    ShellRunner.execute("settings put global private_dns_mode opportunistic")
                }
            }
        }.isSuccess
        statusState.value = Pair(
            if (restored) {
                "已關閉擋廣告，DNS 改回原本的設定。"
            } else {
                "關閉失敗，請再試一次。"
            },
            restored,
        )
        loadPrivateDnsMode(resultState, detailState)
        enabledState.value = false
    }

    suspend fun apply(
        value: String,
        label: String,
        progressState: MutableState<String?>,
        scaleState: MutableState<String?>,
    ) {
        // Busy state here is the progress text rather than enabledState, and it is reset to null
        // once the scale is reloaded.
        progressState.value = "正在設定…"
        statusState.value = null
        runCatching {
            // Every key gets the same value, for example "0.5" maps each animation scale key to
            // "0.5".
            BackupManager.applySettings(
                context = context,
                serial = settings.serial,
                values = animationScaleKeys.associateWith { value },
            )
        }.onSuccess {
            statusState.value = Pair("已設定：$label。馬上生效，不用重開機。", true)
        }.onFailure { error ->
            statusState.value = Pair("設定失敗：${error.message}", false)
        }
        loadAnimationScale(scaleState)
        progressState.value = null
    }
}
