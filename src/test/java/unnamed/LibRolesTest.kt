package unnamed

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Canvas
import android.graphics.Region
import android.graphics.Typeface
import android.os.Build
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Magnifier
import androidx.profileinstaller.ProfileInstallReceiver
import java.io.File
import java.io.FileNotFoundException
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.file.Files
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

fun pf(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
fun pi(x: Int, y: Int) = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)

inline fun <reified T : Throwable> assertThrows(block: () -> Unit): T {
    try {
        block()
    } catch (t: Throwable) {
        if (t is T) return t
        throw t
    }
    fail("expected ${T::class.java.simpleName}")
    throw AssertionError()
}

/** The roles of ObjectHolder (lib-fragments.md §1 R1-R18). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LibRolesTest.RecordingAutofill::class])
class LibRolesTest {
    private val app: Context get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun emojiLoaderAndLoadStatus() {
        // R1: no font provider here, so the loader thread reports the failure and ends.
        val failures = ArrayList<String?>()
        var worker: Thread? = null
        val done = CountDownLatch(1)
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
        assertEquals("EmojiCompatInitializer", worker!!.name)
        worker!!.join(5000) // the executor was shut down, so its thread ends at once
        assertFalse(worker!!.isAlive)

        // R2: while loading, a request waits; loading's end posts its result.
        var loading: LoadCallback? = null
        val registry = EmojiRegistry.init(object : RepoLoader {
            override fun initialize(emojiCompat: LoadCallback) {
                loading = emojiCompat
            }
        })
        val waiting = ObjectHolder(0, true)
        val result = waiting.enqueueRequest()
        assertFalse(result.value)
        assertEquals(1, registry.callbacks.size)
        loading!!.onLoaded(MetadataRepo(Typeface.DEFAULT, ByteBuffer.allocate(0)))
        idle()
        assertTrue(result.value)
        assertTrue((waiting.value as CompletedResult).value)
        assertTrue(ObjectHolder(0, true).enqueueRequest() is CompletedResult)
        assertEquals(0, registry.callbacks.size)
        registry.state = 2
        val failed = ObjectHolder(0, true)
        assertFalse(failed.enqueueRequest().value)
        idle()
        assertFalse((failed.value as CompletedResult).value)
    }

    @Test
    fun profileInstallResultsAreLoggedAndReturned() {
        // R3 through the receiver: no baseline profile ships, so the ordered broadcast gets code 6.
        app.registerReceiver(ProfileInstallReceiver(), IntentFilter(ProfileInstallReceiver.ACTION_INSTALL_PROFILE), Context.RECEIVER_EXPORTED)
        var code = -1
        app.sendOrderedBroadcast(Intent(ProfileInstallReceiver.ACTION_INSTALL_PROFILE), null, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                code = resultCode
            }
        }, null, 0, null, null)
        idle()
        assertEquals(6, code)
        val logged = ShadowLog.getLogsForTag("ProfileInstaller").last()
        assertEquals(Log.ERROR, logged.type)
        assertEquals("RESULT_BASELINE_PROFILE_NOT_FOUND", logged.msg)
        assertTrue(logged.throwable is FileNotFoundException)

        val holder = ObjectHolder(ProfileInstallReceiver(), 0)
        holder.logCompressedDiagnostic()
        assertEquals("DIAGNOSTIC_PROFILE_IS_COMPRESSED", ShadowLog.getLogsForTag("ProfileInstaller").last().msg)
        assertThrows<ClassCastException> { holder.onResult(7, "not a throwable") }
    }

    @Test
    fun scalarBytesAndBasePointTable() {
        // R4
        fun bytes(vararg lead: Int) = ByteArray(32).also { b -> lead.forEachIndexed { i, v -> b[i] = v.toByte() } }
        val n = ObjectHolder(bytes(0x80))
        n.shiftLeft()
        assertArrayEquals(bytes(0, 1), n.value as ByteArray)
        val sum = ObjectHolder(bytes(0xFF))
        sum.addBytes(ObjectHolder(bytes(1)))
        assertArrayEquals(bytes(0, 1), sum.value as ByteArray)
        val all = ObjectHolder(ByteArray(32) { -1 })
        all.addBytes(ObjectHolder(bytes(1)))
        assertArrayEquals(ByteArray(32), all.value as ByteArray)
        val a = ObjectHolder(ByteArray(32) { 1 })
        val b = ObjectHolder(ByteArray(32) { 2 })
        val out = ObjectHolder(29)
        for ((flag, expect) in listOf(5L to a, 0L to b, Long.MIN_VALUE to a)) {
            out.selectBytes(a, b, flag)
            assertArrayEquals(expect.value as ByteArray, out.value as ByteArray)
        }
        out.clearBytes()
        assertArrayEquals(ByteArray(32), out.value as ByteArray)
        assertThrows<ArrayIndexOutOfBoundsException> { ObjectHolder(ByteArray(31)) }

        // R5 against affine Edwards arithmetic done here with BigInteger.
        val p = FieldElement.P
        val d = (BigInteger.valueOf(-121665) * BigInteger.valueOf(121666).modInverse(p)).mod(p)
        fun inv(v: BigInteger) = v.modInverse(p)
        fun affAdd(u: Pair<BigInteger, BigInteger>, v: Pair<BigInteger, BigInteger>): Pair<BigInteger, BigInteger> {
            val k = d * u.first * v.first * u.second * v.second
            return ((u.first * v.second + u.second * v.first) * inv(BigInteger.ONE + k)).mod(p) to
                ((u.second * v.second + u.first * v.first) * inv(BigInteger.ONE - k)).mod(p)
        }
        val by = BigInteger.valueOf(4) * inv(BigInteger.valueOf(5)) % p
        val xx = (by * by - BigInteger.ONE) * inv(d * by * by + BigInteger.ONE) % p
        var bx = xx.modPow((p + BigInteger.valueOf(3)).shiftRight(3), p)
        if ((bx * bx - xx).mod(p).signum() != 0) bx = bx * BigInteger.TWO.modPow((p - BigInteger.ONE).shiftRight(2), p) % p
        if (bx.testBit(0)) bx = p - bx
        val base = bx to by
        fun fe(v: BigInteger) = FieldElement(v)
        val table = ObjectHolder(ExtendedPoint(fe(bx), fe(by), FieldElement.ONE, fe(bx * by))).value as Array<TableRow?>
        val zero = ExtendedPoint(FieldElement.ZERO, FieldElement.ONE, FieldElement.ONE, FieldElement.ZERO)
        fun affine(c: CachedPoint): Pair<BigInteger, BigInteger> {
            val e = zero.add(c).toExtended()
            return (e.x.value * inv(e.z.value)).mod(p) to (e.y.value * inv(e.z.value)).mod(p)
        }
        fun encode(q: Pair<BigInteger, BigInteger>) =
            (if (q.first.testBit(0)) q.second.setBit(255) else q.second).toByteArray().reversed().toByteArray().copyOf(32).joinToString("") { "%02x".format(it) }
        assertEquals("58" + "66".repeat(31), encode(affine(table[0]!!.select(1))))
        var multiple = base
        for (k in 1..8) {
            assertEquals("k=$k", multiple, affine(table[0]!!.select(k)))
            assertEquals(multiple.first.negate().mod(p) to multiple.second, affine(table[0]!!.select(-k)))
            multiple = affAdd(multiple, base)
        }
        var next = base
        repeat(8) { next = affAdd(next, next) }
        assertEquals(next, affine(table[1]!!.select(1)))
        assertEquals(affAdd(base, base), ProjectivePoint(fe(bx), fe(by), FieldElement.ONE).doublePoint().toExtended()
            .let { (it.x.value * inv(it.z.value)).mod(p) to (it.y.value * inv(it.z.value)).mod(p) })
    }

    @Test
    fun adbKeyStore() {
        // R6
        val dir = Files.createTempDirectory("keys").toFile()
        val store = ObjectHolder(File(dir, "k.pem"), 0)
        assertNull(store.readPrivateKeyPem())
        store.writePrivateKeyPemAtomic("abc".toByteArray())
        assertEquals("abc", String(store.readPrivateKeyPem()!!))
        assertFalse(File(dir, "k.pem.tmp").exists())
        store.writePrivateKeyPemAtomic("xyz".toByteArray())
        assertEquals("xyz", String(store.readPrivateKeyPem()!!))
        store.clear()
        assertFalse(File(dir, "k.pem").exists())
        assertNull(store.readPrivateKeyPem())
        // The key path is a non-empty directory: the write must fail loudly, not drop the key.
        File(dir, "d.pem/inner").mkdirs()
        assertThrows<java.io.IOException> { ObjectHolder(File(dir, "d.pem"), 0).writePrivateKeyPemAtomic(byteArrayOf(1)) }
    }

    @Test
    fun requestQueueAndDepthSortedSet() = runBlocking {
        // R7
        val queue = ObjectHolder(0)
        val vector = queue.value as RequestVector
        assertEquals(16, vector.content.size)
        fun waiter(removeOnCancel: Boolean) = launch {
            suspendCancellableCoroutine<Unit> { c ->
                val request = PendingRequest(c)
                vector.add(request)
                if (removeOnCancel) c.invokeOnCancellation { vector.remove(request) }
            }
        }
        val resumed = List(2) { waiter(true) }
        yield()
        assertEquals(2, vector.size)
        queue.resumeAll()
        resumed.forEach { it.join(); assertFalse(it.isCancelled) }
        assertEquals(0, vector.size)
        val cancelled = List(2) { waiter(true) }
        yield()
        queue.cancelRequests(CancellationException("c"))
        cancelled.forEach { it.join(); assertTrue(it.isCancelled) }
        assertEquals(0, vector.size)
        waiter(false)
        yield()
        assertEquals("uncancelled requests present",
            assertThrows<IllegalStateException> { queue.cancelRequests(CancellationException("c")) }.message)

        // R8
        class Node(val name: String, override val depth: Int, val attached: Boolean = true) : TreeNode {
            override fun isAttached() = attached
            override fun toString() = name
        }
        val set = ObjectHolder(9)
        val a = Node("A", 2)
        listOf(a, Node("B", 1), Node("C", 3)).forEach { set.addNode(it) }
        assertEquals("[B, A, C]", set.toString())
        assertTrue(set.removeNode(a))
        assertFalse(set.removeNode(a))
        assertEquals("DepthSortedSet.add called on an unattached node",
            assertThrows<IllegalStateException> { set.addNode(Node("D", 0, false)) }.message)
    }

    @Test
    fun pointerEventsCarryEachPointersPreviousState() {
        // R9
        val holder = ObjectHolder(21)
        val mapper = PositionMapper { pf(Float.fromBits((it shr 32).toInt()) - 100f, Float.fromBits(it.toInt())) }
        fun map(uptime: Long, x: Float, down: Boolean): PointerChange {
            val input = PairHolder(null, arrayListOf(PointerEventData(1, uptime, pf(x, x), pf(x + 100f, x), down)), 0)
            val out = holder.mapNodes(input, mapper)
            assertSame(input, out.second)
            return (out.first as LongObjectMap).values[0] as PointerChange
        }
        val first = map(10, 5f, true)
        assertEquals(listOf(10L, pf(5f, 5f), false), listOf(first.previousUptime, first.previousPosition, first.previousPressed))
        val second = map(20, 6f, false)
        assertEquals(listOf(20L, 10L, pf(5f, 5f), true, false),
            listOf(second.uptime, second.previousUptime, second.previousPosition, second.previousPressed, second.pressed))
        val remembered = holder.value as LongObjectMap
        assertSame(SparseMarkers.DELETED, remembered.values[0])
        assertTrue(remembered.garbage)
        assertFalse(map(30, 7f, true).previousPressed)
    }

    class RecordingCanvas : Canvas() {
        val ops = ArrayList<String>()
        override fun translate(dx: Float, dy: Float) {
            ops += "translate($dx,$dy)"
        }
        override fun rotate(degrees: Float) {
            ops += "rotate($degrees)"
        }
        override fun scale(sx: Float, sy: Float) {
            ops += "scale($sx,$sy)"
        }
    }

    @Test
    fun drawTransformsMagnifierSizeAndPopupPosition() {
        // R10
        val canvas = RecordingCanvas()
        val context = DrawContext(canvas, pf(100f, 80f))
        val draw = ObjectHolder(context, 0)
        draw.translate(5f, 6f)
        draw.adjustOffset(10f, 5f, 20f, 15f)
        assertEquals(pf(70f, 60f), context.packedSize())
        assertThrows<IllegalArgumentException> { draw.adjustOffset(60f, 0f, 60f, 0f) }
        draw.rotate(90f, pf(50f, 40f))
        draw.scale(2f, 3f, pf(50f, 40f))
        assertEquals(listOf("translate(5.0,6.0)", "translate(10.0,5.0)",
            "translate(50.0,40.0)", "rotate(90.0)", "translate(-50.0,-40.0)",
            "translate(50.0,40.0)", "scale(2.0,3.0)", "translate(-50.0,-40.0)"), canvas.ops)

        // R11
        val magnifier = Magnifier.Builder(View(app)).setSize(100, 50).build()
        assertEquals(0x0000006400000032L, ObjectHolder(magnifier, 0).getSize())

        // R12
        val popup = ObjectHolder(ValueSupplier { PackedOffset(pi(10, 20)) }, 0)
        fun at(left: Int, direction: Direction, width: Int) =
            popup.computeOffset(IntBounds(left, 5, left + 1, 6), pi(100, 200), direction, pi(width, 40))
        assertEquals(pi(15, 25), at(5, Direction.Ltr, 30))
        assertEquals(pi(0, 25), at(5, Direction.Ltr, 120))
        assertEquals(pi(50, 25), at(70, Direction.Ltr, 30))
        assertEquals(pi(20, 25), at(40, Direction.Rtl, 30))
    }

    @Test
    fun flowArcsLongListAndTagDefaults() = runBlocking {
        // R13
        val twice: suspend FlowSink.() -> Unit = { emit(1); emit(2) }
        assertEquals(listOf<Any?>(1, 2), ObjectHolder(twice, 0).toList())
        val switching: suspend FlowSink.() -> Unit = { withContext(Dispatchers.Default) { emit(1) } }
        assertTrue(assertThrows<IllegalStateException> { ObjectHolder(switching, 0).toList() }
            .message!!.startsWith("Flow invariant is violated"))
        var kept: FlowSink? = null
        val throwing: suspend FlowSink.() -> Unit = { kept = this; error("boom") }
        assertThrows<IllegalStateException> { ObjectHolder(throwing, 0).awaitResult(FlowCollector { }) }
        assertThrows<IllegalStateException> { kept!!.emit(3) } // released in finally

        // R14, including an odd number of coordinates
        fun arcs(modes: IntArray, vararg values: FloatArray) =
            ObjectHolder(modes, FloatArray(values.size) { it.toFloat() }, arrayOf(*values)).value as Array<Array<ArcSegment>>
        val rows = arcs(intArrayOf(1, 0), floatArrayOf(0f, 0f), floatArrayOf(1f, 1f), floatArrayOf(2f, 0f))
        assertEquals(listOf(1, 3), rows.map { it.single().mode })
        with(rows[1][0]) { assertEquals(listOf(1f, 2f, 1f, 1f, 2f, 0f), listOf(time1, time2, x1, y1, x2, y2)) }
        assertEquals(listOf(2, 1), arcs(intArrayOf(3, 3), floatArrayOf(0f), floatArrayOf(1f), floatArrayOf(2f)).map { it.single().mode })
        val odd = arcs(intArrayOf(0), floatArrayOf(0f, 1f, 2f), floatArrayOf(3f, 4f, 5f))[0]
        with(odd[1]) { assertEquals(listOf(2f, 2f, 5f, 5f), listOf(x1, y1, x2, y2)) }

        // R15
        val source = longArrayOf(1, 2, 3)
        val list = ObjectHolder(source).value as GrowableLongArray
        source[0] = 9
        assertEquals(3, list.size)
        assertArrayEquals(longArrayOf(1, 2, 3), list.content.copyOf(3))
        val empty = ObjectHolder(null as LongArray?).value as GrowableLongArray
        assertEquals(listOf(0, 16), listOf(empty.size, empty.content.size))

        // R18
        assertTrue(ObjectHolder(5).value is StateBox)
        assertTrue(ObjectHolder(17).value is CopyOnWriteArrayList<*>)
        assertTrue(ObjectHolder(25).value is Region)
        assertNull(ObjectHolder(5, true).value)
    }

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
        // R16
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val edit = EditText(controller.get())
        controller.get().setContentView(edit)
        controller.start().resume().visible().windowFocusChanged(true)
        val imm = shadowOf(app.getSystemService(InputMethodManager::class.java))
        val keyboard = ObjectHolder(edit, 27)
        keyboard.requestFocusIfNeeded()
        assertTrue(edit.isFocused)
        idle()
        assertTrue(imm.isSoftInputVisible)
        keyboard.hideKeyboard()
        assertFalse(imm.isSoftInputVisible)
        val modern = ObjectHolder(edit).value as ViewController
        assertSame(edit, modern.view)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            val old = ObjectHolder(edit).value as ObjectHolder
            assertEquals(listOf<Any?>(27.toByte(), edit), listOf(old.tag, old.value))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }

        // R17
        ObjectHolder(app.getSystemService(AutofillManager::class.java), 0).notifyVisibility(edit, 3, true)
        assertEquals(listOf<Any>(listOf(edit, 3, true)), RecordingAutofill.calls)
    }
}
