/*
 * Acts as a composable taking (composer, changed) that hands p40.h a cached label and a lambda
 * running restore(). restore() clears confirm, then launches one coroutine in scope that sets
 * restoring, empties results, runs BackupManager.restoreBackup for the device serial, appends each
 * reported (key, ok) pair to results, stores the outcome in done and finally clears restoring.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * Confirm button of the restore dialog ("確定還原"): closes the dialog, then enables the packages
 * and writes the settings back from the backup, listing each result.
 */
@Suppress("UNCHECKED_CAST")
class RestoreConfirmButton(
    private val scope: CoroutineScope,
    private val context: Context,
    private val device: DeviceInfo,
    private val confirm: MutableState<Any?>,
    private val restoring: MutableState<Any?>,
    private val results: MutableState<Any?>,
    private val done: MutableState<Any?>,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerValue: Any?, changedValue: Any?): Any {
        val composer = composerValue as hk
        val changed = changedValue as Int
        // (changed and 3) != 2 is false only when bit 1 is set and bit 0 is clear, e.g. changed 2
        // or 6; changed 3 gives true.
        if (composer.N(changed and 1, (changed and 3) != 2)) {
            // Built on first use and kept in the companion, so every later call reuses the same
            // label object.
            val label = LABEL ?: dj(-1603974933, false, TutorialStepContent(12.toByte())).also { LABEL = it }
            p40.h(object : () -> Any? {
                override fun invoke(): Any {
                    restore()
                    return Unit
                }
            }, null, false, null, null, null, label, composer, 805306368, 510)
        } else {
            composer.Q()
        }
        return Unit
    }

    private fun restore() {
        confirm.value = false
        scope.launch {
            restoring.value = true
            // Emptied before each run so pairs from an earlier restore don't mix into this list.
            results.value = emptyList<Pair<String, Boolean>>()
            done.value = try {
                BackupManager.restoreBackup(context, device.serial) { key, ok ->
                    results.value = results.value as List<Pair<String, Boolean>> + Pair(key, ok)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops; any other exception
                // counts as a failed restore, done = false.
                throw e
            } catch (e: Exception) {
                false
            }
            restoring.value = false
        }
    }

    private companion object {
        var LABEL: dj? = null
    }
}
