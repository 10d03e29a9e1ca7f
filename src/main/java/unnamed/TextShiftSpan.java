/*
 * Metric-affecting span that, by mode, shifts the baseline by a fraction of the font ascent or
 * adds to the text skew. It makes the same change when drawing and when measuring, so layout sizes
 * match the drawn text.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextShiftSpan extends MetricAffectingSpan {

    // 0: shift the baseline by a fraction of the ascent; otherwise: add to the text skew.
    public final int mode;
    public final float scale;

    public TextShiftSpan(float scale, int mode) {
        this.mode = mode;
        this.scale = scale;
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateDrawState(TextPaint p) {
        switch (mode) {
            case 0:
                // ascent() is negative, so a positive scale gives a negative shift; for example,
                // ascent -20 with scale 0.5 adds ceil(-10) = -10. Both modes add to the paint's
                // current values, so nested spans accumulate.
                p.baselineShift += (int) (float) Math.ceil(p.ascent() * scale);
                return;
            default:
                p.setTextSkewX(scale + p.getTextSkewX());
                return;
        }
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(TextPaint p) {
        switch (mode) {
            case 0:
                p.baselineShift += (int) (float) Math.ceil(p.ascent() * scale);
                return;
            default:
                p.setTextSkewX(scale + p.getTextSkewX());
                return;
        }
    }
}
