package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tvbox.TvBox;

/** The tool menu, 一鍵清理, 全部還原 and the staff shipment page against the TV box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ToolMenuTest {
    static final String SERIAL = "SN0042";
    TvBox box;
    Activity a;
    Application ctx = RuntimeEnvironment.getApplication();
    List<PackageEntry> defaults;
    List<PackageEntry> others;

    /** Puts catalog packages on the box (default ones enabled, two others, one missing), connects, opens the menu. */
    @Before
    public void open() throws Exception {
        box = new TvBox("123456").start();
        box.props.put("ro.serialno", SERIAL);
        box.props.put("ro.product.model", "Test Box");
        box.props.put("ro.product.device", "testbox");
        CleanupCatalog catalog = CleanupCatalogs.loadCleanupCatalog(ctx, "testbox");
        defaults = catalog.packages.stream().filter(e -> e.enabled).collect(Collectors.toList());
        others = catalog.packages.stream().filter(e -> !e.enabled).collect(Collectors.toList());
        for (PackageEntry e : defaults) {
            box.packages.put(e.packageName, true);
        }
        box.packages.put(others.get(0).packageName, true);
        box.packages.put(others.get(1).packageName, false);
        box.packages.remove(others.get(2).packageName);
        box.packages.put("com.example.notincatalog", true);
        NsdReporter.pairAndConnect(ctx, box, "123456");
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
    }

    @After
    public void close() {
        ShellRunner.INSTANCE.disconnect();
        box.close();
    }

    void waitFor(String text) {
        Ui.idleUntil(a, () -> Ui.shows(a, text), 5000);
    }

    @Test
    public void menuCleanupRestoreBackAndExit() throws Exception {
        for (String card : new String[] {"一鍵清理", "加速", "擋廣告", "首頁不顯示廣告", "遙控器", "全部還原", "中斷連線"}) {
            assertTrue(card, Ui.shows(a, card));
        }
        assertFalse(Ui.shows(a, "出貨設定（員工）"));

        PackageEntry def = defaults.get(0);
        PackageEntry opt = others.get(0);
        PackageEntry off = others.get(1);
        Ui.click(a, "一鍵清理");
        waitFor(def.label);
        assertTrue(Ui.shows(a, CleanupCatalogs.loadCleanupCatalog(ctx, "testbox").groups.stream()
                .filter(g -> g.id.equals(def.groupId)).findFirst().get().title));
        List<String> lines = Arrays.asList(Ui.screenText(a).split("\n"));
        for (PackageEntry e : CleanupCatalogs.loadCleanupCatalog(ctx, "testbox").packages) {
            boolean listed = lines.contains(e.label) || lines.contains(e.label + "（已經關閉）");
            assertEquals(e.label, box.packages.containsKey(e.packageName), listed);
        }
        assertTrue(Ui.isChecked(a, def.label));
        assertFalse(Ui.isChecked(a, opt.label));
        assertTrue(Ui.isChecked(a, off.label + "（已經關閉）"));
        boolean refused = false;
        try {
            Ui.check(a, off.label);
        } catch (AssertionError disabled) {
            refused = true;
        }
        assertTrue(refused && Ui.isChecked(a, off.label));
        Ui.check(a, opt.label);
        int chosen = defaults.size() + 1;
        Ui.click(a, "開始清理（" + chosen + " 項）");
        waitFor("清理完成：關掉 " + chosen + " 項。");
        assertTrue(Ui.shows(a, "✓ " + def.label + "：已關閉"));
        assertFalse(box.packages.get(def.packageName));
        assertFalse(box.packages.get(opt.packageName));
        assertTrue(box.packages.get("com.example.notincatalog"));
        Ui.click(a, "回主畫面");

        // A changed setting joins the backup, as the 加速 page would leave it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> BackupManager.INSTANCE.applySettings(ctx, SERIAL,
                Collections.singletonMap("window_animation_scale", "0.5"), c));
        Ui.click(a, "把小幫手改過的東西");
        waitFor("重新打開的 App（" + chosen + " 項）");
        assertTrue(Ui.shows(a, "・" + opt.label));
        assertTrue(Ui.shows(a, "改回原本的設定（1 項）"));
        assertTrue(Ui.shows(a, "・視窗動畫速度"));
        Ui.click(a, "全部還原");
        Ui.click(a, "確定還原");
        waitFor("還原完成！");
        assertTrue(Ui.shows(a, "✓ 視窗動畫速度：已恢復"));
        assertTrue(Ui.shows(a, "✓ " + def.label + "：已恢復"));
        assertTrue(box.packages.get(def.packageName));
        assertTrue(box.packages.get(opt.packageName));
        assertFalse(box.packages.get(off.packageName));
        assertNull(box.settings.get("window_animation_scale"));

        // System back from a tool page returns to the menu; 中斷連線 drops the box and shows pairing.
        a.onBackPressed();
        Ui.idle();
        assertTrue(Ui.shows(a, "中斷連線"));
        Ui.click(a, "中斷連線");
        waitFor("等待配對的電視盒");
        assertNull(ShellRunner.deviceInfo);
    }

    @Test
    public void shipmentRunLogsAndTools() throws Exception {
        SharedPreferences staff = ctx.getSharedPreferences("staff", Context.MODE_PRIVATE);
        staff.edit().putBoolean("enabled", true).putBoolean("clean", true).putBoolean("speed", true)
                .putBoolean("adblock", true).putBoolean("hidedev", true).commit();
        box.settings.put("adb_wifi_enabled", "1");
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        Ui.click(a, "出貨設定（員工）");
        waitFor("開始出貨設定");
        assertTrue(Ui.isChecked(a, "一鍵清理（預設勾選的項目）"));

        // A switch change is saved at once.
        Ui.check(a, "動畫改成 0.5 倍");
        assertFalse(staff.getBoolean("speed", true));
        Ui.check(a, "動畫改成 0.5 倍");
        assertTrue(staff.getBoolean("speed", false));

        Ui.click(a, "開始出貨設定");
        waitFor("做下一台");
        for (PackageEntry e : defaults) {
            assertFalse(e.label, box.packages.get(e.packageName));
        }
        assertTrue(box.packages.get(others.get(0).packageName));
        for (String k : new String[] {"window_animation_scale", "transition_animation_scale", "animator_duration_scale"}) {
            assertEquals("0.5", box.settings.get(k));
        }
        assertEquals("hostname", box.settings.get("private_dns_mode"));
        assertEquals("dns.adguard-dns.com", box.settings.get("private_dns_specifier"));
        assertEquals("0", box.settings.get("adb_wifi_enabled"));
        assertEquals("0", box.settings.get("development_settings_enabled"));
        File csv = new File(ctx.getFilesDir(), "shipping-log.csv");
        List<String> rows = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("," + SERIAL + ",Test Box,testbox,"));
        assertTrue(Ui.shows(a, "✓ 清理：關掉 " + defaults.size() + " 項"));
        assertTrue(Ui.shows(a, "✓ 已記錄序號 " + SERIAL));
        assertTrue(Ui.shows(a, "出貨設定完成"));

        Ui.click(a, "傳送紀錄");
        Intent chooser = shadowOf(ctx).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(SERIAL));

        Ui.click(a, "清除紀錄");
        waitFor("清除出貨紀錄？");
        Ui.click(a, "清除");
        Ui.idle();
        assertFalse(csv.exists());
        assertTrue(Ui.shows(a, "還沒有出貨紀錄"));

        Ui.click(a, "做下一台");
        waitFor("等待配對的電視盒");
    }

    @Test
    public void shipmentShowsFailedClose() throws Exception {
        // Only the serial is logged and wireless debugging closed, over a connection that has dropped.
        ctx.getSharedPreferences("staff", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).putBoolean("clean", false)
                .putBoolean("speed", false).putBoolean("adblock", false).commit();
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        Ui.click(a, "出貨設定（員工）");
        waitFor("開始出貨設定");
        box.close();
        Ui.click(a, "開始出貨設定");
        waitFor("做下一台");
        assertTrue(Ui.shows(a, "✗ 關閉無線偵錯失敗"));
        assertTrue(Ui.shows(a, "有步驟沒成功，請看上面的紀錄。"));
    }
}
