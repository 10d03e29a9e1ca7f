/*
 * A coroutine body run with a TextClassifier: it unpacks a character range, asks the classifier to
 * suggest a selection for that range in text, and returns the suggested range packed into a
 * PackedRange.
 */
package unnamed;

import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextSelection;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Asks a text classifier which range a smart selection of the given range should cover. */
public final class ClassifyRequest implements Function2<Object, Object, Object> {
    public final CharSequence text;
    public final long packedRange;
    public final TextClassifierHolder holder;

    public ClassifyRequest(CharSequence text, long packedRange, TextClassifierHolder holder, Continuation completion) {
        this.text = text;
        this.packedRange = packedRange;
        this.holder = holder;
    }

    /**
     * The first argument is the classifier, not a scope, and it is cast to TextClassifier.
     */
    @Override
    public Object invoke(Object classifier, Object continuation) {
        // The start is in the high 32 bits and the end in the low 32; for example,
        // 0x0000000500000009 gives start 5 and end 9.
        int start = (int) (packedRange >> 32);
        int end = (int) packedRange;
        TextSelection selection = ((TextClassifier) classifier)
                .suggestSelection(new TextSelection.Request.Builder(text, start, end).build());
        // The suggested start and end are repacked through PackedRange.pack.
        return new PackedRange(PackedRange.pack(selection.getSelectionStartIndex(), selection.getSelectionEndIndex()));
    }
}
