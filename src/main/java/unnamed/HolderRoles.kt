package unnamed

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import java.io.Serializable
import java.util.Arrays
import java.util.TreeSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Receives profile-install results and diagnostics. */
interface InstallCallback {
    fun onResult(resultCode: Int, diagnostic: Serializable?)
    fun logCompressedDiagnostic()
}

/** Popup position provider: anchor bounds, window size, direction and popup size give the popup's top-left. */
interface PositionCalculator {
    fun computeOffset(anchorBounds: IntBounds, windowSize: Long, direction: Direction, popupSize: Long): Long
}

/** Integer rectangle in window coordinates. */
class IntBounds(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)

enum class Direction { Ltr, Rtl }

/** Supplies the current value on each call. */
fun interface ValueSupplier {
    fun get(): Any?
}

/** Integer offset, packed ints (x high, y low). */
class PackedOffset(@JvmField val packedValue: Long)

typealias FlowSink = FlowCollector<Any?>

/** A source that emits into a collector; as a [Flow] it can be collected like any other. */
interface CollectSource : Flow<Any?> {
    suspend fun awaitResult(collector: FlowSink)

    override suspend fun collect(collector: FlowCollector<Any?>) = awaitResult(collector)
}

/**
 * Forwards emissions made from the collecting coroutine's own context; an emission from another
 * context, or after [releaseIntercepted], throws IllegalStateException.
 */
class CheckedCollector(private val collector: FlowSink, collectContext: CoroutineContext) : FlowSink {
    private val expected = collectContext.minusKey(Job)
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was released: emit called after the flow block ended" }
        val current = currentCoroutineContext().minusKey(Job)
        check(current == expected) {
            "Flow invariant is violated: flow was collected in $expected, but emission happened in $current"
        }
        collector.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}

typealias ResumableRequest = CancellableContinuation<Unit>

/** One coroutine waiting for its request to be served. */
class PendingRequest(@JvmField val continuation: ResumableRequest)

/** A growable list over [content]; [size] slots are in use. */
class RequestVector(@JvmField var content: Array<PendingRequest?>) {
    @JvmField
    var size = 0

    fun add(request: PendingRequest) {
        if (size == content.size) content = content.copyOf(maxOf(1, size * 2))
        content[size++] = request
    }

    fun remove(request: PendingRequest): Boolean {
        for (i in 0 until size) {
            if (content[i] === request) {
                content.copyInto(content, i, i + 1, size)
                content[--size] = null
                return true
            }
        }
        return false
    }

    fun clear() {
        content.fill(null, 0, size)
        size = 0
    }
}

/** A layout-tree node. */
interface TreeNode {
    val depth: Int
    fun isAttached(): Boolean
}

typealias SortedNodeSet = TreeSet<TreeNode>

/** The canvas being drawn and the current draw size (packed floats, width high). */
class DrawContext(private val canvas: Canvas, private var size: Long) {
    fun transform(): Canvas = canvas
    fun packedSize(): Long = size
    fun setPackedSize(packed: Long) {
        size = packed
    }
}

object ArgumentChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

/** One piece of a keyframe path from (x1, y1) at time1 to (x2, y2) at time2; [mode] tells its shape. */
class ArcSegment(
    @JvmField val mode: Int,
    @JvmField val time1: Float,
    @JvmField val time2: Float,
    @JvmField val x1: Float,
    @JvmField val y1: Float,
    @JvmField val x2: Float,
    @JvmField val y2: Float,
)

/** A long list: [content].size is the capacity, [size] the values in use. */
class GrowableLongArray(capacity: Int) {
    @JvmField var content = LongArray(capacity)
    @JvmField var size = 0
}

object Errors {
    @JvmStatic
    fun throwIndexOutOfBounds(message: String): Nothing = throw IndexOutOfBoundsException(message)
}

/** Shows and hides the keyboard through the window's insets controller (API 30+), else as its base does. */
class ViewController(view: View, tag: Byte) : ObjectHolder(view, tag) {
    @JvmField
    var view: View? = null

    override fun hideKeyboard() {
        val controller = view?.windowInsetsController ?: return super.hideKeyboard()
        controller.hide(WindowInsets.Type.ime())
    }

    override fun requestFocusIfNeeded() {
        val controller = view?.windowInsetsController ?: return super.requestFocusIfNeeded()
        controller.show(WindowInsets.Type.ime())
    }
}

/** Shows the soft keyboard for the view. */
class ViewRunnable(private val view: View, tag: Int) : Runnable {
    override fun run() {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }
}

/** Holds one value. */
class StateBox {
    @JvmField
    var value: Any? = null
}

typealias TaskScope = CoroutineScope
typealias SourceFlow = Flow<Any?>
typealias JobHandle = Job

/** A coroutine body that collects [source], calling [fn] for each value. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CollectBlock(
    source: SourceFlow,
    fn: suspend (Any?) -> Unit,
    completion: Continuation<*>?,
    tag: Int,
): suspend CoroutineScope.() -> Unit = { source.collect { fn(it) } }

/** The default press handler (scope, position): it does nothing and returns at once. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun NoOpPressHandler(arity: Int, completion: Continuation<*>?, tag: Int): suspend PointerScope.(Long) -> Unit = {}

object SharedUtils {
    /** Index of [key] in keys[0, size), else -(insertion point) - 1. */
    @JvmStatic
    fun binarySearch(keys: LongArray, size: Int, key: Long): Int = Arrays.binarySearch(keys, 0, size, key)

    /** Launches [block] in [scope]; bit 0 of [mask] (or a null context) means the empty context. */
    @JvmStatic
    fun startJob(
        scope: TaskScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int,
    ): JobHandle = scope.launch(if (context == null || mask and 1 != 0) EmptyCoroutineContext else context, block = block)
}
