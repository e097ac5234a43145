/*
 * Draw callback that takes half of the scope's packed width and turns it into an offset with
 * Compose.centerOffset. It then draws through onDrawContent a ContentSizeModifier built from the
 * stored content, the flag, that offset and a Timing made from the duration.
 */
package unnamed;

public final class ContentSizeLambda implements ValueCallback {
    public final long duration;
    public final Task content;
    public final boolean flag;

    public ContentSizeLambda(final long duration, final Task content, final boolean flag) {
        this.duration = duration;
        this.content = content;
        this.flag = flag;
    }

    @Override
    public final Object invoke(final Object o) {
        final LayoutScope layoutScope = (LayoutScope)o;
        // Half of the packed width (upper 32 bits of the size)
        final float halfWidth = Float.intBitsToFloat((int)(layoutScope.coords.packedSize() >> 32)) / 2.0f;
        // Example: a packed width of 200 gives a halfWidth of 100, which is passed here.
        final Offset centerOffset = Compose.centerOffset(layoutScope, halfWidth);
        return layoutScope.onDrawContent(new ContentSizeModifier(this.content, this.flag, centerOffset, new Timing(this.duration, 5)));
    }
}
