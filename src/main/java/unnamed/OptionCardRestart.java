/*
 * Captures every argument of showOptionCard, so the card can be drawn again later with the same
 * title, subtitle, color, enabled state, click action and flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Restart of SettingsScreens.showOptionCard. */
public final class OptionCardRestart implements Function2<Object, Object, Object> {
    private final String title;
    private final String subtitle;
    private final long color;
    private final boolean enabled;
    private final Function0 onClick;
    private final int changed;

    public OptionCardRestart(String title, String subtitle, long color, boolean enabled, Function0 onClick, int changed) {
        this.title = title;
        this.subtitle = subtitle;
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Only the composer is new on each call; the flags gain bit 0, so 8 is passed as 9.
        SettingsScreens.showOptionCard(title, subtitle, color, enabled, onClick, (hk) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
