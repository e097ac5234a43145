/*
 * Connects background work to Compose state for one view. It forwards channel values to an update
 * target and loads an access check into state. It also runs a frame runner while a scale consumer
 * follows the system animation scale, and removes the observer once the run ends.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewStateCollector(
    private val context: Context,
    private val target: View,
    private val settings: DeviceInfo,
    private val accessState: MutableState<Boolean>,
    private val enabledState: MutableState<Boolean>,
    private val statusState: MutableState<Boolean?>,
) {
    suspend fun CoroutineScope.collectSource(
        source: ReceiveChannel<Any?>,
        viewModel: UpdateTarget,
        specState: MutableState<*>,
        listenerState: MutableState<*>,
    ) {
        for (value in source) {
            // 通道裡若已有更新的值就直接用，免得慢一步。
            val latest = source.tryReceive().let { if (it.isSuccess) it.getOrNull() else value }
            // Each update runs in its own child coroutine, so draining never waits on an update
            // and several updates can overlap.
            launch { viewModel.update(latest, specState, listenerState) }
        }
    }

    suspend fun loadState() {
        // Any exception but cancellation counts as no access, giving false; cancellation is thrown on.
        val enabled = runCatching {
            GlobalSettings.checkAccess(
                context = context,
                serial = settings.serial,
                onUpdate = { accessState.value = it },
            )
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
        // The busy flag is cleared whatever the check returned, including the false default.
        enabledState.value = false
        statusState.value = enabled
    }

    suspend fun CoroutineScope.runWithScale(
        scaleHolder: ScaleHolder?,
        runner: FrameRunner,
        owner: ObserverOwner,
        observer: StateObserver,
    ) {
        var scaleJob: Job? = null
        try {
            if (scaleHolder != null) {
                val scaleFlow = animationScaleFlow(target.context.applicationContext)
                // The current scale is applied before collection starts, so the consumer has a
                // value before the flow's first collected emission.
                scaleHolder.consumer.setScale(scaleFlow.value.toFloat())
                scaleJob = launch {
                    scaleFlow.collect { scaleHolder.consumer.setScale(it.toFloat()) }
                }
            }
            // The clock comes from the caller's context, while the runner itself executes in its
            // own context.
            val clock = clockOf(currentCoroutineContext())
            withContext(runner.context) { runner.run(clock) }
        } finally {
            // This runs on normal end, error or cancellation; scaleJob stays null when no holder
            // was given, and the observer is removed in every case.
            scaleJob?.cancel(null)
            owner.observers.remove(observer)
        }
    }
}
