package unnamed;

/** Restarts DeviceItem (tag 2) or SettingsScreens.showCleanupOptions (tag 3) with its arguments. */
public final class lm implements iz {
    private final Object a;
    private final Object b;
    private final Object c;
    private final int changed;
    private final byte tag;

    public lm(Object a, Object b, Object c, int changed, byte tag) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.changed = changed;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        if (tag == 2) {
            PairingUi.DeviceItem((TvDevice) a, (String) b, (ty) c, (hk) composer, changed | 1);
        } else {
            SettingsScreens.showCleanupOptions((DeviceInfo) a, (ty) b, (ez) c, (hk) composer, changed | 1);
        }
        return z81.a;
    }
}
