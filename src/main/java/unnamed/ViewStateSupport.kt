package unnamed

import android.content.Context
import android.database.ContentObserver
import android.provider.Settings
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Takes each value ViewStateCollector.collectSource drains, with the states that go with it. */
interface UpdateTarget {
    suspend fun update(value: Any?, specState: MutableState<*>, listenerState: MutableState<*>)
}

/** Receives the animation duration scale. */
fun interface ScaleConsumer {
    fun setScale(scale: Float)
}

/** Owner of the scale consumer. */
class ScaleHolder(@JvmField val consumer: ScaleConsumer)

/** Runs frames until done, in [context], using the given clock. */
interface FrameRunner {
    val context: CoroutineContext
    suspend fun run(clock: MonotonicFrameClock)
}

interface StateObserver

class ObserverOwner {
    @JvmField
    val observers: MutableCollection<StateObserver> = LinkedHashSet()
}

private val scaleFlows = HashMap<Context, StateFlow<Float>>()

/** The system animator duration scale (default 1), kept current by a content observer; one flow per app. */
fun animationScaleFlow(context: Context): StateFlow<Float> = synchronized(scaleFlows) {
    val app = context.applicationContext
    scaleFlows.getOrPut(app) {
        val resolver = app.contentResolver
        fun read() = Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        val flow = MutableStateFlow(read())
        resolver.registerContentObserver(
            Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE), false,
            object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    flow.value = read()
                }
            })
        flow
    }
}

/** The frame clock in [context]; IllegalStateException if there is none. */
@OptIn(ExperimentalComposeApi::class)
fun clockOf(context: CoroutineContext): MonotonicFrameClock = context.monotonicFrameClock
