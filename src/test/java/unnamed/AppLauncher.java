package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in its host, Robolectric (not a test: surefire runs it only by name, see README): a TV box stand-in
 * on 127.0.0.1 is reported to discovery, the app pairs with it through the screen and connects, and the screen's text
 * is printed at each step (plus a PNG when -Drobolectric.graphicsMode=NATIVE, on x86_64).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void run() throws Exception {
        try (tvbox.TvBox box = new tvbox.TvBox("123456").start()) {
            Activity app = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            Ui.idle();
            show(app, "1-start");
            NsdReporter.report(app, box, "Living room TV", true, true);
            Ui.idle();
            show(app, "2-discovered");
            Ui.click(app, "Living room TV");
            Ui.idle();
            Ui.type(app, 0, "123456");
            Ui.idle();
            show(app, "3-code");
            Ui.click(app, "配對");
            Ui.idleUntil(app, () -> Ui.shows(app, "中斷連線"), 30000);
            show(app, "4-tools");
        }
    }

    private static void show(Activity app, String step) throws Exception {
        System.out.println("==== " + step + " ====\n" + Ui.screenText(app));
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) return;
        View root = app.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + step + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
