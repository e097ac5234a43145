package unnamed

import androidx.compose.runtime.MutableState

/** One ad-block private DNS choice. */
data class DnsProvider(val name: String, val hostname: String)

/** The providers the ad-block page offers; PrivateDnsWorker.disable only undoes hosts listed here. */
val dnsProviders: List<DnsProvider> = listOf(DnsProvider("AdGuard", "dns.adguard-dns.com"))

/** The global settings that make up the private DNS choice. */
val privateDnsKeys: List<String> = listOf("private_dns_mode", "private_dns_specifier")

/** The three global animation scales, always set together. */
val animationScaleKeys: List<String> = listOf("window_animation_scale", "transition_animation_scale", "animator_duration_scale")

/**
 * Reads the box's private DNS: enabled = mode is `hostname`; detail = the provider's name (or the
 * host) while on, else null. Never throws: a failed read leaves enabled null and says so in detail.
 */
suspend fun loadPrivateDnsMode(enabledState: MutableState<Boolean?>, detailState: MutableState<String?>) {
    runCatching {
        val on = BackupManager.readSetting("private_dns_mode") == "hostname"
        val host = if (on) BackupManager.readSetting("private_dns_specifier") else null
        detailState.value = if (on) dnsProviders.firstOrNull { it.hostname == host }?.name ?: host else null
        enabledState.value = on
    }.onFailure {
        enabledState.value = null
        detailState.value = "讀取失敗：${it.message}"
    }
}

/** Reads the box's window animation scale ("1" when unset). Never throws: a failed read keeps the old value. */
suspend fun loadAnimationScale(scaleState: MutableState<String?>) {
    runCatching { BackupManager.readSetting("window_animation_scale") ?: "1" }.onSuccess { scaleState.value = it }
}
