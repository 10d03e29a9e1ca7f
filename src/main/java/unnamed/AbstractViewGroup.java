/*
 * Routes AbstractComposeView's Kotlin-internal measure and layout hooks through overridable
 * methods with plain names. Each final override forwards to internalOnMeasure or internalOnLayout,
 * and by default these call back into the superclass. A subclass changes measuring or layout by
 * overriding the plain-named methods.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.platform.AbstractComposeView;

/** AbstractComposeView, with its Kotlin-internal measure and layout hooks under plain names. */
public abstract class AbstractViewGroup extends AbstractComposeView {
    public AbstractViewGroup(Context context) {
        super(context);
    }

    /**
     * Final, so a subclass cannot bypass the forwarding, and internalOnMeasure is the one place to
     * change measuring.
     */
    @Override
    public final void internalOnMeasure$ui(int widthMeasureSpec, int heightMeasureSpec) {
        internalOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void internalOnLayout$ui(boolean changed, int left, int top, int right, int bottom) {
        internalOnLayout(changed, left, top, right, bottom);
    }

    /** By default, measures the child as AbstractComposeView does. */
    public void internalOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.internalOnMeasure$ui(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * By default, lays out as AbstractComposeView does; an override that skips super skips that
     * layout.
     */
    public void internalOnLayout(boolean changed, int left, int top, int right, int bottom) {
        super.internalOnLayout$ui(changed, left, top, right, bottom);
    }
}
