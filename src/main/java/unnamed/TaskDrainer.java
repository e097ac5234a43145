/*
 * Runs its task, then keeps taking tasks from the BoundedDispatcher with pollTask on the same
 * thread until pollTask returns null. A task's Throwable goes to ErrorHandling.handleException and
 * the loop continues. A Throwable that escapes the loop lowers RUNNING_WORKERS under workerLock
 * before it is rethrown.
 */
package unnamed;

public final class TaskDrainer implements Runnable {
    public final BoundedDispatcher pool;
    /**
     * Replaced by each polled task, so a re-dispatched run starts with the task already taken but
     * not yet run.
     */
    public Runnable task;

    public TaskDrainer(BoundedDispatcher pool, Runnable task) {
        super();
        this.pool = pool;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            int i = 0;
            while (true) {
                try {
                    this.task.run();
                } catch (Throwable error) {
                    ErrorHandling.handleException(EmptyContext.INSTANCE, error);
                }
                Runnable next = this.pool.pollTask();
                if (next == null) {
                    return;
                }
                this.task = next;
                // i counts polled tasks and is never reset. At i == 16, sixteen tasks have run and
                // a seventeenth is held in task; past 16, the check repeats after every task.
                i++;
                // After a batch of tasks, hand this worker back to the dispatcher if it asks for that
                if (i >= 16) {
                    BoundedDispatcher queue = this.pool;
                    if (Checks.isDispatchNeeded(queue.dispatcher, queue)) {
                        BoundedDispatcher queue1 = this.pool;
                        Checks.dispatch(queue1.dispatcher, queue1, this);
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            // In this method, the counter is decremented only on this exceptional path.
            BoundedDispatcher queue = this.pool;
            synchronized (queue.workerLock) {
                BoundedDispatcher.RUNNING_WORKERS.decrementAndGet(queue);
            }
            throw e;
        }
    }
}
