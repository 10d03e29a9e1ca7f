package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** A coroutine body that Java hands to `launch` or `async` as their suspend block. */
abstract class SuspendBlock : (CoroutineScope, Continuation<Any?>) -> Any? {
    abstract suspend fun run(scope: CoroutineScope): Any?

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (::run).startCoroutineUninterceptedOrReturn(scope, completion)
}
