/*
 * Builds one of two card bodies from a captured value, picked by the tag. Tag 3 treats the value
 * as a String and pairs it with SettingsScreens.ERROR_COLOR. Any other tag casts the value to
 * DeviceInfo and emits four lines in turn: model, Android version, serial and connection state.
 * Both paths share the same 16-padded modifier and return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Card contents: tag 3 the pairing screen's error text, tag 5 the tool menu's card about the
 * connected box (model, Android version, serial, connection state).
 */
public final class CardContent implements Function3<Object, Object, Object, Object> {
    private final Object value;
    private final byte tag;

    public CardContent(Object value, byte tag) {
        this.value = value;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object scope, Object c, Object changed) {
        hk composer = (hk) c;
        int flags = (Integer) changed;
        // With changed = 16, 16 & 0x11 is 16, so the second argument is false; with 17 it is true.
        // A false result takes the Q call and skips every call below.
        if (!composer.N(flags & 1, (flags & 0x11) != 16)) {
            composer.Q();
            return Unit.INSTANCE;
        }
        yc0 padded = androidx.compose.foundation.layout.a.c(vc0.a, 16.0F);
        if (tag == 3) {
            g51.b((String) value, padded, SettingsScreens.ERROR_COLOR, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262136);
            return Unit.INSTANCE;
        }
        // Every tag but 3 reaches here, so the value must be a DeviceInfo or this cast throws.
        DeviceInfo device = (DeviceInfo) value;
        fi columnPolicy = di.a(new fa(4.0F, new SmallLambda((byte) 0)), m2.n, composer, 6);
        int keyHash = Long.hashCode(composer.R);
        ml0 localMap = composer.l();
        yc0 materialized = lo.A(composer, padded);
        composer.X();
        if (composer.Q) {
            composer.k(wj.b);
        } else {
            composer.h0();
        }
        pc0.v(composer, wj.e, columnPolicy);
        pc0.v(composer, wj.d, localMap);
        if (composer.Q || !q40.j(composer.K(), keyHash)) {
            go.u(keyHash, composer, keyHash, wj.f);
        }
        pc0.v(composer, wj.c, materialized);
        String model = DeviceInfo.modelNames.get(device.modelCode);
        g51.b(model != null ? model : device.modelName, null, 0L, v2.z(20), ly.f, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262062);
        long small = v2.z(14);
        g51.b("Android 版本：" + device.androidVersion, null, PairingUi.bodyColor, small, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262122);
        g51.b("序號：" + device.serial, null, PairingUi.bodyColor, small, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262122);
        // True only while ShellRunner holds a live kadb and this very instance, so a copy with
        // equal fields still shows 已中斷連線.
        boolean connected = device.isConnected();
        g51.b(connected ? "已連線" : "已中斷連線", null, connected ? SettingsScreens.SUCCESS_COLOR : SettingsScreens.ERROR_COLOR, small, ly.e, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 0, 262058);
        composer.q(true);
        return Unit.INSTANCE;
    }
}
