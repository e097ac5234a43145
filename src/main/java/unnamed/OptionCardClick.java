package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Click of a home-menu option card: opens the tool page its tag stands for. */
public final class OptionCardClick implements Function0<Object> {
    /** The page of each tag, 0..6. */
    private static final ToolScreen[] SCREENS = {ToolScreen.SHIPPING, ToolScreen.CLEANUP, ToolScreen.SPEED, ToolScreen.AD_BLOCK,
            ToolScreen.HOME_ADS, ToolScreen.REMOTE, ToolScreen.RESTORE};

    private final Function1 onOpen;
    private final byte tag;

    public OptionCardClick(Function1 onOpen, byte tag) {
        this.onOpen = onOpen;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        onOpen.invoke(SCREENS[tag]);
        return Unit.INSTANCE;
    }
}
