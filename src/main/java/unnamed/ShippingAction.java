/*
 * Runs one of two staff actions, chosen by the mode byte. Mode 0 counts quick taps and, on the
 * fifth, flips the shared staff-mode state, saves it to preferences and shows a toast. Any other
 * mode shares the shipping log CSV as plain text through a send chooser. Both paths return Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;
import kotlin.Unit;

public final class ShippingAction implements Task {
   public final byte mode;
   public final Context context;

   public ShippingAction(Context context, byte mode) {
      this.mode = mode;
      this.context = context;
   }

   @Override
   public final Object invoke() {
      switch(this.mode) {
      case 0:
         androidx.compose.runtime.MutableState state = StaffMode.enabledState;
         Context context = this.context;
         long currentTimeMillis = System.currentTimeMillis();
         int i;
         // Five taps in quick succession toggle staff mode.
         if (currentTimeMillis - StaffMode.lastTapTime < 1500L) {
            // Each tap less than 1500 ms after the previous one extends the streak. For example,
            // taps at 0, 1000, 2000, 3000 and 4000 ms reach a count of 5 and toggle, while a 1600
            // ms pause restarts the count at 1.
            i = StaffMode.tapCount + 1;
         } else {
            i = 1;
         }

         StaffMode.tapCount = i;
         StaffMode.lastTapTime = currentTimeMillis;
         if (i >= 5) {
            // Resetting means the next toggle needs another five quick taps.
            StaffMode.tapCount = 0;
            boolean enabled = !StaffMode.isEnabled();
            StaffMode.enabledState.setValue(enabled);
            // The value saved under "enabled" is read back from the state just set, so preferences
            // and state agree.
            context.getSharedPreferences("staff", 0).edit().putBoolean("enabled", StaffMode.isEnabled()).apply();
            boolean nowEnabled = StaffMode.isEnabled();
            Toast.makeText(context, nowEnabled ? "已開啟員工出貨模式" : "已關閉員工出貨模式", 0).show();
         }

         return Unit.INSTANCE;
      // Every mode other than 0 lands here.
      default:
         android.content.Intent intent = new android.content.Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.SUBJECT", "Google TV 小幫手出貨紀錄");
         androidx.compose.runtime.MutableState staffState = StaffMode.enabledState;
         Context context1 = this.context;
         // The log is read from the app's private files directory.
         File file = new File(context1.getFilesDir(), "shipping-log.csv");
         File file1 = file;
         // When the file exists, its UTF-8 text is shared with a leading byte-order mark removed.
         if (!file.exists()) {
            file1 = null;
         }

         // Without a log file only the CSV header is shared.
         intent.putExtra("android.intent.extra.TEXT", file1 != null ? kotlin.text.StringsKt.removePrefix(kotlin.io.FilesKt.readText(file1, kotlin.text.Charsets.UTF_8), "\ufeff") : "時間,序號,機型,型號代號,Android版本,做了什麼,結果");
         // The chooser lets the user pick the receiving app each time.
         context1.startActivity(Intent.createChooser(intent, "傳送出貨紀錄"));
         return Unit.INSTANCE;
      }
   }
}
