/*
 * Stores the arguments of one of three `SettingsScreens` content functions and calls that function
 * again with them when invoked, handing it the composer passed in. `tag` picks the function: 0 for
 * backup, 1 for restore, and any other value for the tab content. The second argument of `invoke`
 * is not read, and the result is always `Unit`.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart of showBackupContent (0), showRestoreContent (1) or showTabContent (2). */
public final class ToolPageRestart implements Function2<Object, Object, Object> {
    private final DeviceInfo device;
    private final Function0 onBack;
    private final int changed;
    private final byte tag;

    public ToolPageRestart(DeviceInfo device, Function0 onBack, int changed, byte tag) {
        this.device = device;
        this.onBack = onBack;
        this.changed = changed;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // A tag other than 0 or 1 falls to the default and calls `showTabContent`.
        switch (tag) {
            case 0:
                // The stored `changed` flags go back in with bit 0 set, the same `or 1` the
                // `ToolPages` functions apply in their own re-call lambdas.
                SettingsScreens.showBackupContent(device, onBack, (hk) composer, changed | 1);
                break;
            case 1:
                SettingsScreens.showRestoreContent(device, onBack, (hk) composer, changed | 1);
                break;
            default:
                SettingsScreens.showTabContent(device, onBack, (hk) composer, changed | 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
