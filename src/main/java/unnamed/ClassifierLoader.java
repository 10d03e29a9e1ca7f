/*
 * A coroutine body that creates a text classification session from the holder's app context and
 * selected text type, stores it in holder.classifier and returns it as its result.
 */
package unnamed;

import android.view.textclassifier.TextClassifier;

import androidx.compose.foundation.text.selection.TextClassifierHelperMethods;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Kind 2: creates a text classification session for the holder, stores it there and returns it. */
public final class ClassifierLoader implements Function2<Object, Object, Object> {
    public final TextClassifierHolder holder;

    /**
     * Only the holder is kept.
     */
    public ClassifierLoader(TextClassifierHolder holder, Continuation completion, int kind) {
        this.holder = holder;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        TextClassifier classifier = TextClassifierHelperMethods.INSTANCE
                .createTextClassificationSession(holder.appContext, holder.selectedTextType);
        // The session is stored on the holder as well as returned, so it outlives this call.
        holder.classifier = classifier;
        return classifier;
    }
}
