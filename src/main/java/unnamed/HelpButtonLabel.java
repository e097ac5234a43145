/*
 * Composable label for the help toggle: it reads the shared help flag on each call and draws one
 * of two texts, so flipping the flag swaps the button's wording.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** The label of the help button that shows or hides the manual pairing form (tag 0). */
public final class HelpButtonLabel implements Function3<Object, Object, Object, Object> {
    private final MutableState showHelp;
    private final byte tag;

    public HelpButtonLabel(MutableState showHelp, byte tag) {
        this.showHelp = showHelp;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object scope, Object c, Object changed) {
        hk composer = (hk) c;
        // The third argument arrives boxed, and its bits feed the check below.
        int flags = (Integer) changed;
        if (composer.N(flags & 1, (flags & 0x11) != 16)) {
            // True shows the hide-manual-input wording; false shows the prompt to enter an IP by
            // hand.
            String text = (Boolean) showHelp.getValue() ? "收起手動輸入" : "找不到電視盒？手動輸入 IP";
            g51.b(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262142);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
