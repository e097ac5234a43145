/*
 * Calls one of two screen functions again, passing the three captured arguments cast to that
 * function's parameter types.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restarts DeviceItem (tag 2) or SettingsScreens.showCleanupOptions (tag 3) with its arguments. */
public final class DeviceItemOrMenuRestart implements Function2<Object, Object, Object> {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int changed;
    private final byte tag;

    public DeviceItemOrMenuRestart(Object a, Object b, Object c, int changed, byte tag) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.changed = changed;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Only tag 2 picks DeviceItem; every other tag, not just 3, goes to showCleanupOptions.
        if (tag == 2) {
            // changed | 1 sets the lowest bit before passing the flags on, e.g. 6 becomes 7.
            PairingUi.DeviceItem((TvDevice) a, (String) b, (Function0) c, (hk) composer, changed | 1);
        } else {
            SettingsScreens.showCleanupOptions((DeviceInfo) a, (Function0) b, (Function1) c, (hk) composer, changed | 1);
        }
        return Unit.INSTANCE;
    }
}
