/*
 * Pairs a tag byte with one value whose type the constructor picks, either from the tag or from
 * its argument. Most methods cast value to the single type they need, so a method works only on a
 * holder whose constructor stored that type. Holders built from bytes do in-place arithmetic on
 * 32-byte little-endian numbers. Others hold a private-key file, a vector of pending requests,
 * per-pointer state, a drawing context, or callbacks for emoji and profile installation. The
 * holder never checks the tag before a cast, so a mismatch throws ClassCastException.
 */
package unnamed

import android.content.Context
import android.graphics.Region
import android.os.Build
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import android.widget.Magnifier
import androidx.profileinstaller.ProfileInstallReceiver
import com.flyfishxu.kadb.cert.KadbPrivateKeyStore
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

open class ObjectHolder : RepoLoader, CollectSource, KadbPrivateKeyStore, InstallCallback, PositionCalculator {
    // Selects which kind of object [value] holds.
    @JvmField
    val tag: Byte

    /**
     * This field holds whatever the constructor built or received, and it is shared by every
     * method that casts it.
     */
    @JvmField
    var value: Any? = null

    /**
     * Stores o exactly as given, without checking that it fits the tag.
     */
    constructor(o: Any?, value: Byte) {
        tag = value
        this.value = o
    }

    /**
     * Builds a fresh value for the tag. Any tag without its own case, such as 0, gets a
     * RequestVector with room for 16 requests, and tag 29 gets a zeroed 32-byte array for the byte
     * arithmetic below.
     */
    constructor(value: Byte) {
        tag = value
        this.value = when (value.toInt()) {
            5 -> StateBox()
            9 -> SortedNodeSet(LoadCallback.depthComparator)
            17 -> CopyOnWriteArrayList<Any>()
            21 -> LongObjectMap(10)
            25 -> Region()
            29 -> ByteArray(32)
            else -> RequestVector(arrayOfNulls<PendingRequest>(16))
        }
    }

    /**
     * Leaves value null; dummy only selects this overload.
     */
    constructor(value: Byte, dummy: Boolean) {
        tag = value
    }

    constructor(view: View) {
        tag = 28
        // On API 30 and above the view goes into a ViewController with tag 27 and is also assigned
        // to its view field; below that it goes into a nested ObjectHolder with tag 27.
        if (Build.VERSION.SDK_INT >= 30) {
            val a = ViewController(view, 27)
            a.view = view
            this.value = a
        } else {
            this.value = ObjectHolder(view, 27)
        }
    }

    constructor(context: Context) {
        tag = 13
        // Keeps the application context rather than the context passed in.
        this.value = context.applicationContext
    }

    /**
     * Builds 32 table rows; after each row the base point is doubled eight times.
     */
    constructor(point: ExtendedPoint) {
        // Row i holds 1 to 8 times point multiplied by 256^i, because each row ends with eight
        // doublings of its base.
        tag = 12
        this.value = arrayOfNulls<TableRow>(32)

        var base = point
        for (i in 0 until 32) {
            val rows = this.value as Array<TableRow?>
            val multiples = arrayOfNulls<CachedPoint>(8)
            multiples[0] = base.toCached()
            for (k in 0 until 7) {
                // Entry k+1 is base plus entry k, so entries 0 to 7 are 1·base through 8·base.
                multiples[k + 1] = base.add(multiples[k]).toExtended().toCached()
            }
            rows[i] = TableRow(multiples)
            var y = ProjectivePoint(base.x, base.y, base.z)
            // Seven doublings here plus the one in the base update make eight, which multiplies
            // base by 256 for the next row.
            for (k in 0 until 7) {
                val doubled = y.doublePoint()
                // The products of the doubling result's coordinates form the projective point that
                // the next step doubles.
                y = ProjectivePoint(
                    doubled.x.multiply(doubled.t),
                    doubled.y.multiply(doubled.z),
                    doubled.z.multiply(doubled.t)
                )
            }
            base = y.doublePoint().toExtended()
        }
    }

    /**
     * Copies the first 32 bytes of [value].
     */
    constructor(value: ByteArray) {
        // The argument must hold at least 32 bytes, or arraycopy throws IndexOutOfBoundsException;
        // any bytes past 32 are ignored, and later changes to the argument do not reach this
        // holder.
        tag = 29
        this.value = ByteArray(32)
        System.arraycopy(value, 0, this.value as ByteArray, 0, 32)
    }

    constructor(value: LongArray?) {
        tag = 26
        val list: GrowableLongArray
        // A null array gives GrowableLongArray(16). Otherwise a copy of the array is appended at
        // list.size into a list created with capacity equal to its length.
        if (value != null) {
            val copy = Arrays.copyOf(value, value.size)
            list = GrowableLongArray(copy.size)
            val start = list.size
            if (start < 0) {
                Errors.throwIndexOutOfBounds("")
            }
            if (copy.size != 0) {
                val needed = copy.size + start
                var content = list.content
                if (content.size < needed) {
                    // Grows to the larger of the needed length and 1.5 times the old capacity:
                    // capacity 4 needing 5 becomes max(5, 6) = 6.
                    content = Arrays.copyOf(content, Math.max(needed, content.size * 3 / 2))
                    list.content = content
                }
                val end = list.size
                if (start != end) {
                    content.copyInto(content, copy.size + start, start, end)
                }
                copy.copyInto(content, start, 0, copy.size)
                list.size += copy.size
            }
        } else {
            list = GrowableLongArray(16)
        }
        this.value = list
    }

    /**
     * Builds one row of arc segments per interval between consecutive times.
     */
    constructor(modes: IntArray, times: FloatArray, values: Array<FloatArray>) {
        tag = 2
        // times holds count + 1 boundaries, so modes needs at least count entries and values count
        // + 1 rows; an empty times gives count −1, for which arrayOfNulls throws.
        val count = times.size - 1
        val segments = arrayOfNulls<Array<ArcSegment?>>(count)
        var direction = 1
        var mode = 1
        for (i in 0 until count) {
            // A mode code outside 0 to 5 keeps the mode from the previous interval.
            when (modes[i]) {
                0 -> mode = 3
                1 -> {
                    direction = 1
                    mode = direction
                }
                2 -> {
                    direction = 2
                    mode = direction
                }
                // Starting from direction 1, three 3s in a row give modes 2, 1, 2; an earlier 1 or
                // 2 sets the point where the alternation starts.
                3 -> {
                    // Alternates the direction on each use
                    direction = if (direction != 1) 1 else 2
                    mode = direction
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val start = values[i]
            val end = values[i + 1]
            val startTime = times[i]
            val endTime = times[i + 1]
            // One segment per (x, y) pair of coordinates; an odd last coordinate pairs with itself.
            val pairs = start.size / 2 + start.size % 2
            val row = arrayOfNulls<ArcSegment>(pairs)
            for (j in 0 until pairs) {
                val x = j shl 1
                // Example: 5 coordinates give 3 pairs, and pair 2 uses x = 4 and y = min(5, 4) =
                // 4. end must be at least as long as start.
                val y = minOf(x + 1, start.size - 1)
                row[j] = ArcSegment(mode, startTime, endTime, start[x], start[y], end[x], end[y])
            }
            segments[i] = row
        }
        this.value = segments
    }

    /**
     * The loader runs on a pool with no core threads and at most one thread; because core timeout
     * is allowed, that thread exits after 15 idle seconds.
     */
    final override fun initialize(emojiCompat: LoadCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val poolExecutor = ThreadPoolExecutor(
            0,
            1,
            15L,
            TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            threadFactory
        )
        poolExecutor.allowCoreThreadTimeOut(true)
        poolExecutor.execute(LoaderRunnable(this, emojiCompat, poolExecutor, 1))
    }

    open fun hideKeyboard() {
        // Returns quietly when value is null; otherwise value must be a View.
        val view: View = value as View? ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun notifyVisibility(v: View, virtualId: Int, isVisible: Boolean) {
        val au = value as AutofillManager
        au.notifyViewVisibilityChanged(v, virtualId, isVisible)
    }

    open fun requestFocusIfNeeded() {
        val view = value as View? ?: return
        // A view that is neither in edit mode nor a text editor does not take focus itself, and
        // the view already focused in its window is used instead. Otherwise the view requests
        // focus and is used directly.
        val focusedChild = if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            view.rootView.findFocus()
        } else {
            view.requestFocus()
            view
        }
        val contentView = focusedChild
            ?: view.rootView.findViewById<View>(android.R.id.content)
        // The runnable is posted only while that view has window focus; otherwise nothing happens.
        if (contentView != null && contentView.hasWindowFocus()) {
            contentView.post(ViewRunnable(contentView, 10))
        }
    }

    final override fun onResult(resultCode: Int, diagnostic: Serializable?) {
        // Unknown codes map to an empty message.
        val result: String = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            else -> ""
        }

        // Codes 6, 7 and 8 are logged as errors with diagnostic attached, so for them diagnostic
        // must be a Throwable or null, or the cast throws. All other codes are logged at debug
        // level.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e(
                "ProfileInstaller",
                result,
                diagnostic as Throwable?
            )
        } else {
            Log.d("ProfileInstaller", result)
        }
        (value as ProfileInstallReceiver).resultCode = resultCode
    }

    /**
     * Shifts the 32-byte little-endian number left by one bit.
     */
    fun shiftLeft() {
        var carry = 0
        for (i in 0 until 32) {
            val bytes = value as ByteArray
            val old = bytes[i]
            bytes[i] = ((old.toInt() shl 1) or carry).toByte()
            // Masking with 0xff before the shift stops sign extension, so the carry is always 0 or
            // 1. Example: byte 0x81 with carry 0 becomes 0x02 and passes carry 1 on. The bit
            // leaving byte 31 is dropped.
            carry = (old.toInt() and 0xff) ushr 7
        }
    }

    /**
     * Copies [a] when [aIsFG] is non-zero and [b] otherwise, without branching.
     */
    fun selectBytes(a: ObjectHolder, b: ObjectHolder, aIsFG: Long) {
        // (aIsFG or −aIsFG) has its top bit set for any non-zero value, so the shift gives 1 and
        // the negation gives −1, with all bits set; zero gives mask 0. Example: aIsFG 5 copies a,
        // and aIsFG 0 copies b.
        val aIsFGmask: Int = (-((aIsFG or -aIsFG) ushr 63)).toInt()
        for (i in 0 until 32) {
            val x = aIsFGmask and ((a.value as ByteArray)[i].toInt() and 0xff)
            val y = aIsFGmask.inv() and ((b.value as ByteArray)[i].toInt() and 0xff)
            (this.value as ByteArray)[i] = (x or y).toByte()
        }
    }

    @Throws(IOException::class)
    final override fun readPrivateKeyPem(): ByteArray? {
        // Returns null when the file is absent; read errors propagate as IOException.
        val pk: File = value as File
        return if (!pk.exists()) null else pk.readBytes()
    }

    @Throws(IOException::class)
    final override fun writePrivateKeyPemAtomic(payload: ByteArray) {
        val pk: File = value as File
        // The whole payload goes to a sibling file, closed by use, before any rename, so pk never
        // holds a partial write from this method.
        val temp = File(pk.parentFile, pk.name + ".tmp")
        temp.outputStream().use { out ->
            out.write(payload)
        }
        // If the rename onto an existing file fails, the old file is deleted and the rename tried
        // once more; if that fails too, IOException is thrown.
        if (!temp.renameTo(pk)) {
            pk.delete()
            if (!temp.renameTo(pk)) throw IOException("Could not replace $pk")
        }
    }

    /**
     * Deletes the key file and ignores the result of delete.
     */
    final override fun clear() {
        (value as File).delete()
    }

    fun resumeAll() {
        val k = value as RequestVector
        // Resumes every pending request with Unit in vector order, then empties the vector.
        for (i in 0 until k.size) {
            (k.content[i] as PendingRequest).continuation.resumeWith(Result.success(Unit))
        }
        k.clear()
    }

    fun cancelRequests(cause: CancellationException) {
        val k = value as RequestVector
        val size = k.size
        // Continuations are copied out first because cancelling is expected to remove entries from
        // the vector, and the check below requires it to be empty afterwards.
        val continuations = arrayOfNulls<ResumableRequest>(size)
        for (i in 0 until size) {
            continuations[i] = (k.content[i] as PendingRequest).continuation
        }
        for (i in 0 until size) {
            continuations[i]!!.cancel(cause)
        }
        if (k.size != 0) Checks.failState("uncancelled requests present")
    }

    fun addNode(j: TreeNode) {
        // Only attached nodes may enter the set; an unattached one fails the state check before
        // the set is touched.
        if (!j.isAttached()) Checks.failState("DepthSortedSet.add called on an unattached node")
        (value as SortedNodeSet).add(j)
    }

    fun removeNode(j: TreeNode): Boolean {
        if (!j.isAttached()) Checks.failState("DepthSortedSet.remove called on an unattached node")
        return (value as SortedNodeSet).remove(j)
    }

    fun clearBytes() = Arrays.fill(value as ByteArray, 0.toByte())

    /**
     * Adds [v] to this 32-byte little-endian number.
     */
    fun addBytes(v: ObjectHolder) {
        val bytes = value as ByteArray
        var carry = 0
        for (i in 0 until 32) {
            // Bytes are summed as unsigned values with the carry from below; for example, 0xFF +
            // 0x01 gives 0x100, which stores 0x00 and carries 1. The carry out of byte 31 is
            // dropped, so the sum wraps modulo 2^256.
            carry += ((v.value as ByteArray)[i].toInt() and 0xff) + (bytes[i].toInt() and 0xff)
            bytes[i] = carry.toByte()
            carry = carry ushr 8
        }
    }

    /**
     * Pairs each incoming entry with the state remembered for its id, then updates that state.
     */
    fun mapNodes(segments: PairHolder, scratch: PositionMapper): PairHolder {
        // Entries removed earlier hold this marker instead of being dropped, so a lookup that hits
        // it counts as having no prior state.
        val marker = SparseMarkers.DELETED
        val cps = value as LongObjectMap
        val containers = segments.second as ArrayList<*>
        val dst = LongObjectMap(containers.size)
        for (ci in 0 until containers.size) {
            val sc = containers[ci] as PointerEventData
            val nodeId = sc.id
            // Only the first cps.size keys are searched, and they must be sorted for the search to
            // work.
            val idx = SharedUtils.binarySearch(cps.keys, cps.size, nodeId)
            val priorCp =
                if (idx >= 0) {
                    cps.values[idx].let { if (it === marker) null else it as PointerSnapshot? }
                } else null
            // A pointer with no prior state reports its current uptime and position as previous,
            // and reports that it was not down before.
            val priorSid = priorCp?.uptime ?: sc.uptime
            val cross = priorCp?.down ?: false
            val priorK = priorCp?.positionOnScreen
            dst.put(
                nodeId, PointerChange(
                    nodeId,
                    sc.uptime,
                    sc.position,
                    sc.down,
                    sc.pressure,
                    priorSid,
                    if (priorK != null) scratch.screenToLocal(priorK) else sc.position,
                    cross,
                    sc.type,
                    sc.enterExit,
                    sc.history,
                    sc.scrollDelta
                )
            )
            // Down pointers store a fresh screen-space snapshot; up pointers mark their entry
            // deleted, so the next down starts without history. idx is still valid in the else
            // branch because nothing is inserted before it is used.
            if (sc.down) {
                cps.put(nodeId, PointerSnapshot(sc.uptime, sc.positionOnScreen, sc.down))
            } else if (idx >= 0 && cps.values[idx] !== marker) {
                // Mark the entry as deleted.
                cps.values[idx] = marker
                cps.garbage = true
            }
        }
        return PairHolder(dst, segments, 9)
    }

    fun translate(dx: Float, dy: Float) {
        (value as DrawContext).transform().translate(dx, dy)
    }

    /**
     * Returns width and height packed into the high and low 32 bits.
     */
    fun getSize(): Long {
        val magnifier = value as Magnifier
        // Example: width 100 and height 50 pack to (100 shl 32) or 50; the mask keeps a negative
        // height from filling the high half.
        return (magnifier.width.toLong() shl 32) or (magnifier.height.toLong() and 0xffffffffL)
    }

    fun adjustOffset(left: Float, top: Float, right: Float, bottom: Float) {
        val m = value as DrawContext
        val k = m.transform()
        // Reads the width and height from the float bits in packedSize and shrinks them by the
        // horizontal and vertical insets. Example: 200 by 100 with left 10, right 20, top 5 and
        // bottom 5 becomes 170 by 90.
        val scaleX = java.lang.Float.intBitsToFloat((m.packedSize() shr 32).toInt()) - (right + left)
        val scaleY = java.lang.Float.intBitsToFloat((m.packedSize() and 0xffffffffL).toInt()) - (bottom + top)
        val packed = (java.lang.Float.floatToRawIntBits(scaleX).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(scaleY).toLong() and 0xffffffffL)
        // The negated comparisons also reject NaN, which is not greater than or equal to zero.
        if (!(java.lang.Float.intBitsToFloat((packed shr 32).toInt()) >= 0.0f) ||
            !(java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            ArgumentChecks.fail("Width and height must be greater than or equal to zero")
        }
        m.setPackedSize(packed)
        // After the size shrinks, translating by left and top moves the origin to the inset area.
        k.translate(left, top)
    }

    fun rotate(degrees: Float, dim: Long) {
        val m = value as DrawContext
        val k = m.transform()
        // Moving to the pivot, rotating and moving back turns the content about the pivot, whose x
        // and y are float bits in the high and low halves of dim.
        k.translate(java.lang.Float.intBitsToFloat((dim shr 32).toInt()), java.lang.Float.intBitsToFloat(dim.toInt()))
        k.rotate(degrees)
        k.translate(-java.lang.Float.intBitsToFloat((dim shr 32).toInt()), -java.lang.Float.intBitsToFloat(dim.toInt()))
    }

    fun scale(dx: Float, dy: Float, dim: Long) {
        val m = value as DrawContext
        val k = m.transform()
        // Uses the same pivot steps as rotate, so scaling leaves the pivot point in place.
        k.translate(java.lang.Float.intBitsToFloat((dim shr 32).toInt()), java.lang.Float.intBitsToFloat(dim.toInt()))
        k.scale(dx, dy)
        k.translate(-java.lang.Float.intBitsToFloat((dim shr 32).toInt()), -java.lang.Float.intBitsToFloat(dim.toInt()))
    }

    /**
     * The x and y results are packed into the high and low 32 bits.
     */
    final override fun computeOffset(anchorBounds: IntBounds, windowSize: Long, direction: Direction, popupSize: Long): Long {
        // origin is the supplied offset, with x in the high half and y in the low half, and it is
        // added to the anchor's left and top before each axis is aligned.
        val origin = ((value as ValueSupplier).get() as PackedOffset).packedValue
        // The x axis uses the popup and window widths and follows the layout direction; the y axis
        // uses the heights and always passes true.
        return (LoadCallback.alignAxis(
            anchorBounds.left + (origin shr 32).toInt(),
            (popupSize shr 32).toInt(),
            (windowSize shr 32).toInt(),
            direction == Direction.Ltr
        ).toLong() shl 32) or
                (LoadCallback.alignAxis(
                    anchorBounds.top + (origin and 0xffffffffL).toInt(),
                    (popupSize and 0xffffffffL).toInt(),
                    (windowSize and 0xffffffffL).toInt(),
                    true
                ).toLong() and 0xffffffffL)
    }

    final override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    final override suspend fun awaitResult(collector: FlowSink) {
        // The collector is wrapped with the caller's coroutine context, and the stored block then
        // runs with the wrapper as receiver; value must be such a block.
        val safeCollector = CheckedCollector(collector, coroutineContext)
        try {
            (value as suspend FlowSink.() -> Unit).invoke(safeCollector)
        } finally {
            // Runs in finally, so the wrapper is released even when the block throws or is
            // cancelled.
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * A loadState of 1 returns an already completed true result without locking; otherwise the
     * state is checked again under the write lock.
     */
    fun enqueueRequest(): ResultFuture = EmojiRegistry.get().let { store ->
        if (store.loadState() == 1) {
            CompletedResult(true)
        } else {
            val future = FutureUtils.pending(false)
            val request = InitCallback(future, this)
            store.lock.writeLock().lock()
            try {
                // While state is neither 1 nor 2 the callback is queued; otherwise it is posted to
                // the main handler at once with the current state. The check and the add happen
                // under one write lock, so another holder of that lock cannot change state between
                // them.
                if (store.state != 1.toByte() && store.state != 2.toByte()) {
                    store.callbacks.add(request)
                } else {
                    store.mainHandler.post(CallbackDispatch(listOf(request), store.state, null))
                }
            } finally {
                // Unlocks in finally, so a failing add or post never leaves the lock held.
                store.lock.writeLock().unlock()
            }
            future
        }
    }

    final override fun toString(): String {
        return when (tag.toInt()) {
            // Only tag 9 has its own text, taken from the node set.
            9 -> (value as SortedNodeSet).toString()
            else -> super.toString()
        }
    }
}
