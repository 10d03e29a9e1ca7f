/*
 * Renders Compose UI pieces inside a Robolectric ComponentActivity on real Compose, then inspects
 * them through the semantics tree. The show helper sets the content and settles the main looper.
 * The root helper finds the Compose root view under the decor view. The find helper returns the
 * first semantics node that carries a given property. Tests read texts, bounds and errors from
 * those nodes and invoke their onClick and setText actions as a user would. The last test drives
 * recomposition itself, with its own frame clock and Recomposer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.BroadcastFrameClock;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import valvivan.ru.AppScreen;
import valvivan.ru.R;

/**
 * J25: the Compose UI library fragments, rendered on real Compose, on the app tests' screen: Compose's
 * main-thread frame clock gets no frames once a later test runs with other qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru-w411dp-h891dp")
public class ComposeUiFragmentsTest {

    /**
     * A null parent composition context makes setContent use the window's default recomposer.
     * settle then runs the main looper for a second so the first composition and layout finish
     * before anything is read.
     */
    private static ComponentActivity show(Function2 content) {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ComponentActivityKt.setContent(activity, null, content);
        AppScreen.settle();
        return activity;
    }

    /**
     * Searches depth first and returns the first RootForTest found. It returns null when the view
     * is neither a root nor a ViewGroup containing one, because the loop condition fails at once
     * for non-groups.
     */
    private static RootForTest root(View view) {
        if (view instanceof RootForTest) {
            return (RootForTest) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RootForTest root = root(((ViewGroup) view).getChildAt(i));
            if (root != null) {
                return root;
            }
        }
        return null;
    }

    /** The first node that has key, and that value of it. */
    private static Object[] find(ComponentActivity activity, SemanticsPropertyKey<?> key) {
        // Nodes are visited in the order the semantics owner lists them, so "first" means first in
        // that order.
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root(activity.getWindow().getDecorView()).getSemanticsOwner(), true, false)) {
            Object value = SemanticsConfigurationKt.getOrNull(node.getConfig(), key);
            if (value != null) {
                return new Object[] {node, value};
            }
        }
        // A missing property fails the test with the key's name, instead of returning null for the
        // caller to dereference.
        throw new AssertionError("no node has " + key);
    }

    @Test
    public void contextMenuShowsTheBuiltItemsInItsColoursAndRunsTheEnabledOne() {
        // clicks[0] and clicks[1] count the click handlers of the first and second item. tint
        // records the colour the second item's icon lambda is given.
        int[] clicks = new int[2];
        long[] tint = new long[1];
        ComponentActivity activity = show((c, f) -> {
            ButtonUi.containerWithDefaults(null, null, menu -> {
                ((ContextMenuScope) menu).item("Копировать", true, null, () -> clicks[0]++);
                ((ContextMenuScope) menu).item("Вставить", false, (color, c2, f2) -> tint[0] = ((Color) color).value, () -> clicks[1]++);
                return Unit.INSTANCE;
            }, (Composer) c, 0, 3);
            return Unit.INSTANCE;
        });
        // Only the first part of each text list is kept, so each item contributes one string, in
        // node order.
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root(activity.getWindow().getDecorView()).getSemanticsOwner(), true, false)) {
            List<?> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (text != null) {
                texts.add(text.get(0).toString());
            }
        }
        // Both items are listed, the disabled one included.
        assertEquals(List.of("Копировать", "Вставить"), texts);
        ((Function0<?>) SemanticsConfigurationKt.getOrNull(((SemanticsNode) find(activity, SemanticsActions.INSTANCE.getOnClick())[0]).getConfig(),
                SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
        // The first node with an onClick action is the enabled "Копировать" item, so its counter
        // reaches 1.
        assertEquals(1, clicks[0]);
        // The disabled item's icon receives the default disabled icon colour.
        assertEquals(ButtonUi.defaultColors.disabledIcon, tint[0]);
    }

    @Test
    public void connectionContentIsAnEditableCardOfItsSizeThatReportsItsError() {
        // Every value the field reports through its change callback is collected here, in order.
        List<Object> edits = new ArrayList<>();
        boolean[] iconShown = new boolean[1];
        Function2 icon = (c, f) -> iconShown[0] = true;
        // The content is built with the text "abc", a rectangle shape, the default text style and
        // an icon composable that records it was composed.
        ComponentActivity activity = show(new VpnConnectionContent(Modifier.Companion, icon, true, new ColorScheme(0L, 0L), "abc", edits::add, true,
                RectangleShapeKt.getRectangleShape(), TextStyle.Companion.getDefault(), null, true, 1, 1, null, null, null, null, null));
        Object[] field = find(activity, SemanticsProperties.INSTANCE.getEditableText());
        SemanticsNode node = (SemanticsNode) field[0];
        assertEquals("abc", field[1].toString());
        // The field exposes the app's default error message as its semantics error.
        assertEquals(activity.getString(R.string.default_error_message), SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getError()));
        float density = activity.getResources().getDisplayMetrics().density;
        // The width is 280 dp converted to pixels with the screen density, allowing half a pixel
        // for rounding.
        assertEquals(280 * density, node.getBoundsInRoot().getWidth(), 0.5f);
        // and, with an icon, half the label's line height (16.sp) above it
        assertEquals((56 + 8) * density, node.getBoundsInRoot().getHeight(), 0.5f);
        // The icon composable ran during composition.
        assertTrue(iconShown[0]);
        ((Function1) SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText()).getAction())
                .invoke(new AnnotatedString("abcd", Collections.emptyList(), Collections.emptyList()));
        // The setText action only requests the change, and settling lets it reach the callback
        // before the list is read.
        AppScreen.settle();
        // The new text is reported exactly once.
        assertEquals(List.of("abcd"), edits);
    }

    @Test
    public void windowContentLayoutCentresItsContentAndTakesTheInsetsItCovers() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        WindowContentLayout layout = new WindowContentLayout(activity, activity.getWindow());
        // Without this flag the layout does not build its composition when attached.
        layout.shouldCreateComposition = true;
        layout.contentState.setValue((Function2) (c, f) -> {
            SpacerKt.Spacer(Sizes.size(Modifier.Companion, 100f), (Composer) c, 0);
            return Unit.INSTANCE;
        });
        // This applies a system-bar inset of 10 px at the top.
        WindowInsetsCompat bars = new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 10, 0, 0)).build();
        // before its content is added, the insets pass through
        assertEquals(bars, layout.onApplyWindowInsets(layout, bars));
        // Attaching the layout to the window is what composes and measures the content.
        activity.setContentView(layout);
        AppScreen.settle();
        View child = layout.getChildAt(0);
        // The 100 dp spacer gives a child of round(100 × density) pixels.
        assertEquals(Math.round(100 * activity.getResources().getDisplayMetrics().density), child.getWidth());
        assertEquals((layout.getWidth() - child.getWidth()) / 2, child.getLeft());
        assertEquals((layout.getHeight() - child.getHeight()) / 2, child.getTop());
        // The top inset is the child's top plus 10. For a child at 300 px the inset is 310 px.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, child.getTop() + 10, 0, 0)).build();
        // The layout takes the part of the inset lying in the gap above its centred child, so only
        // 10 px remain.
        assertEquals(10, layout.onApplyWindowInsets(layout, insets).getInsets(WindowInsetsCompat.Type.systemBars()).top);
    }

    /** Recomposes on its own frame clock (see above). */
    @Test
    public void renderContentShowsTheStateAgainWhenItChanges() {
        // The state starts as "a". shown records each value the rendering lambda receives, once
        // per composition.
        MutableStateFlow state = ComposeUtils.mutableStateOf("a");
        List<Object> shown = new ArrayList<>();
        BroadcastFrameClock clock = new BroadcastFrameClock(null);
        // The unconfined dispatcher runs the launched coroutine at once on this thread. The clock
        // in the context is the frame clock the Recomposer waits on.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined().plus(clock));
        Recomposer recomposer = new Recomposer(scope.getCoroutineContext());
        // This starts the Recomposer's loop, which suspends until frames arrive from the clock.
        BuildersKt.launch(scope, null, (s, c) -> recomposer.runRecomposeAndApplyChanges((Continuation<? super Unit>) c), 1);
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // Passing the Recomposer as parent ties this content's recomposition to the clock above
        // instead of the main-thread one.
        ComponentActivityKt.setContent(activity, recomposer, (Function2) (c, f) -> {
            SharedFunctions.renderContent(state, value -> Unit.INSTANCE, Modifier.Companion, (value, callbacks, modifier, context, composer, changed) -> shown.add(value),
                    null, (Composer) c, 0);
            return Unit.INSTANCE;
        });
        state.setValue("b");
        // The write to the state becomes visible to the Recomposer only after apply notifications
        // are sent. sendFrame then lets it recompose.
        Snapshot.Companion.sendApplyNotifications();
        clock.sendFrame(0L);
        assertEquals(List.of("a", "b"), shown);
        // Cancelling stops the loop so it does not outlive the test.
        recomposer.cancel();
    }
}
