package unnamed;

import android.content.Context;
import android.view.textclassifier.TextClassifier;

import androidx.compose.foundation.text.selection.SelectedTextType;
import kotlin.coroutines.CoroutineContext;

/**
 * The text classification session of a selection, created on first use and kept until it is
 * destroyed; lock guards creating it, context is where classification runs.
 */
public final class TextClassifierHolder {
    public final SuspendLock lock = new SuspendLock();
    public TextClassifier classifier;
    public final CoroutineContext context;
    public final Context appContext;
    public final SelectedTextType selectedTextType;

    public TextClassifierHolder(CoroutineContext context, Context appContext, SelectedTextType selectedTextType) {
        this.context = context;
        this.appContext = appContext;
        this.selectedTextType = selectedTextType;
    }
}
