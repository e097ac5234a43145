/*
 * Gives subclasses a registry of closeables and a close method that shuts them all down together:
 * keyed entries first, then the plain list, while holding the registry's lock.
 */
package unnamed;

import java.util.Collection;

public abstract class ResourceHolder {
   public final CloseableRegistry resources = new CloseableRegistry();

   public final void close() {
      CloseableRegistry registry = this.resources;
      if (registry.closed) {
         return;
      }

      // Setting the flag before locking makes any later close call return at the check above.
      registry.closed = true;
      synchronized (registry.lock) {
         for (AutoCloseable closeable : (Collection<AutoCloseable>) registry.keyedCloseables.values()) {
            CloseableRegistry.closeResource(closeable);
         }

         for (Object closeable : registry.closeables) {
            CloseableRegistry.closeResource((AutoCloseable) closeable);
         }

         registry.closeables.clear();
      }
   }
}
