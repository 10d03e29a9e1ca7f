package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScaledPivotAction implements Function1 {
    public final long pivotId;
    public final Function0 colorSource;
    public final boolean clipped;

    public ScaledPivotAction(long pivotId, Function0 colorSource, boolean clipped) {
        this.pivotId = pivotId;
        this.colorSource = colorSource;
        this.clipped = clipped;
    }

    /**
     * Expects a DrawContext argument; any other type throws ClassCastException. The outline radius
     * is recomputed from the current size on every call.
     */
    @Override
    public final Object invoke(Object obj) {
        DrawContext drawContext = (DrawContext) obj;
        // The radius is half of the width, which is stored in the upper 32 bits of the packed size.
        return drawContext.drawWith(new ShadowEffect(this.colorSource, this.clipped, HandleImages.roundedOutline(drawContext, Float.intBitsToFloat((int) (drawContext.params.size() >> 32)) / 2.0f), new CropSpec(5, this.pivotId)));
    }
}
