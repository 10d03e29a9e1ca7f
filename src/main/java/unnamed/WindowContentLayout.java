/*
 * Lays out one child centered within its padding. When the window wraps its content, it measures
 * the child against the window height so that oversized content can expand the window to full
 * size. Measuring picks the available height from the window attributes, fitsSystemWindows and the
 * API level, and internalOnLayout then centers the measured child. Unless fitsSystemWindows is
 * set, the returned insets are reduced by the gaps the child leaves around itself. The content is
 * a composable lambda held in contentState.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function2;

/** Hosts a single child centered inside the window, sizing the window to fit it. */
public final class WindowContentLayout extends AbstractViewGroup implements CompositionHost {

    /**
     * When true, measuring keeps the given height bound and overflow never resizes the window,
     * though the system-bar flag is still added.
     */
    public boolean keepWindowLayout;
    /**
     * When true, insets pass through unchanged and the overflow check in measuring is skipped.
     */
    public boolean fitsSystemWindows;
    public boolean layoutApplied;
    public boolean shouldCreateComposition;
    public final Window window;
    /**
     * Holds the composable lambda that Content invokes; it starts as DefaultContent.VALUE.
     */
    public final MutableStateFlow contentState;

    public WindowContentLayout(Context context, Window window) {
        super(context);
        this.window = window;
        contentState = ComposeUtils.mutableStateOf(DefaultContent.VALUE);
        int ignored = ViewCompatUtils.SENTINEL;
        InsetsListenerRegistry.register(this, this);
        ViewCompatUtils.setInsetsCallback(this, new WindowInsetsCallback(this));
    }

    @Override
    public final void Content(Composer composer, int flags) {
        composer.startRestartGroup(1735448596);
        int dirty = (composer.changed(this) ? 4 : 2) | flags;
        // The content lambda runs unless the composer reports that this call may be skipped; a
        // skipped call jumps to the end of its group.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            ((Function2) contentState.getValue()).invoke(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ComposableRestarter(this, flags, 4));
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        View child = getChildAt(0);
        // With no child, or with fitsSystemWindows set, the insets are returned unchanged.
        if (!fitsSystemWindows && child != null) {
            // Consume the space already taken by the child's offset inside this layout
            // Negative offsets count as 0. For example, a child at left 40 reduces the left inset
            // by 40.
            int left = Math.max(0, child.getLeft());
            int top = Math.max(0, child.getTop());
            // For example, in a layout 1080 wide with the child's right edge at 1000, the right
            // inset shrinks by 80.
            int right = Math.max(0, getWidth() - child.getRight());
            int bottom = Math.max(0, getHeight() - child.getBottom());
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                return insets.inset(left, top, right, bottom);
            }
        }
        return insets;
    }

    @Override
    public final void internalOnLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        if (child == null) {
            return;
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // Leftover space is split evenly around the child inside the padding, rounding down. For
        // example, a width of 1080, a child of 800 and padding of 16 per side give (1080 - 800 -
        // 32) / 2 + 16 = 140, so the child spans 140 to 940.
        int childLeft = (right - left - childWidth - horizontalPadding) / 2 + getPaddingLeft();
        int childTop = (bottom - top - childHeight - verticalPadding) / 2 + getPaddingTop();
        child.layout(childLeft, childTop, childWidth + childLeft, childHeight + childTop);
    }

    @Override
    public final void internalOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(0);
        if (child == null) {
            super.internalOnMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int availableHeight;
        // The height bound changes only for an AT_MOST height in a window that wraps its content
        // and is not pinned by keepWindowLayout.
        if (heightMode == View.MeasureSpec.AT_MOST && !keepWindowLayout
                && window.getAttributes().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (!fitsSystemWindows) {
                // One pixel beyond the bound lets the child measure taller than this layout, and
                // the overflow check below relies on that. With height 1000 and no padding the
                // child may measure 1001 while the layout stays 1000, so 1001 > 1000 makes the
                // window full size.
                availableHeight = height + 1;
            } else {
                int sdk = Build.VERSION.SDK_INT;
                // Below API 30, and on APIs 30 and 31, the height comes from helper objects that
                // read the window; from API 32 the given bound is used.
                if (sdk < 30) {
                    availableHeight = LegacyWindowHeight.INSTANCE.availableHeight(window);
                } else if (sdk < 32) {
                    availableHeight = WindowHeightApi30.INSTANCE.availableHeight(window);
                } else {
                    availableHeight = height;
                }
            }
        } else {
            availableHeight = height;
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Padding is taken off the bounds and clamped at 0, so padding larger than the space never
        // yields a negative spec.
        int childWidth = Math.max(0, width - horizontalPadding);
        int childHeight = Math.max(0, availableHeight - verticalPadding);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // UNSPECIFIED dimensions pass through unchanged; otherwise the child gets an AT_MOST bound
        // of the padded space.
        child.measure(
                widthMode != View.MeasureSpec.UNSPECIFIED
                        ? View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.AT_MOST) : widthMeasureSpec,
                heightMode != View.MeasureSpec.UNSPECIFIED
                        ? View.MeasureSpec.makeMeasureSpec(childHeight, View.MeasureSpec.AT_MOST) : heightMeasureSpec);
        int measuredWidth;
        if (widthMode == View.MeasureSpec.AT_MOST) {
            // AT_MOST wraps the child plus padding without exceeding the parent's bound, EXACTLY
            // takes the bound, and UNSPECIFIED takes the child plus padding.
            measuredWidth = Math.min(width, child.getMeasuredWidth() + horizontalPadding);
        } else if (widthMode == View.MeasureSpec.EXACTLY) {
            measuredWidth = width;
        } else {
            measuredWidth = child.getMeasuredWidth() + horizontalPadding;
        }
        int measuredHeight;
        if (heightMode == View.MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(height, child.getMeasuredHeight() + verticalPadding);
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            measuredHeight = height;
        } else {
            measuredHeight = child.getMeasuredHeight() + verticalPadding;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        // Content taller than the space: let the window grow to full size
        if (!fitsSystemWindows && child.getMeasuredHeight() + verticalPadding > height
                && window.getAttributes().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The system-bar background flag is added even when keepWindowLayout prevents the
            // resize.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!keepWindowLayout) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return shouldCreateComposition;
    }
}
