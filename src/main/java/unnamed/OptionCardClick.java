package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Click of a home-menu option card: opens the tool page its tag stands for. */
public final class OptionCardClick implements Function0<Object> {
    /** Tag 0..6 (shipment, cleanup, speed, ad block, home ads, remote, restore) to ToolScreen ordinal. */
    private static final int[] SCREENS = {7, 1, 3, 4, 5, 6, 2};

    private final Function1 onOpen;
    private final byte tag;

    public OptionCardClick(Function1 onOpen, byte tag) {
        this.onOpen = onOpen;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        onOpen.invoke(ToolScreen.values()[SCREENS[tag]]);
        return Unit.INSTANCE;
    }
}
