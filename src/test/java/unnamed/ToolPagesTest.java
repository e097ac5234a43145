package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tvbox.TvBox;

/** The 加速, 擋廣告, 首頁不顯示廣告 and 遙控器 pages against the TV box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ToolPagesTest {
    private TvBox box;
    private Activity a;

    @Before
    public void connect() throws Exception {
        box = new TvBox("123456").start();
        box.settings.put("window_animation_scale", "1.5");
        box.settings.put("transition_animation_scale", "1.5");
        box.settings.put("private_dns_mode", "off");
        Context ctx = RuntimeEnvironment.getApplication();
        NsdReporter.pairAndConnect(ctx, box, "123456");
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
    }

    @After
    public void close() {
        ShellRunner.INSTANCE.disconnect();
        box.close();
    }

    private void waitFor(String text) {
        Ui.idleUntil(a, () -> Ui.shows(a, text), 5000);
    }

    @Test
    public void speedSetsScalesClearsCachesAndRestoreUndoes() {
        Ui.click(a, "加速");
        waitFor("目前：1.5 倍");
        Ui.click(a, "動畫 0.5 倍");
        waitFor("目前：0.5 倍（加快）");
        assertTrue(Ui.shows(a, "已設定：0.5 倍"));
        for (String k : new String[] {"window_animation_scale", "transition_animation_scale", "animator_duration_scale"}) {
            assertEquals("0.5", box.settings.get(k));
        }
        Ui.click(a, "清除所有 App 快取");
        waitFor("已清除所有 App 快取");
        assertTrue(box.commands().contains("pm trim-caches 999999999999"));
        Ui.click(a, "原廠預設");
        waitFor("目前：原廠預設（1 倍）");
        assertEquals("1", box.settings.get("animator_duration_scale"));

        // 全部還原 brings back what was there before the first change.
        Ui.click(a, "← 回上一頁");
        Ui.click(a, "把小幫手改過的東西");
        Ui.idleUntil(a, () -> Ui.isEnabled(a, "全部還原"), 5000);
        Ui.click(a, "全部還原");
        Ui.click(a, "確定還原");
        Ui.idleUntil(a, () -> "1.5".equals(box.settings.get("window_animation_scale"))
                && "1.5".equals(box.settings.get("transition_animation_scale")) && !box.settings.containsKey("animator_duration_scale"), 5000);
    }

    @Test
    public void adBlockTurnsAdGuardOnAndOff() {
        Ui.click(a, "擋廣告");
        waitFor("目前：沒有開啟");
        Ui.click(a, "開啟 AdGuard");
        waitFor("目前：已開啟（AdGuard）");
        assertEquals("hostname", box.settings.get("private_dns_mode"));
        assertEquals("dns.adguard-dns.com", box.settings.get("private_dns_specifier"));
        assertTrue(Ui.shows(a, "已開啟「AdGuard」"));
        Ui.click(a, "關閉擋廣告");
        waitFor("目前：沒有開啟");
        assertTrue(Ui.shows(a, "已關閉擋廣告"));
        assertEquals("off", box.settings.get("private_dns_mode"));
        assertNull(box.settings.get("private_dns_specifier"));
    }

    @Test
    public void homeAdOpensSettingsAndRemoteSendsKeysAndText() {
        Ui.click(a, "首頁不顯示廣告");
        Ui.click(a, "在電視上打開「設定」");
        Ui.idleUntil(a, () -> box.startedActivities().stream().anyMatch(s -> s.contains("android.settings.SETTINGS")), 5000);
        Ui.click(a, "← 回上一頁");

        Ui.click(a, "遙控器");
        assertFalse(Ui.isEnabled(a, "送出"));
        Ui.click(a, "▲");
        Ui.click(a, "OK");
        Ui.idleUntil(a, () -> box.keyEvents().contains(19) && box.keyEvents().contains(23), 5000);
        Ui.type(a, 0, "hello tv");
        Ui.click(a, "送出");
        Ui.idleUntil(a, () -> box.typedText().contains("hello tv"), 5000);
    }
}
