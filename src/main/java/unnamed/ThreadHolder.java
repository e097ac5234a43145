/*
 * Keeps the Thread given at construction and returns it from L.
 */
package unnamed;

public final class ThreadHolder extends EventLoop {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread L() {
        return thread;
    }
}
