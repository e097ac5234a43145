package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click that writes one holder. Tag 3 flips the help flag, 4 closes the code dialog, 5 drops the
 * connection and goes back to pairing, 9/10 open/close the restore confirmation, and 8, 11, 13-18
 * go back to the tool menu.
 */
public final class HolderClick implements Function0<Object> {
    private final MutableState holder;
    private final byte tag;

    public HolderClick(MutableState holder, byte tag) {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        switch (tag) {
            case 3:
                holder.setValue(!(Boolean) holder.getValue());
                break;
            case 4:
                holder.setValue(null);
                break;
            case 5:
                ShellRunner.INSTANCE.disconnect();
                holder.setValue(null);
                break;
            case 9:
                holder.setValue(true);
                break;
            case 10:
                holder.setValue(false);
                break;
            default:
                holder.setValue(ToolScreen.HOME);
                break;
        }
        return Unit.INSTANCE;
    }
}
