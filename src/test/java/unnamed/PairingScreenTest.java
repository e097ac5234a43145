package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.nsd.NsdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNsdManager;

import tvbox.TvBox;

/** The start screen and the pairing screen, driven through the screen against the TV box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PairingScreenTest {
    private static final String DISCONNECT = "中斷連線";
    private TvBox box;

    @After
    public void tearDown() throws Exception {
        ShellRunner.INSTANCE.disconnect();
        if (box != null) {
            box.close();
        }
    }

    private Activity start() throws Exception {
        box = new TvBox("123456").start();
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.idle();
        return a;
    }

    private static void waitFor(Activity a, String text) {
        Ui.idleUntil(a, () -> Ui.shows(a, text), 15000);
    }

    @Test
    public void mainActivityShowsTitleAndBothSections() throws Exception {
        Activity a = start();
        assertTrue(Ui.shows(a, "Google TV 小幫手"));
        assertTrue(Ui.shows(a, "等待配對的電視盒"));
        assertTrue(Ui.shows(a, "已經配對過的電視盒"));
    }

    @Test
    public void codeDialogPairsAndPairedBoxConnectsOnTap() throws Exception {
        Activity a = start();
        NsdReporter.report(a, box, "客廳電視盒", true, true);
        Ui.idle();
        assertTrue(Ui.shows(a, "客廳電視盒"));
        String pendingRow = "127.0.0.1:" + box.getPairingPort();
        assertTrue(Ui.shows(a, pendingRow));
        NsdReporter.lose(a, "客廳電視盒", true);
        assertFalse(Ui.shows(a, pendingRow));
        assertTrue(Ui.shows(a, "127.0.0.1:" + box.getConnectPort()));
        NsdReporter.report(a, box, "客廳電視盒", true, false);

        Ui.click(a, "輸入配對碼");
        Ui.type(a, 0, "12a3");
        assertFalse(Ui.isEnabled(a, "配對"));
        Ui.type(a, 0, "65-43210"); // kept: 654321
        Ui.click(a, "配對");
        waitFor(a, "配對失敗");

        Ui.click(a, "輸入配對碼");
        Ui.type(a, 0, "123456");
        Ui.click(a, "配對");
        waitFor(a, DISCONNECT);
        assertFalse(Ui.shows(a, "配對失敗"));
        // The pairing screen left: both discoveries stopped.
        ShadowNsdManager nsd = shadowOf((NsdManager) a.getSystemService(Context.NSD_SERVICE));
        for (String type : new String[] {"_adb-tls-pairing._tcp", "_adb-tls-connect._tcp"}) {
            assertTrue(nsd.getDiscoveryListeners(type) == null || nsd.getDiscoveryListeners(type).isEmpty());
        }

        Ui.click(a, DISCONNECT);
        waitFor(a, "等待配對的電視盒");
        NsdReporter.report(a, box, "客廳電視盒", false, true);
        Ui.click(a, "連線");
        waitFor(a, DISCONNECT);
    }

    @Test
    public void helpToggleShowsManualFormThatKeepsItsTextAndChecksItsFields() throws Exception {
        Activity a = start();
        String hint = "IP 和連接埠都顯示在";
        Ui.click(a, "手動輸入 IP");
        assertTrue(Ui.shows(a, hint));
        Ui.click(a, "收起手動輸入");
        assertFalse(Ui.shows(a, hint));
        Ui.click(a, "手動輸入 IP");

        Ui.type(a, 0, "127.0.0.1");
        Ui.type(a, 1, String.valueOf(box.getPairingPort()));
        Ui.type(a, 2, "98765");
        assertFalse(Ui.isEnabled(a, "配對"));
        assertFalse(Ui.isEnabled(a, "連線"));
        // A discovery report recomposes the screen; the typed text stays.
        NsdReporter.report(a, box, "書房電視盒", false, true);
        assertTrue(Ui.shows(a, "書房電視盒"));
        assertTrue(Ui.shows(a, "98765"));
        Ui.type(a, 2, "123456");
        assertTrue(Ui.isEnabled(a, "配對"));
        Ui.click(a, "配對");
        waitFor(a, DISCONNECT);

        Ui.click(a, DISCONNECT);
        waitFor(a, "等待配對的電視盒");
        Ui.click(a, "手動輸入 IP");
        Ui.type(a, 0, "127.0.0.1");
        Ui.type(a, 3, "x");
        Ui.click(a, "連線");
        waitFor(a, "連線連接埠要填數字");
        Ui.type(a, 3, String.valueOf(box.getConnectPort()));
        Ui.click(a, "連線");
        waitFor(a, DISCONNECT);
    }

    @Test
    public void fiveQuickFooterTapsTurnStaffModeOnAndSaveIt() throws Exception {
        Activity a = start();
        for (int i = 0; i < 5; i++) {
            assertFalse(Ui.shows(a, "員工模式"));
            Ui.click(a, "版本 1.0");
        }
        assertTrue(StaffMode.isEnabled());
        assertTrue(a.getSharedPreferences("staff", Context.MODE_PRIVATE).getBoolean("enabled", false));
        assertTrue(Ui.shows(a, "員工模式"));
    }
}
