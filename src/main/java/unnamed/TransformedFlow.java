/*
 * Adapts a kotlinx dropWhile flow to FlowSource, so items are skipped until predicate first
 * returns false and all items after that pass.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/** Kind 16: upstream.dropWhile(predicate). */
public final class TransformedFlow implements FlowSource {
    private final Flow<Object> flow;

    public TransformedFlow(int kind, FlowSource upstream, Function2 predicate) {
        // Upstream is passed where a Flow is expected, so FlowSource is a Flow type.
        this.flow = FlowKt.dropWhile(upstream, predicate);
    }

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        // Each collect runs dropWhile anew, so every collector starts skipping from the beginning.
        return flow.collect(collector, continuation);
    }
}
