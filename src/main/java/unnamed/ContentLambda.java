/*
 * Renders one of three settings screens as a composable body taking a scope, a composer and change
 * bits, with the branch picked by kind: an animation speed section for kind 0, a page that nests
 * that section with a remote-keypad section and status texts for kind 1, and a pairing and connect
 * form for any other kind. The second constructor sets kind to 2. host, context and viewModel are
 * typed Object because the two constructors store different types in them, and each branch casts
 * them back. The MutState fields are shared with the input handlers and actions built here, so
 * text typed into a field reaches the state that the button checks and actions read. Handlers and
 * actions are cached through rememberedValue and the Empty sentinel, and each branch makes its
 * remember calls in the same sequence on every pass.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import kotlin.Unit;

public final class ContentLambda implements Renderer {
    /**
     * 0 selects the animation speed section and 1 the combined page. Any other value, including
     * the 2 set by the second constructor, falls to the pairing form in the default branch.
     */
    public final byte kind;
    /**
     * A ScopeHolder for kinds 0 and 1. For the pairing form it is a Renderer, which PairingAction
     * captures.
     */
    public final Object host;
    /**
     * An Android Context for kinds 0 and 1. For the pairing form it is a Setter, which
     * ConnectAction captures.
     */
    public final Object context;
    /**
     * A DeviceInfo for kinds 0 and 1. For the pairing form it is the MutState behind the
     * connect-port field.
     */
    public final Object viewModel;
    /**
     * In kind 0 it holds the scale as a string and is null until a value is read. In the pairing
     * form it backs the first text field, and both buttons need it non-empty.
     */
    public final MutState speedState;
    /**
     * In kind 1 a non-null string here is shown as a status message, and kind 0 enables its
     * buttons only while it is null. In the pairing form it backs the pair-port field.
     */
    public final MutState codeState;
    /**
     * Kind 1 reads it as a kotlin.Pair and kind 0 hands it to its actions. In the pairing form it
     * holds the pairing code string.
     */
    public final MutState resultState;

    public ContentLambda(final byte kind, final ScopeHolder host, final MutState speedState, final MutState codeState, final MutState resultState, final DeviceInfo viewModel, final Context context) {
        this.kind = kind;
        this.host = host;
        this.context = context;
        this.viewModel = viewModel;
        this.speedState = speedState;
        this.codeState = codeState;
        this.resultState = resultState;
    }

    /**
     * Builds the pairing-form variant: kind is fixed at 2, which invoke handles in its default
     * branch, and viewModel holds the connect-port state rather than a DeviceInfo.
     */
    public ContentLambda(final Renderer host, final Setter context, final MutState speedState, final MutState codeState, final MutState resultState, final MutState viewModel) {
        this.kind = 2;
        this.host = host;
        this.context = context;
        this.speedState = speedState;
        this.codeState = codeState;
        this.resultState = resultState;
        this.viewModel = viewModel;
    }

    /**
     * o is the content scope, o2 the composer and o3 a boxed int of change bits. Every branch
     * returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final byte kind = this.kind;
        // A remembered slot holds this sentinel until something is stored in it, so each identity
        // check against it detects a slot's first use.
        final Sentinel empty = ComposerKt.Empty;
        final Unit instance = Unit.INSTANCE;
        final Object viewModel = this.viewModel;
        final Object context = this.context;
        final Object host = this.host;
        switch (kind) {
            default: {
                final Renderer renderer = (Renderer)host;
                final Setter setter = (Setter)context;
                final MutState mutState = (MutState)viewModel;
                final ContentScope contentScope = (ContentScope)o;
                final Composer composer = (Composer)o2;
                // The cast unboxes o3, so it must be an Integer.
                final int intValue = (int)o3;
                // Dereferences the scope so that a null scope fails here with a
                // NullPointerException. The scope is not otherwise used.
                contentScope.getClass();
                // Bit 0 of the change bits, and whether the 0x11 bits equal 0x10, decide whether
                // the body runs. When it does not run, skipToGroupEnd keeps the previously emitted
                // content.
                if (composer.shouldExecute(intValue & 0x1, (intValue & 0x11) != 0x10)) {
                    // Emit the padded column node that holds the pairing form
                    final Modifier padded = androidx.compose.foundation.layout.a.c(ModifierCompanion.INSTANCE, 14.0f);
                    // Children are stacked vertically from the start edge, with a spacing of 8
                    // between them.
                    final MeasurePolicy measurePolicy = ContentKt.columnPolicy(new SpacedArrangement(8.0f, new SmallLambda((byte)0)), ComposeUi.Start, composer, 6);
                    final int keyHash = Long.hashCode(composer.compoundKeyHash);
                    final ProvideScope locals = composer.currentScope();
                    final Modifier materialized = Compose.materialize(composer, padded);
                    UiNode.Companion.getClass();
                    final NodeCreator createNode = UiNodeSetters.create;
                    composer.startNode();
                    // On first insertion a new node is created from the factory. On later passes
                    // the existing node is reused and only the properties set below are reapplied.
                    if (composer.inserting) {
                        composer.createNode(createNode);
                    }
                    else {
                        composer.useNode();
                    }
                    NodeUpdater.set(composer, UiNodeSetters.measurePolicySetter, measurePolicy);
                    NodeUpdater.set(composer, UiNodeSetters.localsSetter, locals);
                    final NodeSetter keyHashSetter = UiNodeSetters.keyHashSetter;
                    // The key hash is written only when inserting or when the stored value no
                    // longer matches it, so an unchanged hash causes no update.
                    if (composer.inserting || !StateUtils.matches(composer.rememberedValue(), keyHash)) {
                        Strings.applyKeyHash(keyHash, composer, keyHash, keyHashSetter);
                    }
                    NodeUpdater.set(composer, UiNodeSetters.modifierSetter, materialized);
                    PairingUi.EmptyMessage("IP \u548c\u9023\u63a5\u57e0\u90fd\u986f\u793a\u5728\u96fb\u8996\u7684\u300c\u7121\u7dda\u5075\u932f\u300d\u756b\u9762\u4e0a\u3002", composer, 6);
                    final MutState speedState = this.speedState;
                    final String s = (String)speedState.getValue();
                    // The handler is built around speedState once and stored, so later passes hand
                    // the text field the same callback instance.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == empty) {
                        rememberedValue = new ValueChangeHandler(speedState, (byte)4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    final ValueCallback onSpeedChange = (ValueCallback)rememberedValue;
                    // The label lambda is built lazily on first use and cached in a static field,
                    // so every later composition shares that instance.
                    ComposableLambda ipLabel = ButtonsKt.ipFieldLabel;
                    if (ipLabel == null) {
                        final SmallLambda lambda = new SmallLambda((byte)4);
                        ipLabel = ButtonsKt.ipFieldLabel = new ComposableLambda(1982270513, false, lambda);
                    }
                    TextFieldKt.textField(s, onSpeedChange, null, false, null, ipLabel, null, null, null, true, 0, 0, null, null, composer, 1572912, 12582912, 8257468);
                    final TextWeight weight = TextWeight.emphasized;
                    TextKt.Text("\u914d\u5c0d\uff08\u7b2c\u4e00\u6b21\uff09", null, 0L, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 262078);
                    final MutState codeState = this.codeState;
                    final String str = (String)codeState.getValue();
                    final KeyboardOptions keyboardOptions = new KeyboardOptions(123);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = new ValueChangeHandler(codeState, (byte)5);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    final ValueCallback onCodeChange = (ValueCallback)rememberedValue2;
                    ComposableLambda pairPortLabel = ButtonsKt.pairPortFieldLabel;
                    if (pairPortLabel == null) {
                        final SmallLambda lambda = new SmallLambda((byte)11);
                        pairPortLabel = ButtonsKt.pairPortFieldLabel = new ComposableLambda(-1877887256, false, lambda);
                    }
                    TextFieldKt.textField(str, onCodeChange, null, false, null, pairPortLabel, null, keyboardOptions, null, true, 0, 0, null, null, composer, 1572912, 12779520, 8224700);
                    final MutState resultState = this.resultState;
                    final String str2 = (String)resultState.getValue();
                    final KeyboardOptions keyboardOptions2 = new KeyboardOptions(123);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (rememberedValue3 == empty) {
                        rememberedValue3 = new ValueChangeHandler(resultState, (byte)6);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    final ValueCallback onResultChange = (ValueCallback)rememberedValue3;
                    ComposableLambda pairCodeLabel = ButtonsKt.pairCodeFieldLabel;
                    if (pairCodeLabel == null) {
                        final SmallLambda lambda = new SmallLambda((byte)5);
                        pairCodeLabel = ButtonsKt.pairCodeFieldLabel = new ComposableLambda(-623105239, false, lambda);
                    }
                    TextFieldKt.textField(str2, onResultChange, null, false, null, pairCodeLabel, null, keyboardOptions2, null, true, 0, 0, null, null, composer, 1572912, 12779520, 8224700);
                    // The pair action captures the renderer and all three states. It is rebuilt
                    // only when the renderer changes or the slot is still empty; otherwise the
                    // stored instance is reused.
                    final boolean changed = composer.changed(renderer);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed || rememberedValue4 == empty) {
                        rememberedValue4 = new PairingAction(renderer, speedState, codeState, resultState);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    final Task pairAction = (Task)rememberedValue4;
                    // The pairing code must be exactly six characters
                    final boolean canPair = ((String)speedState.getValue()).length() > 0 && ((String)codeState.getValue()).length() > 0 && ((String)resultState.getValue()).length() == 6;
                    ComposableLambda pairContent = ButtonsKt.pairButtonContent;
                    if (pairContent == null) {
                        final TutorialStepContent lambda = new TutorialStepContent((byte)0);
                        pairContent = ButtonsKt.pairButtonContent = new ComposableLambda(319682311, false, lambda);
                    }
                    // Example for canPair: with both first fields filled, a code of "12345" gives
                    // false and "123456" gives true. An empty first or second field gives false
                    // whatever the code.
                    ButtonsKt.primaryButton(pairAction, null, canPair, null, null, null, null, null, pairContent, composer, 805306368, 506);
                    TextKt.Text("\u9023\u7dda\uff08\u914d\u5c0d\u904e\u4e4b\u5f8c\uff09", null, 0L, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 262078);
                    // This field edits the state stored in viewModel, not one of the three named
                    // state fields.
                    final String str3 = (String)mutState.getValue();
                    final KeyboardOptions keyboardOptions3 = new KeyboardOptions(123);
                    Object rememberedValue5 = composer.rememberedValue();
                    if (rememberedValue5 == empty) {
                        rememberedValue5 = new ValueChangeHandler(mutState, (byte)7);
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    final ValueCallback onPortChange = (ValueCallback)rememberedValue5;
                    ComposableLambda connectPortLabel = ButtonsKt.connectPortFieldLabel;
                    if (connectPortLabel == null) {
                        final SmallLambda lambda = new SmallLambda((byte)6);
                        connectPortLabel = ButtonsKt.connectPortFieldLabel = new ComposableLambda(631676778, false, lambda);
                    }
                    TextFieldKt.textField(str3, onPortChange, null, false, null, connectPortLabel, null, keyboardOptions3, null, true, 0, 0, null, null, composer, 1572912, 12779520, 8224700);
                    // The connect action captures the setter, speedState and the connect-port
                    // state, and is rebuilt when the setter changes.
                    final boolean changed2 = composer.changed(setter);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changed2 || rememberedValue6 == empty) {
                        rememberedValue6 = new ConnectAction(setter, speedState, mutState, (byte)3);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    final Task connectAction = (Task)rememberedValue6;
                    // Connecting checks only the first field and the connect port, never the pair
                    // port or the code. For example, "x" and "5555" give true even with an empty
                    // code.
                    final boolean canConnect = ((String)speedState.getValue()).length() > 0 && ((String)mutState.getValue()).length() > 0;
                    ComposableLambda connectContent = ButtonsKt.connectButtonContent;
                    if (connectContent == null) {
                        final TutorialStepContent lambda = new TutorialStepContent((byte)4);
                        connectContent = ButtonsKt.connectButtonContent = new ComposableLambda(-1897315266, false, lambda);
                    }
                    ButtonsKt.primaryButton(connectAction, null, canConnect, null, null, null, null, null, connectContent, composer, 805306368, 506);
                    // Called after the last child, so every field and button above is placed
                    // inside the column.
                    composer.endReplaceableGroup(true);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return instance;
            }
            // Combined page: a kind 0 section and a remote-keypad section that share this
            // instance's states, then codeState and resultState shown as status texts.
            case 1: {
                final ScopeHolder scopeHolder = (ScopeHolder)host;
                final Context context2 = (Context)context;
                final DeviceInfo deviceInfo = (DeviceInfo)viewModel;
                final ContentScope contentScope2 = (ContentScope)o;
                final Composer composer2 = (Composer)o2;
                final int intValue2 = (int)o3;
                contentScope2.getClass();
                if (composer2.shouldExecute(intValue2 & 0x1, (intValue2 & 0x11) != 0x10)) {
                    final MutState codeState2 = this.codeState;
                    final MutState resultState2 = this.resultState;
                    // The nested ContentLambda receives this instance's own states, so the speed
                    // section and this page read and write the same values.
                    ToolPages.section(Compose.composableLambda(-1835668643, new ContentLambda((byte)0, scopeHolder, this.speedState, codeState2, resultState2, deviceInfo, context2), composer2), composer2, 6);
                    ToolPages.section(Compose.composableLambda(1001402580, new RemoteKeypadContent(scopeHolder, codeState2, resultState2), composer2), composer2, 6);
                    final String s2 = (String)codeState2.getValue();
                    // The null and non-null paths open groups with different keys, so switching
                    // between them swaps groups. Both paths close at the shared
                    // endReplaceableGroup below.
                    if (s2 == null) {
                        composer2.startReplaceableGroup(326857362);
                    }
                    else {
                        composer2.startReplaceableGroup(326857363);
                        ToolPages.statusMessage(s2, composer2, 0);
                    }
                    composer2.endReplaceableGroup(false);
                    // resultState holds a kotlin.Pair whose first is the text and second a Boolean
                    // choosing the success or failure colour.
                    final kotlin.Pair labelPair = (kotlin.Pair)resultState2.getValue();
                    // A null value emits nothing, but it still opens and closes an empty group
                    // under its own key.
                    if (labelPair == null) {
                        composer2.startReplaceableGroup(326889540);
                        composer2.endReplaceableGroup(false);
                    }
                    else {
                        composer2.startReplaceableGroup(326889541);
                        // A true second element gives SUCCESS_COLOR and a false one ERROR_COLOR. A
                        // null second element would fail when it is unboxed.
                        TextKt.Text((String)labelPair.getFirst(), null, ((Boolean)labelPair.getSecond()).booleanValue() ? SettingsScreens.SUCCESS_COLOR : SettingsScreens.ERROR_COLOR, 0L, TextWeight.emphasized, 0L, null, 0L, 0, false, 0, 0, null, composer2, 1572864, 262074);
                        composer2.endReplaceableGroup(false);
                    }
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return instance;
            }
            // Animation speed section: a title, a description, a label for the current value, and
            // three buttons, each running an AnimationScaleAction.
            case 0: {
                final ScopeHolder scopeHolder2 = (ScopeHolder)host;
                final Context context3 = (Context)context;
                final DeviceInfo deviceInfo2 = (DeviceInfo)viewModel;
                final ContentScope contentScope3 = (ContentScope)o;
                final Composer composer3 = (Composer)o2;
                final int intValue3 = (int)o3;
                contentScope3.getClass();
                if (composer3.shouldExecute(intValue3 & 0x1, (intValue3 & 0x11) != 0x10)) {
                    final long titleSize = Units.sp(18);
                    final TextWeight weight2 = TextWeight.emphasized;
                    TextKt.Text("\u52d5\u756b\u901f\u5ea6", null, 0L, titleSize, weight2, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1597446, 262062);
                    TextKt.Text("\u628a\u5207\u63db\u756b\u9762\u7684\u52d5\u756b\u8b8a\u5feb\uff0c\u64cd\u4f5c\u8d77\u4f86\u6703\u89ba\u5f97\u53cd\u61c9\u6bd4\u8f03\u9748\u654f\u3002", null, PairingUi.bodyColor, Units.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 24582, 262122);
                    final String s3 = (String)this.speedState.getValue();
                    String concat;
                    // Map the stored scale value to its display label
                    if (s3 != null) {
                        // The switch narrows by hashCode and confirms with equals. "0.5" (hash
                        // 47607) gets its own label, "0" and "0.0" share one label, and "1" and
                        // "1.0" share another. A value such as "2" goes to the default, which
                        // appends a suffix to the raw value.
                        switch (s3.hashCode()) {
                            case 48: {
                                if (s3.equals("0")) {
                                    concat = "\u95dc\u9589\u52d5\u756b";
                                    break;
                                }
                                // A different string with the same hash lands here and gets the
                                // same suffixed text as the default.
                                concat = Strings.concat((String)this.speedState.getValue(), " \u500d");
                                break;
                            }
                            case 49: {
                                if (s3.equals("1")) {
                                    concat = "\u539f\u5ee0\u9810\u8a2d\uff081 \u500d\uff09";
                                    break;
                                }
                                concat = Strings.concat((String)this.speedState.getValue(), " \u500d");
                                break;
                            }
                            case 47602: {
                                if (s3.equals("0.0")) {
                                    concat = "\u95dc\u9589\u52d5\u756b";
                                    break;
                                }
                                concat = Strings.concat((String)this.speedState.getValue(), " \u500d");
                                break;
                            }
                            case 47607: {
                                if (s3.equals("0.5")) {
                                    concat = "0.5 \u500d\uff08\u52a0\u5feb\uff09";
                                    break;
                                }
                                concat = Strings.concat((String)this.speedState.getValue(), " \u500d");
                                break;
                            }
                            case 48563: {
                                if (s3.equals("1.0")) {
                                    concat = "\u539f\u5ee0\u9810\u8a2d\uff081 \u500d\uff09";
                                    break;
                                }
                                concat = Strings.concat((String)this.speedState.getValue(), " \u500d");
                                break;
                            }
                            default: {
                                concat = Strings.concat((String)this.speedState.getValue(), " \u500d");
                                break;
                            }
                        }
                    }
                    else {
                        // A null value, before any scale has been read, shows a separate fixed
                        // text.
                        concat = "\u8b80\u53d6\u4e2d\u2026";
                    }
                    TextKt.Text("\u76ee\u524d\uff1a".concat(concat), null, PairingUi.subtitleColor, 0L, weight2, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1572864, 262074);
                    final MutState codeState3 = this.codeState;
                    final MutState resultState3 = this.resultState;
                    final MutState speedState2 = this.speedState;
                    // All three buttons are enabled only while codeState is null, so a status
                    // message stored there turns them off.
                    final boolean firstEnabled = codeState3.getValue() == null;
                    final FillElement fillElement = androidx.compose.foundation.layout.b.a;
                    // The non-short-circuit | makes all three changedInstance checks run on every
                    // pass. A change in any one of them rebuilds the action.
                    final boolean changed3 = composer3.changedInstance(scopeHolder2) | composer3.changedInstance(context3) | composer3.changedInstance(deviceInfo2);
                    Object rememberedValue7 = composer3.rememberedValue();
                    if (changed3 || rememberedValue7 == empty) {
                        // Kinds 0, 1 and 2 of AnimationScaleAction back the three buttons; each
                        // captures the same states and is rebuilt when the scope holder, context
                        // or device info changes.
                        rememberedValue7 = new AnimationScaleAction((byte)0, scopeHolder2, codeState3, resultState3, speedState2, deviceInfo2, context3);
                        composer3.updateRememberedValue(rememberedValue7);
                    }
                    final Task firstAction = (Task)rememberedValue7;
                    ComposableLambda firstContent = Buttons.firstOptionContent;
                    if (firstContent == null) {
                        final TutorialStepContent lambda = new TutorialStepContent((byte)25);
                        firstContent = Buttons.firstOptionContent = new ComposableLambda(-1267297939, false, lambda);
                    }
                    // The first two buttons get the fill modifier; the third button passes null
                    // instead.
                    ButtonsKt.primaryButton(firstAction, fillElement, firstEnabled, null, null, null, null, null, firstContent, composer3, 805306416, 504);
                    final boolean secondEnabled = codeState3.getValue() == null;
                    final boolean changed4 = composer3.changedInstance(scopeHolder2) | composer3.changedInstance(context3) | composer3.changedInstance(deviceInfo2);
                    Object rememberedValue8 = composer3.rememberedValue();
                    if (changed4 || rememberedValue8 == empty) {
                        final AnimationScaleAction noAnimationAction = new AnimationScaleAction((byte)1, scopeHolder2, codeState3, resultState3, speedState2, deviceInfo2, context3);
                        composer3.updateRememberedValue(noAnimationAction);
                        rememberedValue8 = noAnimationAction;
                    }
                    final Task secondAction = (Task)rememberedValue8;
                    ComposableLambda secondContent = Buttons.secondOptionContent;
                    if (secondContent == null) {
                        final TutorialStepContent lambda = new TutorialStepContent((byte)23);
                        secondContent = Buttons.secondOptionContent = new ComposableLambda(583560235, false, lambda);
                    }
                    ButtonsKt.secondaryButton(secondAction, fillElement, secondEnabled, null, null, null, null, secondContent, composer3, 805306416, 504);
                    final boolean changed5 = composer3.changedInstance(scopeHolder2) | composer3.changedInstance(context3) | composer3.changedInstance(deviceInfo2);
                    Object rememberedValue9 = composer3.rememberedValue();
                    if (changed5 || rememberedValue9 == empty) {
                        final AnimationScaleAction defaultScaleAction = new AnimationScaleAction((byte)2, scopeHolder2, codeState3, resultState3, speedState2, deviceInfo2, context3);
                        composer3.updateRememberedValue(defaultScaleAction);
                        rememberedValue9 = defaultScaleAction;
                    }
                    final Task thirdAction = (Task)rememberedValue9;
                    final boolean thirdEnabled = codeState3.getValue() == null;
                    ComposableLambda thirdContent = Buttons.thirdOptionContent;
                    if (thirdContent == null) {
                        final OptionLabel lambda = new OptionLabel((byte)2);
                        thirdContent = Buttons.thirdOptionContent = new ComposableLambda(1822123328, false, lambda);
                    }
                    ButtonsKt.plainButton(thirdAction, null, thirdEnabled, null, null, null, thirdContent, composer3, 805306368, 506);
                }
                else {
                    composer3.skipToGroupEnd();
                }
                return instance;
            }
        }
    }
}
