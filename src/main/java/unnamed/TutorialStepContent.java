/*
 * Draws the text content for many small buttons and panels from one class: each instance holds a
 * fixed byte, and a switch on it picks one branch to run on every call. Most branches put one
 * Traditional Chinese text label into a row scope. Cases 1, 13, 26, 27 and the default branch put
 * several lines into a column scope instead. Every branch casts the three arguments the same way,
 * forces a null check on the scope, then asks the composer whether to draw; if not, it skips the
 * group. Cases 1 and 13 also open a layout node of their own and must close it, and case 13 keeps
 * four remembered toggle handlers that are read in a fixed order.
 */
package unnamed;

import kotlin.Unit;

/**
 * One instance renders one piece of screen content, picked by stepIndex. The three arguments are a
 * row or column scope, the composer and the changed flags, and every branch returns Unit.INSTANCE.
 */
public final class TutorialStepContent implements TriFunction {
    /**
     * Chooses the branch in invoke and never changes after construction, so one instance always
     * draws the same content. Values 0 to 28 have their own case, and any other byte, including a
     * negative one, falls to the default column branch.
     */
    public final byte stepIndex;

    /**
     * Takes any byte with no range check, so the caller must pass an index whose branch expects
     * the scope type it will supply, or the cast in invoke throws ClassCastException.
     */
    public TutorialStepContent(byte b) {
        this.stepIndex = b;
    }

    @Override // unnamed.TriFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Reads the field once into a local so the switch and all branches see a single value.
        byte stepIndex = this.stepIndex;
        // Used only by cases 1 and 13, which derive their node and text modifiers from this root
        // instead of from the incoming scope.
        ModifierRoot modifier = ModifierRoot.INSTANCE;
        Unit done = Unit.INSTANCE;
        // Each step renders only when the changed flags ask for it; otherwise the rest of the group is skipped.
        switch (stepIndex) {
            // Draws a single "pair" label with every style slot left at its zero or null value.
            case 0: {
                // Throws ClassCastException here if the caller passes a column scope to this
                // row-only case.
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                // The scope value is never used beyond this call, but calling getClass on it
                // throws NullPointerException when the scope is null, so a missing scope fails
                // before anything is drawn.
                scope.getClass();
                // Both arguments come from the changed flags. For changed = 16 the low bit is 0
                // and (16 & 0x11) is 16, so the second argument is false; for changed = 17 or 0
                // the second argument is true, because 17 & 0x11 is 17 and 0 & 0x11 is 0.
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    // The final two integers are flag words passed straight through to
                    // TextViews.text; this branch uses 6 and 262142, like every other plain label
                    // case here.
                    TextViews.text("配對", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    // The skip branch must still be taken when nothing is drawn, so the composer
                    // moves past this group rather than leaving it half-read.
                    composer.skipRest();
                }
                return done;
            }
            case 1: {
                // One of five branches that expect a ColumnContentScope; passing a row scope here
                // fails the cast.
                ColumnContentScope scope = (ColumnContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    // Derives this card's node modifier from the root with 16.0F through a.c; the
                    // later materialize call turns it into the value the node finally stores.
                    UiModifier padded = androidx.compose.foundation.layout.a.c(modifier, 16.0F);
                    // Builds the column policy with 6.0F spacing between children and start
                    // alignment; case 13 builds its policy with VerticalArrangements.top and flag
                    // 0 instead.
                    LayoutPolicy card = ColumnLayouts.policy(new SpacedArrangement(6.0F, new AlignmentLambda((byte) 0)), Alignments.start, composer, 6);
                    // Folds the 64-bit compound key into an int with Long.hashCode, which is
                    // (int)(value ^ (value >>> 32)). For example, 1L gives 1, and 0x100000000L
                    // also gives 1, so two different keys can share a hash.
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                    UiNodeHost.companion.getClass();
                    NodeFactory factory = UiNodeOps.factory;
                    // Everything from here to endNode(true) targets one node. The locals and
                    // modifier are captured above, before the node is started, so they describe
                    // the surrounding group and not the new node.
                    composer.startNode();
                    // On the first pass the composer is inserting and builds a fresh node from the
                    // factory. On later passes the existing node is reused, and the setters below
                    // update it in place.
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.reuseNode();
                    }
                    // The policy, locals, key hash and modifier are written in this order to the
                    // node just created or reused; they must stay inside the startNode/endNode
                    // pair to reach the right node.
                    NodeUpdater.set(composer, UiNodeOps.setPolicy, card);
                    NodeUpdater.set(composer, UiNodeOps.setLocals, locals);
                    KeyHashSetter hashSetter = UiNodeOps.setKeyHash;
                    // Writes the key hash only on insertion or when the stored value differs. On a
                    // later pass with an unchanged compoundKeyHash the remembered value equals
                    // keyHash and the write is skipped.
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, hashSetter);
                    }
                    NodeUpdater.set(composer, UiNodeOps.setModifier, materialized);
                    // A bold 17 sp heading comes first, and then the four numbered steps below,
                    // all spaced by the column policy.
                    TextViews.text("第一次使用：先在電視盒上打開無線偵錯", null, 0L, TextUnits.sp(17), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 262062);
                    // Each NumberedLabel receives its own ordinal, so the visible numbers come
                    // from these literals, not from the order of the calls; adding a step in the
                    // middle means renumbering by hand.
                    PairingUi.NumberedLabel(1, "設定 → 系統 → 關於 → 對「Android TV 作業系統版本」連按 7 次，直到出現「你現在是開發人員了」。", composer, 54);
                    PairingUi.NumberedLabel(2, "回到「系統」→「開發人員選項」→ 打開「無線偵錯」。", composer, 54);
                    PairingUi.NumberedLabel(3, "進入「無線偵錯」→ 按「使用配對碼配對裝置」，電視會顯示 6 位數配對碼。", composer, 54);
                    PairingUi.NumberedLabel(4, "手機和電視盒連同一個 Wi\u2011Fi，在下面點你的電視盒、輸入配對碼。", composer, 54);
                    // Closes the node opened by startNode; leaving it out would leave the
                    // following siblings nested inside this card.
                    composer.endNode(true);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "cancel", the same text as cases 11 and 15; the instances differ only in their
            // index.
            case 2: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "pair", the same text as case 0.
            case 3: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("配對", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "connect".
            case 4: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("連線", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            case 5: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    // Unlike the plain labels, this call passes a 17 sp font size and flags 24582
                    // and 262126 in place of 6 and 262142; cases 16 and 18 use the same pairing
                    // with 18 sp.
                    TextViews.text("全部還原", null, 0L, TextUnits.sp(17), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262126);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "back to home screen", the same text as case 7.
            case 6: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("回主畫面", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            case 7: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("回主畫面", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "← back to previous page", the same text as cases 10 and 17.
            case 8: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("← 回上一頁", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "disconnect".
            case 9: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("中斷連線", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            case 10: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("← 回上一頁", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "cancel", the same text as cases 2 and 15.
            case 11: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "confirm restore".
            case 12: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("確定還原", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Builds a settings card in a column scope with four labelled toggles and a closing
            // note, using the same node open, update and close sequence as case 1.
            case 13: {
                ColumnContentScope scope = (ColumnContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    UiModifier padded = androidx.compose.foundation.layout.a.c(modifier, 12.0F);
                    // Uses a top arrangement with flag 0, so unlike case 1 this card sets no
                    // explicit gap between its children.
                    LayoutPolicy card = ColumnLayouts.policy(VerticalArrangements.top, Alignments.start, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalValueMap locals = composer.currentLocals();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, padded);
                    UiNodeHost.companion.getClass();
                    NodeFactory factory = UiNodeOps.factory;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.reuseNode();
                    }
                    NodeUpdater.set(composer, UiNodeOps.setPolicy, card);
                    NodeUpdater.set(composer, UiNodeOps.setLocals, locals);
                    KeyHashSetter hashSetter = UiNodeOps.setKeyHash;
                    if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                        KeyHashes.apply(keyHash, composer, keyHash, hashSetter);
                    }
                    NodeUpdater.set(composer, UiNodeOps.setModifier, materialized);
                    // Reads the current state of each toggle from StaffMode on every pass, so the
                    // switches always show the stored value, not a local copy.
                    boolean quickClean = (Boolean) StaffMode.quickClean.getValue();
                    Object rememberedValue = composer.rememberedValue();
                    EmptySlot empty = SlotMarkers.EMPTY;
                    // The handler is created only while the slot still holds the EMPTY marker, and
                    // later passes get the same instance back. Remembered slots are read in call
                    // order, so reordering the four toggles, or skipping one on some condition,
                    // would hand one toggle another's handler.
                    if (rememberedValue == empty) {
                        rememberedValue = new ToggleHandler((byte) 13);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // Each ToggleHandler is built from its own byte, here 13, so the byte passed
                    // decides which action the toggle runs.
                    ShipmentScreens.showLabeledToggle("一鍵清理（預設勾選的項目）", quickClean, (ValueCallback) rememberedValue, composer, 390);
                    boolean halfAnimations = (Boolean) StaffMode.halfAnimations.getValue();
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == empty) {
                        rememberedValue2 = new ToggleHandler((byte) 14);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    ShipmentScreens.showLabeledToggle("動畫改成 0.5 倍", halfAnimations, (ValueCallback) rememberedValue2, composer, 390);
                    boolean adBlockDns = (Boolean) StaffMode.adBlockDns.getValue();
                    Object rememberedValue3 = composer.rememberedValue();
                    if (rememberedValue3 == empty) {
                        rememberedValue3 = new ToggleHandler((byte) 15);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    ShipmentScreens.showLabeledToggle("開啟擋廣告 DNS", adBlockDns, (ValueCallback) rememberedValue3, composer, 390);
                    // This value comes from a method call rather than a getValue read like the
                    // other three, and its handler uses byte 12, which is out of the 13, 14, 15
                    // run.
                    boolean hideDeveloperOptions = StaffMode.hideDeveloperOptions();
                    Object rememberedValue4 = composer.rememberedValue();
                    if (rememberedValue4 == empty) {
                        rememberedValue4 = new ToggleHandler((byte) 12);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    // The label says that developer options are turned off together with the rest,
                    // which keeps the customer from seeing them.
                    ShipmentScreens.showLabeledToggle("連開發人員選項一起關掉（客人看不到）", hideDeveloperOptions, (ValueCallback) rememberedValue4, composer, 390);
                    long bodyColor = PairingUi.bodyColor;
                    long fontSize = TextUnits.sp(13);
                    // Draws the closing note in bodyColor at 13 sp, with its own modifier derived
                    // from the root through a.f, and not from the card's modifier.
                    TextViews.text("做完一定會關掉「無線偵錯」，然後自動斷線。", androidx.compose.foundation.layout.a.f(modifier, 12.0F, 4.0F, 0.0F, 12), bodyColor, fontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24630, 262120);
                    // Must pair with the startNode call above, just as in case 1.
                    composer.endNode(true);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "clear".
            case 14: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("清除", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "cancel", the same text as cases 2 and 11.
            case 15: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("取消", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "do the next unit" at 18 sp.
            case 16: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("做下一台", null, 0L, TextUnits.sp(18), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262126);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "← back to previous page", the same text as cases 8 and 10.
            case 17: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("← 回上一頁", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "start shipment setup" at 18 sp.
            case 18: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("開始出貨設定", null, 0L, TextUnits.sp(18), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262126);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "clear log".
            case 19: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("清除紀錄", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "send log".
            case 20: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("傳送紀錄", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "turn off ad blocking".
            case 21: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("關閉擋廣告", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws "delete one character".
            case 22: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("刪除一字", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws the option that turns animations off completely; its label warns that this is
            // fastest but makes screen changes abrupt.
            case 23: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("完全關閉動畫（最快，但畫面切換比較生硬）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws the option to clear every app's cache.
            case 24: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("清除所有 App 快取", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws the half-speed animation option, marked as recommended.
            case 25: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("動畫 0.5 倍（推薦）", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Adds bold heading and body lines straight into the caller's column scope; it opens
            // no node of its own, so it has no endNode to balance.
            case 26: {
                ColumnContentScope scope = (ColumnContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    // The heading uses the bold weight with flags 1572870 and 262078; the body
                    // lines that follow share bodyColor at 14 sp.
                    TextViews.text("要先知道的事", null, 0L, 0L, TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 262078);
                    long bodyColor = PairingUi.bodyColor;
                    // Each bullet is a separate text call, so the column lays them out as separate
                    // children, not as one wrapped paragraph.
                    TextViews.text("・打開後首頁看不到 Google 的電影、節目推薦，也不能從首頁直接續看。App 本身（YouTube、Netflix 等）都照常使用。", null, bodyColor, TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
                    TextViews.text("・想恢復的話，照同樣步驟把「僅限應用程式模式」關掉就好。", null, bodyColor, TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
                    TextViews.text("・選單名稱可能因系統版本略有不同。找不到的話，歡迎到官方 LINE 問我們。", null, bodyColor, TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws an 18 sp bold heading and then five numbered steps that walk the user through
            // the TV's account settings to turn on apps-only mode.
            case 27: {
                ColumnContentScope scope = (ColumnContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    // The same 1597446 and 262062 flag pair as the case 1 heading, because both
                    // pass a size and a weight.
                    TextViews.text("在電視上這樣做", null, 0L, TextUnits.sp(18), TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 262062);
                    PairingUi.NumberedLabel(1, "打開電視盒的「設定」（可以按下面的按鈕直接打開）。", composer, 54);
                    PairingUi.NumberedLabel(2, "選「帳戶與登入」。", composer, 54);
                    PairingUi.NumberedLabel(3, "選你的 Google 帳戶。", composer, 54);
                    PairingUi.NumberedLabel(4, "把「僅限應用程式模式」打開。", composer, 54);
                    PairingUi.NumberedLabel(5, "回到首頁，上方的推薦和廣告就不見了。", composer, 54);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Draws the button label "open Settings on the TV", which goes with the steps in case
            // 27.
            case 28: {
                RowContentScope scope = (RowContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    TextViews.text("在電視上打開「設定」", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                } else {
                    composer.skipRest();
                }
                return done;
            }
            // Catches every index other than 0 to 28, so any unlisted or negative byte draws this
            // ad-blocking notice and needs a column scope.
            default: {
                ColumnContentScope scope = (ColumnContentScope) obj;
                UiComposer composer = (UiComposer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldRender(changed & 1, (changed & 0x11) != 16)) {
                    // Shares its heading text and flags with case 26; only the three body lines
                    // differ.
                    TextViews.text("要先知道的事", null, 0L, 0L, TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 262078);
                    long bodyColor = PairingUi.bodyColor;
                    TextViews.text("・YouTube 影片前後的廣告擋不掉（YouTube 的廣告和影片走同一個網址）。", null, bodyColor, TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
                    // The bullet explains that the large recommendation images on the home screen
                    // cannot be blocked, and points to the home-screen method instead.
                    TextViews.text("・Google TV 首頁的推薦大圖也擋不掉，請用「首頁不顯示廣告」的方法。", null, bodyColor, TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
                    TextViews.text("・使用 AdGuard 提供的免費公用 DNS 服務。", null, bodyColor, TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
                } else {
                    composer.skipRest();
                }
                return done;
            }
        }
    }
}
