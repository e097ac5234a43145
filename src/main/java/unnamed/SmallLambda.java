package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Small two-argument lambdas of the pairing and settings screens. Tag 0 is the spaced
 * arrangements' alignment (no leftover offset); 4, 5, 6, 11 label the manual form's fields;
 * 9 titles the code dialog; 12/13 title and explain the restore dialog; 20/21 restart
 * VersionFooter / MainScreen.
 */
public class SmallLambda implements Function2<Object, Object, Object> {
    private final int changed;
    private final byte tag;

    public SmallLambda(byte tag) {
        this(0, tag);
    }

    public SmallLambda(int changed, byte tag) {
        this.changed = changed;
        this.tag = tag;
    }

    private static String label(byte tag) {
        switch (tag) {
            case 4: return "電視盒 IP";
            case 5: return "6 位數配對碼";
            case 6: return "連線連接埠";
            case 9: return "輸入電視上的配對碼";
            case 11: return "配對連接埠";
            case 12: return "全部還原？";
            default: return "會把關掉的 App 重新打開，改過的設定也改回原來的樣子。";
        }
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (tag) {
            case 0:
                return 0;
            case 20:
                PairingUi.VersionFooter(changed | 1, (hk) a);
                return Unit.INSTANCE;
            case 21:
                PairingUi.MainScreen(changed | 1, (hk) a);
                return Unit.INSTANCE;
            default:
                hk composer = (hk) a;
                int flags = (Integer) b;
                if (composer.N(flags & 1, (flags & 3) != 2)) {
                    g51.b(label(tag), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 262142);
                } else {
                    composer.Q();
                }
                return Unit.INSTANCE;
        }
    }
}
