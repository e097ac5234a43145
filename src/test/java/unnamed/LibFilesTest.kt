package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewConfiguration
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.LockSupport
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import tvbox.TvBox

/** The first-commit library files of issue 10, each through its own code. */
@RunWith(RobolectricTestRunner::class)
class LibFilesTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** Hands out scripted events, checking each is awaited in the pass it is scripted for. */
    class Script(vararg steps: Pair<PointerPass, PointerChange>) : PointerScope {
        private val steps = ArrayDeque(steps.toList())
        override val node = InputNode(pi(100, 100))
        override var currentEvent = PointerEventBatch(emptyList())
        val done get() = steps.isEmpty()
        override fun extendedPadding() = pf(10f, 10f)
        override suspend fun awaitEvent(pass: PointerPass): PointerEventBatch {
            if (steps.isEmpty()) awaitCancellation()
            val (scripted, change) = steps.removeFirst()
            assertEquals(scripted, pass)
            return PointerEventBatch(listOf(change)).also { currentEvent = it }
        }
    }

    private fun change(prev: Boolean, pressed: Boolean, consumed: Boolean = false, id: Long = 1, x: Float = 50f) =
        PointerChange(id, 0, pf(x, 50f), pressed, 1f, 0, pf(x, 50f), prev, 1, false, emptyList<Any>(), 0)
            .also { if (consumed) it.consume() }

    @Test
    fun pointerWaitsAndGestureLoops() = runBlocking {
        val main = PointerPass.Main
        val final = PointerPass.Final
        // FlowAwaiter: the first event whose changes all went down, skipping a consumed one when asked.
        val held = change(prev = true, pressed = true)
        val consumedDown = change(prev = false, pressed = true, consumed = true)
        val down = change(prev = false, pressed = true)
        fun downs() = Script(main to held, main to consumedDown, main to down)
        assertSame(down, FlowAwaiter.awaitFirst(downs(), true, main))
        assertSame(consumedDown, FlowAwaiter.awaitFirst(downs(), false, main))
        assertSame(down, FlowAwaiter.awaitDefault(downs(), 1))
        assertTrue(FlowAwaiter.allWentDown(PointerEventBatch(emptyList()), true))
        val up = change(prev = true, pressed = false)
        assertSame(up, FlowAwaiter.awaitFinal(Script(main to held, final to held, main to up), main))
        assertNull(FlowAwaiter.awaitFinal(Script(main to held, final to change(true, true, consumed = true)), main))
        assertNull(FlowAwaiter.awaitFinal(Script(main to change(true, true, x = 120f)), main))
        val collected = ArrayList<Any?>()
        FlowAwaiter.launchCollect(this, flowOf(1, 2, 3)) { collected += it }.join()
        assertEquals(listOf<Any?>(1, 2, 3), collected)
        val idle = Script()
        FlowAwaiter.defaultInstance(idle, 0L)

        // pressTracking: release when the pointer lifts, or when it is gone from the event.
        val calls = ArrayList<String>()
        val listener = object : PressListener {
            override fun onPress() { calls += "press" }
            override fun onRelease() { calls += "release" }
        }
        val lifts = Script(main to change(false, true, id = 7), main to change(true, true, id = 7), main to change(true, false, id = 7))
        pressTracking(listener)(lifts)
        assertTrue(lifts.done)
        pressTracking(listener)(Script(main to change(false, true, id = 7), main to change(false, true, id = 8)))
        assertEquals(listOf("press", "release", "press", "release"), calls)

        // eachGesture: a round cancelled while active starts again once all pointers are up.
        var rounds = 0
        val gesture = Script(final to change(prev = true, pressed = false))
        gesture.currentEvent = PointerEventBatch(listOf(held))
        val job = launch {
            eachGesture(coroutineContext) {
                if (++rounds == 1) throw CancellationException("again")
                awaitEvent(main)
            }(gesture)
        }
        yield()
        assertEquals(2, rounds)
        assertTrue(gesture.done)
        job.cancel()
        job.join()
        assertEquals(2, rounds)
    }

    @Test
    fun eventLoopResourcesAndValues() {
        // ThreadHolder: a task queued from another thread wakes the loop's thread.
        val loop = ThreadHolder(Thread.currentThread())
        assertSame(Thread.currentThread(), loop.L())
        val ran = ArrayList<Int>()
        thread { loop.enqueue { ran += 1 }; loop.enqueue { ran += 2 } }.join()
        val start = System.nanoTime()
        LockSupport.parkNanos(5_000_000_000L)
        assertTrue(System.nanoTime() - start < 2_000_000_000L)
        assertEquals(0L, loop.processNextEvent())
        assertEquals(Long.MAX_VALUE, loop.processNextEvent())
        assertEquals(listOf(1, 2), ran)

        // ResourceHolder: keyed first, then the others, once.
        val closed = ArrayList<String>()
        val holder = object : ResourceHolder() {}
        holder.resources.add("k", AutoCloseable { closed += "k1" })
        holder.resources.add(AutoCloseable { closed += "u1" })
        holder.resources.add(AutoCloseable { closed += "u2" })
        holder.close()
        holder.close()
        assertEquals(listOf("k1", "u1", "u2"), closed)
        assertTrue(holder.resources.closeables.isEmpty())
        assertEquals(setOf("k"), holder.resources.keyedCloseables.keys)
        val failing = object : ResourceHolder() {}
        failing.resources.add(AutoCloseable { throw IOException("x") })
        assertTrue(assertThrows<RuntimeException> { failing.close() }.cause is IOException)

        // VerticalBias
        assertEquals("Vertical(bias=-1.0)", VerticalBias(-1f).toString())
        assertEquals(VerticalBias(-1f), VerticalBias(-1f))
        assertEquals(VerticalBias(-1f).hashCode(), VerticalBias(-1f).hashCode())
        assertNotEquals(VerticalBias(0f), VerticalBias(-0f))
        assertEquals(VerticalBias(Float.NaN), VerticalBias(Float.NaN))

        // ItemActionCallback
        val actions = ArrayList<Int>()
        ItemActionCallback { _, index -> actions += index }.onItemAction(object : cv0 {}, 4)
        assertEquals(listOf(4), actions)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun viewConfigurationAdapter() {
        val configuration = ViewConfiguration.get(app)
        val adapter = ViewConfigurationAdapter(configuration)
        assertEquals(configuration.scaledHandwritingGestureLineMargin.toFloat(), adapter.handwritingGestureLineMargin)
        assertEquals(configuration.scaledHandwritingSlop.toFloat(), adapter.handwritingSlop)
        assertNotEquals(16f, adapter.handwritingGestureLineMargin)
        assertEquals(300L, adapter.doubleTapTimeoutMillis)
        assertEquals(ViewConfiguration.getLongPressTimeout().toLong(), adapter.longPressTimeoutMillis)
        assertEquals(configuration.scaledMaximumFlingVelocity.toFloat(), adapter.maximumFlingVelocity)
        assertEquals(configuration.scaledTouchSlop.toFloat(), adapter.touchSlop)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 33)
        try {
            assertEquals(listOf(16f, 2f), listOf(adapter.handwritingGestureLineMargin, adapter.handwritingSlop))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun stateCollector() = runBlocking {
        val box = TvBox("246810").start()
        try {
            ShellRunner.pair("127.0.0.1", box.pairingPort, "246810")
            val device = ShellRunner.connect("127.0.0.1", box.connectPort)
            val access = mutableStateOf(false)
            val enabled = mutableStateOf(true)
            val status = mutableStateOf<Boolean?>(null)
            val collector = ViewStateCollector(app, View(app), device, access, enabled, status)

            // loadState: the connected box answers; once the link is gone, no access.
            collector.loadState()
            assertEquals(listOf(true, false, true), listOf(access.value, enabled.value, status.value))
            box.close()
            enabled.value = true
            collector.loadState()
            assertEquals(listOf(false, false), listOf(enabled.value, status.value))

            // collectSource: a newer queued value (null too) replaces the one just received.
            val updates = ArrayList<Any?>()
            val target = object : UpdateTarget {
                override suspend fun update(value: Any?, specState: MutableState<*>, listenerState: MutableState<*>) {
                    updates += value
                }
            }
            for (values in listOf(listOf(1, 2, 3), listOf(4, null))) {
                val channel = Channel<Any?>(Channel.UNLIMITED)
                values.forEach { channel.send(it) }
                channel.close()
                coroutineScope { with(collector) { collectSource(channel, target, access, status) } }
            }
            assertEquals(listOf(2, 3, null), updates)

            // runWithScale: the consumer follows the system animator scale while the runner runs.
            val uri = Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE)
            Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f)
            val scales = ArrayList<Float>()
            val owner = ObserverOwner()
            val observer = object : StateObserver {}
            owner.observers += observer
            val clock = object : MonotonicFrameClock {
                override suspend fun <R> withFrameNanos(onFrame: (Long) -> R) = onFrame(0L)
            }
            val runner = object : FrameRunner {
                override val context = EmptyCoroutineContext
                override suspend fun run(clock: MonotonicFrameClock) {
                    assertEquals(0.5f, scales.firstOrNull())
                    Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.25f)
                    app.contentResolver.notifyChange(uri, null)
                    repeat(3) { yield() }
                }
            }
            withContext(clock) {
                with(collector) { runWithScale(ScaleHolder { scales += it }, runner, owner, observer) }
                assertEquals(0.25f, scales.last())
                assertTrue(coroutineContext[Job]!!.children.all { it.isCancelled })
                assertTrue(owner.observers.isEmpty())
                val count = scales.size
                with(collector) { runWithScale(null, runner, owner, observer) }
                assertEquals(count, scales.size)
            }
        } finally {
            ShellRunner.disconnect()
            box.close()
        }
    }

    @Test
    fun taskDrainerRunsQueuedTasksInBatches() {
        val dispatched = ArrayList<Runnable>()
        var refuse = false
        val underlying = object : CoroutineDispatcher() {
            override fun dispatch(context: CoroutineContext, block: Runnable) {
                check(!refuse) { "refused" }
                dispatched += block
            }
        }
        val pool = BoundedDispatcher(underlying, 1)
        val ran = ArrayList<Int>()
        pool.runningWorkers = 1 // the worker started below
        for (i in 1..19) pool.dispatch(EmptyCoroutineContext, Runnable { ran += i })
        assertTrue(dispatched.isEmpty())
        TaskDrainer(pool, Runnable { ran += 0 }).run()
        assertEquals((0..15).toList(), ran)
        val handedBack = dispatched.single() as TaskDrainer
        handedBack.run()
        assertEquals((0..19).toList(), ran)
        assertEquals(0, pool.runningWorkers)
        assertEquals(1, dispatched.size)

        // A failing task is reported as uncaught and the next one still runs.
        val errors = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors += e }
        try {
            pool.runningWorkers = 1
            pool.dispatch(EmptyCoroutineContext, Runnable { ran += 20 })
            TaskDrainer(pool, Runnable { error("t0") }).run()
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        assertEquals("t0", errors.single().message)
        assertEquals(20, ran.last())

        // A throwable escaping the worker frees its slot.
        pool.runningWorkers = 1
        for (i in 1..16) pool.dispatch(EmptyCoroutineContext, Runnable { })
        refuse = true
        assertEquals("refused", assertThrows<IllegalStateException> { TaskDrainer(pool, Runnable { }).run() }.message)
        assertEquals(0, pool.runningWorkers)
    }

    @Test
    fun themeStylesDerivedStateAndCentredDraw() {
        // ThemeColors through a composition: no provider, so the default TypographyStyles answer.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val styles = ArrayList<TextStyleSpec?>()
        val host = ComposeHost(activity) { composer ->
            styles += ThemeColors.colorOf(ThemeColor.TitleLargeEmphasized, composer as Composer)
            styles += ThemeColors.colorOf(ThemeColor.BodySmall, composer)
        }
        activity.setContentView(host.view)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(TypeScale.titleLarge, TypeScale.bodySmall), styles.take(2))
        val typography = TypographyStyles()
        assertEquals(typography, TypographyStyles())
        assertEquals(typography.hashCode(), TypographyStyles().hashCode())
        assertTrue(typography.toString().startsWith("Typography(displayLarge=${TypeScale.displayLarge}, displayMedium="))
        assertTrue(typography.toString().contains(", displaySmall="))

        // DerivedStateHolder: each provide reads the derived value afresh.
        val source = mutableStateOf(2)
        val derived = DerivedStateHolder(Task { source.value * 10 })
        assertEquals(20, derived.provide(null))
        source.value = 3
        assertEquals(30, derived.provide(null))

        // ContentSizeLambda: centred on half the width, drawn over the duration.
        val scope = LayoutScope(LayoutCoords(pf(200f, 100f)))
        val content = Task { Unit }
        val drawn = ContentSizeLambda(300L, content, true).invoke(scope)
        assertEquals(ContentSizeModifier(content, true, Offset(100f, 50f), Timing(300L, 5)), drawn)
        assertSame(drawn, scope.drawContent)
    }
}
