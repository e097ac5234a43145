/*
 * Re-runs one of two text composables with the same text and flags: tag 0 picks SectionTitle, and
 * any other tag picks EmptyMessage.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts SectionTitle (tag 0) or EmptyMessage (tag 1) with its text. */
public final class LabelRestart implements Function2<Object, Object, Object> {
    private final String text;
    private final int changed;
    private final byte tag;

    public LabelRestart(String text, int changed, byte tag) {
        this.text = text;
        this.changed = changed;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        if (tag == 0) {
            // Bit 0 is set on the captured flags, so 4 becomes 5 and 5 stays 5.
            PairingUi.SectionTitle(text, (hk) composer, changed | 1);
        } else {
            PairingUi.EmptyMessage(text, (hk) composer, changed | 1);
        }
        return Unit.INSTANCE;
    }
}
