package unnamed

import android.net.TrafficStats
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import valvivan.ru.vpn.XrayVpnService

/**
 * While connected, reports this device online with its traffic since the connect to the cloud
 * every 60 s. A revoked device or a full account ends the connection with the error; network
 * failures are skipped until the next report.
 */
class TrafficPollJob(
    private val service: XrayVpnService,
    private val client: CloudDeviceClient,
    private val uuid: String,
    private val startMs: Long,
    private val uid: Int,
    private val baseRx: Long,
    private val baseTx: Long,
    completion: Continuation<Any?>?,
) : SuspendBlock() {
    override suspend fun run(scope: CoroutineScope): Any? {
        while (scope.isActive) {
            val rx = (TrafficStats.getUidRxBytes(uid) - baseRx).coerceAtLeast(0)
            val tx = (TrafficStats.getUidTxBytes(uid) - baseTx).coerceAtLeast(0)
            // Under the lock that DeviceUnpairTask's offline report takes, and only while not
            // cancelled, so a stopped connection's online report never lands after its offline one.
            val result = synchronized(CloudDeviceClient::class.java) {
                if (!scope.isActive) return Unit
                runCatching { client.heartbeat(uuid, true, 60, startMs, rx, tx) }.getOrNull()
            }
            val message = result?.let { service.errorMessageFor(it) }
            if (message != null) {
                service.executor.execute {
                    service.teardown()
                    service.updateStatus(ErrorState(message))
                    service.mainHandler.post(ServiceAction(service, 4))
                }
                break
            }
            delay(60_000)
        }
        return Unit
    }
}
