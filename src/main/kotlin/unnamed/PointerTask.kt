/*
 * Runs one press-then-tap gesture in a pointer input scope. invoke starts the gesture lambda as a
 * coroutine with the AwaitPointerEventScope as its receiver. The gesture resets the shared
 * pressScope, then takes and consumes the first down and launches onPress with its position. It
 * then waits for the up. Every pressScope call and onPress is launched in scope, so the pointer
 * coroutine is not held while onPress suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One gesture of a tap detector: the first down starts onPress in pressScope; an up releases the
 * press and calls onTap with its position, a cancelled gesture cancels the press.
 */
internal class PointerTask(
    private val scope: CoroutineScope,
    private val onPress: Function3<*, *, *, *>,
    private val onTap: ((Offset) -> Unit)?,
    private val pressScope: PressGestureScopeImpl,
    completion: Continuation<Any?>?,
) : (Any?, Continuation<Any?>) -> Any? {
    /**
     * Returns COROUTINE_SUSPENDED while the gesture waits for events, else its result.
     */
    override fun invoke(receiver: Any?, completion: Continuation<Any?>): Any? =
        gesture.startCoroutineUninterceptedOrReturn(receiver as AwaitPointerEventScope, completion)

    private val gesture: suspend AwaitPointerEventScope.() -> Unit = {
        scope.launch { pressScope.reset() }
        val down = awaitFirstDown()
        down.consume()
        scope.launch { (onPress as suspend PressGestureScope.(Offset) -> Unit)(pressScope, down.position) }
        val up = waitForUpOrCancellation()
        if (up == null) {
            // Null means the gesture was cancelled, so onTap is not called.
            scope.launch { pressScope.cancel() }
        } else {
            up.consume()
            scope.launch { pressScope.release() }
            // onTap gets the up's position, not the down's, and runs directly in the pointer
            // coroutine.
            onTap?.invoke(up.position)
        }
    }
}
