package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

/**
 * upstream.transformLatest(transform), run through a channel with the given context, capacity
 * and overflow policy: each new upstream value cancels the transform of the previous one.
 */
public final class BufferedFlow implements FlowSource {
    private final ChannelFlowTransformLatest<Object, Object> flow;

    public BufferedFlow(Function3 transform, FlowSource upstream, CoroutineContext context, int capacity, BufferOverflow overflow) {
        this.flow = new ChannelFlowTransformLatest<>(transform, upstream, context, capacity, overflow);
    }

    /** The same flow with another context, capacity and overflow policy (buffer(), flowOn()). */
    public FlowSource withSettings(CoroutineContext context, int capacity, BufferOverflow overflow) {
        return FlowSource.of(flow.fuse(context, capacity, overflow));
    }

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        return flow.collect(collector, continuation);
    }
}
