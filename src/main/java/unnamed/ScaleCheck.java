/*
 * Unboxes the argument as a Float and returns true only for a positive value, so zero and NaN give
 * false.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The predicate "scale > 0". */
public final class ScaleCheck implements Function2<Object, Object, Object> {
    public ScaleCheck(int arity, Continuation completion) {
    }

    @Override
    public Object invoke(Object scale, Object continuation) {
        return (Float) scale > 0f;
    }
}
