/*
 * Re-invokes NumberedLabel with the number and text it captured, ignoring the second argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts NumberedLabel with its number and text. */
public final class NumberedLabelRestart implements Function2<Object, Object, Object> {
    private final int number;
    private final int changed;
    private final String text;

    public NumberedLabelRestart(int number, int changed, String text) {
        this.number = number;
        this.changed = changed;
        this.text = text;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        // Passes the captured flags with bit 0 forced on; for example, 2 becomes 3.
        PairingUi.NumberedLabel(number, text, (hk) composer, changed | 1);
        return Unit.INSTANCE;
    }
}
