@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.NotCompleted
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuationImpl

/** kotlinx CancellableContinuationImpl(delegate, mode), with its internal members by name. */
class CancellableTask(mode: Int, delegate: Continuation<Any?>) : CancellableContinuationImpl<Any?>(delegate, mode) {
    /** NotCompleted while the continuation is not resumed or cancelled. */
    fun state(): Any? = (this as CancellableContinuationImpl<*>).state

    fun invokeOnCancel(handler: (Throwable?) -> Unit) = invokeOnCancellation(handler)

    /** The value it was resumed with, or COROUTINE_SUSPENDED; throws the exception it failed with. */
    fun result(): Any? = (this as CancellableContinuationImpl<*>).getResult()
}
