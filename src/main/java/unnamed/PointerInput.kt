package unnamed

/** Raw data of one pointer in one input event. Positions are packed floats (x high, y low). */
class PointerEventData(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val position: Long,
    @JvmField val positionOnScreen: Long,
    @JvmField val down: Boolean,
    @JvmField val pressure: Float = 1f,
    @JvmField val type: Int = PointerChecks.TYPE_TOUCH,
    @JvmField val enterExit: Boolean = false,
    @JvmField val history: List<*> = emptyList<Any>(),
    @JvmField val scrollDelta: Long = 0L,
)

/** The last state kept for a pressed pointer. */
class PointerSnapshot(@JvmField val uptime: Long, @JvmField val positionOnScreen: Long, @JvmField val down: Boolean)

/** One pointer's change: its current and previous time, position (packed floats) and pressed state. */
class PointerChange(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val position: Long,
    @JvmField val pressed: Boolean,
    @JvmField val pressure: Float,
    @JvmField val previousUptime: Long,
    @JvmField val previousPosition: Long,
    @JvmField val previousPressed: Boolean,
    @JvmField val type: Int,
    @JvmField val enterExit: Boolean,
    @JvmField val history: List<*>,
    @JvmField val scrollDelta: Long,
) {
    private var consumed = false

    fun isConsumed() = consumed

    fun consume() {
        consumed = true
    }
}

/** One pointer event: the changes of every pointer in it. */
class PointerEventBatch(@JvmField val changes: List<PointerChange>)

/** The passes an event is dispatched in. */
enum class PointerPass { Initial, Main, Final }

typealias EventPass = PointerPass

/** The pointer-input node a gesture runs in; [size] is packed ints (width high, height low). */
class InputNode(@JvmField var size: Long)

/** What a gesture coroutine sees of the pointer input. */
interface PointerScope {
    val node: InputNode

    /** The event dispatched last. */
    val currentEvent: PointerEventBatch

    /** How far beyond the node touches still count as inside: packed floats (x high, y low). */
    fun extendedPadding(): Long

    /** Suspends until the next event is dispatched in [pass]. */
    suspend fun awaitEvent(pass: PointerPass): PointerEventBatch

    /** Returns when no pointer of the current event, or of a later one in [pass], is pressed. */
    suspend fun awaitAllUp(pass: PointerPass) {
        var event = currentEvent
        while (event.changes.any { it.pressed }) event = awaitEvent(pass)
    }

    suspend fun awaitDown(): PointerChange = FlowAwaiter.awaitFirst(this, true, PointerPass.Main) as PointerChange
}

typealias PointerAwaitScope = PointerScope

object PointerChecks {
    const val TYPE_TOUCH = 1

    @JvmStatic
    fun isNewlyDown(change: PointerChange) = !change.previousPressed && change.pressed

    @JvmStatic
    fun isNewlyUp(change: PointerChange) = !change.isConsumed() && change.previousPressed && !change.pressed

    /** Whether the change lies outside [size] (packed ints), widened by [padding] (packed floats) for touch. */
    @JvmStatic
    fun isOutside(change: PointerChange, size: Long, padding: Long): Boolean {
        val x = Float.fromBits((change.position shr 32).toInt())
        val y = Float.fromBits(change.position.toInt())
        val touch = change.type == TYPE_TOUCH
        val padX = if (touch) Float.fromBits((padding shr 32).toInt()) else 0f
        val padY = if (touch) Float.fromBits(padding.toInt()) else 0f
        val width = (size shr 32).toInt()
        val height = size.toInt()
        return x < -padX || x > width + padX || y < -padY || y > height + padY
    }
}

/** Maps a position on the screen to this node's local position (packed floats). */
fun interface PositionMapper {
    fun screenToLocal(position: Long): Long
}

interface PressListener {
    fun onPress()
    fun onRelease()
}

/** Marks a removed slot of a [LongObjectMap]. */
object SparseMarkers {
    @JvmField
    val DELETED = Any()
}

/**
 * A map from long keys, kept sorted in [keys]; removed slots keep their key with [SparseMarkers.DELETED]
 * as value until [garbage] asks for a compaction.
 */
class LongObjectMap(initialCapacity: Int) {
    @JvmField var keys = LongArray(initialCapacity)
    @JvmField var values = arrayOfNulls<Any?>(initialCapacity)
    @JvmField var size = 0
    @JvmField var garbage = false

    fun put(key: Long, value: Any?) {
        var i = SharedUtils.binarySearch(keys, size, key)
        if (i >= 0) {
            values[i] = value
            return
        }
        i = i.inv()
        if (i < size && values[i] === SparseMarkers.DELETED) {
            keys[i] = key
            values[i] = value
            return
        }
        if (garbage && size >= keys.size) {
            compact()
            i = SharedUtils.binarySearch(keys, size, key).inv()
        }
        if (size >= keys.size) {
            val capacity = maxOf(size + 1, size * 2)
            keys = keys.copyOf(capacity)
            values = values.copyOf(capacity)
        }
        keys.copyInto(keys, i + 1, i, size)
        values.copyInto(values, i + 1, i, size)
        keys[i] = key
        values[i] = value
        size++
    }

    private fun compact() {
        var kept = 0
        for (i in 0 until size) {
            if (values[i] !== SparseMarkers.DELETED) {
                keys[kept] = keys[i]
                values[kept] = values[i]
                kept++
            }
        }
        values.fill(null, kept, size)
        size = kept
        garbage = false
    }
}

class PairHolder(@JvmField val first: Any?, @JvmField val second: Any?, tag: Int)
