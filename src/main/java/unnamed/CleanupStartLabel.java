/*
 * Builds the start button's label from a count fixed at construction, so a changed selection size
 * needs a new instance.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Label of the cleanup start button, with the number of selected packages. */
public final class CleanupStartLabel implements Function3<Object, Object, Object, Object> {
    private final int count;

    public CleanupStartLabel(int count) {
        this.count = count;
    }

    @Override
    public Object invoke(Object scope, Object composerValue, Object changedValue) {
        hk composer = (hk) composerValue;
        int changed = (Integer) changedValue;
        if (composer.N(changed & 1, (changed & 0x11) != 16)) {
            // For count 3 the text is 開始清理（3 項）.
            g51.b("開始清理（" + count + " 項）", null, 0L, v2.z(17), null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 262126);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
