package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** A kotlinx Flow that Kotlin code can also collect with an explicit continuation. */
public interface FlowSource extends Flow<Object> {
    /** collect(collector), where collector is a FlowCollector and continuation a Continuation. */
    default Object collect(Object collector, Object continuation) {
        return collect((FlowCollector<Object>) collector, (Continuation<? super Unit>) continuation);
    }

    static FlowSource of(Flow<?> flow) {
        return (collector, continuation) -> ((Flow<Object>) flow).collect(collector, continuation);
    }
}
