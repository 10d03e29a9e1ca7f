package valvivan.ru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity as the user sees it: launched as a launcher does, its texts, clicks and the picture. */
public final class AppScreen {
    public static MainActivity launch() {
        // Compose's main dispatcher posts its queue once and waits for that post; Robolectric drops
        // posts left over from the previous test, which would stall every coroutine of this one.
        // Running the dispatcher's frame callback works off that queue and lets it post again.
        Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        ((Choreographer.FrameCallback) ReflectionHelpers.getField(dispatcher, "dispatchCallback")).doFrame(TimeUnit.MILLISECONDS.toNanos(SystemClock.uptimeMillis()));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(VpnTestSupport.context(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper for a second, so that effects, animations and frames finish. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Settles until a text on the screen matches (the cloud answers on other threads). */
    public static void await(MainActivity activity, Predicate<String> text) throws InterruptedException {
        for (int i = 0; i < 100 && texts(activity).stream().noneMatch(text); i++) {
            Thread.sleep(50);
            settle();
        }
        if (texts(activity).stream().noneMatch(text)) {
            throw new AssertionError("no such text: " + texts(activity));
        }
    }

    /** Each text node's text. */
    public static List<String> texts(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        for (SemanticsNode node : nodes(activity)) {
            List<?> text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            if (text != null) {
                for (Object part : text) {
                    texts.add(part.toString());
                }
            }
        }
        return texts;
    }

    /** Clicks the clickable node whose (merged) text contains text, then settles. */
    public static void click(MainActivity activity, String text) {
        click(activity, text, 0);
    }

    /** Clicks the clickable node whose (merged) text contains text, after skip earlier such nodes, then settles. */
    public static void click(MainActivity activity, String text, int skip) {
        for (SemanticsNode node : nodes(activity)) {
            List<?> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            AccessibilityAction<?> action = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick());
            if (texts != null && action != null && texts.toString().contains(text) && skip-- == 0) {
                ((Function0<?>) action.getAction()).invoke();
                settle();
                return;
            }
        }
        throw new AssertionError("nothing clickable shows " + text + ": " + texts(activity));
    }

    public static void back(MainActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    /** Draws the window into a PNG file. */
    public static void save(MainActivity activity, String file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The window as drawn (needs native graphics). */
    public static Bitmap picture(MainActivity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Types text into the text field whose label contains label, then settles. */
    @SuppressWarnings("unchecked")
    public static void type(MainActivity activity, String label, String text) {
        for (SemanticsNode node : nodes(activity)) {
            List<?> texts = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            AccessibilityAction<?> action = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getSetText());
            if (texts != null && action != null && texts.toString().contains(label)) {
                ((Function1<AnnotatedString, ?>) action.getAction()).invoke(new AnnotatedString(text, List.of()));
                settle();
                return;
            }
        }
        throw new AssertionError("no text field labelled " + label + ": " + texts(activity));
    }

    /** The nodes of the showing dialogs (topmost first), then of the activity's window. */
    private static List<SemanticsNode> nodes(MainActivity activity) {
        List<View> windows = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                windows.add(0, dialog.getWindow().getDecorView());
            }
        }
        windows.add(activity.getWindow().getDecorView());
        List<SemanticsNode> nodes = new ArrayList<>();
        for (View window : windows) {
            nodes.addAll(SemanticsOwnerKt.getAllSemanticsNodes(find(window).getSemanticsOwner(), true, false));
        }
        return nodes;
    }

    /** The Compose root in view's tree, or null. */
    public static RootForTest find(View view) {
        if (view instanceof RootForTest) {
            return (RootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RootForTest root = find(((ViewGroup) view).getChildAt(i));
                if (root != null) {
                    return root;
                }
            }
        }
        return null;
    }
}
