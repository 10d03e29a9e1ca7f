/*
 * Each method performs a single Android call or field assignment. The builders are returned
 * unconfigured, and the caller finishes them.
 */
package unnamed;

import android.text.StaticLayout;
import android.view.WindowManager;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassificationContext;
import android.view.textclassifier.TextSelection;

/**
 * Обёртки над API Android, доступными не на всех версиях системы.
 */
public abstract class AndroidApiHelpers {
    public static void initDefault() {}

    public static void setCutoutAlways(WindowManager.LayoutParams layoutParams) {
        // 3 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS, which lets the window extend into cutout
        // areas on every edge.
        layoutParams.layoutInDisplayCutoutMode = 3;
    }

    public static TextClassification.Request.Builder createClassificationRequestBuilder(CharSequence text, int startIndex, int endIndex) {
        return new TextClassification.Request.Builder(text, startIndex, endIndex);
    }

    public static TextClassificationContext.Builder createContextBuilder(String packageName, String widgetType) {
        return new TextClassificationContext.Builder(packageName, widgetType);
    }

    public static TextSelection.Request.Builder createSelectionRequestBuilder(CharSequence text, int startIndex, int endIndex) {
        return new TextSelection.Request.Builder(text, startIndex, endIndex);
    }

    public static void initNoop() {}

    public static void enableLineSpacingFromFallbacks(StaticLayout.Builder builder) {
        // Only ever turns the option on; nothing here sets it back to false.
        builder.setUseLineSpacingFromFallbacks(true);
    }

    public static void setCutoutShortEdges(WindowManager.LayoutParams layoutParams) {
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, which allows cutout areas along the
        // short edges only.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
