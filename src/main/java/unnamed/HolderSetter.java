package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

/**
 * Writes its argument into a holder: tag 2 the connected box (PairingUi onDone), tag 9 the tool
 * screen to open (SettingsScreens onOpen); ValueChangeHandler's tags 4-7 a typed text.
 */
public class HolderSetter implements ValueCallback {
    private final MutableState holder;
    private final byte tag;

    public HolderSetter(MutableState holder, byte tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object value) {
        holder.setValue(value);
        return Unit.INSTANCE;
    }
}
