/*
 * Runs one of two loads as the body of a coroutine-started effect, chosen by `tag`, and writes the
 * outcome into the `MutableState` holders passed as `a` to `d`. Tag 6 asks `BackupManager` for
 * package states and fills the item list and the pre-selected set. Any other tag reads the stored
 * backup and fills the settings keys and the reopened package list. Both paths rethrow
 * cancellation. Any other exception becomes an error message or empty lists, never a thrown
 * failure.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * LaunchedEffect bodies of the tool pages. Tag 6 (catalog, items, selected, error) reads the
 * packages' states on the box for the cleanup page; tag 7 (context, device, settings, reopened)
 * reads the backup for the restore page.
 */
class ToolPageLoadEffect(
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val tag: Byte,
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // The branch is fixed when the effect runs. A tag of 6 loads package states, and every
        // other value, not only 7, loads the backup.
        val body: suspend () -> Unit = { if (tag.toInt() == 6) loadStates() else loadBackup() }
        // The block either finishes at once and returns its result, or suspends and returns the
        // suspension marker, and the caller's continuation is resumed later.
        return body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadStates() {
        val items = b as MutableState<Any?>
        val selected = c as MutableState<Any?>
        try {
            // `a` must be a `CleanupCatalog`, and `b`, `c` and `d` must be state holders, or the
            // casts throw `ClassCastException`. That exception is caught below and shown as an
            // error message.
            val states = BackupManager.packageStates(a as CleanupCatalog)
            // Pre-selects packages that are enabled both on the box and in the catalog. For
            // example, with A (ENABLED, enabled), B (DISABLED) and C (ENABLED, not enabled), only
            // A's package name is selected. On failure neither state is touched, since both writes
            // follow the only call that can throw.
            selected.value = states.filter { it.status == PackageStatus.ENABLED && it.entry.enabled }
                .map { it.entry.packageName }.toSet()
            items.value = states
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            (d as MutableState<Any?>).value = "讀不到電視盒的 App 清單：" + e.message
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun loadBackup() {
        val settings = c as MutableState<Any?>
        val reopened = d as MutableState<Any?>
        try {
            val backup = BackupManager.loadBackup(a as Context, (b as DeviceInfo).serial)
            // A null backup, or one with no "settings" object, gives an empty list of setting
            // names rather than null.
            settings.value = backup?.optJSONObject("settings")?.keys()?.asSequence()?.toList() ?: emptyList<String>()
            reopened.value = BackupManager.parseDisabledList(backup)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure, including a missing device serial cast, leaves both lists empty, so the
            // restore page shows nothing to restore instead of an error.
            settings.value = emptyList<String>()
            reopened.value = emptyList<String>()
        }
    }
}
