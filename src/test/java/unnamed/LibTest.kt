/*
 * Exercises library code under Robolectric. `LibRolesTest` builds `ObjectHolder` through the
 * constructor overload that selects each role: emoji loading, profile-install results, 32-byte
 * scalars and a point table, a key file, request queues, a depth-sorted set, pointer mapping, draw
 * transforms, flows, arcs, keyboard and autofill. `LibFilesTest` covers the neighbouring classes:
 * pointer waits and gesture loops, a bounded dispatcher's drainer, an event loop, closeable
 * resources, `ViewConfigurationAdapter`, `ViewStateCollector` against a paired `TvBox`, and
 * typography and draw helpers. The private helpers pack pairs into longs, drain the main looper,
 * assert exceptions and pin `SDK_INT` for a block.
 */
package unnamed

import android.app.Activity
import android.content.*
import android.graphics.Canvas
import android.graphics.Region
import android.graphics.Typeface
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Magnifier
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.file.Files
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.LockSupport
import kotlin.concurrent.thread
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import tvbox.TvBox

/**
 * The high 32 bits hold `x`'s float bits and the low 32 bits `y`'s. For example, 5f is 0x40A00000,
 * so (5f, 5f) packs to 0x40A0000040A00000. The mask stops a negative `y` from filling the high
 * half with ones.
 */
private fun packFloats(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
/**
 * Ints pack the same way. For example, (100, 50) gives 0x0000006400000032, the value the magnifier
 * check expects.
 */
private fun packInts(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
private val app: Context get() = RuntimeEnvironment.getApplication()
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * `reified` lets `is T` check the real type. A throwable of another type is rethrown unchanged,
 * and no throw at all fails with the expected type's simple name.
 */
private inline fun <reified T : Throwable> throws(block: () -> Unit): T {
    try {
        block()
    } catch (t: Throwable) {
        if (t is T) return t
        throw t
    }
    throw AssertionError("expected ${T::class.java.simpleName}")
}

/**
 * The `finally` puts `SDK_INT` back to `VANILLA_ICE_CREAM`, not to whatever value it held before
 * the block.
 */
private inline fun atSdk(sdk: Int, block: () -> Unit) {
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    try {
        block()
    } finally {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM)
    }
}

/** The roles of ObjectHolder, each through the constructor that picks it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LibRolesTest.RecordingAutofill::class])
class LibRolesTest {
    @Test
    fun emojiLoaderAndLoadStatus() {
        // Emoji loader: no font provider here, so the loader thread reports that and ends.
        val failures = ArrayList<String?>()
        var worker: Thread? = null
        val done = CountDownLatch(1)
        // A successful load fails the test at once, so only the failure path can count down the
        // latch.
        ObjectHolder(app).initialize(object : LoadCallback() {
            override fun onLoaded(repo: MetadataRepo) = fail("loaded")
            override fun onFailed(throwable: Throwable?) {
                failures += throwable?.message
                worker = Thread.currentThread()
                done.countDown()
            }
        })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("EmojiCompat font provider not available on this device."), failures)
        // The failure is reported on the loader's own thread, named `EmojiCompatInitializer`,
        // rather than on the test thread.
        assertEquals("EmojiCompatInitializer", worker!!.name)
        worker!!.join(5000) // the executor was shut down, so its thread ends at once
        assertFalse(worker!!.isAlive)

        // Emoji requests: while loading, a request waits; the end of loading posts its result.
        var loading: LoadCallback? = null
        // The loader only keeps the callback, so the test decides when loading ends, and requests
        // made before that must wait.
        val registry = EmojiRegistry.init(object : RepoLoader {
            override fun initialize(emojiCompat: LoadCallback) {
                loading = emojiCompat
            }
        })
        val waiting = ObjectHolder(0, true)
        val result = waiting.enqueueRequest()
        // While loading, the returned result is still false and one callback waits in the
        // registry.
        assertFalse(result.value)
        assertEquals(1, registry.callbacks.size)
        loading!!.onLoaded(MetadataRepo(Typeface.DEFAULT, ByteBuffer.allocate(0)))
        idle()
        // `idle` runs the result posted by `onLoaded`. Both the returned result and the holder's
        // `CompletedResult` then read true.
        assertTrue(result.value && (waiting.value as CompletedResult).value)
        // Once loaded, a new request completes on the spot, and the waiting callbacks are gone.
        assertTrue(ObjectHolder(0, true).enqueueRequest() is CompletedResult)
        assertEquals(0, registry.callbacks.size)
        // After `state` is set to 2, a request's result is false both when returned and after the
        // posted result runs.
        registry.state = 2
        val failed = ObjectHolder(0, true)
        assertFalse(failed.enqueueRequest().value)
        idle()
        assertFalse((failed.value as CompletedResult).value)
    }

    @Test
    fun profileInstallResults() {
        // Profile-install result log, through the manifest's receiver: no baseline profile ships, so the ordered broadcast gets code 6.
        val intent = Intent(ProfileInstallReceiver.ACTION_INSTALL_PROFILE).setPackage(app.packageName)
        var code = -1
        app.sendOrderedBroadcast(intent, null, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                code = resultCode
            }
        }, null, 0, null, null)
        idle()
        // The final receiver of the ordered broadcast sees result code 6 set along the way.
        assertEquals(6, code)
        val logged = ShadowLog.getLogsForTag("ProfileInstaller").last()
        assertEquals(listOf<Any>(Log.ERROR, "RESULT_BASELINE_PROFILE_NOT_FOUND"), listOf(logged.type, logged.msg))
        assertTrue(logged.throwable is FileNotFoundException)
        val holder = ObjectHolder(ProfileInstallReceiver(), 0)
        holder.logCompressedDiagnostic()
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", ShadowLog.getLogsForTag("ProfileInstaller").last().msg)
        // `onResult` with code 7 casts its payload, so a String in place of a Throwable ends in
        // `ClassCastException`.
        throws<ClassCastException> { holder.onResult(7, "not a throwable") }
    }

    @Test
    fun scalarBytesAndBasePointTable() {
        // 32-byte number operations
        fun bytes(vararg lead: Int) = ByteArray(32).also { b -> lead.forEachIndexed { i, v -> b[i] = v.toByte() } }
        fun ObjectHolder.bytes() = value as ByteArray
        // 0x80 doubled is 0x100, so byte 0 becomes 0 and byte 1 becomes 1.
        assertArrayEquals(bytes(0, 1), ObjectHolder(bytes(0x80)).also { it.shiftLeft() }.bytes())
        assertArrayEquals(bytes(0, 1), ObjectHolder(bytes(0xFF)).also { it.addBytes(ObjectHolder(bytes(1))) }.bytes())
        // All-ones plus one wraps to zero: the carry out of byte 31 is dropped, so the sum is
        // taken modulo 2^256.
        assertArrayEquals(ByteArray(32), ObjectHolder(ByteArray(32) { -1 }).also { it.addBytes(ObjectHolder(bytes(1))) }.bytes())
        val a = ObjectHolder(ByteArray(32) { 1 })
        val b = ObjectHolder(ByteArray(32) { 2 })
        val out = ObjectHolder(29)
        // Any non-zero flag, including `Long.MIN_VALUE` whose low bits are zero, selects `a`. Only
        // 0 selects `b`.
        for ((flag, expect) in listOf(5L to a, 0L to b, Long.MIN_VALUE to a)) {
            out.selectBytes(a, b, flag)
            assertArrayEquals(expect.bytes(), out.bytes())
        }
        out.clearBytes()
        assertArrayEquals(ByteArray(32), out.bytes())
        // A 31-byte array fails at construction, so a holder needs at least 32 bytes.
        throws<ArrayIndexOutOfBoundsException> { ObjectHolder(ByteArray(31)) }

        // Point table, against affine Edwards arithmetic done here with BigInteger.
        val p = FieldElement.P
        val one = BigInteger.ONE
        fun inv(v: BigInteger) = v.modInverse(p)
        // `d` is -121665/121666 modulo `p`, the constant of the curve -x² + y² = 1 + d·x²·y² that
        // the check below tests.
        val d = (BigInteger.valueOf(-121665) * inv(BigInteger.valueOf(121666))).mod(p)
        // Affine addition on that curve: x3 = (x1·y2 + y1·x2)/(1 + k) and y3 = (y1·y2 + x1·x2)/(1
        // − k), with k = d·x1·x2·y1·y2.
        fun add(u: Pair<BigInteger, BigInteger>, v: Pair<BigInteger, BigInteger>): Pair<BigInteger, BigInteger> {
            val k = d * u.first * v.first * u.second * v.second
            return ((u.first * v.second + u.second * v.first) * inv(one + k)).mod(p) to
                ((u.second * v.second + u.first * v.first) * inv(one - k)).mod(p)
        }
        val bx = BigInteger("15112221349535400772501151409588531511454012693041857206046113283949847762202")
        val by = BigInteger.valueOf(4) * inv(BigInteger.valueOf(5)) % p
        assertEquals((by * by - bx * bx).mod(p), (one + d * bx * bx % p * by * by).mod(p)) // B is on the curve
        val base = bx to by
        val table = ObjectHolder(ExtendedPoint(FieldElement(bx), FieldElement(by), FieldElement.ONE, FieldElement(bx * by)))
            .value as Array<TableRow?>
        val zero = ExtendedPoint(FieldElement.ZERO, FieldElement.ONE, FieldElement.ONE, FieldElement.ZERO)
        // Adding a cached point to the neutral point (0, 1, 1, 0) turns it back into extended
        // form. Dividing X and Y by Z then gives affine coordinates to compare with `BigInteger`
        // results.
        fun affine(c: CachedPoint) = zero.add(c).toExtended().let { (it.x.value * inv(it.z.value)).mod(p) to (it.y.value * inv(it.z.value)).mod(p) }
        // The encoding is `y` with bit 255 set when `x` is odd. The hex is built from the reversed
        // big-endian bytes, which makes it little-endian.
        val encoded = affine(table[0]!!.select(1)).let { (x, y) -> if (x.testBit(0)) y.setBit(255) else y }
        assertEquals("58" + "66".repeat(31), encoded.toByteArray().reversed().joinToString("") { "%02x".format(it) })
        var multiple = base
        // Row 0 holds 1·B through 8·B: `select(k)` must equal `B` added to itself k times.
        for (k in 1..8) {
            assertEquals("k=$k", multiple, affine(table[0]!!.select(k)))
            multiple = add(multiple, base)
        }
        var next = base
        // Eight doublings give 256·B, which is `select(1)` of row 1, so each row's base is 256
        // times the one before.
        repeat(8) { next = add(next, next) }
        assertEquals(next, affine(table[1]!!.select(1)))
    }

    @Test
    fun adbKeyStore() {
        // Key store
        val dir = Files.createTempDirectory("keys").toFile()
        val store = ObjectHolder(File(dir, "k.pem"), 0)
        assertNull(store.readPrivateKeyPem())
        store.writePrivateKeyPemAtomic("abc".toByteArray())
        assertEquals("abc", String(store.readPrivateKeyPem()!!))
        // The write goes through a `.tmp` file that does not outlive the call, and a second write
        // replaces the content.
        assertFalse(File(dir, "k.pem.tmp").exists())
        store.writePrivateKeyPemAtomic("xyz".toByteArray())
        assertEquals("xyz", String(store.readPrivateKeyPem()!!))
        store.clear()
        assertFalse(File(dir, "k.pem").exists())
        assertNull(store.readPrivateKeyPem())
        // The key path is a non-empty directory: the write must fail loudly, not drop the key.
        File(dir, "d.pem/inner").mkdirs()
        throws<IOException> { ObjectHolder(File(dir, "d.pem"), 0).writePrivateKeyPemAtomic(byteArrayOf(1)) }
    }

    /**
     * Covers a request queue and a depth-sorted set. The queue's vector starts with room for 16,
     * and each waiter suspends after adding a `PendingRequest` for its continuation.
     */
    @Test
    fun requestQueueAndDepthSortedSet() = runBlocking {
        // Request queue
        val queue = ObjectHolder(0)
        val vector = queue.value as RequestVector
        assertEquals(16, vector.content.size)
        fun waiter(removeOnCancel: Boolean) = launch {
            suspendCancellableCoroutine<Unit> { c ->
                val request = PendingRequest(c)
                vector.add(request)
                // With `removeOnCancel`, cancelling the waiter takes its request out of the
                // vector. The `false` waiter below has no such handler.
                if (removeOnCancel) c.invokeOnCancellation { vector.remove(request) }
            }
        }
        val resumed = List(2) { waiter(true) }
        yield()
        assertEquals(2, vector.size)
        // `resumeAll` leaves the vector empty, and both jobs finish without cancellation.
        queue.resumeAll()
        resumed.forEach { it.join(); assertFalse(it.isCancelled) }
        assertEquals(0, vector.size)
        val cancelled = List(2) { waiter(true) }
        yield()
        // Cancelling runs each waiter's handler, which empties the vector. A request that stays in
        // the vector, as with the `false` waiter, makes `cancelRequests` throw instead.
        queue.cancelRequests(CancellationException("c"))
        cancelled.forEach { it.join(); assertTrue(it.isCancelled) }
        assertEquals(0, vector.size)
        waiter(false)
        yield()
        assertEquals("uncancelled requests present",
            throws<IllegalStateException> { queue.cancelRequests(CancellationException("c")) }.message)

        // Depth-sorted set
        class Node(val name: String, override val depth: Int, val attached: Boolean = true) : TreeNode {
            override fun isAttached() = attached
            override fun toString() = name
        }
        val set = ObjectHolder(9)
        val a = Node("A", 2)
        listOf(a, Node("B", 1), Node("C", 3)).forEach { set.addNode(it) }
        // Nodes are ordered by ascending depth: B at 1, A at 2, C at 3, whatever the insertion
        // order.
        assertEquals("[B, A, C]", set.toString())
        // Removing an absent node returns false rather than throwing.
        assertTrue(set.removeNode(a))
        assertFalse(set.removeNode(a))
        assertEquals("DepthSortedSet.add called on an unattached node",
            throws<IllegalStateException> { set.addNode(Node("D", 0, false)) }.message)
    }

    @Test
    fun pointerEventsCarryEachPointersPreviousState() {
        // Pointer mapping
        val holder = ObjectHolder(21)
        // The mapper subtracts 100 from the x half of a packed position, so (105, 5) becomes (5,
        // 5).
        val mapper = PositionMapper { packFloats(Float.fromBits((it shr 32).toInt()) - 100f, Float.fromBits(it.toInt())) }
        fun map(uptime: Long, x: Float, down: Boolean): PointerChange {
            val input = PairHolder(null, arrayListOf(PointerEventData(1, uptime, packFloats(x, x), packFloats(x + 100f, x), down)), 0)
            val out = holder.mapNodes(input, mapper)
            // The second element of the result is the input itself, not a copy.
            assertSame(input, out.second)
            return (out.first as LongObjectMap).values[0] as PointerChange
        }
        // The first event for a pointer has no earlier state. Its previous uptime and position are
        // its own, and previous pressed is false.
        with(map(10, 5f, true)) { assertEquals(listOf(10L, packFloats(5f, 5f), false), listOf(previousUptime, previousPosition, previousPressed)) }
        with(map(20, 6f, false)) {
            // The second event carries the first event's uptime 10, position (5, 5) and pressed
            // state as its previous values.
            assertEquals(listOf(20L, 10L, packFloats(5f, 5f), true, false), listOf(uptime, previousUptime, previousPosition, previousPressed, pressed))
        }
        val remembered = holder.value as LongObjectMap
        // After the pointer lifts, its remembered entry is replaced by `DELETED` and the map is
        // flagged as having garbage. A later event for the same id therefore starts fresh, with
        // previous pressed false.
        assertSame(SparseMarkers.DELETED, remembered.values[0])
        assertTrue(remembered.garbage)
        assertFalse(map(30, 7f, true).previousPressed)
    }

    /**
     * Records only translate, rotate and scale, in call order, as strings.
     */
    class RecordingCanvas : Canvas() {
        val ops = ArrayList<String>()
        override fun translate(dx: Float, dy: Float) { ops += "translate($dx,$dy)" }
        override fun rotate(degrees: Float) { ops += "rotate($degrees)" }
        override fun scale(sx: Float, sy: Float) { ops += "scale($sx,$sy)" }
    }

    @Test
    fun drawTransformsMagnifierSizeAndPopupPosition() {
        // Draw transforms
        val canvas = RecordingCanvas()
        val context = DrawContext(canvas, packFloats(100f, 80f))
        val draw = ObjectHolder(context, 0)
        draw.translate(5f, 6f)
        // Insets of left 10, top 5, right 20 and bottom 15 shrink the 100 × 80 size to (100 − 30,
        // 80 − 20) = (70, 60) and record a translate by (10, 5).
        draw.adjustOffset(10f, 5f, 20f, 15f)
        assertEquals(packFloats(70f, 60f), context.packedSize())
        // Insets adding up to 120 across a 70-wide area would leave a negative width, so they are
        // rejected.
        throws<IllegalArgumentException> { draw.adjustOffset(60f, 0f, 60f, 0f) }
        // A rotation or scale about a pivot is recorded as translate to the pivot, the operation,
        // then translate back by the negated pivot.
        draw.rotate(90f, packFloats(50f, 40f))
        draw.scale(2f, 3f, packFloats(50f, 40f))
        assertEquals(listOf("translate(5.0,6.0)", "translate(10.0,5.0)",
            "translate(50.0,40.0)", "rotate(90.0)", "translate(-50.0,-40.0)",
            "translate(50.0,40.0)", "scale(2.0,3.0)", "translate(-50.0,-40.0)"), canvas.ops)

        // Magnifier size
        val magnifier = Magnifier.Builder(View(app)).setSize(100, 50).build()
        // The 100 × 50 magnifier size comes back packed as width high and height low.
        assertEquals(0x0000006400000032L, ObjectHolder(magnifier, 0).getSize())

        // Popup position
        val popup = ObjectHolder(ValueSupplier { PackedOffset(packInts(10, 20)) }, 0)
        fun at(left: Int, direction: Direction, width: Int) =
            popup.computeOffset(IntBounds(left, 5, left + 1, 6), packInts(100, 200), direction, packInts(width, 40))
        // With offset (10, 20) and a window 100 wide: left-to-right at left 5 gives x 15. A
        // 120-wide popup is pinned to x 0. At left 70, a 30-wide popup would pass the edge and
        // lands at 50. Right-to-left at 40 gives 20. y is 25 in each case, the anchor's 5 plus the
        // supplied 20.
        assertEquals(packInts(15, 25), at(5, Direction.Ltr, 30))
        assertEquals(packInts(0, 25), at(5, Direction.Ltr, 120))
        assertEquals(packInts(50, 25), at(70, Direction.Ltr, 30))
        assertEquals(packInts(20, 25), at(40, Direction.Rtl, 30))
    }

    @Test
    fun flowArcsLongListAndTagDefaults() = runBlocking {
        // Flow collection
        val twice: suspend FlowSink.() -> Unit = { emit(1); emit(2) }
        assertEquals(listOf<Any?>(1, 2), ObjectHolder(twice, 0).toList())
        val switching: suspend FlowSink.() -> Unit = { withContext(Dispatchers.Default) { emit(1) } }
        // Emitting from another dispatcher breaks the flow's context rule and raises
        // `IllegalStateException`.
        assertTrue(throws<IllegalStateException> { ObjectHolder(switching, 0).toList() }.message!!.startsWith("Flow invariant is violated"))
        var kept: FlowSink? = null
        val throwing: suspend FlowSink.() -> Unit = { kept = this; error("boom") }
        throws<IllegalStateException> { ObjectHolder(throwing, 0).awaitResult(FlowCollector { }) }
        throws<IllegalStateException> { kept!!.emit(3) } // released in finally

        // Arc segments, including an odd number of coordinates
        fun arcs(modes: IntArray, vararg values: FloatArray) =
            ObjectHolder(modes, FloatArray(values.size) { it.toFloat() }, arrayOf(*values)).value as Array<Array<ArcSegment>>
        val rows = arcs(intArrayOf(1, 0), floatArrayOf(0f, 0f), floatArrayOf(1f, 1f), floatArrayOf(2f, 0f))
        assertEquals(listOf(1, 3), rows.map { it.single().mode })
        // The second gap runs from time 1 to 2, from (1, 1) to (2, 0).
        with(rows[1][0]) { assertEquals(listOf(1f, 2f, 1f, 1f, 2f, 0f), listOf(time1, time2, x1, y1, x2, y2)) }
        // With single-value arrays and modes 3 and 3, the segments come out with modes 2 and 1.
        assertEquals(listOf(2, 1), arcs(intArrayOf(3, 3), floatArrayOf(0f), floatArrayOf(1f), floatArrayOf(2f)).map { it.single().mode })
        with(arcs(intArrayOf(0), floatArrayOf(0f, 1f, 2f), floatArrayOf(3f, 4f, 5f))[0][1]) {
            // Arrays of odd length pair the last value with itself. From (0, 1, 2) to (3, 4, 5),
            // the second segment goes from (2, 2) to (5, 5).
            assertEquals(listOf(2f, 2f, 5f, 5f), listOf(x1, y1, x2, y2))
        }

        // Long array
        val source = longArrayOf(1, 2, 3)
        val list = ObjectHolder(source).value as GrowableLongArray
        // The list holds its own copy, so changing the source afterwards does not change it.
        source[0] = 9
        assertEquals(3, list.size)
        assertArrayEquals(longArrayOf(1, 2, 3), list.content.copyOf(3))
        val empty = ObjectHolder(null as LongArray?).value as GrowableLongArray
        // A null source gives an empty list with room for 16.
        assertEquals(listOf(0, 16), listOf(empty.size, empty.content.size))

        // Holder values
        assertTrue(ObjectHolder(5).value is StateBox)
        assertTrue(ObjectHolder(17).value is CopyOnWriteArrayList<*>)
        assertTrue(ObjectHolder(25).value is Region)
        // The boolean overload with 5 holds null, while the one-argument overload with 5 holds a
        // `StateBox`.
        assertNull(ObjectHolder(5, true).value)
    }

    /**
     * A Robolectric shadow that records each visibility notification in `calls`, shared by the
     * whole class.
     */
    @Implements(AutofillManager::class)
    class RecordingAutofill {
        @Implementation
        fun notifyViewVisibilityChanged(view: View, virtualId: Int, isVisible: Boolean) {
            calls.add(listOf(view, virtualId, isVisible))
        }

        companion object {
            val calls = ArrayList<Any>()
        }
    }

    @Test
    fun keyboardFocusAndAutofill() {
        // Keyboard and focus
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val edit = EditText(controller.get())
        controller.get().setContentView(edit)
        controller.start().resume().visible().windowFocusChanged(true)
        val imm = shadowOf(app.getSystemService(InputMethodManager::class.java))
        // A holder for the view with tag 27 focuses it. The soft keyboard shows only after the
        // main looper runs.
        val keyboard = ObjectHolder(edit, 27)
        keyboard.requestFocusIfNeeded()
        assertTrue(edit.isFocused)
        idle()
        assertTrue(imm.isSoftInputVisible)
        keyboard.hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
        // On the configured SDK the one-argument view constructor holds a `ViewController`. At SDK
        // Q it holds another `ObjectHolder` tagged 27 with the view.
        val modern = ObjectHolder(edit).value as ViewController
        assertSame(edit, modern.view)
        modern.requestFocusIfNeeded() // through the window's insets controller
        idle()
        assertTrue(imm.isSoftInputVisible)
        atSdk(Build.VERSION_CODES.Q) {
            val old = ObjectHolder(edit).value as ObjectHolder
            assertEquals(listOf<Any?>(27.toByte(), edit), listOf(old.tag, old.value))
        }

        // Autofill
        ObjectHolder(app.getSystemService(AutofillManager::class.java), 0).notifyVisibility(edit, 3, true)
        assertEquals(listOf<Any>(listOf(edit, 3, true)), RecordingAutofill.calls)
    }
}

/** The library files beside ObjectHolder, each through its own code. */
@RunWith(RobolectricTestRunner::class)
class LibFilesTest {
    /** Hands out scripted events, checking each is awaited in the pass it is scripted for. */
    class Script(vararg steps: Pair<PointerPass, PointerChange>) : PointerScope {
        /**
         * Steps are handed out in order. Once they run out, `awaitEvent` suspends until cancelled,
         * so a wait that goes past the script never returns.
         */
        private val steps = ArrayDeque(steps.toList())
        /**
         * The node is 100 × 100 and the extended padding is 10 on each axis, so a touch counts as
         * inside up to 110.
         */
        override val node = InputNode(packInts(100, 100))
        override var currentEvent = PointerEventBatch(emptyList())
        val done get() = steps.isEmpty()
        override fun extendedPadding() = packFloats(10f, 10f)
        override suspend fun awaitEvent(pass: PointerPass): PointerEventBatch {
            if (steps.isEmpty()) awaitCancellation()
            val (scripted, change) = steps.removeFirst()
            assertEquals(scripted, pass)
            return PointerEventBatch(listOf(change)).also { currentEvent = it }
        }
    }

    /**
     * `prev` and `pressed` are the previous and current pressed states, and `consumed` marks the
     * change as consumed before it is returned.
     */
    private fun change(prev: Boolean, pressed: Boolean, consumed: Boolean = false, id: Long = 1, x: Float = 50f) =
        PointerChange(id, 0, packFloats(x, 50f), pressed, 1f, 0, packFloats(x, 50f), prev, PointerChecks.TYPE_TOUCH, false, emptyList<Any>(), 0)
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
        // Only a fresh down counts. The held change is skipped, and the consumed down is skipped
        // when `true` asks for unconsumed changes but returned when `false` allows them.
        assertSame(down, FlowAwaiter.awaitFirst(downs(), true, main))
        assertSame(consumedDown, FlowAwaiter.awaitFirst(downs(), false, main))
        // `awaitDefault` with 1 behaves like `awaitFirst` with unconsumed changes required.
        assertSame(down, FlowAwaiter.awaitDefault(downs(), 1))
        // An empty batch counts as all having gone down.
        assertTrue(FlowAwaiter.allWentDown(PointerEventBatch(emptyList()), true))
        val up = change(prev = true, pressed = false)
        // `awaitFinal` reads the main pass, checks the final pass while the pointer is still held,
        // and returns the up change once it lifts.
        assertSame(up, FlowAwaiter.awaitFinal(Script(main to held, final to held, main to up), main))
        // A change consumed in the final pass ends the wait with null.
        assertNull(FlowAwaiter.awaitFinal(Script(main to held, final to change(true, true, consumed = true)), main))
        // x 120 is past the 100 node plus 10 padding, so the pointer has left and the result is
        // null.
        assertNull(FlowAwaiter.awaitFinal(Script(main to change(true, true, x = 120f)), main))
        val collected = ArrayList<Any?>()
        FlowAwaiter.launchCollect(this, flowOf(1, 2, 3)) { collected += it }.join()
        assertEquals(listOf<Any?>(1, 2, 3), collected)
        FlowAwaiter.defaultInstance(Script(), 0L)

        // pressTracking: release when the pointer lifts, or when it is gone from the event.
        val calls = ArrayList<String>()
        val listener = object : PressListener {
            override fun onPress() { calls += "press" }
            override fun onRelease() { calls += "release" }
        }
        val lifts = Script(main to change(false, true, id = 7), main to change(true, true, id = 7), main to change(true, false, id = 7))
        // One press and one release for a single pointer, and each scripted step is used.
        pressTracking(listener)(lifts)
        assertTrue(lifts.done)
        // When pointer 7 is missing from the next event, which holds only pointer 8, release is
        // reported without a lift.
        pressTracking(listener)(Script(main to change(false, true, id = 7), main to change(false, true, id = 8)))
        assertEquals(listOf("press", "release", "press", "release"), calls)

        // eachGesture: a round cancelled while active starts again once all pointers are up.
        var rounds = 0
        val gesture = Script(final to change(prev = true, pressed = false))
        // The current event holds a pressed pointer when round 1 is cancelled, so the loop must
        // wait for the final-pass lift before starting round 2.
        gesture.currentEvent = PointerEventBatch(listOf(held))
        val job = launch {
            eachGesture(coroutineContext) {
                if (++rounds == 1) throw CancellationException("again")
                awaitEvent(main)
            }(gesture)
        }
        yield()
        // Round 2 starts after the lift and then waits on an empty script, so cancelling the job
        // leaves the count at 2.
        assertEquals(2, rounds)
        assertTrue(gesture.done)
        job.cancel()
        job.join()
        assertEquals(2, rounds)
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
        // A limit of 1. With `runningWorkers` already at 1, each dispatch only queues, so nothing
        // reaches the underlying dispatcher.
        val pool = BoundedDispatcher(underlying, 1)
        val ran = ArrayList<Int>()
        pool.runningWorkers = 1 // the worker started below
        for (i in 1..19) pool.dispatch(EmptyCoroutineContext, Runnable { ran += i })
        assertTrue(dispatched.isEmpty())
        TaskDrainer(pool, Runnable { ran += 0 }).run()
        // The drainer runs its own task and then queued tasks up to 16 in all (0 to 15), then
        // re-dispatches itself once.
        assertEquals((0..15).toList(), ran)
        (dispatched.single() as TaskDrainer).run()
        assertEquals((0..19).toList(), ran)
        // The second run finishes tasks 16 to 19 and, with the queue empty, frees its slot without
        // dispatching again.
        assertEquals(listOf(0, 1), listOf(pool.runningWorkers, dispatched.size))

        // A failing task is reported as uncaught and the next one still runs.
        val errors = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> errors += e }
        try {
            pool.runningWorkers = 1
            pool.dispatch(EmptyCoroutineContext, Runnable { ran += 20 })
            // The failing first task goes to the thread's uncaught handler, and the queued task 20
            // still runs after it.
            TaskDrainer(pool, Runnable { error("t0") }).run()
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
        assertEquals("t0", errors.single().message)
        assertEquals(20, ran.last())

        // A throwable escaping the worker frees its slot.
        pool.runningWorkers = 1
        // Sixteen queued tasks mean one is left after a batch of 16 (the drainer's own task plus
        // 15). The re-dispatch is then refused, and the slot must still be freed.
        for (i in 1..16) pool.dispatch(EmptyCoroutineContext, Runnable { })
        refuse = true
        assertEquals("refused", throws<IllegalStateException> { TaskDrainer(pool, Runnable { }).run() }.message)
        assertEquals(0, pool.runningWorkers)
    }

    @Test
    fun eventLoopResourcesAndValues() {
        // ThreadHolder: a task queued from another thread wakes the loop's thread.
        val loop = ThreadHolder(Thread.currentThread())
        assertSame(Thread.currentThread(), loop.getThread())
        val ran = ArrayList<Int>()
        thread { loop.enqueue { ran += 1 }; loop.enqueue { ran += 2 } }.join()
        val start = System.nanoTime()
        // `enqueue` from the other thread unparks this thread, so a park of 5 s returns well
        // before the 2 s bound.
        LockSupport.parkNanos(5_000_000_000L)
        assertTrue(System.nanoTime() - start < 2_000_000_000L)
        // Both tasks have run in order once the loop reports `Long.MAX_VALUE`, after a first call
        // that returns 0.
        assertEquals(listOf(0L, Long.MAX_VALUE), listOf(loop.processNextEvent(), loop.processNextEvent()))
        assertEquals(listOf(1, 2), ran)

        // ResourceHolder: keyed first, then the others, once.
        val closed = ArrayList<String>()
        val holder = object : ResourceHolder() {}
        holder.resources.add("k", AutoCloseable { closed += "k1" })
        holder.resources.add(AutoCloseable { closed += "u1" })
        holder.resources.add(AutoCloseable { closed += "u2" })
        holder.close()
        holder.close()
        // Keyed resources close before unkeyed ones, and unkeyed ones close in the order they were
        // added. A second `close` closes nothing again.
        assertEquals(listOf("k1", "u1", "u2"), closed)
        assertTrue(holder.resources.closeables.isEmpty())
        // Closing empties the unkeyed list but keeps the keys of the keyed map.
        assertEquals(setOf("k"), holder.resources.keyedCloseables.keys)
        val failing = object : ResourceHolder() {}
        failing.resources.add(AutoCloseable { throw IOException("x") })
        // An `IOException` from a resource reaches the caller wrapped in a `RuntimeException`.
        assertTrue(throws<RuntimeException> { failing.close() }.cause is IOException)

        // VerticalBias
        assertEquals("Vertical(bias=-1.0)", VerticalBias(-1f).toString())
        assertEquals(VerticalBias(-1f), VerticalBias(-1f))
        // Equality goes by the float's bits: 0f and −0f differ, while NaN equals NaN.
        assertNotEquals(VerticalBias(0f), VerticalBias(-0f))
        assertEquals(VerticalBias(Float.NaN), VerticalBias(Float.NaN))

        // ItemActionCallback
        val actions = ArrayList<Int>()
        ItemActionCallback { _, index -> actions += index }.onItemAction(object : ActionItem {}, 4)
        assertEquals(listOf(4), actions)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun viewConfigurationAdapter() {
        val c = ViewConfiguration.get(app)
        val a = ViewConfigurationAdapter(c)
        assertNotEquals(16f, a.handwritingGestureLineMargin)
        // On the configured SDK, the handwriting values come from the scaled `ViewConfiguration`
        // values, which under xhdpi differ from 16. The double-tap timeout is a fixed 300.
        assertEquals(listOf(c.scaledHandwritingGestureLineMargin.toFloat(), c.scaledHandwritingSlop.toFloat(), 300L,
            ViewConfiguration.getLongPressTimeout().toLong(), c.scaledMaximumFlingVelocity.toFloat(), c.scaledTouchSlop.toFloat()),
            listOf(a.handwritingGestureLineMargin, a.handwritingSlop, a.doubleTapTimeoutMillis, a.longPressTimeoutMillis,
                a.maximumFlingVelocity, a.touchSlop))
        // At TIRAMISU the handwriting margin and slop are the fixed 16 and 2.
        atSdk(Build.VERSION_CODES.TIRAMISU) { assertEquals(listOf(16f, 2f), listOf(a.handwritingGestureLineMargin, a.handwritingSlop)) }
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
            // With the box connected, `loadState` sets `access` true, `enabled` false and `status`
            // true.
            assertEquals(listOf(true, false, true), listOf(access.value, enabled.value, status.value))
            box.close()
            enabled.value = true
            collector.loadState()
            // After the box is closed, `enabled` is set back to true first to show that
            // `loadState` writes false again, and `status` becomes false.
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
            // From 1, 2, 3 the first value is replaced by the queued 2, giving 2 and 3. From 4 and
            // null, null replaces 4.
            assertEquals(listOf(2, 3, null), updates)

            // runWithScale: the consumer follows the system animator scale while the runner runs.
            val key = Settings.Global.ANIMATOR_DURATION_SCALE
            Settings.Global.putFloat(app.contentResolver, key, 0.5f)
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
                    // The consumer already has the 0.5 scale set before the runner starts.
                    assertEquals(0.5f, scales.firstOrNull())
                    Settings.Global.putFloat(app.contentResolver, key, 0.25f)
                    app.contentResolver.notifyChange(Settings.Global.getUriFor(key), null)
                    // The yields let the content observer deliver 0.25 to the consumer while the
                    // runner is still running.
                    repeat(3) { yield() }
                }
            }
            withContext(clock) {
                with(collector) { runWithScale(ScaleHolder { scales += it }, runner, owner, observer) }
                assertEquals(0.25f, scales.last())
                // When `runWithScale` returns, the jobs it started are cancelled and the observer
                // is removed from its owner.
                assertTrue(coroutineContext[Job]!!.children.all { it.isCancelled })
                assertTrue(owner.observers.isEmpty())
                val count = scales.size
                // A null holder leaves the consumer list untouched.
                with(collector) { runWithScale(null, runner, owner, observer) }
                assertEquals(count, scales.size)
            }
        } finally {
            ShellRunner.disconnect()
            box.close()
        }
    }

    @Test
    fun themeStylesDerivedStateAndCentredDraw() {
        // ThemeTypography through a composition: no provider, so the default TypographyStyles answer.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val styles = ArrayList<TextStyleSpec?>()
        val host = ComposeHost(activity) { composer ->
            styles += ThemeTypography.styleOf(TypographyKey.TitleLargeEmphasized, composer as Composer)
            styles += ThemeTypography.styleOf(TypographyKey.BodySmall, composer)
        }
        activity.setContentView(host.view)
        idle()
        // With no provider, the default styles give the emphasized title large the same spec as
        // plain title large, and body small gives body small.
        assertEquals(listOf(TypeScale.titleLarge, TypeScale.bodySmall), styles.take(2))
        val typography = TypographyStyles()
        // Two default instances are equal and share a hash code.
        assertEquals(listOf(typography, typography.hashCode()), TypographyStyles().let { listOf(it, it.hashCode()) })
        assertTrue(typography.toString().startsWith("Typography(displayLarge=${TypeScale.displayLarge}, displayMedium=${TypeScale.displayMedium}, displaySmall="))

        // DerivedStateHolder: each provide reads the derived value afresh.
        val source = mutableStateOf(2)
        val derived = DerivedStateHolder(Task { source.value * 10 })
        // Each `provide` reads the source afresh: 2 × 10 = 20, then 3 × 10 = 30.
        assertEquals(20, derived.provide(null))
        source.value = 3
        assertEquals(30, derived.provide(null))

        // ContentSizeLambda: centred on half the width, drawn over the duration.
        val scope = LayoutScope(LayoutCoords(packFloats(200f, 100f)))
        val content = Task { Unit }
        val drawn = ContentSizeLambda(300L, content, true).invoke(scope)
        // On 200 × 100 coordinates the centre offset is (100, 50). The timing keeps the 300
        // duration, and the result is stored as the scope's `drawContent`.
        assertEquals(ContentSizeModifier(content, true, Offset(100f, 50f), Timing(300L, 5)), drawn)
        assertSame(drawn, scope.drawContent)
    }
}
