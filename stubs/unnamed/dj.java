/* Stand-in for Jetpack Compose's ComposableLambda: wraps a composable body (a Function2 taking
   composer and changed flags, or a Function3 taking scope, composer and changed flags) and runs it
   in a group of its own key, so its slots never mix with its caller's. */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class dj implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object> {
    public final int key;
    public final boolean tracked;
    public final Object block;

    public dj(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object composer, Object changed) {
        hk c = (hk) composer;
        c.V(key);
        Object result = ((Function2<Object, Object, Object>) block).invoke(composer, changed);
        c.q(false);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object composer, Object changed) {
        hk c = (hk) composer;
        c.V(key);
        Object result = ((Function3<Object, Object, Object, Object>) block).invoke(scope, composer, changed);
        c.q(false);
        return result;
    }
}
