/*
 * A coroutine body that hands its stored classifier to block together with the same continuation,
 * so block's result or suspension becomes this body's own.
 */
package unnamed;

import android.view.textclassifier.TextClassifier;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Kind 16: runs block(classifier) as its own body. */
public final class ClassifyTask implements Function2<Object, Object, Object> {
    public final TextClassifier classifier;
    public final Function2 block;

    public ClassifyTask(TextClassifier classifier, Function2 block, Continuation completion, int kind) {
        this.classifier = classifier;
        this.block = block;
    }

    /**
     * The scope argument is ignored, and only the classifier reaches block.
     */
    @Override
    public Object invoke(Object scope, Object continuation) {
        return block.invoke(classifier, continuation);
    }
}
