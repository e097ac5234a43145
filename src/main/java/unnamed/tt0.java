package unnamed;

/** Click of a home-menu option card: opens the tool page its tag stands for. */
public final class tt0 implements ty {
    /** Tag 0..6 (shipment, cleanup, speed, ad block, home ads, remote, restore) to ToolScreen ordinal. */
    private static final int[] SCREENS = {7, 1, 3, 4, 5, 6, 2};

    private final ez onOpen;
    private final byte tag;

    public tt0(ez onOpen, byte tag) {
        this.onOpen = onOpen;
        this.tag = tag;
    }

    @Override
    public Object invoke() {
        onOpen.invoke(ToolScreen.values()[SCREENS[tag]]);
        return z81.a;
    }
}
