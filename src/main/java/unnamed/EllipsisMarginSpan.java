/*
 * Leading-margin span that reserves no margin width. When the last line of a layout is ellipsized,
 * it translates the canvas horizontally by the sum of a leading and a trailing offset from
 * LayoutMetrics.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class EllipsisMarginSpan implements LeadingMarginSpan {

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean last) {
        return 0;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout l) {
        if (l == null || p == null) {
            return;
        }
        // Only the layout's last line is adjusted; other lines, lines with no ellipsis and a zero
        // offset all return without touching the canvas.
        int line = l.getLineForOffset(start);
        if (line != l.getLineCount() - 1) {
            return;
        }
        ThreadLocal threadLocal = LayoutHelper.threadLocal;
        if (l.getEllipsisCount(line) <= 0) {
            return;
        }
        // Shift the canvas on the ellipsized last line.
        float offset = LayoutMetrics.leadingOffset(l, line, p) + LayoutMetrics.trailingOffset(l, line, p);
        if (offset == 0.0f) {
            return;
        }
        canvas.getClass();
        canvas.translate(offset, 0.0f);
    }
}
