/*
 * Emits one of three cards through a composer API on each invoke call: a keypad of RemoteKeyAction
 * buttons in nested rows and a column, a card with a single RemoteSendAction button, or a text
 * card with an input box and three buttons. Each branch either skips its group or emits nodes with
 * the same sequence (measure policy, locals, key hash, modifier), closing every node with
 * end(true) in the order it was opened. Click handlers are kept in the composer's remembered
 * values and rebuilt when viewModel changes. Button label content is cached in static
 * CachedLambdas fields shared by all instances.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;
import kotlin.Unit;

/**
 * Composable body for three remote-control cards, picked by mode on each call. Each call takes the
 * content scope, the composer and an Integer of flags, and always returns Unit.INSTANCE.
 */
public final class RemoteKeypadContent implements Callback3 {
    // 0 = remote keypad, 1 = cache clearing card, anything else = text input card
    public final byte mode;
    /**
     * In mode 0 its value, when non-null, is shown as a status line above the keys, and the state
     * is handed to every RemoteKeyAction. In mode 1 the button is enabled only while its value is
     * null. In the text card it is the value the input box shows.
     */
    public final ValueState inputText;
    /**
     * Every cached action below is rebuilt when composer.changed(viewModel) reports true, so a
     * different viewModel replaces all handlers on the next pass.
     */
    public final RemoteViewModel viewModel;
    /**
     * Passed to RemoteSendAction in modes 1 and 2 and, in the text card, to the RemoteKeyActions
     * coded 14 and 15. Mode 0 only forwards it, as the inputText of the nested text card.
     */
    public final ValueState tipState;

    /**
     * Always yields the cache-clearing card, so callers of this form cannot pick the keypad or the
     * text card.
     */
    public RemoteKeypadContent(RemoteViewModel viewModel, ValueState inputText, ValueState tipState) {
        this.mode = 1;
        this.viewModel = viewModel;
        this.inputText = inputText;
        this.tipState = tipState;
    }

    /**
     * Any byte is accepted; every value other than 0 and 1 gives the text card, which is how case
     * 0 builds its nested card with mode 2.
     */
    public RemoteKeypadContent(byte mode, RemoteViewModel viewModel, ValueState inputText, ValueState tipState) {
        this.mode = mode;
        this.inputText = inputText;
        this.viewModel = viewModel;
        this.tipState = tipState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object flagsArg) {
        byte mode = this.mode;
        EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
        Unit done = Unit.INSTANCE;
        // EMPTY marks a remembered slot that has never been filled; each cache check below
        // compares against it with == to decide whether an action must be built.
        UiValue empty = ComposerSlots.EMPTY;
        ValueState tipState = this.tipState;
        RemoteViewModel viewModel = this.viewModel;
        ValueState inputText = this.inputText;
        switch (mode) {
            case 0: {
                ContentScope scope = (ContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                // getClass() throws NullPointerException when scopeArg is null, so a null scope
                // fails here before anything is emitted; the scope is not used otherwise.
                scope.getClass();
                // shouldExecute gets bit 0 of flags and whether flags & 0x11 differs from 16. For
                // example, flags 16 gives (0, false), flags 0 gives (0, true) and flags 17 gives
                // (1, true). When it returns false, the whole keypad is skipped.
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    String value = (String) inputText.getValue();
                    // A null value opens an empty group under key 1324977233 and a non-null one
                    // opens a group with the text under 1324977234; both close with end(false), so
                    // group starts and ends stay balanced whichever branch runs.
                    if (value == null) {
                        composer.startGroup(1324977233);
                        composer.end(false);
                    } else {
                        composer.startGroup(1324977234);
                        TextUi.text(value, null, StatusColors.STATUS, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                        composer.end(false);
                    }
                    // The same modifier object is materialized for the top row, the keypad column,
                    // and the volume and media rows; the middle row and the OK box start from
                    // emptyModifier instead.
                    FillElement fillMax = androidx.compose.foundation.layout.b.a;
                    UiValue rowArrangement = RowArrangements.standard;
                    VerticalAlign rowAlign = Alignments.rowAlign;
                    // Each node below follows one sequence. The measure policy, compoundKeyHash
                    // and localMap are taken before startNode, then the policy, locals, key hash
                    // and modifier are set on the node in that order.
                    RowPolicy topRowPolicy = Rows.measurePolicy(rowArrangement, rowAlign, composer, 6);
                    int topKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap topLocals = composer.localMap();
                    UiModifier topModifier = ComposeSupport.materialize(composer, fillMax);
                    UiNode.COMPANION.getClass();
                    NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                    composer.startNode();
                    // A node is created from CONSTRUCTOR only while the composer is inserting. On
                    // later passes useNode takes the existing node, and the setters that follow
                    // update it.
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeSetter setPolicy = NodeSetters.SET_MEASURE_POLICY;
                    NodeUpdates.set(composer, setPolicy, topRowPolicy);
                    NodeSetter setLocals = NodeSetters.SET_LOCALS;
                    NodeUpdates.set(composer, setLocals, topLocals);
                    NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
                    // The key hash is always applied on insert. Otherwise it is applied only when
                    // it differs from the remembered value: a remembered 42 against a current hash
                    // of 42 skips applyKeyHash.
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), topKeyHash)) {
                        NodeKeys.applyKeyHash(topKeyHash, composer, topKeyHash, setKeyHash);
                    }
                    NodeSetter setModifier = NodeSetters.SET_MODIFIER;
                    NodeUpdates.set(composer, setModifier, topModifier);
                    // Power is the only key given an explicit colour; every other RemoteKey call
                    // passes 0L in that position.
                    long powerColor = Colors.fromArgb(4290787627L);
                    // Every key uses this cache step: the RemoteKeyAction is built when viewModel
                    // changed or the slot is EMPTY, and the stored one is reused otherwise. The
                    // byte codes are 0 power, 5 home, 6 back, 7 up, 8 left, 9 ok, 10 right, 11
                    // down, 12 volumeDown, 13 mute, 1 volumeUp, 2 rewind, 3 playPause and 4
                    // forward.
                    boolean powerChanged = composer.changed(viewModel);
                    Object power = composer.rememberedValue();
                    // On the first pass the slot is EMPTY, so the action is built and stored. On a
                    // later pass with the same viewModel, the stored action is passed on
                    // unchanged.
                    if (powerChanged || power == empty) {
                        power = new RemoteKeyAction(viewModel, inputText, (byte) 0);
                        composer.updateRememberedValue(power);
                    }
                    ToolPages.RemoteKey("\u96fb\u6e90", powerColor, 0.0F, (Callback0) power, composer, 54, 4);
                    boolean homeChanged = composer.changed(viewModel);
                    Object home = composer.rememberedValue();
                    if (homeChanged || home == empty) {
                        home = new RemoteKeyAction(viewModel, inputText, (byte) 5);
                        composer.updateRememberedValue(home);
                    }
                    ToolPages.RemoteKey("\u9996\u9801", 0L, 0.0F, (Callback0) home, composer, 6, 6);
                    boolean backChanged = composer.changed(viewModel);
                    Object back = composer.rememberedValue();
                    if (backChanged || back == empty) {
                        back = new RemoteKeyAction(viewModel, inputText, (byte) 6);
                        composer.updateRememberedValue(back);
                    }
                    ToolPages.RemoteKey("\u8fd4\u56de", 0L, 0.0F, (Callback0) back, composer, 6, 6);
                    // Closes the top row node. Each startNode in this branch is paired with
                    // exactly one end(true), six in all, and the pairs must stay nested in opening
                    // order.
                    composer.end(true);
                    HorizontalAlign columnAlign = Alignments.columnAlign;
                    // The keypad column spaces its children 8.0F apart and holds, in order, the up
                    // key, the middle row and the down key.
                    ColumnPolicy padPolicy = Columns.measurePolicy(new SpacedArrangement(8.0F, new SpacingAnchor((byte) 0)), columnAlign, composer, 54);
                    int padKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap padLocals = composer.localMap();
                    UiModifier padModifier = ComposeSupport.materialize(composer, fillMax);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, setPolicy, padPolicy);
                    NodeUpdates.set(composer, setLocals, padLocals);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), padKeyHash)) {
                        NodeKeys.applyKeyHash(padKeyHash, composer, padKeyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, setModifier, padModifier);
                    boolean upChanged = composer.changed(viewModel);
                    Object up = composer.rememberedValue();
                    if (upChanged || up == empty) {
                        up = new RemoteKeyAction(viewModel, inputText, (byte) 7);
                        composer.updateRememberedValue(up);
                    }
                    // The up, left, right and down keys pass 76.0F with flags 390 and 2, where the
                    // other RemoteKey calls pass 0.0F.
                    ToolPages.RemoteKey("\u25b2", 0L, 76.0F, (Callback0) up, composer, 390, 2);
                    // The middle row holds the left key, the OK box and the right key, spaced 8.0F
                    // apart and aligned by middleAlign.
                    RowPolicy middlePolicy = Rows.measurePolicy(new SpacedArrangement(8.0F, new SpacingAnchor((byte) 0)), Alignments.middleAlign, composer, 54);
                    int middleKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap middleLocals = composer.localMap();
                    UiModifier middleModifier = ComposeSupport.materialize(composer, emptyModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, setPolicy, middlePolicy);
                    NodeUpdates.set(composer, setLocals, middleLocals);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), middleKeyHash)) {
                        NodeKeys.applyKeyHash(middleKeyHash, composer, middleKeyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, setModifier, middleModifier);
                    boolean leftChanged = composer.changed(viewModel);
                    Object left = composer.rememberedValue();
                    if (leftChanged || left == empty) {
                        left = new RemoteKeyAction(viewModel, inputText, (byte) 8);
                        composer.updateRememberedValue(left);
                    }
                    ToolPages.RemoteKey("\u25c0", 0L, 76.0F, (Callback0) left, composer, 390, 2);
                    // The OK key is a 96.0F box with the header colour on the default shape. It is
                    // built here instead of through RemoteKey, so it needs its own node and its
                    // own remembered action.
                    UiModifier okBackground = androidx.compose.foundation.a.a(androidx.compose.foundation.layout.b.f(emptyModifier, 96.0F),
                            PairingUi.headerColor, Shapes.DEFAULT);
                    boolean okChanged = composer.changed(viewModel);
                    Object ok = composer.rememberedValue();
                    if (okChanged || ok == empty) {
                        ok = new RemoteKeyAction(viewModel, inputText, (byte) 9);
                        composer.updateRememberedValue(ok);
                    }
                    UiModifier okModifier = androidx.compose.foundation.a.c(okBackground, null, (Callback0) ok, 15);
                    BoxPolicy okPolicy = Boxes.measurePolicy(Alignments.boxAlign, false);
                    int okKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap okLocals = composer.localMap();
                    UiModifier okMaterialized = ComposeSupport.materialize(composer, okModifier);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, setPolicy, okPolicy);
                    NodeUpdates.set(composer, setLocals, okLocals);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), okKeyHash)) {
                        NodeKeys.applyKeyHash(okKeyHash, composer, okKeyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, setModifier, okMaterialized);
                    // The OK label uses the ON_HEADER colour at 22 sp with HEAVY weight, drawn
                    // inside the header-coloured box.
                    TextUi.text("OK", null, ContentColors.ON_HEADER, Units.sp(22), FontWeights.HEAVY, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830,
                            262058);
                    // Closes the OK box node, returning to the middle row for the right key.
                    composer.end(true);
                    boolean rightChanged = composer.changed(viewModel);
                    Object right = composer.rememberedValue();
                    if (rightChanged || right == empty) {
                        right = new RemoteKeyAction(viewModel, inputText, (byte) 10);
                        composer.updateRememberedValue(right);
                    }
                    ToolPages.RemoteKey("\u25b6", 0L, 76.0F, (Callback0) right, composer, 390, 2);
                    // Closes the middle row, so the down key that follows becomes the last child
                    // of the keypad column.
                    composer.end(true);
                    boolean downChanged = composer.changed(viewModel);
                    Object down = composer.rememberedValue();
                    if (downChanged || down == empty) {
                        down = new RemoteKeyAction(viewModel, inputText, (byte) 11);
                        composer.updateRememberedValue(down);
                    }
                    ToolPages.RemoteKey("\u25bc", 0L, 76.0F, (Callback0) down, composer, 390, 2);
                    // Closes the keypad column; the volume row that follows sits at the same level
                    // as the top row.
                    composer.end(true);
                    // The volume and media rows reuse the top row's arrangement, alignment and
                    // modifier, so all three rows share one layout.
                    RowPolicy volumePolicy = Rows.measurePolicy(rowArrangement, rowAlign, composer, 6);
                    int volumeKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap volumeLocals = composer.localMap();
                    UiModifier volumeModifier = ComposeSupport.materialize(composer, fillMax);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, setPolicy, volumePolicy);
                    NodeUpdates.set(composer, setLocals, volumeLocals);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), volumeKeyHash)) {
                        NodeKeys.applyKeyHash(volumeKeyHash, composer, volumeKeyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, setModifier, volumeModifier);
                    boolean volumeDownChanged = composer.changed(viewModel);
                    Object volumeDown = composer.rememberedValue();
                    if (volumeDownChanged || volumeDown == empty) {
                        volumeDown = new RemoteKeyAction(viewModel, inputText, (byte) 12);
                        composer.updateRememberedValue(volumeDown);
                    }
                    ToolPages.RemoteKey("\u97f3\u91cf\uff0d", 0L, 0.0F, (Callback0) volumeDown, composer, 6, 6);
                    boolean muteChanged = composer.changed(viewModel);
                    Object mute = composer.rememberedValue();
                    if (muteChanged || mute == empty) {
                        mute = new RemoteKeyAction(viewModel, inputText, (byte) 13);
                        composer.updateRememberedValue(mute);
                    }
                    ToolPages.RemoteKey("\u975c\u97f3", 0L, 0.0F, (Callback0) mute, composer, 6, 6);
                    boolean volumeUpChanged = composer.changed(viewModel);
                    Object volumeUp = composer.rememberedValue();
                    if (volumeUpChanged || volumeUp == empty) {
                        volumeUp = new RemoteKeyAction(viewModel, inputText, (byte) 1);
                        composer.updateRememberedValue(volumeUp);
                    }
                    ToolPages.RemoteKey("\u97f3\u91cf\uff0b", 0L, 0.0F, (Callback0) volumeUp, composer, 6, 6);
                    composer.end(true);
                    RowPolicy mediaPolicy = Rows.measurePolicy(rowArrangement, rowAlign, composer, 6);
                    int mediaKeyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap mediaLocals = composer.localMap();
                    UiModifier mediaModifier = ComposeSupport.materialize(composer, fillMax);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, setPolicy, mediaPolicy);
                    NodeUpdates.set(composer, setLocals, mediaLocals);
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), mediaKeyHash)) {
                        NodeKeys.applyKeyHash(mediaKeyHash, composer, mediaKeyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, setModifier, mediaModifier);
                    boolean rewindChanged = composer.changed(viewModel);
                    Object rewind = composer.rememberedValue();
                    if (rewindChanged || rewind == empty) {
                        rewind = new RemoteKeyAction(viewModel, inputText, (byte) 2);
                        composer.updateRememberedValue(rewind);
                    }
                    ToolPages.RemoteKey("\u23ea", 0L, 0.0F, (Callback0) rewind, composer, 6, 6);
                    boolean playPauseChanged = composer.changed(viewModel);
                    Object playPause = composer.rememberedValue();
                    if (playPauseChanged || playPause == empty) {
                        playPause = new RemoteKeyAction(viewModel, inputText, (byte) 3);
                        composer.updateRememberedValue(playPause);
                    }
                    ToolPages.RemoteKey("\u64ad\u653e\uff0f\u66ab\u505c", 0L, 0.0F, (Callback0) playPause, composer, 6, 6);
                    boolean forwardChanged = composer.changed(viewModel);
                    Object forward = composer.rememberedValue();
                    if (forwardChanged || forward == empty) {
                        forward = new RemoteKeyAction(viewModel, inputText, (byte) 4);
                        composer.updateRememberedValue(forward);
                    }
                    ToolPages.RemoteKey("\u23e9", 0L, 0.0F, (Callback0) forward, composer, 6, 6);
                    // Closes the media row, so the text card is emitted after all rows rather than
                    // inside one of them.
                    composer.end(true);
                    // Text input card; it gets the two states in swapped roles
                    ToolPages.section(ComposeSupport.rememberLambda(2020234766, new RemoteKeypadContent((byte) 2, viewModel, tipState, inputText), composer), composer, 6);
                } else {
                    // Taken when shouldExecute returns false; none of the keypad, its rows or its
                    // text card is emitted on this pass.
                    composer.skipToGroupEnd();
                }
                return done;
            }
            // Mode 1 opens no layout node of its own: the two texts and the button go straight
            // into the caller's scope.
            case 1: {
                ContentScope scope = (ContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Title at 18 sp with MEDIUM weight, followed by a 14 sp description in
                    // bodyColor.
                    TextUi.text("\u6e05\u9664\u5feb\u53d6", null, 0L, Units.sp(18), FontWeights.MEDIUM, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 1597446, 262062);
                    TextUi.text("\u6e05\u6389\u6240\u6709 App \u7684\u66ab\u5b58\u6a94\uff0c\u9a30\u51fa\u5132\u5b58\u7a7a\u9593\u3002\u4e0d\u6703\u522a\u6389\u767b\u5165\u8cc7\u6599\u548c\u8a2d\u5b9a\uff0cApp \u7b2c\u4e00\u6b21\u6253\u958b\u6703\u7a0d\u5fae\u6162\u4e00\u9ede\u3002",
                            null, PairingUi.bodyColor, Units.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
                    // The button is enabled only while inputText holds null; any string value
                    // disables it.
                    boolean enabled = (String) inputText.getValue() == null;
                    FillElement fillMax = androidx.compose.foundation.layout.b.a;
                    boolean changed = composer.changed(viewModel);
                    Object clear = composer.rememberedValue();
                    if (changed || clear == empty) {
                        // RemoteSendAction code 1 receives both states. The text card's send
                        // button uses code 0 with the same argument order.
                        clear = new RemoteSendAction((byte) 1, viewModel, inputText, tipState);
                        composer.updateRememberedValue(clear);
                    }
                    Callback0 onClear = (Callback0) clear;
                    // The label content is built the first time the static field is null and
                    // stored there, so every later call and every instance reuses that one object.
                    CachedLambda content = CachedLambdas.clearCacheContent;
                    if (content == null) {
                        TutorialStepContent buttonContent = new TutorialStepContent((byte) 24);
                        content = CachedLambdas.clearCacheContent = new CachedLambda(1744802532, false, buttonContent);
                    }
                    Buttons.button(onClear, fillMax, enabled, null, null, null, null, null, content, composer, 805306416, 504);
                } else {
                    composer.skipToGroupEnd();
                }
                return done;
            }
            // Built by case 0 with mode 2 and swapped states; the skip test and node steps mirror
            // the keypad branch.
            default: {
                ContentScope scope = (ContentScope) scopeArg;
                UiComposer composer = (UiComposer) composerArg;
                int flags = (Integer) flagsArg;
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 0x11) != 16)) {
                    // Title in MEDIUM weight, followed by a 13 sp description in bodyColor.
                    TextUi.text("\u6253\u5b57\uff08\u5728\u96fb\u8996\u7684\u641c\u5c0b\u6846\uff09", null, 0L, 0L, FontWeights.MEDIUM,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 262078);
                    TextUi.text("\u5148\u5728\u96fb\u8996\u4e0a\u9078\u597d\u8f38\u5165\u6846\uff0c\u518d\u5f9e\u9019\u88e1\u9001\u51fa\u3002\u53ea\u652f\u63f4\u82f1\u6587\u548c\u6578\u5b57\u3002",
                            null, PairingUi.bodyColor, Units.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
                    String value = (String) inputText.getValue();
                    FillElement fillMax = androidx.compose.foundation.layout.b.a;
                    // StateUpdate code 13 is cached on an EMPTY slot only, with no viewModel
                    // check, because it holds only inputText. It is handed to WirelessInputBox as
                    // its Callback1.
                    Object update = composer.rememberedValue();
                    if (update == empty) {
                        update = new StateUpdate(inputText, (byte) 13);
                        composer.updateRememberedValue(update);
                    }
                    RemoteUi.WirelessInputBox(value, (Callback1) update, fillMax, false, null, null, null, null, null, true, 0, 0, null, null, composer, 432,
                            12582912, 8257528);
                    // The three buttons sit in one row spaced 8.0F apart, built with the same node
                    // sequence as the keypad rows.
                    RowPolicy rowPolicy = Rows.measurePolicy(new SpacedArrangement(8.0F, new SpacingAnchor((byte) 0)), Alignments.rowAlign, composer, 6);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.localMap();
                    UiModifier modifier = ComposeSupport.materialize(composer, emptyModifier);
                    UiNode.COMPANION.getClass();
                    NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdates.set(composer, NodeSetters.SET_MEASURE_POLICY, rowPolicy);
                    NodeUpdates.set(composer, NodeSetters.SET_LOCALS, localMap);
                    NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
                    if (composer.inserting || !Checks.areEqual(composer.rememberedValue(), keyHash)) {
                        NodeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash);
                    }
                    NodeUpdates.set(composer, NodeSetters.SET_MODIFIER, modifier);
                    // When case 0 built this card, the roles are swapped. The input box edits the
                    // keypad's tipState, while tipState here is the keypad's inputText, the state
                    // shown as its status line and given to its RemoteKeyActions. Send code 0 gets
                    // both.
                    boolean sendChanged = composer.changed(viewModel);
                    Object send = composer.rememberedValue();
                    if (sendChanged || send == empty) {
                        send = new RemoteSendAction((byte) 0, viewModel, inputText, tipState);
                        composer.updateRememberedValue(send);
                    }
                    Callback0 onSend = (Callback0) send;
                    // Send is enabled unless StringsKt.isBlank reports the current text blank.
                    boolean enabled = !kotlin.text.StringsKt.isBlank((String) inputText.getValue());
                    // Each label has its own static CachedLambdas field (sendContent,
                    // secondaryContent, tertiaryContent), filled the first time it is read as
                    // null.
                    CachedLambda sendContent = CachedLambdas.sendContent;
                    if (sendContent == null) {
                        ButtonLabel sendLabel = new ButtonLabel((byte) 1);
                        sendContent = CachedLambdas.sendContent = new CachedLambda(529779002, false, sendLabel);
                    }
                    Buttons.button(onSend, null, enabled, null, null, null, null, null, sendContent, composer, 805306368, 506);
                    // Codes 14 and 15 continue the keypad's RemoteKeyAction numbering and receive
                    // tipState rather than inputText.
                    boolean secondChanged = composer.changed(viewModel);
                    Object second = composer.rememberedValue();
                    if (secondChanged || second == empty) {
                        second = new RemoteKeyAction(viewModel, tipState, (byte) 14);
                        composer.updateRememberedValue(second);
                    }
                    Callback0 onSecond = (Callback0) second;
                    CachedLambda secondaryContent = CachedLambdas.secondaryContent;
                    if (secondaryContent == null) {
                        TutorialStepContent secondaryButton = new TutorialStepContent((byte) 22);
                        secondaryContent = CachedLambdas.secondaryContent = new CachedLambda(-329019912, false, secondaryButton);
                    }
                    Buttons.outlinedButton(onSecond, null, false, null, null, null, null, secondaryContent, composer, 805306368, 510);
                    boolean thirdChanged = composer.changed(viewModel);
                    Object third = composer.rememberedValue();
                    if (thirdChanged || third == empty) {
                        third = new RemoteKeyAction(viewModel, tipState, (byte) 15);
                        composer.updateRememberedValue(third);
                    }
                    Callback0 onThird = (Callback0) third;
                    CachedLambda tertiaryContent = CachedLambdas.tertiaryContent;
                    if (tertiaryContent == null) {
                        ButtonLabel tertiaryLabel = new ButtonLabel((byte) 4);
                        tertiaryContent = CachedLambdas.tertiaryContent = new CachedLambda(1372755617, false, tertiaryLabel);
                    }
                    Buttons.outlinedButton(onThird, null, false, null, null, null, null, tertiaryContent, composer, 805306368, 510);
                    // Closes the button row, the only node opened in this branch.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return done;
            }
        }
    }
}
