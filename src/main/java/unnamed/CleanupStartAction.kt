/*
 * Launches one coroutine per click. It resets the shared states, disables the chosen packages
 * through BackupManager and appends each PackageResult as it arrives, then marks the run finished.
 * The click itself returns Unit at once.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/** Start button of the cleanup page: disables the selected packages (with a backup) and lists each result. */
@Suppress("UNCHECKED_CAST")
class CleanupStartAction(
    private val scope: CoroutineScope,
    private val running: MutableState<Any?>,
    private val results: MutableState<Any?>,
    private val catalog: CleanupCatalog,
    private val selected: MutableState<Any?>,
    private val context: Context,
    private val device: DeviceInfo,
    private val error: MutableState<Any?>,
    private val finished: MutableState<Any?>,
    private val items: MutableState<Any?>,
) : () -> Any? {
    override fun invoke(): Any {
        scope.launch {
            running.value = true
            error.value = null
            results.value = emptyList<PackageResult>()
            try {
                val chosen = selected.value as Set<*>
                // Keeps the order of items and drops any chosen name not found among them, so such
                // a package is never passed on.
                val entries = (items.value as List<PackageState>).map { it.entry }.filter { it.packageName in chosen }
                // Each result makes a new list from the old one plus r, so results gets a fresh
                // value per package.
                BackupManager.disablePackages(context, device.serial, catalog, entries) { r ->
                    results.value = results.value as List<PackageResult> + r
                }
            } catch (e: CancellationException) {
                // Rethrown so cancelling the scope ends the coroutine instead of being shown as
                // 清理失敗.
                throw e
            } catch (e: Exception) {
                error.value = "清理失敗：" + e.message
            }
            running.value = false
            finished.value = true
        }
        return Unit
    }
}
