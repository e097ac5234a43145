/*
 * Produces one dialog part per tag around a shared MutableState. Tag 1 edits the code held there
 * as a String. Every other tag builds a 取消 part whose click is a HolderClick on the same holder:
 * tag 0 uses click tag 4 and TutorialStepContent label 2, other tags use 10 and 11.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Parts of the two dialogs: tag 0 the code dialog's 取消, tag 1 its code field (digits only, at
 * most 6), tag 2 the restore dialog's 取消.
 */
public final class DialogParts implements Function2<Object, Object, Object> {
    private final MutableState holder;
    private final byte tag;

    public DialogParts(MutableState holder, byte tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object c, Object changed) {
        hk composer = (hk) c;
        int flags = (Integer) changed;
        if (!composer.N(flags & 1, (flags & 3) != 2)) {
            composer.Q();
        } else if (tag == 1) {
            ValueCallback onChange = new ValueCallback() {
                @Override
                public Object invoke(Object text) {
                    // Strips every non-digit and keeps the first six digits, e.g. "12a34-5678"
                    // becomes 12345678 and then 123456, so the holder never gets more than six.
                    String digits = ((String) text).replaceAll("[^0-9]", "");
                    holder.setValue(digits.length() > 6 ? digits.substring(0, 6) : digits);
                    return Unit.INSTANCE;
                }
            };
            TextFieldKt.textField((String) holder.getValue(), onChange, null, false, null, lo.E(-1510212443, new SmallLambda((byte) 5), composer), null,
                    new KeyboardOptions(123), null, true, 0, 0, null, null, composer, 1572912, 12779520, 8224700);
        } else {
            TutorialStepContent label = new TutorialStepContent(tag == 0 ? (byte) 2 : (byte) 11);
            p40.h(new HolderClick(holder, tag == 0 ? (byte) 4 : (byte) 10), null, false, null, null, null, lo.E(tag == 0 ? -1175203384 : 1340872715, label, composer),
                    composer, 805306374, 510);
        }
        return Unit.INSTANCE;
    }
}
