/*
 * Re-runs PairingDialog with the pair and connect actions it holds, cast back to their function
 * types at call time.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Restarts PairingDialog (tag 5) with its pair and connect actions. */
public final class PairingDialogRestart implements Function2<Object, Object, Object> {
    private final byte tag;
    private final int changed;
    private final Object onPair;
    private final Object onConnect;

    public PairingDialogRestart(byte tag, int changed, Object onPair, Object onConnect) {
        this.tag = tag;
        this.changed = changed;
        this.onPair = onPair;
        this.onConnect = onConnect;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // The casts throw ClassCastException if the stored objects are not a Function3 and a
        // Function2; the flags gain bit 0, so 0 becomes 1.
        PairingUi.PairingDialog((Function3) onPair, (Function2) onConnect, (hk) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
