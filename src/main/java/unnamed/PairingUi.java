/*
 * Draws the pairing and connection screens with Jetpack Compose calls on a shared composer.
 * MainScreen seeds a holder from ShellRunner.deviceInfo. While that holder's value is null it
 * shows PairingScreen; otherwise it shows SettingsScreens.showTabContent. PairingScreen keeps
 * holders for the pending and paired device lists, a status line, an error line, the device picked
 * for code entry and a help flag. It passes these holders, plus the onDone object from MainScreen,
 * into the objects it builds for each click. Every function opens a group, either runs its body or
 * calls composer.Q(), and then stores a restart object that carries its own parameters.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.huihuang.tvhelper.R;

import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public abstract class PairingUi {
    public static final int stability;
    public static final long headerColor;
    public static final long numberColor;
    public static final long subtitleColor;
    public static final long bodyColor;
    public static final long backgroundColor;

    static {
        stability = 0;
        // Each color is computed once, at class load, by passing a packed long through c60.f.
        // Every function below reuses the results, so changing one constant restyles all of its
        // uses at once.
        headerColor = c60.f(4280507561L);
        numberColor = c60.f(4294076928L);
        subtitleColor = c60.f(4279113510L);
        bodyColor = c60.f(4283061864L);
        backgroundColor = c60.f(4294244347L);
    }

    /**
     * Takes only the changed flags. With changed equal to 0, the second argument to composer.N is
     * false, and the result of N alone chooses between drawing the body and calling composer.Q().
     */
    public static final void MainScreen(int changed, hk composer) {
        composer.W(-1505062459);
        if (composer.N(changed & 1, changed != 0)) {
            // Only when composer.K() returns the marker ak.a is a new holder made from
            // ShellRunner.deviceInfo and passed to composer.e0. Every later pass casts and
            // reuses the object the slot already holds.
            Object obj = composer.K();
            x5 empty = ak.a;
            if (obj == empty) {
                obj = pc0.q(ShellRunner.deviceInfo);
                composer.e0(obj);
            }
            we0 deviceInfoState = (we0) obj;
            yc0 fillMaxSize = androidx.compose.foundation.layout.b.b;
            g5 insets = new g5((byte) 2);
            // g5 with tag 2 is wrapped in zj and chained after fillMaxSize to form the modifier of
            // the outer column.
            yc0 screenModifier = fillMaxSize.c(new zj(insets));
            // keyHash, localMap and the materialized modifier are all taken before composer.X().
            // The same capture-then-set sequence repeats for every layout node in this file.
            fi columnPolicy = di.a(nd1.b, m2.n, composer, 0);
            int keyHash = Long.hashCode(composer.R);
            ml0 localMap = composer.l();
            yc0 materialized = lo.A(composer, screenModifier);
            vk constructor = wj.b;
            composer.X();
            // composer.Q picks between k(constructor) and h0(), and exactly one of them runs
            // before the setter calls. The matching composer.q(true) after the children ends this
            // node.
            if (composer.Q) {
                composer.k(constructor);
            } else {
                composer.h0();
            }
            ii setMeasurePolicy = wj.e;
            pc0.v(composer, setMeasurePolicy, columnPolicy);
            ii setLocalMap = wj.d;
            pc0.v(composer, setLocalMap, localMap);
            ii setKeyHash = wj.f;
            // The key-hash setter runs only when composer.Q is true or q40.j(composer.K(),
            // keyHash) is false. Unlike the other three setters, it is not called through pc0.v.
            if (composer.Q || !q40.j(composer.K(), keyHash)) {
                go.u(keyHash, composer, keyHash, setKeyHash);
            }
            ii setModifier = wj.c;
            pc0.v(composer, setModifier, materialized);
            // Header bar with logo and title
            FillElement fullWidth = androidx.compose.foundation.layout.b.a;
            pa1 shape = c60.t;
            // Header modifier: the fullWidth element gets a headerColor background with shape
            // c60.t, then a.d with 18 and 14. The same shape object is reused for the divider
            // below.
            yc0 headerModifier = androidx.compose.foundation.layout.a.d(androidx.compose.foundation.a.a(fullWidth, headerColor, shape), 18.0F, 14.0F);
            cc verticalAlignment = m2.m;
            // The header row repeats the node sequence of the outer column, reusing constructor
            // and the setter objects captured above.
            ds0 rowPolicy = cs0.a(nd1.a_2, verticalAlignment, composer, 48);
            int rowKeyHash = Long.hashCode(composer.R);
            ml0 rowLocalMap = composer.l();
            yc0 rowMaterialized = lo.A(composer, headerModifier);
            composer.X();
            if (composer.Q) {
                composer.k(constructor);
            } else {
                composer.h0();
            }
            pc0.v(composer, setMeasurePolicy, rowPolicy);
            pc0.v(composer, setLocalMap, rowLocalMap);
            if (composer.Q || !q40.j(composer.K(), rowKeyHash)) {
                go.u(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }
            pc0.v(composer, setModifier, rowMaterialized);
            // The logo comes from R.drawable.brand_logo and is drawn at b.b(base, 30.0F) with flag
            // 432.
            sj0 logo = v2.E(R.drawable.brand_logo, composer);
            vc0 base = vc0.a;
            c60.j(logo, androidx.compose.foundation.layout.b.b(base, 30.0F), null, null, 0.0F, composer, 432);
            // Divider between logo and title: base is offset by 12 through a.e, then sized by b.i
            // with 1 and b.b with 22. It is filled below with rh.b(0.6F, contentColor) and the
            // header shape.
            yc0 dividerModifier = androidx.compose.foundation.layout.b.b(androidx.compose.foundation.layout.b.i(androidx.compose.foundation.layout.a.e(base,
                    12.0F, 0.0F, 2), 1.0F), 22.0F);
            long contentColor = rh.c;
            qc.a(androidx.compose.foundation.a.a(dividerModifier, rh.b(0.6F, contentColor), shape), composer, 6);
            // The title text and the divider both use contentColor, so they change together. The
            // size comes from v2.z(19) and the weight from ly.e.
            g51.b("Google TV \u5c0f\u5e6b\u624b", null, contentColor, v2.z(19), ly.e, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597830, 262058);
            // Ends the header row, so the branch below is emitted into the outer column rather
            // than into the header.
            composer.q(true);
            // The holder's current value picks what fills the rest of the column: null shows
            // PairingScreen, and any other value shows the settings tabs.
            DeviceInfo deviceInfo = (DeviceInfo) deviceInfoState.getValue();
            if (deviceInfo == null) {
                // Each branch opens a V group with its own key and closes it with q(false), so the
                // two screens never share a group key.
                composer.V(409805561);
                // HolderSetter is built once around the holder and handed to PairingScreen as onDone.
                // PairingScreen passes that same object into PairedDeviceClick, ManualPairAction,
                // ManualConnectAction and CodeDialogPairButton, so each of
                // them carries a reference back to this holder.
                Object onDone = composer.K();
                if (onDone == empty) {
                    onDone = new HolderSetter(deviceInfoState, (byte) 2);
                    composer.e0(onDone);
                }
                // Flag 6 makes (changed & 3) equal 2 inside PairingScreen, so the second argument
                // to N there is false.
                PairingScreen((Function1) onDone, composer, 6);
                composer.q(false);
            } else {
                composer.V(409807390);
                // HolderClick with tag 5 is built once around the same holder and passed to showTabContent
                // as onClose, with flag 48.
                Object onBack = composer.K();
                if (onBack == empty) {
                    onBack = new HolderClick(deviceInfoState, (byte) 5);
                    composer.e0(onBack);
                }
                Function0 onClose = (Function0) onBack;
                Map entries = DeviceInfo.modelNames;
                SettingsScreens.showTabContent(deviceInfo, onClose, composer, 48);
                composer.q(false);
            }
            // Ends the outer column opened at the start of the body.
            composer.q(true);
        } else {
            composer.Q();
        }
        // The restart object is stored only when composer.s() returns a scope. SmallLambda with tag 21
        // carries just the changed flags, which is all MainScreen takes.
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            restartScope.d = new SmallLambda(changed, (byte) 21);
        }
    }

    /**
     * Takes onDone but never calls it itself. It only hands onDone to the objects built for paired
     * devices, for the help dialog and for the code dialog.
     */
    public static final void PairingScreen(Function1 onDone, hk composer, int changed) {
        composer.W(-1108694519);
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            // The Context is read on each pass and is passed only to DiscoveryEffect in this function.
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
            Object obj = composer.K();
            x5 empty = ak.a;
            if (obj == empty) {
                // nd1.n(composer) runs once, and its sn result is shared by PairedDeviceClick,
                // ManualPairAction, ManualConnectAction and CodeDialogPairButton,
                // so all of them receive the same scope object.
                obj = nd1.n(composer);
                composer.e0(obj);
            }
            sn scope = (sn) obj;
            // pending and paired both start from the same EmptyList.INSTANCE value. pending is handed only to
            // DiscoveryEffect, while paired also goes to ManualPairAction and CodeDialogPairButton.
            Object pendingObj = composer.K();
            EmptyList emptyList = EmptyList.INSTANCE;
            if (pendingObj == empty) {
                pendingObj = pc0.q(emptyList);
                composer.e0(pendingObj);
            }
            b01 pending = (we0) pendingObj;
            Object pairedObj = composer.K();
            if (pairedObj == empty) {
                pairedObj = pc0.q(emptyList);
                composer.e0(pairedObj);
            }
            we0 paired = (we0) pairedObj;
            // status and error start null. The progress row and the error card below are drawn
            // only while these holders hold text. PairedDeviceClick, ManualPairAction, ManualConnectAction
            // and CodeDialogPairButton all receive both holders.
            Object statusObj = composer.K();
            if (statusObj == empty) {
                statusObj = pc0.q(null);
                composer.e0(statusObj);
            }
            we0 status = (we0) statusObj;
            Object errorObj = composer.K();
            if (errorObj == empty) {
                errorObj = pc0.q(null);
                composer.e0(errorObj);
            }
            we0 error = (we0) errorObj;
            // dialogDevice starts null. The PendingDeviceClick objects built for pending devices receive it, and a
            // non-null value makes the code dialog appear after the column.
            Object dialogDeviceObj = composer.K();
            if (dialogDeviceObj == empty) {
                dialogDeviceObj = pc0.q(null);
                composer.e0(dialogDeviceObj);
            }
            we0 dialogDevice = (we0) dialogDeviceObj;
            // showHelp starts FALSE. HolderClick with tag 3 and HelpButtonLabel receive it, and PairingDialog is drawn
            // while it holds true.
            Object showHelpObj = composer.K();
            if (showHelpObj == empty) {
                showHelpObj = pc0.q(Boolean.FALSE);
                composer.e0(showHelpObj);
            }
            we0 showHelp = (we0) showHelpObj;
            boolean contextChanged = composer.h(context);
            Object refresh = composer.K();
            // DiscoveryEffect is rebuilt when composer.h(context) is true or the slot still holds ak.a. It is
            // then passed to nd1.c together with Unit.INSTANCE.
            if (contextChanged || refresh == empty) {
                refresh = new DiscoveryEffect(context, pending, paired, (byte) 7);
                composer.e0(refresh);
            }
            Function1 refreshEffect = (Function1) refresh;
            nd1.c(Unit.INSTANCE, refreshEffect, composer);
            // Screen modifier: b.b is combined with a.g and a.f(composer), then padded through a.c
            // with 16.
            yc0 screenModifier = androidx.compose.foundation.layout.a.c(androidx.compose.foundation.a.g(androidx.compose.foundation.layout.b.b,
                    androidx.compose.foundation.a.f(composer)), 16.0F);
            // The column uses fa with 14.0F and flag 6. The status row and NumberedLabel build fa
            // the same way, with 10 and 8.
            fi columnPolicy = di.a(new fa(14.0F, new SmallLambda((byte) 0)), m2.n, composer, 6);
            int keyHash = Long.hashCode(composer.R);
            ml0 localMap = composer.l();
            yc0 materialized = lo.A(composer, screenModifier);
            vk constructor = wj.b;
            composer.X();
            if (composer.Q) {
                composer.k(constructor);
            } else {
                composer.h0();
            }
            ii setMeasurePolicy = wj.e;
            pc0.v(composer, setMeasurePolicy, columnPolicy);
            ii setLocalMap = wj.d;
            pc0.v(composer, setLocalMap, localMap);
            ii setKeyHash = wj.f;
            if (composer.Q || !q40.j(composer.K(), keyHash)) {
                go.u(keyHash, composer, keyHash, setKeyHash);
            }
            ii setModifier = wj.c;
            pc0.v(composer, setModifier, materialized);
            df cardColors = h81.l(rh.c, composer);
            dj introContent = p40.z;
            // The intro card content lives in the static p40.z. It is built once, with TutorialStepContent tag 1,
            // on first use, and is then reused by every PairingScreen call without going through
            // the composer slots.
            if (introContent == null) {
                TutorialStepContent introLambda = new TutorialStepContent((byte) 1);
                introContent = p40.z = new dj(196695025, false, introLambda);
            }
            nd1.b(null, null, cardColors, null, introContent, composer, 196608, 27);
            // Progress row while a connection is running
            String statusText = (String) status.getValue();
            // The null branch still calls V and q(false), so the group calls stay paired. The
            // non-null branch uses the neighbouring key.
            if (statusText == null) {
                composer.V(-366705072);
                composer.q(false);
            } else {
                composer.V(-366705071);
                cc verticalAlignment = m2.m;
                // Row built with fa 10 and flag 54. It has no modifier of its own, so lo.A
                // materializes the bare vc0.a.
                ds0 rowPolicy = cs0.a(new fa(10.0F, new SmallLambda((byte) 0)), verticalAlignment, composer, 54);
                int rowKeyHash = Long.hashCode(composer.R);
                ml0 rowLocalMap = composer.l();
                vc0 base = vc0.a;
                yc0 rowMaterialized = lo.A(composer, base);
                composer.X();
                if (composer.Q) {
                    composer.k(constructor);
                } else {
                    composer.h0();
                }
                pc0.v(composer, setMeasurePolicy, rowPolicy);
                pc0.v(composer, setLocalMap, rowLocalMap);
                if (composer.Q || !q40.j(composer.K(), rowKeyHash)) {
                    go.u(rowKeyHash, composer, rowKeyHash, setKeyHash);
                }
                pc0.v(composer, setModifier, rowMaterialized);
                // xo0.a gets b.f(base, 22.0F) and 3.0F. The status text then follows in the same
                // row with default styling.
                xo0.a(androidx.compose.foundation.layout.b.f(base, 22.0F), 0L, 3.0F, 0L, 0, 0.0F, composer, 390);
                g51.b(statusText, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                // q(true) ends the row and q(false) ends the V group, in that order.
                composer.q(true);
                composer.q(false);
            }
            String errorText = (String) error.getValue();
            if (errorText == null) {
                composer.V(-366450593);
                composer.q(false);
            } else {
                composer.V(-366450592);
                // The error card uses its own packed color through c60.f and h81.l. Its content is
                // CardContent built around the current errorText.
                nd1.b(null, null, h81.l(c60.f(4294964456L), composer), null, lo.E(-695942714, new CardContent(errorText, (byte) 3), composer),
                        composer, 196608, 27);
                composer.q(false);
            }
            // Pending section: a title, then an EmptyMessage only when the pending list is empty.
            // The shared q(false) after the if/else closes whichever V group was opened.
            SectionTitle("等待配對的電視\u76d2", composer, 6);
            if (((List) pending.getValue()).isEmpty()) {
                composer.V(958018370);
                EmptyMessage("還沒找到。請在電視上停在「使用配對碼配對裝置」的畫面。", composer, 6);
            } else {
                composer.V(-366167965);
            }
            composer.q(false);
            // The device loop runs inside its own V group, separate from the group around the
            // empty message.
            composer.V(958020056);
            for (TvDevice device : (List<TvDevice>) pending.getValue()) {
                // For each pending device, a PendingDeviceClick with tag 8 is rebuilt when composer.h(device) is
                // true. It carries dialogDevice, the holder the code dialog below reads.
                boolean deviceChanged = composer.h(device);
                Object onClick = composer.K();
                if (deviceChanged || onClick == empty) {
                    onClick = new PendingDeviceClick(device, dialogDevice, (byte) 8);
                    composer.e0(onClick);
                }
                // Flag 48 sets bit 16, which DeviceItem folds into its dirty mask for action,
                // because it never asks the composer about action.
                DeviceItem(device, "輸入配對碼", (Function0) onClick, composer, 48);
            }
            composer.q(false);
            SectionTitle("已經配對過的電視\u76d2", composer, 6);
            if (((List) paired.getValue()).isEmpty()) {
                composer.V(958023848);
                EmptyMessage("配對過的電視\u76d2，只要「無線偵錯」開著就會出現在這裡，點一下就能連。", composer, 6);
            } else {
                composer.V(-365992381);
            }
            composer.q(false);
            composer.V(958025718);
            for (TvDevice device : (List<TvDevice>) paired.getValue()) {
                // Bitwise | rather than || makes both composer.h calls run on every pass.
                // Short-circuiting would skip the device check whenever the scope check is true
                // and change the sequence of calls the composer sees.
                boolean inputsChanged = composer.h(scope) | composer.h(device);
                Object onClick = composer.K();
                if (inputsChanged || onClick == empty) {
                    // PairedDeviceClick gets the device, the shared scope, the status and error holders, and
                    // onDone, but not paired or dialogDevice.
                    PairedDeviceClick connect = new PairedDeviceClick(device, scope, status, error, onDone);
                    composer.e0(connect);
                    onClick = connect;
                }
                DeviceItem(device, "連線", (Function0) onClick, composer, 48);
            }
            composer.q(false);
            Object onHelpClick = composer.K();
            // The help button's onClick is HolderClick with tag 3 over showHelp, built once. Its content,
            // HelpButtonLabel, also receives showHelp.
            if (onHelpClick == empty) {
                onHelpClick = new HolderClick(showHelp, (byte) 3);
                composer.e0(onHelpClick);
            }
            p40.h((Function0) onHelpClick, null, false, null, null, null, lo.E(-1472882308, new HelpButtonLabel(showHelp, (byte) 0), composer), composer,
                    805306374, 510);
            // While showHelp holds true, PairingDialog receives ManualPairAction as its Function3 state and
            // ManualConnectAction as its Function2 actions. ManualPairAction also carries paired;
            // ManualConnectAction does not.
            if ((Boolean) showHelp.getValue()) {
                composer.V(958032092);
                // composer.h(scope) is asked twice, once before each cached object, so each K()
                // read is preceded by its own check.
                boolean scopeChanged = composer.h(scope);
                Object onPair = composer.K();
                if (scopeChanged || onPair == empty) {
                    onPair = new ManualPairAction(scope, status, error, paired, onDone);
                    composer.e0(onPair);
                }
                Function3 state = (Function3) onPair;
                boolean scopeChangedAgain = composer.h(scope);
                Object onConnect = composer.K();
                if (scopeChangedAgain || onConnect == empty) {
                    onConnect = new ManualConnectAction(scope, status, error, onDone);
                    composer.e0(onConnect);
                }
                // Flag 0 means PairingDialog's dirty mask comes entirely from its own composer.h
                // checks.
                PairingDialog(state, (Function2) onConnect, composer, 0);
            } else {
                composer.V(-365656093);
            }
            composer.q(false);
            // VersionFooter is the last child of the column. Flag 0 makes the second argument of
            // its N check false.
            VersionFooter(0, composer);
            // Ends the column, so the code dialog below is emitted after it rather than as one of
            // its children.
            composer.q(true);
            // Pairing code dialog for the selected device
            TvDevice selected = (TvDevice) dialogDevice.getValue();
            // The code dialog is drawn only while dialogDevice holds a device.
            if (selected == null) {
                composer.V(-816204106);
                composer.q(false);
            } else {
                composer.V(-816204105);
                Object digitsObj = composer.K();
                // The digits holder is created inside the non-null branch's group and seeded with
                // an empty string. Only DialogParts tag 1 and CodeDialogPairButton receive it.
                if (digitsObj == empty) {
                    digitsObj = pc0.q("");
                    composer.e0(digitsObj);
                }
                we0 digits = (we0) digitsObj;
                Object dismissObj = composer.K();
                // onDismiss is HolderClick with tag 4 over dialogDevice, built once.
                if (dismissObj == empty) {
                    dismissObj = new HolderClick(dialogDevice, (byte) 4);
                    composer.e0(dismissObj);
                }
                Function0 onDismiss = (Function0) dismissObj;
                // CodeDialogPairButton receives every screen holder except pending and showHelp, plus the selected
                // device and onDone. DialogParts tag 0, for the dismiss button, receives only
                // dialogDevice.
                dj confirmButton = lo.E(982207895, new CodeDialogPairButton(scope, selected, onDone, dialogDevice, digits, status, error, paired), composer);
                dj dismissButton = lo.E(-422983783, new DialogParts(dialogDevice, (byte) 0), composer);
                dj titleContent = p40.C;
                // Like the intro card, the dialog title is cached in the static p40.C and built
                // with SmallLambda tag 9 on first use.
                if (titleContent == null) {
                    SmallLambda titleLambda = new SmallLambda((byte) 9);
                    titleContent = p40.C = new dj(-1828175461, false, titleLambda);
                }
                h81.a(onDismiss, confirmButton, null, dismissButton, titleContent, lo.E(1764195996, new DialogParts(digits, (byte) 1), composer), null, 0L, 0L, 0L, 0L,
                        null, composer, 1772598);
                composer.q(false);
            }
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            // PairingScreenRestart tag 6 carries onDone and changed, the two inputs PairingScreen takes besides the
            // composer.
            restartScope.d = new PairingScreenRestart(onDone, changed, (byte) 6);
        }
    }

    /**
     * Draws one device row: the name and host:port stacked on the left, the action text on the
     * right, and the whole row tied to onClick.
     */
    public static final void DeviceItem(TvDevice device, String action, Function0 onClick, hk composer, int changed) {
        composer.W(16542738);
        // device is checked with composer.f and onClick with composer.h, while action contributes
        // only through changed. With changed 48 and both checks false, dirty is 48|2|128 = 178,
        // and 178 & 0x93 = 146, so the second argument to N is false. If the device check is true
        // instead, dirty is 180 and 180 & 0x93 = 144.
        int dirty = changed | (composer.f(device) ? 4 : 2) | (composer.h(onClick) ? 256 : 128);
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            // Row modifier: a background of rh.c with shape zr0.a(10.0F), then a.c with onClick
            // and 15, then a.c with 14.
            yc0 itemModifier = androidx.compose.foundation.layout.a.c(androidx.compose.foundation.a.c(androidx.compose.foundation.a.a(androidx.compose.foundation.layout.b.a,
                    rh.c, zr0.a(10.0F)), null, onClick, 15), 14.0F);
            cc verticalAlignment = m2.m;
            ds0 rowPolicy = cs0.a(nd1.a_2, verticalAlignment, composer, 48);
            int keyHash = Long.hashCode(composer.R);
            ml0 localMap = composer.l();
            yc0 materialized = lo.A(composer, itemModifier);
            vk constructor = wj.b;
            composer.X();
            if (composer.Q) {
                composer.k(constructor);
            } else {
                composer.h0();
            }
            ii setMeasurePolicy = wj.e;
            pc0.v(composer, setMeasurePolicy, rowPolicy);
            ii setLocalMap = wj.d;
            pc0.v(composer, setLocalMap, localMap);
            ii setKeyHash = wj.f;
            if (composer.Q || !q40.j(composer.K(), keyHash)) {
                go.u(keyHash, composer, keyHash, setKeyHash);
            }
            ii setModifier = wj.c;
            pc0.v(composer, setModifier, materialized);
            // LayoutWeightElement(1.0F, true) gives the text column the row width left over after
            // the action text, which pushes the action text to the end of the row.
            LayoutWeightElement weightElement = new LayoutWeightElement(1.0F, true);
            fi columnPolicy = di.a(nd1.b, m2.n, composer, 0);
            int columnKeyHash = Long.hashCode(composer.R);
            ml0 columnLocalMap = composer.l();
            yc0 columnMaterialized = lo.A(composer, weightElement);
            composer.X();
            if (composer.Q) {
                composer.k(constructor);
            } else {
                composer.h0();
            }
            pc0.v(composer, setMeasurePolicy, columnPolicy);
            pc0.v(composer, setLocalMap, columnLocalMap);
            if (composer.Q || !q40.j(composer.K(), columnKeyHash)) {
                go.u(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            pc0.v(composer, setModifier, columnMaterialized);
            String name = device.name;
            ly titleWeight = ly.e;
            // The device name uses weight ly.e, the same object used for the action text below.
            g51.b(name, null, 0L, 0L, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 262078);
            String host = device.host;
            int port = device.port;
            // The address line is host, a colon, then the port, so host "tv" with port 37000 gives
            // "tv:37000". device.host must be non-null, because new StringBuilder(String) throws
            // on null.
            String address = new StringBuilder(host).append(":").append(port).toString();
            long fontSize = v2.z(13);
            g51.b(address, null, bodyColor, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 262122);
            // Ends the text column before the action text, so the action is a sibling of the
            // column inside the row.
            composer.q(true);
            // The action label is drawn in headerColor with the same title weight as the device
            // name.
            g51.b(action, null, headerColor, 0L, titleWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1573254, 262074);
            composer.q(true);
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            // DeviceItemOrMenuRestart tag 2 carries device, action, onClick and changed.
            restartScope.d = new DeviceItemOrMenuRestart(device, action, onClick, changed, (byte) 2);
        }
    }

    /**
     * Draws the clickable footer line. Its only caller passes 0, which makes changed != 0 false.
     */
    public static final void VersionFooter(int changed, hk composer) {
        composer.W(282435183);
        if (composer.N(changed & 1, changed != 0)) {
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
            // The suffix is appended only while StaffMode.isEnabled() returns true, checked
            // each time the body runs. Otherwise concat adds an empty string.
            String footer = "\u7bc4\u4f8b\u79d1\u6280\u3000www.vendor.example\u3000\u7248\u672c 1.0"
                    .concat(StaffMode.isEnabled() ? "\u3000\u54e1\u5de5\u6a21\u5f0f" : "");
            long fontSize = v2.z(12);
            yc0 padded = androidx.compose.foundation.layout.a.f(androidx.compose.foundation.layout.b.a, 0.0F, 18.0F, 0.0F,
                    13);
            Object obj = composer.K();
            x5 empty = ak.a;
            if (obj == empty) {
                // de0 is created once and reused as the interaction source on every pass.
                obj = new de0();
                composer.e0(obj);
            }
            de0 interactionSource = (de0) obj;
            boolean contextChanged = composer.h(context);
            Object onClickObj = composer.K();
            // ShippingAction mode 0 is rebuilt when composer.h(context) is true or the slot holds ak.a, so it
            // is built with the Context read on that pass.
            if (contextChanged || onClickObj == empty) {
                onClickObj = new ShippingAction(context, (byte) 0);
                composer.e0(onClickObj);
            }
            // Clickable chain: padded, then a.b with the interaction source, null, false, the
            // onClick object and 28, then a.e with 8 as its second value.
            yc0 clickable = androidx.compose.foundation.layout.a.e(androidx.compose.foundation.a.b(padded, interactionSource, null, false,
                    (Function0) onClickObj, 28), 0.0F, 8.0F, 1);
            k21 textAlign = new k21(3);
            // k21(3) goes in the text alignment position, together with bodyColor and size
            // v2.z(12).
            g51.b(footer, clickable, bodyColor, fontSize, null, 0L, textAlign, 0L, 0, false, 0, 0, null, composer, 24960, 261096);
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            restartScope.d = new SmallLambda(changed, (byte) 20);
        }
    }

    /**
     * Draws body text in bodyColor at size v2.z(14). Both callers pass 6, and 6 & 3 = 2, so the
     * second argument to N is false for them.
     */
    public static final void EmptyMessage(String text, hk composer, int changed) {
        composer.W(1289230580);
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            long fontSize = v2.z(14);
            g51.b(text, null, bodyColor, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262122);
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            // LabelRestart tag 1 keeps this restart object apart from SectionTitle's LabelRestart tag 0.
            restartScope.d = new LabelRestart(text, changed, (byte) 1);
        }
    }

    public static final void PairingDialog(Function3 state, Function2 actions, hk composer, int changed) {
        composer.W(-1306584657);
        // state adds 4 or 2 and actions adds 32 or 16. With changed 0 and both checks false, dirty
        // is 2|16 = 18, and 18 & 0x13 = 18, so the second argument to N is false. A true state
        // check gives 4|16 = 20, and 20 & 0x13 = 16.
        int dirty = (composer.h(state) ? 4 : 2) | changed | (composer.h(actions) ? 32 : 16);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            // There are four string holders (code, name, host and port), each seeded once with an
            // empty string. They are not read here; they are only handed to ContentLambda along with state
            // and actions.
            Object obj = composer.K();
            x5 empty = ak.a;
            if (obj == empty) {
                obj = pc0.q("");
                composer.e0(obj);
            }
            we0 code = (we0) obj;
            Object nameObj = composer.K();
            if (nameObj == empty) {
                nameObj = pc0.q("");
                composer.e0(nameObj);
            }
            we0 name = (we0) nameObj;
            Object hostObj = composer.K();
            if (hostObj == empty) {
                hostObj = pc0.q("");
                composer.e0(hostObj);
            }
            we0 host = (we0) hostObj;
            Object portObj = composer.K();
            if (portObj == empty) {
                portObj = pc0.q("");
                composer.e0(portObj);
            }
            we0 port = (we0) portObj;
            // The card takes its colors from h81.l(rh.c), the same source as the intro card, with
            // ContentLambda as its content.
            nd1.b(null, null, h81.l(rh.c, composer), null, lo.E(1653973409, new ContentLambda((Renderer) state, (Setter) actions, code, name, host, port), composer), composer,
                    196608, 27);
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            // PairingDialogRestart tag 5 carries changed, state and actions.
            restartScope.d = new PairingDialogRestart((byte) 5, changed, state, actions);
        }
    }

    /**
     * Draws a heading at size v2.z(17) with weight ly.e, padded through a.f(vc0.a, 0, 6, 0, 13).
     * Callers pass 6, which makes (changed & 3) equal 2.
     */
    public static final void SectionTitle(String text, hk composer, int changed) {
        composer.W(-819450510);
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            ly titleWeight = ly.e;
            long fontSize = v2.z(17);
            g51.b(text, androidx.compose.foundation.layout.a.f(vc0.a, 0.0F, 6.0F, 0.0F, 13), 0L, fontSize, titleWeight, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 1597494, 262060);
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            restartScope.d = new LabelRestart(text, changed, (byte) 0);
        }
    }

    /**
     * Draws a number and a text side by side in a row built with fa 8 and m2.l. The number uses
     * numberColor, size 18 and weight ly.f; the text uses subtitleColor and size 15.
     */
    public static final void NumberedLabel(int number, String text, hk composer, int changed) {
        composer.W(-429621620);
        // Only bits 1, 2 and 16 of changed are tested, since 0x13 is 19. The second argument to N
        // is false exactly when changed & 19 equals 18, for example with changed 18 or 50.
        if (composer.N(changed & 1, (changed & 0x13) != 18)) {
            ds0 rowPolicy = cs0.a(new fa(8.0F, new SmallLambda((byte) 0)), m2.l, composer, 6);
            int keyHash = Long.hashCode(composer.R);
            ml0 localMap = composer.l();
            yc0 materialized = lo.A(composer, vc0.a);
            vk constructor = wj.b;
            composer.X();
            if (composer.Q) {
                composer.k(constructor);
            } else {
                composer.h0();
            }
            pc0.v(composer, wj.e, rowPolicy);
            pc0.v(composer, wj.d, localMap);
            ii setKeyHash = wj.f;
            if (composer.Q || !q40.j(composer.K(), keyHash)) {
                go.u(keyHash, composer, keyHash, setKeyHash);
            }
            pc0.v(composer, wj.c, materialized);
            // String.valueOf gives the decimal text, so 3 becomes "3" and -1 becomes "-1".
            String numberText = String.valueOf(number);
            ly numberWeight = ly.f;
            long numberSize = v2.z(18);
            g51.b(numberText, null, numberColor, numberSize, numberWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 262058);
            long textSize = v2.z(15);
            g51.b(text, null, subtitleColor, textSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262122);
            composer.q(true);
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            // NumberedLabelRestart carries number, changed and text.
            restartScope.d = new NumberedLabelRestart(number, changed, text);
        }
    }
}
