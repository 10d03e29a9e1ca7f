/*
 * Holds pixel insets and converts them to the platform Insets type.
 */
package unnamed;

import android.graphics.Insets;

/** Insets in pixels (androidx.core Insets). */
public final class ValueBox {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public ValueBox(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * This builds android.graphics.Insets, a class that exists from API 29 on.
     */
    public Insets toPlatform() {
        return Insets.of(left, top, right, bottom);
    }
}
