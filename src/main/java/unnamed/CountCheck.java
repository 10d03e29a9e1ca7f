/*
 * A coroutine body that tests whether a count is above zero and returns a boxed Boolean.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** Kind 0: the predicate "subscriber count > 0". */
public final class CountCheck implements Function2<Object, Object, Object> {
    public CountCheck(int arity, Continuation completion, int kind) {
    }

    @Override
    public Object invoke(Object count, Object continuation) {
        // A null count throws when it is unboxed.
        return (Integer) count > 0;
    }
}
