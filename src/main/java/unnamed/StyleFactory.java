/*
 * Builds IndicationStyle values and reuses two shared instances whenever both radius and color are
 * unspecified.
 */
package unnamed;

public abstract class StyleFactory {
    public static final StaticLocal spanCache = new StaticLocal(new IndexedFactory(28));

    // Bits of defaultsMask replace the matching arguments with their default values.
    public static IndicationStyle create(float radius, int defaultsMask, long color, boolean bounded) {
        if ((defaultsMask & 1) != 0) {
            bounded = true;
        }
        if ((defaultsMask & 2) != 0) {
            radius = Float.NaN;
        }
        if ((defaultsMask & 4) != 0) {
            color = ColorUtil.UNSPECIFIED;
        }
        // Example: create(0f, 6, 0L, false) sets radius to NaN and color to UNSPECIFIED, so it
        // returns defaultDisabled. Any explicit radius or color allocates a new style.
        if (DpUtil.same(radius, Float.NaN) && ColorUtil.same(color, ColorUtil.UNSPECIFIED)) {
            return bounded ? defaultEnabled : defaultDisabled;
        }
        return new IndicationStyle(bounded, radius, color);
    }

    public static final IndicationStyle defaultEnabled = new IndicationStyle(true, Float.NaN, ColorUtil.UNSPECIFIED);
    public static final IndicationStyle defaultDisabled = new IndicationStyle(false, Float.NaN, ColorUtil.UNSPECIFIED);
}
