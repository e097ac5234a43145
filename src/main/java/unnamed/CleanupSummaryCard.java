/*
 * Chooses the wording and color of the finished-cleanup card from two counts fixed at
 * construction. No failures gives the completion message in the success color; any failure lists
 * both counts in the error color.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Summary card of a finished cleanup: how many packages were turned off and how many failed. */
public final class CleanupSummaryCard implements Function3<Object, Object, Object, Object> {
    private final int failureCount;
    private final int successCount;

    public CleanupSummaryCard(int failureCount, int successCount) {
        this.failureCount = failureCount;
        this.successCount = successCount;
    }

    @Override
    public Object invoke(Object scope, Object composerValue, Object changedValue) {
        hk composer = (hk) composerValue;
        int changed = (Integer) changedValue;
        if (composer.N(changed & 1, (changed & 0x11) != 16)) {
            // With 0 failures and 5 successes this gives 清理完成：關掉 5 項。; with 2 failures and 3
            // successes it gives 關掉 3 項，2 項沒關成功。
            String text = failureCount == 0
                    ? "清理完成：關掉 " + successCount + " 項。"
                    : "關掉 " + successCount + " 項，" + failureCount + " 項沒關成功。";
            g51.b(text, androidx.compose.foundation.layout.a.c(vc0.a, 16.0F),
                    failureCount == 0 ? SettingsScreens.SUCCESS_COLOR : SettingsScreens.ERROR_COLOR, v2.z(16), ly.e, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 262056);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
