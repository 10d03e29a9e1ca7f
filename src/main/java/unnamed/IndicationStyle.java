package unnamed;

/** A ripple indication: bounded, radius in dp (NaN = unspecified) and color (material3 RippleNodeFactory). */
public final class IndicationStyle {
    public final boolean bounded;
    public final float radius;
    public final long color;

    public IndicationStyle(boolean bounded, float radius, long color) {
        this.bounded = bounded;
        this.radius = radius;
        this.color = color;
    }
}
