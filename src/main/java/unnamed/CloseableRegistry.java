package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Resources to close together, some under a key; a resource added after closing is closed at once. */
public final class CloseableRegistry {
    public volatile boolean closed;
    public final Object lock = new Object();
    public final Map<String, AutoCloseable> keyedCloseables = new LinkedHashMap<>();
    public final Set<AutoCloseable> closeables = new LinkedHashSet<>();

    /** Registers {@code closeable} under {@code key}; a resource it replaces is closed. */
    public void add(String key, AutoCloseable closeable) {
        if (closed) {
            closeResource(closeable);
            return;
        }
        AutoCloseable replaced;
        synchronized (lock) {
            replaced = keyedCloseables.put(key, closeable);
        }
        closeResource(replaced);
    }

    public void add(AutoCloseable closeable) {
        if (closed) {
            closeResource(closeable);
            return;
        }
        synchronized (lock) {
            closeables.add(closeable);
        }
    }

    /** Closes {@code closeable} (null: nothing), wrapping a checked exception in RuntimeException. */
    public static void closeResource(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
