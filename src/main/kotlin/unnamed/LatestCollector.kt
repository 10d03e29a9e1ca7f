/*
 * Turns a collectLatest action into the mapLatest transform, so each upstream value is passed to
 * the action and the action's result is emitted downstream.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** The mapLatest transform of collectLatest(action): emits action(value). */
class LatestCollector(private val action: RouteSyncJob, completion: Continuation<Any?>?) :
    (FlowCollector<Any?>, Any?, Continuation<Unit>) -> Any? {
    /**
     * Starts the block on the given continuation without interception, so the call returns either
     * its result or the suspended marker.
     */
    override fun invoke(collector: FlowCollector<Any?>, value: Any?, completion: Continuation<Unit>): Any? =
        (suspend { collector.emit((action as suspend (Any?) -> Any?)(value)) }).startCoroutineUninterceptedOrReturn(completion)
}
