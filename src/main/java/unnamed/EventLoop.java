package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.LockSupport;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * An event loop run by one thread, {@link #getThread()}: tasks queued from other threads wake it, and that
 * thread runs them one by one with {@link #processNextEvent()}.
 */
public abstract class EventLoop extends CoroutineDispatcher {
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    /** The thread that runs this loop. */
    public abstract Thread getThread();

    public void enqueue(Runnable task) {
        queue.add(task);
        Thread thread = getThread();
        if (Thread.currentThread() != thread) {
            LockSupport.unpark(thread);
        }
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        enqueue(block);
    }

    /** Runs one queued task; returns 0 when more are queued, else Long.MAX_VALUE (nothing to wait for). */
    public long processNextEvent() {
        Runnable task = queue.poll();
        if (task != null) {
            task.run();
        }
        return queue.isEmpty() ? Long.MAX_VALUE : 0L;
    }
}
