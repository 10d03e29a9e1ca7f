@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter
import androidx.compose.foundation.text.input.internal.LegacyPlatformTextInputServiceAdapter
import androidx.compose.ui.platform.PlatformTextInputSession
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.runtime.snapshotFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Two coroutine bodies. Built with a session, it is the body of a text input session: it builds
 * the input method request for the node, lets initializeRequest fill it in, makes it the owner's
 * current request and starts the input method, which never returns. Built with a signal, it is the body of snapshotFlow { signal() }.
 */
internal class ScopedTask(
    private val session: PlatformTextInputSession?,
    private val initializeRequest: Function1<*, *>?,
    private val owner: AndroidLegacyPlatformTextInputServiceAdapter?,
    private val node: LegacyPlatformTextInputServiceAdapter.LegacyPlatformTextInputNode?,
    completion: Continuation<Any?>?,
) : (Any?, Continuation<Any?>) -> Any? {
    private var signal: ScopeSignal? = null

    constructor(signal: ScopeSignal, completion: Continuation<Any?>?) : this(null, null, null, null, completion) {
        this.signal = signal
    }

    override fun invoke(receiver: Any?, completion: Continuation<Any?>): Any? =
        (::run).startCoroutineUninterceptedOrReturn(receiver, completion)

    private suspend fun run(receiver: Any?): Any? {
        val signal = signal
        if (signal != null) {
            (receiver as FlowCollector<Any?>).emitAll(snapshotFlow(signal))
            return Unit
        }
        val session = session!!
        val request = LegacyTextInputMethodRequest(
            session.view,
            { matrix -> node!!.layoutCoordinates?.takeIf { it.isAttached }?.transformToScreen(matrix) },
            InputMethodManagerImpl(session.view),
        )
        (initializeRequest as (LegacyTextInputMethodRequest) -> Unit)(request)
        // While the input method runs, the adapter passes text and layout updates to this request.
        val current = AndroidLegacyPlatformTextInputServiceAdapter::class.java.getDeclaredField("currentRequest").apply { isAccessible = true }
        current.set(owner, request)
        try {
            session.startInputMethod(request)
        } finally {
            current.set(owner, null)
        }
    }
}
