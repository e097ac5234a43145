package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Restarts PairingDialog (tag 5) with its pair and connect actions. */
public final class PairingDialogRestart implements Function2<Object, Object, Object> {
    private final byte tag;
    private final int changed;
    private final Object state;
    private final Object actions;

    public PairingDialogRestart(byte tag, int changed, Object state, Object actions) {
        this.tag = tag;
        this.changed = changed;
        this.state = state;
        this.actions = actions;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        PairingUi.PairingDialog((Function3) state, (Function2) actions, (hk) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
