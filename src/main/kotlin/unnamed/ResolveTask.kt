package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Probes one location through its check inbound: the key when it answers, else null. */
class ResolveTask(
    private val key: RouteKey,
    private val serverKey: String?,
    completion: Continuation<Any?>?,
    kind: Int,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope): Any? {
        val port = ErrorCodes.activePorts[serverKey] ?: return null
        return if (withContext(Dispatchers.IO) { LatencyProbe().measure(port) } != null) key else null
    }
}
