/*
 * Composable screens for one device's tool menu: showTabContent keeps the current ToolScreen in a
 * holder and draws either the option-card menu (showCleanupOptions, made of showOptionCard cards)
 * or the page whose ordinal matches, handing each page an object built over that same holder.
 * showBackupContent loads the device's cleanup catalog, lists installed packages by group with
 * checkboxes, passes the selection to a start action and then lists per-package results and a
 * summary. showRestoreContent lists reopened apps and changed settings, asks for confirmation,
 * then shows progress, per-item results and a final verdict. Both pages keep all their state in
 * holders created once per slot and shared with effect, toggle and action objects, and pick each
 * section only from those holder values; resolveLabel turns their keys into display text.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public abstract class SettingsScreens {
    public static final int STABILITY;
    /**
     * Colour for positive outcomes: check-marked result lines on both pages and the all-restored
     * verdict on the restore page.
     */
    public static final long SUCCESS_COLOR;
    /**
     * Colour for negative outcomes: the load error text on the cleanup page, cross-marked result
     * lines, and the partial-restore verdict.
     */
    public static final long ERROR_COLOR;

    static {
        STABILITY = 0;
        // Both colours are computed once during class initialisation by c60.f from fixed packed
        // values, so every composition reuses the same two longs instead of converting again.
        SUCCESS_COLOR = c60.f(4279793998L);
        ERROR_COLOR = c60.f(4290787627L);
    }

    /**
     * Draws one clickable menu card: a bold title and a dimmer subtitle on a rounded background in
     * color, with onClick attached to the card. The menu in showCleanupOptions is the only caller
     * here, always passing false for enabled and changed as 54 or 438.
     */
    public static final void showOptionCard(String title, String subtitle, long color, boolean enabled, Function0 onClick, hk composer, int changed) {
        composer.W(-388339608);
        // Bits 0x100 or 0x80 come from e(color), but only when the caller left the 0x180 bits
        // clear; 0xc00 is always added, and 0x4000 or 0x2000 record h(onClick). Worked case with
        // changed = 54: if e and h both return false, dirty = 54 | 128 | 0xc00 | 8192, and dirty &
        // 0x2493 = 0x2 + 0x10 + 0x80 + 0x400 + 0x2000 = 9362.
        int dirty = ((changed & 0x180) == 0 ? (composer.e(color) ? 256 : 128) | changed : changed) | 0xc00 | (composer.h(onClick) ? 16384 : 8192);
        // The flag passed to N is false only for that exact pattern (bit 0 clear, caller bits 0x12
        // set, both comparisons false); any other pattern draws the card, and the else branch
        // calls Q instead.
        if (composer.N(dirty & 1, (dirty & 0x2493) != 9362)) {
            // color and onClick reach the layout only through this modifier chain; the two text
            // calls below never receive either of them.
            yc0 cardModifier = androidx.compose.foundation.layout.a.d(androidx.compose.foundation.a.c(androidx.compose.foundation.a.a(androidx.compose.foundation.layout.b.a,
                    color, zr0.a(12.0F)), null, onClick, 14), 18.0F, 16.0F);
            fi columnPolicy = di.a(nd1.b, m2.n, composer, 0);
            // The key hash, local map and materialized modifier are all captured before X is
            // called; the same sequence then follows for every container in this file: X, k or h0
            // depending on Q, then v with wj.e, wj.d, the key-hash step and finally wj.c.
            int compositeKeyHash = Long.hashCode(composer.R);
            ml0 localMap = composer.l();
            yc0 materialized = lo.A(composer, cardModifier);
            xj.o.getClass();
            vk factory = wj.b;
            composer.X();
            // Q chooses between k with the factory from wj.b and h0; whichever runs, the v calls
            // after it are identical.
            if (composer.Q) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            pc0.v(composer, wj.e, columnPolicy);
            pc0.v(composer, wj.d, localMap);
            ii setCompositeKeyHash = wj.f;
            // go.u runs when Q is true or when q40.j finds the value returned by K different from
            // compositeKeyHash, so an unchanged hash skips it.
            if (composer.Q || !q40.j(composer.K(), compositeKeyHash)) {
                go.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            pc0.v(composer, wj.c, materialized);
            // The title uses rh.c directly and the subtitle derives its colour from the same value
            // through rh.b with 0.9, so both texts follow one base colour.
            long textColor = rh.c;
            g51.b(title, null, textColor, v2.z(20), ly.f, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830, 262058);
            g51.b(subtitle, null, rh.b(0.9F, textColor), v2.z(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 262122);
            // Paired with the X call above; it comes after both text calls so they sit inside the
            // card.
            composer.q(true);
            enabled = true;
        } else {
            composer.Q();
        }
        // s() may return null, so the restart object is attached only when one exists;
        // OptionCardRestart holds the arguments and the caller's changed value, not dirty.
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            restartScope.d = new OptionCardRestart(title, subtitle, color, enabled, onClick, changed);
        }
    }

    /**
     * Cleanup page for one device: loads its catalog, waits for the package list, shows installed
     * packages grouped with checkboxes, starts the run for the selected names, then lists results
     * and a success/failure summary. onBack is wired to both the top back control and the final
     * done button.
     */
    public static final void showBackupContent(DeviceInfo device, Function0 onBack, hk composer, int changed) {
        cc centerVertically = m2.m;
        bc start = m2.n;
        composer.W(894754898);
        // Only the 0x2 or 0x4 bit is computed here from f(device); every other bit comes from the
        // caller, and showTabContent always adds 0x30.
        int dirty = changed | (composer.f(device) ? 4 : 2);
        // With the caller's 0x30 present, dirty & 0x13 equals 18 only when f(device) gave 2 and
        // bit 0 is clear; in that case Q runs instead of the page body.
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            // The Context is read once per pass and used for the catalog lookup and by the start
            // action.
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
            // Every holder below follows one pattern: when K returns the sentinel ak.a the value
            // is built and passed to e0, otherwise whatever K returns is cast and reused, so each
            // builder runs only on the sentinel path.
            Object scopeValue = composer.K();
            x5 empty = ak.a;
            if (scopeValue == empty) {
                scopeValue = nd1.n(composer);
                composer.e0(scopeValue);
            }
            sn scope = (sn) scopeValue;
            Object catalogValue = composer.K();
            if (catalogValue == empty) {
                // The catalog lookup by device.modelCode happens only on the sentinel path, so a
                // later pass does not repeat it even if modelCode differs.
                device.isConnected();
                catalogValue = CleanupCatalogs.loadCleanupCatalog(context, device.modelCode);
                composer.e0(catalogValue);
            }
            CleanupCatalog catalog = (CleanupCatalog) catalogValue;
            Object itemsValue = composer.K();
            if (itemsValue == empty) {
                // null means the package list has not arrived yet; the spinner and list branches
                // below test exactly this.
                itemsValue = pc0.q(null);
                composer.e0(itemsValue);
            }
            we0 itemsState = (we0) itemsValue;
            Object selectedValue = composer.K();
            if (selectedValue == empty) {
                // Holds package names, matched against entry.packageName when rows are drawn; it
                // starts empty, so selectedCount and hasSelection start at 0 and false.
                selectedValue = pc0.q(EmptySet.INSTANCE);
                composer.e0(selectedValue);
            }
            we0 selectedState = (we0) selectedValue;
            Object runningValue = composer.K();
            if (runningValue == empty) {
                // True while the cleanup runs: it turns off backEnabled, hides the checkbox list
                // and shows the progress row.
                runningValue = pc0.q(Boolean.FALSE);
                composer.e0(runningValue);
            }
            we0 runningState = (we0) runningValue;
            Object resultsValue = composer.K();
            if (resultsValue == empty) {
                // Entries are read as PackageResult; they are listed whenever running or finished
                // is true.
                resultsValue = pc0.q(EmptyList.INSTANCE);
                composer.e0(resultsValue);
            }
            we0 resultsState = (we0) resultsValue;
            Object finishedValue = composer.K();
            if (finishedValue == empty) {
                // Together with runningState this picks the section: both false shows the list,
                // running shows progress, finished shows the summary and done button.
                finishedValue = pc0.q(Boolean.FALSE);
                composer.e0(finishedValue);
            }
            we0 finishedState = (we0) finishedValue;
            Object errorValue = composer.K();
            if (errorValue == empty) {
                // Non-null text is drawn under the heading in ERROR_COLOR and also suppresses the
                // loading spinner.
                errorValue = pc0.q(null);
                composer.e0(errorValue);
            }
            we0 errorState = (we0) errorValue;
            // The load effect is rebuilt when h(catalog) reports a change; it receives the catalog
            // with the items, selection and error holders, the same holders the spinner, list and
            // error branches read. showRestoreContent builds the same class with byte 7; this page
            // uses 6.
            boolean catalogChanged = composer.h(catalog);
            Object loadValue = composer.K();
            if (catalogChanged || loadValue == empty) {
                loadValue = new ToolPageLoadEffect(catalog, itemsState, selectedState, errorState, null, (byte) 6);
                composer.e0(loadValue);
            }
            // The key argument is Unit.INSTANCE, a value that is the same on every pass.
            nd1.e(composer, (Function2) loadValue, Unit.INSTANCE);
            yc0 columnModifier = androidx.compose.foundation.layout.a.c(androidx.compose.foundation.a.g(androidx.compose.foundation.layout.b.b,
                    androidx.compose.foundation.a.f(composer)), 16.0F);
            fi columnPolicy = di.a(new fa(12.0F, new SmallLambda((byte) 0)), start, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.R);
            ml0 localMap = composer.l();
            yc0 materialized = lo.A(composer, columnModifier);
            xj.o.getClass();
            vk factory = wj.b;
            composer.X();
            if (composer.Q) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            ii setMeasurePolicy = wj.e;
            pc0.v(composer, setMeasurePolicy, columnPolicy);
            ii setLocalMap = wj.d;
            pc0.v(composer, setLocalMap, localMap);
            ii setCompositeKeyHash = wj.f;
            if (composer.Q || !q40.j(composer.K(), compositeKeyHash)) {
                go.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            ii setModifier = wj.c;
            pc0.v(composer, setModifier, materialized);
            // Back is usable only while no cleanup is running.
            boolean backEnabled = !(Boolean) runningState.getValue();
            // c60.a receives true only while running, paired with a lambda that returns Unit and
            // does nothing else.
            c60.a(!backEnabled, () -> Unit.INSTANCE, composer, 0);
            // Built on first use and stored in the static field q40.w, so every later call reuses
            // the same object; the same lazy pattern covers q40.v, x, y, z, A, D and E further
            // down.
            dj backContent = q40.w;
            if (backContent == null) {
                TutorialStepContent backLabel = new TutorialStepContent((byte) 8);
                backContent = q40.w = new dj(530567109, false, backLabel);
            }
            // backEnabled goes in as the third argument, so this control follows runningState.
            p40.h(onBack, null, backEnabled, null, null, null, backContent, composer, 805306374, 506);
            g51.b("\u4e00\u9375\u6e05\u7406", null, 0L, v2.z(24), ly.f, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597446, 262062);
            g51.b("\u52fe\u9078\u7684\u9805\u76ee\u6703\u88ab\u300c\u505c\u7528\u300d\uff0c\u4e0d\u662f\u522a\u9664\uff0c\u96a8\u6642\u53ef\u4ee5\u7528\u300c\u5168\u90e8\u9084\u539f\u300d\u6062\u5fa9\u3002\u52d5\u624b\u524d\u6703\u5148\u81ea\u52d5\u5099\u4efd\u3002",
                    null, PairingUi.bodyColor, v2.z(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 262122);
            // Both branches open V with different keys and share the single q(false) that follows.
            String error = (String) errorState.getValue();
            if (error == null) {
                composer.V(1529010585);
            } else {
                composer.V(1529010586);
                g51.b(error, null, ERROR_COLOR, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 262138);
            }
            composer.q(false);
            // items may still be null here; it is iterated only inside the branch that checks
            // items != null.
            Iterable items = (List) itemsState.getValue();
            vc0 modifierCompanion = vc0.a;
            // Spinner while the device packages are still being read
            if (items == null && (String) errorState.getValue() == null) {
                // If error text is set while items is still null, neither the spinner nor the list
                // appears: this test fails on the error and the list test fails on the null,
                // leaving only the error line.
                composer.V(2127536318);
                // The loading row reuses factory and the setters captured for the outer column
                // rather than reading wj again.
                ds0 loadingPolicy = cs0.a(new fa(10.0F, new SmallLambda((byte) 0)), centerVertically, composer, 54);
                int loadingKeyHash = Long.hashCode(composer.R);
                ml0 loadingLocalMap = composer.l();
                yc0 loadingModifier = lo.A(composer, modifierCompanion);
                composer.X();
                if (composer.Q) {
                    composer.k(factory);
                } else {
                    composer.h0();
                }
                pc0.v(composer, setMeasurePolicy, loadingPolicy);
                pc0.v(composer, setLocalMap, loadingLocalMap);
                if (composer.Q || !q40.j(composer.K(), loadingKeyHash)) {
                    go.u(loadingKeyHash, composer, loadingKeyHash, setCompositeKeyHash);
                }
                pc0.v(composer, setModifier, loadingModifier);
                xo0.a(androidx.compose.foundation.layout.b.f(modifierCompanion, 22.0F), 0L, 3.0F, 0L, 0, 0.0F, composer, 390);
                g51.b("\u6b63\u5728\u8b80\u53d6\u96fb\u8996\u76d2\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0,
                        0, null, composer, 6, 262142);
                // Two closes: q(true) pairs with the X above and q(false) with the V that opened
                // this branch.
                composer.q(true);
                composer.q(false);
            } else {
                composer.V(1529322074);
                composer.q(false);
            }
            // Requires loaded items and neither running nor finished, so starting a run removes
            // the checkbox list and the start button.
            if (items != null && !(Boolean) runningState.getValue() && !(Boolean) finishedState.getValue()) {
                composer.V(1529433426);
                composer.V(2127546566);
                // Groups are drawn in catalog order; the items only decide which groups appear and
                // what rows they get.
                ArrayList groups = catalog.groups;
                int groupCount = groups.size();
                int groupIndex = 0;
                while (groupIndex < groupCount) {
                    Object groupValue = groups.get(groupIndex);
                    groupIndex++;
                    PackageGroup group = (PackageGroup) groupValue;
                    // Items of this group that are installed on the device
                    ArrayList groupItems = new ArrayList<>();
                    // Every group scans the whole item list, so the work is groups times items,
                    // and an item whose groupId matches no catalog group is never shown.
                    for (Object candidate : items) {
                        PackageState candidateItem = (PackageState) candidate;
                        // Worked case: items a (group g1, any status but MISSING), b (g1, MISSING)
                        // and c (g2, MISSING) give g1 the single row a and leave g2 empty.
                        if (candidateItem.entry.groupId.equals(group.id) && candidateItem.status != PackageStatus.MISSING) {
                            groupItems.add(candidate);
                        }
                    }
                    // An empty group is skipped entirely, title and description included.
                    if (!groupItems.isEmpty()) {
                        String groupTitle = group.title;
                        long titleSize = v2.z(18);
                        ly titleWeight = ly.e;
                        g51.b(groupTitle, androidx.compose.foundation.layout.a.f(modifierCompanion, 0.0F, 6.0F, 0.0F, 13), 0L, titleSize, titleWeight, 0L,
                                null, 0L, 0, false, 0, 0, null, composer, 1597488, 262060);
                        g51.b(group.description, null, PairingUi.bodyColor, v2.z(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576,
                                262122);
                        // The row loop has its own V group, closed by the q(false) after the loop.
                        composer.V(2127558146);
                        int itemCount = groupItems.size();
                        int itemIndex = 0;
                        while (itemIndex < itemCount) {
                            Object itemValue = groupItems.get(itemIndex);
                            itemIndex++;
                            PackageState item = (PackageState) itemValue;
                            PackageStatus state = item.status;
                            PackageEntry entry = item.entry;
                            boolean alreadyDisabled;
                            // Only DISABLED counts as already off; every other status that passed
                            // the filter gets an active checkbox.
                            if (state == PackageStatus.DISABLED) {
                                alreadyDisabled = true;
                            } else {
                                alreadyDisabled = false;
                            }
                            yc0 rowModifier = androidx.compose.foundation.layout.a.c(androidx.compose.foundation.a.a(androidx.compose.foundation.layout.b.a,
                                    rh.c, zr0.a(10.0F)), 10.0F);
                            cc rowAlignment = m2.l;
                            ds0 rowPolicy = cs0.a(nd1.a_2, rowAlignment, composer, 48);
                            int rowKeyHash = Long.hashCode(composer.R);
                            ml0 rowLocalMap = composer.l();
                            yc0 rowMaterialized = lo.A(composer, rowModifier);
                            xj.o.getClass();
                            vk rowFactory = wj.b;
                            composer.X();
                            if (composer.Q) {
                                composer.k(rowFactory);
                            } else {
                                composer.h0();
                            }
                            ii rowSetMeasurePolicy = wj.e;
                            pc0.v(composer, rowSetMeasurePolicy, rowPolicy);
                            ii rowSetLocalMap = wj.d;
                            pc0.v(composer, rowSetLocalMap, rowLocalMap);
                            ii rowSetKeyHash = wj.f;
                            if (composer.Q || !q40.j(composer.K(), rowKeyHash)) {
                                go.u(rowKeyHash, composer, rowKeyHash, rowSetKeyHash);
                            }
                            ii rowSetModifier = wj.c;
                            pc0.v(composer, rowSetModifier, rowMaterialized);
                            // Already disabled packages stay checked and cannot be toggled
                            boolean checked = alreadyDisabled || ((Set) selectedState.getValue()).contains(entry.packageName);
                            // selectedCount below is the size of selectedState, not the number of
                            // ticked boxes, so rows ticked only because they are DISABLED do not
                            // raise it.
                            boolean checkEnabled = !alreadyDisabled;
                            // The toggle object is rebuilt when h(item) reports a change and is
                            // given selectedState, the holder whose contents decide checked on the
                            // next pass.
                            boolean itemChanged = composer.h(item);
                            Object toggleValue = composer.K();
                            if (itemChanged || toggleValue == empty) {
                                toggleValue = new CleanupCheckToggle(item, selectedState, (byte) 9);
                                composer.e0(toggleValue);
                            }
                            Function1 onToggle = (Function1) toggleValue;
                            c60.b(checked, onToggle, null, checkEnabled, null, composer, 0, 52);
                            // A weight of 1.0 with fill true lets the text column take the width
                            // left next to the checkbox; the 10 is its start padding.
                            yc0 textModifier = androidx.compose.foundation.layout.a.f(new LayoutWeightElement(1.0F, true), 0.0F,
                                    10.0F, 0.0F, 13);
                            fi textPolicy = di.a(nd1.b, start, composer, 0);
                            int textKeyHash = Long.hashCode(composer.R);
                            ml0 textLocalMap = composer.l();
                            yc0 textMaterialized = lo.A(composer, textModifier);
                            composer.X();
                            if (composer.Q) {
                                composer.k(rowFactory);
                            } else {
                                composer.h0();
                            }
                            pc0.v(composer, rowSetMeasurePolicy, textPolicy);
                            pc0.v(composer, rowSetLocalMap, textLocalMap);
                            if (composer.Q || !q40.j(composer.K(), textKeyHash)) {
                                go.u(textKeyHash, composer, textKeyHash, rowSetKeyHash);
                            }
                            pc0.v(composer, rowSetModifier, textMaterialized);
                            // A fixed suffix marks already-disabled packages; every other row
                            // keeps the plain label.
                            String label = entry.label.concat(alreadyDisabled ? "\uff08\u5df2\u7d93\u95dc\u9589\uff09" : "");
                            ly labelWeight = ly.e;
                            g51.b(label, null, 0L, 0L, labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 262078);
                            g51.b(entry.description, null, PairingUi.bodyColor, v2.z(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576,
                                    262122);
                            // A warning line appears only when entry.warning is non-null, prefixed
                            // by a fixed symbol and drawn in numberColor with the label's weight.
                            String warning = entry.warning;
                            if (warning == null) {
                                composer.V(344268484);
                                composer.q(false);
                            } else {
                                composer.V(344268485);
                                g51.b("\u26a0 ".concat(warning), null, PairingUi.numberColor, v2.z(13), labelWeight, 0L, null, 0L, 0, false, 0, 0,
                                        null, composer, 1597440, 262058);
                                composer.q(false);
                            }
                            // Closes the text column, then the row, in the reverse of the order
                            // they were opened.
                            composer.q(true);
                            composer.q(true);
                        }
                        composer.q(false);
                    }
                }
                composer.q(false);
                // Counts names in the selection set, so it stays 0 until a toggle has added at
                // least one; hasSelection then goes to p40.a as its third argument.
                int selectedCount = ((Set) selectedState.getValue()).size();
                boolean hasSelection = selectedCount > 0;
                yc0 buttonModifier = androidx.compose.foundation.layout.b.b(androidx.compose.foundation.layout.b.a, 54.0F);
                // The | operators do not short-circuit, so h runs for scope, catalog and context
                // on every pass; (dirty & 0xe) == 4 holds when f(device) returned true and fails
                // for 2, so a changed device also rebuilds the start action.
                boolean startChanged = composer.h(scope) | composer.h(catalog) | composer.h(context) | (dirty & 0xe) == 4;
                Object startValue = composer.K();
                if (startChanged || startValue == empty) {
                    // The start action gets every holder this page reads, items and error
                    // included, so whatever it sets decides which sections show afterwards.
                    CleanupStartAction onStart = new CleanupStartAction(scope, runningState, resultsState, catalog, selectedState, context, device, errorState, finishedState, itemsState);
                    composer.e0(onStart);
                    startValue = onStart;
                }
                // The button content is rebuilt each pass from the current selectedCount through
                // CleanupStartLabel.
                p40.a((Function0) startValue, buttonModifier, hasSelection, null, null, null, null, null, lo.E(548020106, new CleanupStartLabel(selectedCount), composer), composer,
                        805306416, 504);
                composer.q(false);
            } else {
                composer.V(1531439994);
                composer.q(false);
            }
            // The progress and results section appears as soon as either running or finished is
            // true.
            if (!(Boolean) runningState.getValue() && !(Boolean) finishedState.getValue()) {
                composer.V(1532711738);
                composer.q(false);
            } else {
                composer.V(1531509527);
                // The progress row shows only while running; the result lines below stay after the
                // run has finished.
                if ((Boolean) runningState.getValue()) {
                    composer.V(2127613357);
                    ds0 progressPolicy = cs0.a(new fa(10.0F, new SmallLambda((byte) 0)), centerVertically, composer, 54);
                    int progressKeyHash = Long.hashCode(composer.R);
                    ml0 progressLocalMap = composer.l();
                    yc0 progressModifier = lo.A(composer, modifierCompanion);
                    xj.o.getClass();
                    vk progressFactory = wj.b;
                    composer.X();
                    if (composer.Q) {
                        composer.k(progressFactory);
                    } else {
                        composer.h0();
                    }
                    pc0.v(composer, wj.e, progressPolicy);
                    pc0.v(composer, wj.d, progressLocalMap);
                    ii progressSetKeyHash = wj.f;
                    if (composer.Q || !q40.j(composer.K(), progressKeyHash)) {
                        go.u(progressKeyHash, composer, progressKeyHash, progressSetKeyHash);
                    }
                    pc0.v(composer, wj.c, progressModifier);
                    xo0.a(androidx.compose.foundation.layout.b.f(modifierCompanion, 22.0F), 0L, 3.0F, 0L, 0, 0.0F, composer, 390);
                    g51.b("\u6b63\u5728\u6e05\u7406\uff0c\u8acb\u4e0d\u8981\u95dc\u6389 App\u2026", null, 0L, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262142);
                    composer.q(true);
                    composer.q(false);
                } else {
                    composer.V(1531724698);
                    composer.q(false);
                }
                composer.V(2127621277);
                // Each line is a mark, the entry label, a fixed separator and the message;
                // result.success picks both the mark and the colour.
                for (PackageResult result : (List<PackageResult>) resultsState.getValue()) {
                    String mark = result.success ? "\u2713 " : "\u2717 ";
                    String resultLabel = result.entry.label;
                    String message = result.message;
                    g51.b(new StringBuilder(mark).append(resultLabel).append("\uff1a").append(message).toString(), null,
                            result.success ? SUCCESS_COLOR : ERROR_COLOR, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262138);
                }
                composer.q(false);
                // The summary card and done button appear only once finishedState is true.
                if ((Boolean) finishedState.getValue()) {
                    composer.V(1531940706);
                    List resultList = (List) resultsState.getValue();
                    int successCount;
                    // An empty list short-circuits to zero; otherwise successes are counted one at
                    // a time.
                    if (resultList != null && resultList.isEmpty()) {
                        successCount = 0;
                    } else {
                        Iterator iterator = resultList.iterator();
                        successCount = 0;
                        while (iterator.hasNext()) {
                            // Throws only if the counter wraps below zero, which needs more than
                            // Integer.MAX_VALUE successes.
                            if (((PackageResult) iterator.next()).success && ++successCount < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    // Failures are the remainder: 5 results with 3 successes give failureCount 2,
                    // and CleanupSummaryCard receives (2, 3), failure count first.
                    int failureCount = ((List) resultsState.getValue()).size() - successCount;
                    nd1.b(null, null, h81.l(rh.c, composer), null, lo.E(1809775967, new CleanupSummaryCard(failureCount, successCount), composer), composer, 196608, 27);
                    FillElement fillMaxWidth = androidx.compose.foundation.layout.b.a;
                    dj doneContent = q40.x;
                    if (doneContent == null) {
                        TutorialStepContent doneLabel = new TutorialStepContent((byte) 7);
                        doneContent = q40.x = new dj(278207069, false, doneLabel);
                    }
                    // The done button calls onBack, the same callback as the top back control.
                    p40.a(onBack, fillMaxWidth, false, null, null, null, null, null, doneContent, composer, 805306422, 508);
                    composer.q(false);
                } else {
                    composer.V(1532701818);
                    composer.q(false);
                }
                composer.q(false);
            }
            composer.q(true);
        } else {
            composer.Q();
        }
        // ToolPageRestart is also built by showRestoreContent with byte 1 and showTabContent with
        // byte 2; this page passes 0 with its own device, onBack and the caller's changed.
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            restartScope.d = new ToolPageRestart(device, onBack, changed, (byte) 0);
        }
    }

    /**
     * Hosts the device's tool pages: keeps the current ToolScreen in a holder that starts at HOME
     * and draws the branch matching its ordinal. The menu branch receives a HolderSetter over the
     * holder, and each page receives a HolderClick over it with its own byte.
     */
    public static final void showTabContent(DeviceInfo device, Function0 onExit, hk composer, int changed) {
        composer.W(-1186728942);
        // Only the device comparison sets bits here; the rest of changed passes through unchanged.
        int dirty = (composer.f(device) ? 4 : 2) | changed;
        // Starts true and is cleared only when the holder's value is HOME; it is read only inside
        // the drawing branch.
        boolean notHome = true;
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            Object screenValue = composer.K();
            ToolScreen home = ToolScreen.HOME;
            x5 empty = ak.a;
            if (screenValue == empty) {
                // The first pass stores a holder that starts at HOME.
                screenValue = pc0.q(home);
                composer.e0(screenValue);
            }
            we0 screenState = (we0) screenValue;
            if ((ToolScreen) screenState.getValue() == home) {
                notHome = false;
            }
            Object backValue = composer.K();
            if (backValue == empty) {
                // HolderClick with byte 8 is the handler passed to c60.a together with notHome.
                backValue = new HolderClick(screenState, (byte) 8);
                composer.e0(backValue);
            }
            // System back returns to the home menu while a sub screen is open
            c60.a(notHome, (Function0) backValue, composer, 48);
            ToolScreen screen = (ToolScreen) screenState.getValue();
            // The branch depends on ordinal, so reordering the ToolScreen constants changes which
            // page each value opens; an ordinal outside 0 to 7 closes its group and throws.
            switch (screen.ordinal()) {
                case 0:
                    {
                        composer.V(2014796584);
                        Object openValue = composer.K();
                        if (openValue == empty) {
                            // The only object here typed as Function1 over the holder; it becomes
                            // the menu's onOpen, so every card click goes through it.
                            openValue = new HolderSetter(screenState, (byte) 9);
                            composer.e0(openValue);
                        }
                        Function1 onOpen = (Function1) openValue;
                        Map registry = DeviceInfo.modelNames;
                        // Only the device bits (dirty & 0xe) are forwarded; the other bits come
                        // from the constant 0x1b0.
                        showCleanupOptions(device, onExit, onOpen, composer, dirty & 0xe | 0x1b0);
                        composer.q(false);
                        break;
                    }
                case 1:
                    {
                        composer.V(2014799042);
                        Object toHomeValue = composer.K();
                        if (toHomeValue == empty) {
                            toHomeValue = new HolderClick(screenState, (byte) 11);
                            composer.e0(toHomeValue);
                        }
                        Function0 toHome = (Function0) toHomeValue;
                        Map registry = DeviceInfo.modelNames;
                        // Device pages get 0x30 plus the device bits, the value their own dirty
                        // checks expect in bit 4.
                        showBackupContent(device, toHome, composer, 0x30 | dirty & 0xe);
                        composer.q(false);
                        break;
                    }
                case 2:
                    {
                        composer.V(2014801380);
                        Object toHomeValue = composer.K();
                        if (toHomeValue == empty) {
                            toHomeValue = new HolderClick(screenState, (byte) 13);
                            composer.e0(toHomeValue);
                        }
                        Function0 toHome = (Function0) toHomeValue;
                        Map registry = DeviceInfo.modelNames;
                        showRestoreContent(device, toHome, composer, 0x30 | dirty & 0xe);
                        composer.q(false);
                        break;
                    }
                case 3:
                    {
                        composer.V(2014803714);
                        Object toHomeValue = composer.K();
                        if (toHomeValue == empty) {
                            toHomeValue = new HolderClick(screenState, (byte) 14);
                            composer.e0(toHomeValue);
                        }
                        Function0 toHome = (Function0) toHomeValue;
                        Map registry = DeviceInfo.modelNames;
                        ToolPages.SpeedPage(device, toHome, composer, 0x30 | dirty & 0xe);
                        composer.q(false);
                        break;
                    }
                case 4:
                    {
                        composer.V(2014806052);
                        Object toHomeValue = composer.K();
                        if (toHomeValue == empty) {
                            toHomeValue = new HolderClick(screenState, (byte) 15);
                            composer.e0(toHomeValue);
                        }
                        Function0 toHome = (Function0) toHomeValue;
                        Map registry = DeviceInfo.modelNames;
                        ToolPages.AdBlockPage(device, toHome, composer, 0x30 | dirty & 0xe);
                        composer.q(false);
                        break;
                    }
                case 5:
                    {
                        composer.V(2014808446);
                        Object toHomeValue = composer.K();
                        if (toHomeValue == empty) {
                            toHomeValue = new HolderClick(screenState, (byte) 16);
                            composer.e0(toHomeValue);
                        }
                        // HomeAdPage and RemoteControlPage take no device, so they get the
                        // constant 6 instead of forwarded bits.
                        ToolPages.HomeAdPage((Function0) toHomeValue, composer, 6);
                        composer.q(false);
                        break;
                    }
                case 6:
                    {
                        composer.V(2014810621);
                        Object toHomeValue = composer.K();
                        if (toHomeValue == empty) {
                            toHomeValue = new HolderClick(screenState, (byte) 17);
                            composer.e0(toHomeValue);
                        }
                        ToolPages.RemoteControlPage((Function0) toHomeValue, composer, 6);
                        composer.q(false);
                        break;
                    }
                case 7:
                    {
                        composer.V(2014812732);
                        Object toHomeValue = composer.K();
                        if (toHomeValue == empty) {
                            toHomeValue = new HolderClick(screenState, (byte) 18);
                            composer.e0(toHomeValue);
                        }
                        Function0 toHome = (Function0) toHomeValue;
                        Map registry = DeviceInfo.modelNames;
                        // The shipment page receives both its branch callback and onExit.
                        ShipmentScreens.showShipmentSettings(device, toHome, onExit, composer, dirty & 0xe | 0x1b0);
                        composer.q(false);
                        break;
                    }
                // Reached only for an ordinal with no case; the group is closed before throwing.
                default:
                    composer.V(2014796029);
                    composer.q(false);
                    throw new NoWhenBranchMatchedException("No branch matched for subject: " + screen);
            }
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            // Byte 2 with device, onExit and the caller's changed.
            restartScope.d = new ToolPageRestart(device, onExit, changed, (byte) 2);
        }
    }

    /**
     * Menu for one device: a device card, then option cards when connected, an exit button and the
     * version footer. Each card's click is an OptionCardClick over onOpen with its own byte from 0
     * to 6; the first card appears only when StaffMode.isEnabled() returns true.
     */
    public static final void showCleanupOptions(DeviceInfo device, Function0 onExit, Function1 onOpen, hk composer, int changed) {
        composer.W(766090391);
        int dirty = changed | (composer.f(device) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 0x93) != 146)) {
            boolean connected;
            // connected ends up equal to device.isConnected(); the second call on the false path
            // does not change it.
            if (!device.isConnected()) {
                device.isConnected();
                connected = false;
            } else {
                connected = true;
            }
            yc0 columnModifier = androidx.compose.foundation.layout.a.c(androidx.compose.foundation.a.g(androidx.compose.foundation.layout.b.b,
                    androidx.compose.foundation.a.f(composer)), 16.0F);
            fi columnPolicy = di.a(new fa(14.0F, new SmallLambda((byte) 0)), m2.n, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.R);
            ml0 localMap = composer.l();
            yc0 materialized = lo.A(composer, columnModifier);
            xj.o.getClass();
            vk factory = wj.b;
            composer.X();
            if (composer.Q) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            pc0.v(composer, wj.e, columnPolicy);
            pc0.v(composer, wj.d, localMap);
            ii setCompositeKeyHash = wj.f;
            if (composer.Q || !q40.j(composer.K(), compositeKeyHash)) {
                go.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            pc0.v(composer, wj.c, materialized);
            // The device card is drawn whether or not the device is connected, with content from
            // CardContent(device, 5).
            nd1.b(null, null, h81.l(rh.c, composer), null, lo.E(1708627887, new CardContent(device, (byte) 5), composer), composer, 196608, 27);
            // A disconnected device gets no option cards, only the device card, the exit button
            // and the footer.
            if (connected) {
                composer.V(245537300);
                boolean staffMode = StaffMode.isEnabled();
                x5 empty = ak.a;
                if (staffMode) {
                    composer.V(7921077);
                    // The staff card has its own fixed colour and passes changed 438, whose 0x180
                    // bits are set, so showOptionCard skips its e(color) check; the other cards
                    // pass 54, which has those bits clear.
                    long staffColor = c60.f(4284169352L);
                    Object staffClick = composer.K();
                    if (staffClick == empty) {
                        // Each click object is created once per slot and wraps the same onOpen;
                        // only the byte differs between cards.
                        staffClick = new OptionCardClick(onOpen, (byte) 0);
                        composer.e0(staffClick);
                    }
                    showOptionCard("\u51fa\u8ca8\u8a2d\u5b9a\uff08\u54e1\u5de5\uff09",
                            "\u4e00\u9375\u505a\u5b8c\u51fa\u8ca8\u8a2d\u5b9a\u3001\u8a18\u9304\u5e8f\u865f\u3001\u95dc\u6389\u5075\u932f",
                            staffColor, false, (Function0) staffClick, composer, 438);
                } else {
                    composer.V(245634113);
                }
                composer.q(false);
                // Five cards share headerColor; the last card uses numberColor instead.
                long headerColor = PairingUi.headerColor;
                Object cleanupClick = composer.K();
                if (cleanupClick == empty) {
                    cleanupClick = new OptionCardClick(onOpen, (byte) 1);
                    composer.e0(cleanupClick);
                }
                showOptionCard("\u4e00\u9375\u6e05\u7406",
                        "\u95dc\u6389\u8ffd\u8e64\u3001\u5ee3\u544a\u670d\u52d9\u548c\u7528\u4e0d\u5230\u7684\u9810\u88dd App",
                        headerColor, false, (Function0) cleanupClick, composer, 54);
                Object speedClick = composer.K();
                if (speedClick == empty) {
                    speedClick = new OptionCardClick(onOpen, (byte) 2);
                    composer.e0(speedClick);
                }
                showOptionCard("\u52a0\u901f", "\u52a0\u5feb\u52d5\u756b\u3001\u6e05\u9664\u5feb\u53d6", headerColor, false, (Function0) speedClick, composer,
                        54);
                Object adBlockClick = composer.K();
                if (adBlockClick == empty) {
                    adBlockClick = new OptionCardClick(onOpen, (byte) 3);
                    composer.e0(adBlockClick);
                }
                showOptionCard("\u64cb\u5ee3\u544a",
                        "\u8a2d\u5b9a\u64cb\u5ee3\u544a DNS\uff0c\u7db2\u9801\u548c App \u88e1\u7684\u5ee3\u544a\u8b8a\u5c11",
                        headerColor, false, (Function0) adBlockClick, composer, 54);
                Object homeAdClick = composer.K();
                if (homeAdClick == empty) {
                    homeAdClick = new OptionCardClick(onOpen, (byte) 4);
                    composer.e0(homeAdClick);
                }
                showOptionCard("\u9996\u9801\u4e0d\u986f\u793a\u5ee3\u544a",
                        "\u6559\u4f60\u6253\u958b\u300c\u50c5\u9650\u61c9\u7528\u7a0b\u5f0f\u6a21\u5f0f\u300d", headerColor,
                        false, (Function0) homeAdClick, composer, 54);
                Object remoteClick = composer.K();
                if (remoteClick == empty) {
                    remoteClick = new OptionCardClick(onOpen, (byte) 5);
                    composer.e0(remoteClick);
                }
                showOptionCard("\u9059\u63a7\u5668", "\u7528\u624b\u6a5f\u64cd\u4f5c\u96fb\u8996\u76d2", headerColor, false, (Function0) remoteClick, composer,
                        54);
                long numberColor = PairingUi.numberColor;
                Object restoreClick = composer.K();
                if (restoreClick == empty) {
                    restoreClick = new OptionCardClick(onOpen, (byte) 6);
                    composer.e0(restoreClick);
                }
                showOptionCard("\u5168\u90e8\u9084\u539f",
                        "\u628a\u5c0f\u5e6b\u624b\u6539\u904e\u7684\u6771\u897f\u5168\u90e8\u6062\u5fa9\u539f\u72c0",
                        numberColor, false, (Function0) restoreClick, composer, 54);
                composer.q(false);
            } else {
                composer.V(246134081);
                composer.q(false);
            }
            // Exit label cached lazily in q40.v like the other static contents.
            dj exitContent = q40.v;
            if (exitContent == null) {
                TutorialStepContent exitLabel = new TutorialStepContent((byte) 9);
                exitContent = q40.v = new dj(-12201041, false, exitLabel);
            }
            // onExit drives the exit button regardless of connection state.
            p40.e(onExit, null, false, null, null, null, null, exitContent, composer, 805306374, 510);
            PairingUi.VersionFooter(0, composer);
            composer.q(true);
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            // Byte 3 with device, onExit, onOpen and the caller's changed.
            restartScope.d = new DeviceItemOrMenuRestart(device, onExit, onOpen, changed, (byte) 3);
        }
    }

    /**
     * Restore page for one device: waits for the list of reopened packages, shows what will be
     * restored, asks for confirmation, then shows progress, per-item results and a final verdict.
     * onBack serves both the top back control and the closing button.
     */
    public static final void showRestoreContent(DeviceInfo device, Function0 onBack, hk composer, int changed) {
        composer.W(-1704824745);
        int dirty = changed | (composer.f(device) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 0x13) != 18)) {
            // The Context feeds the catalog lookup, the load effect and the dialog's confirm
            // button.
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
            Object scopeValue = composer.K();
            x5 empty = ak.a;
            if (scopeValue == empty) {
                scopeValue = nd1.n(composer);
                composer.e0(scopeValue);
            }
            sn scope = (sn) scopeValue;
            Object reopenedValue = composer.K();
            if (reopenedValue == empty) {
                // null means not loaded yet; afterwards a list of package names that resolveLabel
                // looks up in labels.
                reopenedValue = pc0.q(null);
                composer.e0(reopenedValue);
            }
            we0 reopenedState = (we0) reopenedValue;
            Object settingsValue = composer.K();
            EmptyList emptyList = EmptyList.INSTANCE;
            if (settingsValue == empty) {
                // Holds plain setting names; the display adds the setting: prefix before resolving
                // them.
                settingsValue = pc0.q(emptyList);
                composer.e0(settingsValue);
            }
            we0 settingsState = (we0) settingsValue;
            Object restoringValue = composer.K();
            if (restoringValue == empty) {
                // True while restoring: turns off backEnabled, hides the list and button, and
                // shows the progress row.
                restoringValue = pc0.q(Boolean.FALSE);
                composer.e0(restoringValue);
            }
            we0 restoringState = (we0) restoringValue;
            Object resultsValue = composer.K();
            if (resultsValue == empty) {
                // Entries are Pair<String, Boolean>: a key for resolveLabel and whether that item
                // was restored.
                resultsValue = pc0.q(emptyList);
                composer.e0(resultsValue);
            }
            we0 resultsState = (we0) resultsValue;
            Object doneValue = composer.K();
            if (doneValue == empty) {
                // Tri-state: null until a restore has finished, then true or false, which picks
                // the verdict text and its colour.
                doneValue = pc0.q(null);
                composer.e0(doneValue);
            }
            we0 doneState = (we0) doneValue;
            Object confirmValue = composer.K();
            if (confirmValue == empty) {
                // True while the confirmation dialog should be shown.
                confirmValue = pc0.q(Boolean.FALSE);
                composer.e0(confirmValue);
            }
            we0 confirmState = (we0) confirmValue;
            // Package name to label lookup, built once from the device catalog
            Object labelsValue = composer.K();
            // Built only on the sentinel path from the catalog's package list; a package name that
            // appears twice keeps the later label.
            if (labelsValue == empty) {
                device.isConnected();
                ArrayList packages = CleanupCatalogs.loadCleanupCatalog(context, device.modelCode).packages;
                // mapCapacity follows Kotlin's rule: 30 packages give (int) (30 / 0.75 + 1) = 41,
                // while 5 give 7, which the next line raises to 16.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(packages, 10));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                Map built = new LinkedHashMap<>(initialCapacity);
                int count = packages.size();
                int index = 0;
                while (index < count) {
                    Object packageValue = packages.get(index);
                    index++;
                    PackageEntry entry = (PackageEntry) packageValue;
                    built.put(entry.packageName, entry.label);
                }
                // e0 receives the finished map, and labelsValue is set to it so this first pass
                // uses it too.
                composer.e0(built);
                labelsValue = built;
            }
            Map labels = (Map) labelsValue;
            // | keeps both parts evaluated; the effect is rebuilt when h(context) reports a change
            // or the device bits equal 4.
            boolean contextChanged = composer.h(context) | (dirty & 0xe) == 4;
            Object loadValue = composer.K();
            if (contextChanged || loadValue == empty) {
                // The load effect gets the settings and reopened holders, so whatever it sets
                // there decides when the loading text gives way to the list.
                loadValue = new ToolPageLoadEffect(context, device, settingsState, reopenedState, null, (byte) 7);
                composer.e0(loadValue);
            }
            nd1.e(composer, (Function2) loadValue, Unit.INSTANCE);
            yc0 columnModifier = androidx.compose.foundation.layout.a.c(androidx.compose.foundation.a.g(androidx.compose.foundation.layout.b.b,
                    androidx.compose.foundation.a.f(composer)), 16.0F);
            fi columnPolicy = di.a(new fa(12.0F, new SmallLambda((byte) 0)), m2.n, composer, 6);
            int compositeKeyHash = Long.hashCode(composer.R);
            ml0 localMap = composer.l();
            yc0 materialized = lo.A(composer, columnModifier);
            xj.o.getClass();
            vk factory = wj.b;
            composer.X();
            if (composer.Q) {
                composer.k(factory);
            } else {
                composer.h0();
            }
            pc0.v(composer, wj.e, columnPolicy);
            pc0.v(composer, wj.d, localMap);
            ii setCompositeKeyHash = wj.f;
            if (composer.Q || !q40.j(composer.K(), compositeKeyHash)) {
                go.u(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash);
            }
            pc0.v(composer, wj.c, materialized);
            // Back is usable only while no restore is running, mirroring the cleanup page.
            boolean backEnabled = !(Boolean) restoringState.getValue();
            c60.a(!backEnabled, () -> Unit.INSTANCE, composer, 0);
            dj backContent = q40.y;
            if (backContent == null) {
                TutorialStepContent backLabel = new TutorialStepContent((byte) 10);
                backContent = q40.y = new dj(498028298, false, backLabel);
            }
            p40.h(onBack, null, backEnabled, null, null, null, backContent, composer, 805306374, 506);
            g51.b("\u5168\u90e8\u9084\u539f", null, 0L, v2.z(24), ly.f, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    1597446, 262062);
            // Three cases: null shows loading text; any reopened app, any setting, or a non-null
            // done value shows the restore content; otherwise a nothing-to-restore message. Worked
            // case: reopened [] with settings [] and done null ends in the last branch, but after
            // a restore done is set, so the middle branch runs even with both lists empty.
            List reopened = (List) reopenedState.getValue();
            if (reopened == null) {
                composer.V(-807458116);
                g51.b("\u6b63\u5728\u8b80\u53d6\u5099\u4efd\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 6, 262142);
                composer.q(false);
            } else if (!reopened.isEmpty() || !((List) settingsState.getValue()).isEmpty() || (Boolean) doneState.getValue() != null) {
                // List and button appear only before a restore; once restoring is true or done is
                // set, this part draws nothing and the progress, results and verdict sections take
                // over.
                if ((Boolean) doneState.getValue() == null && !(Boolean) restoringState.getValue()) {
                    composer.V(738802039);
                    g51.b("\u6703\u628a\u5c0f\u5e6b\u624b\u6539\u904e\u7684\u6771\u897f\u5168\u90e8\u6062\u5fa9\u6210\u539f\u672c\u7684\u6a23\u5b50\u3002\u4f60\u81ea\u5df1\u53e6\u5916\u6539\u7684\u6771\u897f\u4e0d\u6703\u88ab\u52d5\u5230\u3002",
                            null, PairingUi.subtitleColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262138);
                    // The count header appears only when there is at least one reopened app; the
                    // number comes from reopened.size().
                    if (!reopened.isEmpty()) {
                        composer.V(-807448631);
                        g51.b(go.e("\u91cd\u65b0\u6253\u958b\u7684 App\uff08", reopened.size(), " \u9805\uff09"), null, 0L,
                                0L, ly.e, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 262078);
                    } else {
                        composer.V(738953877);
                    }
                    composer.q(false);
                    composer.V(-807446095);
                    // Reopened names go to resolveLabel without a prefix, so they use labels and
                    // fall back to the raw package name.
                    Iterator reopenedIterator = reopened.iterator();
                    while (reopenedIterator.hasNext()) {
                        g51.b("\u30fb".concat(resolveLabel((String) reopenedIterator.next(), labels)), null, PairingUi.bodyColor, v2.z(14), null, 0L, null,
                                0L, 0, false, 0, 0, null, composer, 24576, 262122);
                    }
                    composer.q(false);
                    // The settings header likewise appears only for a non-empty list, with its
                    // size as the count.
                    if (!((List) settingsState.getValue()).isEmpty()) {
                        composer.V(-807442646);
                        g51.b(go.e("\u6539\u56de\u539f\u672c\u7684\u8a2d\u5b9a\uff08", ((List) settingsState.getValue()).size(),
                                " \u9805\uff09"), null, 0L, 0L, ly.e, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864,
                                262078);
                    } else {
                        composer.V(739140373);
                    }
                    composer.q(false);
                    composer.V(-807439972);
                    Iterator settingsIterator = ((List) settingsState.getValue()).iterator();
                    while (settingsIterator.hasNext()) {
                        // Settings get the "setting:" prefix so that resolveLabel looks them up in
                        // BackupManager.labels instead of the package label map.
                        g51.b("\u30fb".concat(resolveLabel("setting:" + (String) settingsIterator.next(), labels)), null, PairingUi.bodyColor, v2.z(14),
                                null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 262122);
                    }
                    composer.q(false);
                    // The button only opens the dialog through HolderClick(confirmState, 9); the
                    // restore itself starts from the dialog's confirm button.
                    Object openConfirmValue = composer.K();
                    if (openConfirmValue == empty) {
                        openConfirmValue = new HolderClick(confirmState, (byte) 9);
                        composer.e0(openConfirmValue);
                    }
                    Function0 onOpenConfirm = (Function0) openConfirmValue;
                    yc0 buttonModifier = androidx.compose.foundation.layout.b.b(androidx.compose.foundation.layout.b.a, 54.0F);
                    oj0 buttonShape = be.a;
                    ae buttonColors = be.a(PairingUi.numberColor, composer);
                    dj restoreContent = q40.z;
                    if (restoreContent == null) {
                        TutorialStepContent restoreLabel = new TutorialStepContent((byte) 5);
                        restoreContent = q40.z = new dj(1805865341, false, restoreLabel);
                    }
                    p40.a(onOpenConfirm, buttonModifier, false, null, buttonColors, null, null, null, restoreContent, composer, 805306422, 492);
                    composer.q(false);
                } else {
                    composer.V(739486581);
                    composer.q(false);
                }
            } else {
                composer.V(-807455485);
                g51.b("\u9019\u53f0\u96fb\u8996\u76d2\u6c92\u6709\u9700\u8981\u9084\u539f\u7684\u9805\u76ee\uff08\u5c0f\u5e6b\u624b\u9084\u6c92\u6709\u6539\u904e\u4efb\u4f55\u6771\u897f\uff09\u3002",
                        null, PairingUi.bodyColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 262138);
                composer.q(false);
            }
            // The progress row is independent of the list branch above and shows whenever
            // restoringState is true.
            if ((Boolean) restoringState.getValue()) {
                composer.V(-807428672);
                ds0 progressPolicy = cs0.a(new fa(10.0F, new SmallLambda((byte) 0)), m2.m, composer, 54);
                int progressKeyHash = Long.hashCode(composer.R);
                ml0 progressLocalMap = composer.l();
                vc0 modifierCompanion = vc0.a;
                yc0 progressModifier = lo.A(composer, modifierCompanion);
                xj.o.getClass();
                vk progressFactory = wj.b;
                composer.X();
                if (composer.Q) {
                    composer.k(progressFactory);
                } else {
                    composer.h0();
                }
                pc0.v(composer, wj.e, progressPolicy);
                pc0.v(composer, wj.d, progressLocalMap);
                ii progressSetKeyHash = wj.f;
                if (composer.Q || !q40.j(composer.K(), progressKeyHash)) {
                    go.u(progressKeyHash, composer, progressKeyHash, progressSetKeyHash);
                }
                pc0.v(composer, wj.c, progressModifier);
                xo0.a(androidx.compose.foundation.layout.b.f(modifierCompanion, 22.0F), 0L, 3.0F, 0L, 0, 0.0F, composer, 390);
                g51.b("\u6b63\u5728\u9084\u539f\u2026", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                        262142);
                composer.q(true);
                composer.q(false);
            } else {
                composer.V(739717717);
                composer.q(false);
            }
            composer.V(-807421581);
            // Results are listed on every pass, so they stay visible after the verdict appears.
            Iterator resultIterator = ((List) resultsState.getValue()).iterator();
            long errorColor = ERROR_COLOR;
            long successColor = SUCCESS_COLOR;
            while (resultIterator.hasNext()) {
                kotlin.Pair result = (kotlin.Pair) resultIterator.next();
                // Keys go to resolveLabel as they are, so a key starting with setting: is looked
                // up in BackupManager.labels and any other key in labels.
                String key = (String) result.getFirst();
                boolean restored = (Boolean) result.getSecond();
                // Mark, suffix and colour all switch on restored; a false entry gets the cross
                // mark, the failure suffix and errorColor.
                g51.b((restored ? "\u2713 " : "\u2717 ") + resolveLabel(key, labels)
                        + (restored ? "\uff1a\u5df2\u6062\u5fa9" : "\uff1a\u6c92\u6709\u6062\u5fa9\u6210\u529f"), null,
                        restored ? successColor : errorColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262138);
            }
            composer.q(false);
            // A non-null done value ends the page with a verdict line and a button that calls
            // onBack.
            Boolean done = (Boolean) doneState.getValue();
            if (done == null) {
                composer.V(739891316);
                composer.q(false);
            } else {
                composer.V(739891317);
                boolean allRestored = done;
                // true shows the completion text in successColor; false shows the retry advice in
                // errorColor.
                g51.b(allRestored
                        ? "\u9084\u539f\u5b8c\u6210\uff01\u5efa\u8b70\u628a\u96fb\u8996\u76d2\u91cd\u65b0\u958b\u6a5f\u4e00\u6b21\u3002"
                        : "\u6709\u5e7e\u9805\u6c92\u6709\u9084\u539f\u6210\u529f\uff0c\u8acb\u518d\u6309\u4e00\u6b21\uff0c\u6216\u5230\u96fb\u8996\u76d2\u7684\u300c\u8a2d\u5b9a \u2192 \u61c9\u7528\u7a0b\u5f0f\u300d\u624b\u52d5\u555f\u7528\u3002",
                        null, allRestored ? successColor : errorColor, 0L, ly.e, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864,
                        262074);
                FillElement fillMaxWidth = androidx.compose.foundation.layout.b.a;
                dj doneContent = q40.A;
                if (doneContent == null) {
                    TutorialStepContent doneLabel = new TutorialStepContent((byte) 6);
                    doneContent = q40.A = new dj(798805815, false, doneLabel);
                }
                // The closing button calls onBack, the same callback as the top back control.
                p40.a(onBack, fillMaxWidth, false, null, null, null, null, null, doneContent, composer, 805306422, 508);
                composer.q(false);
            }
            // Closes the main column; the dialog below is emitted after it.
            composer.q(true);
            // Confirmation dialog before restoring
            if ((Boolean) confirmState.getValue()) {
                // The dialog is emitted only while confirmState is true.
                composer.V(-1953946595);
                Object dismissValue = composer.K();
                if (dismissValue == empty) {
                    // Dismissing uses byte 10 over the same confirmState that the button's byte 9
                    // object was given.
                    dismissValue = new HolderClick(confirmState, (byte) 10);
                    composer.e0(dismissValue);
                }
                Function0 onDismiss = (Function0) dismissValue;
                // The confirm button receives scope, context, device and the confirm, restoring,
                // results and done holders, the same holders the progress, results and verdict
                // sections read.
                dj confirmButton = lo.E(-1603974934, new RestoreConfirmButton(scope, context, device, confirmState, restoringState, resultsState, doneState), composer);
                // DialogParts with byte 2 also gets confirmState; title and text below are lazily
                // cached in q40.D and q40.E.
                dj dismissButton = lo.E(559641640, new DialogParts(confirmState, (byte) 2), composer);
                dj dialogTitle = q40.D;
                if (dialogTitle == null) {
                    SmallLambda titleContent = new SmallLambda((byte) 12);
                    dialogTitle = q40.D = new dj(-1571709082, false, titleContent);
                }
                dj dialogText = q40.E;
                if (dialogText == null) {
                    SmallLambda textContent = new SmallLambda((byte) 13);
                    dialogText = q40.E = new dj(-489900795, false, textContent);
                }
                h81.a(onDismiss, confirmButton, null, dismissButton, dialogTitle, dialogText, null, 0L, 0L, 0L, 0L, null, composer, 1772598);
                composer.q(false);
            } else {
                composer.V(-442181493);
                composer.q(false);
            }
        } else {
            composer.Q();
        }
        mp0 restartScope = composer.s();
        if (restartScope != null) {
            // Byte 1 with device, onBack and the caller's changed.
            restartScope.d = new ToolPageRestart(device, onBack, changed, (byte) 1);
        }
    }

    /**
     * Turns a result or list key into display text. Keys with the "setting:" prefix are looked up
     * in BackupManager.labels, all others in `labels`.
     */
    public static final String resolveLabel(String key, Map labels) {
        // Keys prefixed with "setting:" name a changed system setting
        if (StringsKt.startsWith(key, "setting:", false)) {
            // Only the leading marker is removed: setting:x1 becomes x1. The match is
            // case-sensitive because startsWith gets false for ignoreCase.
            String setting = StringsKt.removePrefix(key, "setting:");
            // Settings are always looked up in BackupManager.labels; the labels argument is never
            // used for them.
            String label = (String) BackupManager.labels.get(setting);
            // An unknown setting falls back to the name without the prefix, not the full key.
            if (label == null) {
                return setting;
            }
            return label;
        }
        // labels must be non-null here; an unknown package name is returned unchanged.
        String label = (String) labels.get(key);
        if (label == null) {
            return key;
        }
        return label;
    }
}
