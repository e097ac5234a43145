package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A tap on a pending box (tag 8): opens the code dialog for it. */
public final class PendingDeviceClick implements Function0<Object> {
    private final TvDevice device;
    private final MutableState dialogDevice;
    private final byte tag;

    public PendingDeviceClick(TvDevice device, MutableState dialogDevice, byte tag) {
        this.device = device;
        this.dialogDevice = dialogDevice;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        dialogDevice.setValue(device);
        return Unit.INSTANCE;
    }
}
