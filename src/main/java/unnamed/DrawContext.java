package unnamed;

/** Builds a cached draw (ui CacheDrawScope). */
public final class DrawContext {
    public final CacheParams params;
    /** The block set by drawWith. */
    public ShadowEffect block;

    public DrawContext(CacheParams params) {
        this.params = params;
    }

    /** Sets the block that draws the content and returns it as the draw result (onDrawWithContent). */
    public ShadowEffect drawWith(ShadowEffect block) {
        this.block = block;
        return block;
    }
}
