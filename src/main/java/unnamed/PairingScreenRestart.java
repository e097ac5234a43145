/*
 * Re-runs PairingScreen with the onDone callback it captured, using the composer passed to each
 * call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restarts PairingScreen (tag 6) with its onDone. */
public final class PairingScreenRestart implements Function2<Object, Object, Object> {
    private final Object onDone;
    private final int changed;
    private final byte tag;

    public PairingScreenRestart(Object onDone, int changed, byte tag) {
        this.onDone = onDone;
        this.changed = changed;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // onDone is stored as Object and cast to Function1 here; the flags gain bit 0, so 6 is
        // passed as 7.
        PairingUi.PairingScreen((Function1) onDone, (hk) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
