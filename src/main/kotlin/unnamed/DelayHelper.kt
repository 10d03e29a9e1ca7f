package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DelayHelper {
    /** Whether the server answers through its check inbound; false when it has none. */
    @JvmStatic
    suspend fun check(serverKey: String): Boolean {
        val port = ErrorCodes.activePorts[serverKey] ?: return false
        return withContext(Dispatchers.IO) { LatencyProbe().measure(port) } != null
    }
}
