package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.provider.FontRequest
import android.provider.FontsContract
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

/** Starts loading the emoji metadata and reports through the callback. */
interface RepoLoader {
    fun initialize(emojiCompat: LoadCallback)
}

/** The loaded emoji font: its typeface and the font file's bytes, which hold the emoji metadata. */
class MetadataRepo(@JvmField val typeface: Typeface, @JvmField val fontBuffer: ByteBuffer)

/** Emoji loader callback; its companion also holds the node depth order and the popup axis rule. */
abstract class LoadCallback {
    abstract fun onLoaded(repo: MetadataRepo)
    abstract fun onFailed(throwable: Throwable?)

    companion object {
        /** Shallower nodes first; nodes of equal depth by hash code. */
        @JvmField
        val depthComparator: Comparator<TreeNode> = Comparator { a, b ->
            val byDepth = a.depth.compareTo(b.depth)
            if (byDepth != 0) byDepth else a.hashCode().compareTo(b.hashCode())
        }

        /**
         * Places a popup of [popupLen] at [position] within [windowLen], on the preferred side when it
         * fits ([closeAffinity]: start at the position, else end there), else on the other side, else
         * pinned to the preferred window edge.
         */
        @JvmStatic
        fun alignAxis(position: Int, popupLen: Int, windowLen: Int, closeAffinity: Boolean): Int = when {
            popupLen >= windowLen -> if (closeAffinity) 0 else windowLen - popupLen
            if (closeAffinity) windowLen - popupLen > position else popupLen <= position ->
                if (closeAffinity) position else position - popupLen
            if (closeAffinity) popupLen <= position else windowLen - popupLen > position ->
                if (closeAffinity) position - popupLen else position
            else -> if (closeAffinity) windowLen - popupLen else 0
        }
    }
}

/** Threads with exactly the given name that lower themselves to background priority. */
class NamedThreadFactory(private val name: String) : ThreadFactory {
    override fun newThread(r: Runnable): Thread = Thread({
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        r.run()
    }, name)
}

/** Loads the system emoji font from a system font provider, then shuts its executor down. */
class LoaderRunnable(
    private val holder: ObjectHolder,
    private val callback: LoadCallback,
    private val executor: ThreadPoolExecutor,
    tag: Int,
) : Runnable {
    override fun run() {
        val repo = try {
            load(holder.value as Context)
        } catch (t: Throwable) {
            executor.shutdown()
            return callback.onFailed(t)
        }
        executor.shutdown()
        callback.onLoaded(repo)
    }

    @Suppress("DEPRECATION")
    private fun load(context: Context): MetadataRepo {
        val pm = context.packageManager
        val provider = pm.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .mapNotNull { it.providerInfo }
            .firstOrNull { (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 }
            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
        val signatures = pm.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures
            .orEmpty().map { it.toByteArray() }
        val request = FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", listOf(signatures))
        val result = FontsContract.fetchFonts(context, null, request)
        if (result.statusCode != FontsContract.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        val font = result.fonts.firstOrNull()
            ?: throw RuntimeException("fetchFonts failed (empty result)")
        if (font.resultCode != FontsContract.Columns.RESULT_CODE_OK) {
            throw RuntimeException("fetchFonts result is not OK. (${font.resultCode})")
        }
        val pfd = context.contentResolver.openFileDescriptor(font.uri, "r")
            ?: throw RuntimeException("Unable to open file.")
        return pfd.use {
            val buffer = FileInputStream(it.fileDescriptor).channel.use { ch -> ch.map(FileChannel.MapMode.READ_ONLY, 0, ch.size()) }
            MetadataRepo(Typeface.Builder(it.fileDescriptor).build(), buffer)
        }
    }
}

/**
 * The process-wide emoji load state: 0 loading, 1 loaded, 2 failed, 3 not started. Callbacks queued
 * while loading are posted to the main thread when loading ends.
 */
class EmojiRegistry private constructor() {
    @JvmField val lock: ReadWriteLock = ReentrantReadWriteLock()
    @JvmField @Volatile var state: Byte = 3
    @JvmField val callbacks = ArrayList<InitCallback>()
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    @JvmField @Volatile var repo: MetadataRepo? = null

    fun loadState(): Int {
        lock.readLock().lock()
        try {
            return state.toInt()
        } finally {
            lock.readLock().unlock()
        }
    }

    private fun load(loader: RepoLoader) {
        lock.writeLock().lock()
        try {
            if (state == 0.toByte() || state == 1.toByte()) return
            state = 0
        } finally {
            lock.writeLock().unlock()
        }
        loader.initialize(object : LoadCallback() {
            override fun onLoaded(repo: MetadataRepo) {
                this@EmojiRegistry.repo = repo
                finish(1, null)
            }

            override fun onFailed(throwable: Throwable?) = finish(2, throwable)
        })
    }

    private fun finish(newState: Byte, error: Throwable?) {
        val copy: List<InitCallback>
        lock.writeLock().lock()
        try {
            state = newState
            copy = ArrayList(callbacks)
            callbacks.clear()
        } finally {
            lock.writeLock().unlock()
        }
        mainHandler.post(CallbackDispatch(copy, newState, error))
    }

    companion object {
        @Volatile
        private var instance: EmojiRegistry? = null

        /** Sets the registry up once and starts loading through [loader]. */
        @JvmStatic
        fun init(loader: RepoLoader): EmojiRegistry = synchronized(this) {
            instance ?: EmojiRegistry().also { instance = it }
        }.also { it.load(loader) }

        @JvmStatic
        fun get(): EmojiRegistry = instance ?: throw IllegalStateException("EmojiCompat is not initialized.")
    }
}

/** An observable boolean result. */
typealias ResultFuture = State<Boolean>

/** A result that is already final. */
class CompletedResult(override val value: Boolean) : ResultFuture

object FutureUtils {
    @JvmStatic
    fun pending(initial: Boolean): MutableState<Boolean> = mutableStateOf(initial)
}

/** Sets the pending result when the emoji font has loaded, and fixes the holder's result either way. */
class InitCallback(private val result: MutableState<Boolean>, private val holder: ObjectHolder) {
    fun onInitialized() {
        result.value = true
        holder.value = CompletedResult(true)
    }

    fun onFailed(throwable: Throwable?) {
        holder.value = CompletedResult(false)
    }
}

class CallbackDispatch(
    private val callbacks: List<InitCallback>,
    private val state: Byte,
    private val throwable: Throwable?,
) : Runnable {
    override fun run() {
        for (callback in callbacks) {
            if (state == 1.toByte()) callback.onInitialized() else callback.onFailed(throwable)
        }
    }
}
