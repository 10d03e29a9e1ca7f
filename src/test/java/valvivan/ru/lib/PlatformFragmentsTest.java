/*
 * Runs under Robolectric to check a set of Android helpers. These are an ellipsis-aware margin
 * span and a baseline or skew text span, window inset and shadow color setters, notification
 * action hints, cutout mode setters, a callback wrapper that shuts down its executor, a delay
 * estimate, packed int and float pairs, and an autofill id wrapper. Platform classes are
 * subclassed inline to fix the values each helper reads, so every expected number can be worked
 * out by hand from the overrides.
 */
package valvivan.ru.lib;

import static org.junit.Assert.*;

import android.app.Notification;
import android.graphics.*;
import android.graphics.drawable.Icon;
import android.text.*;
import android.view.*;
import android.view.RenderNode;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.*;

/** J29: text and platform helpers. */
@RunWith(RobolectricTestRunner.class)
public class PlatformFragmentsTest {

    @Test
    public void ellipsisMarginSpanMovesAnEllipsizedLastLineBackIntoView() {
        TextPaint paint = new TextPaint();
        // This accumulates every horizontal translation, so the assertion sees the total shift
        // across both draw calls.
        float[] moved = {0};
        Canvas canvas = new Canvas() {
            public void translate(float dx, float dy) {
                moved[0] += dx;
            }
        };
        // Held in an array so the layout override can switch between an ellipsized and a plain
        // line between calls.
        int[] ellipsized = {1};
        // An LTR line 100 wide that starts at -10 with its ellipsis at x 80.
        Layout layout = new StaticLayout("abc", paint, 100, Layout.Alignment.ALIGN_NORMAL, 1, 0, false) {
            public int getEllipsisCount(int line) {
                return ellipsized[0];
            }

            public float getLineLeft(int line) {
                return -10;
            }

            public float getPrimaryHorizontal(int offset) {
                return 80;
            }
        };
        EllipsisMarginSpan span = new EllipsisMarginSpan();
        // The first call sees an ellipsized last line.
        span.drawLeadingMargin(canvas, paint, 0, 1, 0, 0, 0, "abc", 0, 3, true, layout);
        ellipsized[0] = 0;
        // The second call sees no ellipsis, and the assertion checks only the total of both calls.
        span.drawLeadingMargin(canvas, paint, 0, 1, 0, 0, 0, "abc", 0, 3, true, layout);
        // The expected total, 20 minus the ellipsis width, equals the 100-wide line minus the
        // point where the ellipsis ends, which is 80 plus its width.
        assertEquals(20 - paint.measureText("\u2026"), moved[0], 0.001f);
    }

    @Test
    public void textShiftSpanShiftsBaselineOrSkews() {
        TextPaint paint = new TextPaint() {
            // The ascent is fixed at -21 so the baseline shift below can be computed.
            public float ascent() {
                return -21;
            }
        };
        // With mode 1, the span sets the paint's skew to its factor, 0.25.
        new TextShiftSpan(0.25f, 1).updateDrawState(paint);
        assertEquals(0.25f, paint.getTextSkewX(), 0);
        // With mode 0, the shift is 0.5 times the ascent of -21, which is -10.5, and the integer
        // baselineShift ends up as -10.
        new TextShiftSpan(0.5f, 0).updateMeasureState(paint);
        assertEquals(-10, paint.baselineShift);
    }

    @Test
    public void modifierApplierSetsInsetsOfCompatTypes() {
        ModifierApplier applier = new ModifierApplier();
        // The mask 1 | 8 selects the types that the assertions find set, namely status bars and
        // the IME; navigation bars stay at Insets.NONE.
        applier.apply(1 | 8, new ValueBox(0, 10, 0, 5));
        WindowInsets insets = applier.target.build();
        Insets set = Insets.of(0, 10, 0, 5);
        assertEquals(set, insets.getInsets(WindowInsets.Type.statusBars()));
        assertEquals(set, insets.getInsets(WindowInsets.Type.ime()));
        assertEquals(Insets.NONE, insets.getInsets(WindowInsets.Type.navigationBars()));
        // An applier built from a supplier of existing insets starts from them, so the IME inset
        // carries over.
        assertEquals(set, new ModifierApplier(() -> insets).target.build().getInsets(WindowInsets.Type.ime()));
    }

    @Test
    public void shadowColorsSetAndReadTheNodesColors() {
        RenderNode node = new RenderNode();
        // Both colors carry alpha values, and the getters must return them unchanged.
        ShadowColors.setAmbientShadowColor(node, 0x80FF0000);
        ShadowColors.setSpotShadowColor(node, 0x4000FF00);
        assertEquals(0x80FF0000, ShadowColors.getAmbientShadowColor(node));
        assertEquals(0x4000FF00, ShadowColors.getSpotShadowColor(node));
    }

    @Test
    public void actionHintsAreSkippedBelowApi37() {
        // The Icon cast picks the Icon overload of the builder constructor.
        Notification.Action.Builder builder = new Notification.Action.Builder((Icon) null, "t", null);
        // At the test's API level, neither hint call may stop the action from building, and the
        // title is kept.
        NotificationActionHints.applyEmphasisHint(builder);
        NotificationActionHints.applyStyleHint(builder);
        assertEquals("t", builder.build().title);
    }

    @Test
    public void cutoutModesAreSet() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        AndroidApiHelpers.setCutoutAlways(params);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, params.layoutInDisplayCutoutMode);
        AndroidApiHelpers.setCutoutShortEdges(params);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);
    }

    @Test
    public void shutdownAfterCallbackForwardsThenShutsDown() {
        List<Object> got = new ArrayList<>();
        LoadCallback delegate = new LoadCallback() {
            public void onSuccess(LoadResult result) {
                got.add(result);
            }

            public void onFailure(Throwable error) {
                // Failure is rethrown, so the check below shows the wrapper shuts its executor
                // down even when the delegate throws.
                throw new IllegalStateException(error);
            }
        };
        // A separate executor is used for each path, so each shutdown is observed on its own.
        ThreadPoolExecutor[] executors = {executor(), executor()};
        LoadResult result = new LoadResult();
        new ShutdownAfterCallback(delegate, executors[0]).onSuccess(result);
        assertEquals(List.of(result), got);
        assertTrue(executors[0].isShutdown());
        assertThrows(IllegalStateException.class, () -> new ShutdownAfterCallback(delegate, executors[1]).onFailure(new Exception()));
        assertTrue(executors[1].isShutdown());
    }

    /**
     * A pool with exactly one thread and an unbounded queue.
     */
    static ThreadPoolExecutor executor() {
        return new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    @Test
    public void timedEstimateIsDurationPlusDelayInNanos() {
        TimedEstimate estimate = new TimedEstimate() {
            public int baseDelay() {
                return 300;
            }

            public int retryCount() {
                return 50;
            }
        };
        // 300 plus 50 is 350, and scaled by one million that gives 350_000_000; the null arguments
        // are not needed for this result.
        assertEquals(350_000_000L, estimate.toMicros(null, null, null));
    }

    @Test
    public void intPairPrintsAndComparesItsPackedInts() {
        // The second int is negative, and toString prints both ints signed.
        IntPair pair = new IntPair(IntPair.pack(3, -1));
        assertEquals("(3, -1)", pair.toString());
        assertEquals(new IntPair(IntPair.pack(3, -1)), pair);
        // Swapping the two ints gives a different packed value, so the pairs are not equal.
        assertNotEquals(new IntPair(IntPair.pack(-1, 3)), pair);
    }

    @Test
    public void packFloatsKeepsBothFloats() {
        // The IEEE bits of 1f, 0x3F800000, land in the high half. In the next case the bits of
        // -1f, 0xBF800000, fill only the low half, with no sign extension into the high half.
        assertEquals(0x3F80000000000000L, XrayBridge.packFloats(1f, 0f));
        assertEquals(0x00000000BF800000L, XrayBridge.packFloats(0f, -1f));
    }

    @Test
    public void autofillIdOfWrapsTheViewsId() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The wrapper's id field is the very autofill id of the view.
        assertEquals(view.getAutofillId(), VpnWidgetUtils.autofillIdOf(view).id);
    }
}
