/*
 * Maps its tag to one staff toggle in StaffMode and sets that toggle from the checked value. After
 * each change it saves all four toggles to prefs.
 */
package unnamed;

import kotlin.Unit;

/** A staff switch on the shipment page: 13 quick clean, 14 half animations, 15 ad-block DNS, 12 hide developer options. */
public final class ToggleHandler implements ValueCallback {
    private final byte tag;

    public ToggleHandler(byte tag) {
        this.tag = tag;
    }

    @Override
    public Object invoke(Object checked) {
        switch (tag) {
            case 13:
                StaffMode.quickClean.setValue((Boolean) checked);
                break;
            case 14:
                StaffMode.halfAnimations.setValue((Boolean) checked);
                break;
            case 15:
                StaffMode.adBlockDns.setValue((Boolean) checked);
                break;
            // Every tag not matched above, not just 12, sets hideDevOptions.
            default:
                StaffMode.hideDevOptions.setValue((Boolean) checked);
                break;
        }
        // save() writes the four toggles together, so prefs match the states after every tap.
        StaffMode.save();
        return Unit.INSTANCE;
    }
}
