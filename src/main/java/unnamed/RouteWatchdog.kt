/*
 * Watches a running VPN tunnel every 30 seconds and reconnects or switches routes when needed. It
 * stops when the service has no active server. Checks are skipped when the screen is off or there
 * is no network, and failures reset when the mode check reports offline. Health comes from one
 * server check, or, when routes are given, from latency probes through each route's active SOCKS
 * port. Each reconnect or switch is posted to the service's main handler, and the loop then ends.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.PowerManager
import android.util.Log
import valvivan.ru.vpn.XrayVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class RouteWatchdog(
    private val service: XrayVpnService,
    private val routes: Map<RouteKey, String>,
    private val autoReconnect: Boolean
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    /** The form XrayVpnService launches: the watchdog itself is the coroutine body. */
    constructor(
        service: XrayVpnService,
        routes: Map<RouteKey, String>,
        autoReconnect: Boolean,
        completion: Continuation<Any?>?
    ) : this(service, routes, autoReconnect)

    /**
     * Starts watch with the scope as its argument, returning either the result or the suspension
     * marker.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        (::watch).startCoroutineUninterceptedOrReturn(scope, completion)

    companion object {
        private val checkInterval = 30_000L
        // Consecutive failed checks needed before reconnecting, so at least about 60 seconds of
        // failures.
        private val maxFailures = 2
    }

    suspend fun watch(scope: CoroutineScope) {
        var failures = 0
        var lastRecommended: RoutePlan? = null
        while (scope.isActive) {
            delay(checkInterval)
            val server = service.activeServer ?: break
            val pm = service.getSystemService(PowerManager::class.java)
            val cm = service.getSystemService(ConnectivityManager::class.java)

            // A sleeping screen or missing network leaves both failures and lastRecommended
            // unchanged.
            if (!pm.isInteractive || cm.activeNetwork == null) continue
            val selection = service.activeSelection
            if (selection != null && coroutineScope { NetworkUtils.checkMode(ModeCheck.ON) } == RouteMode.OFFLINE) {
                failures = 0
                continue
            }
            val working: Set<RouteKey>
            val allOk: Boolean
            // With no routes, working stays empty and one server check decides health.
            if (routes.isEmpty()) {
                working = emptySet()
                allOk = DelayHelper.check(server)
            } else {
                // Only routes of the selected mode are probed; with no selection, every route is
                // probed.
                working = probeRouteKeys(error = selection)
                allOk = working.isNotEmpty()
            }
            if (allOk) failures = 0 else failures++

            if (failures >= maxFailures) {
                if (autoReconnect) {
                    Log.w("VALVIVAN", "Туннель не отвечает — переподключаемся")
                    service.mainHandler.post { service.connect(null) }
                    break
                }
            } else if (selection != null && allOk) {
                // The route report and the planning run only on healthy checks with a selection.
                RouteReporter(service).record(selection.mode, working)

                val recommended = RoutePlanner.plan(selection.mode, working, selection.choice)
                // A plan equal to the current selection cancels any pending switch.
                if (recommended == selection) {
                    lastRecommended = null
                } else if (recommended == lastRecommended) {
                    // the same switch was recommended twice in a row
                    Log.w("VALVIVAN", "Маршруты меняются: $selection -> $recommended")
                    service.mainHandler.post { service.connect(recommended) }
                    break
                } else {
                    // The first new recommendation is only remembered. Failed checks in between do
                    // not clear it, so a switch needs the same plan on two consecutive healthy
                    // checks.
                    lastRecommended = recommended
                }
            }
        }
    }

    /**
     * Probes routes in map order and returns the keys whose probe returned a latency. A route with
     * no active port is skipped, and a non-null error limits probing to its mode.
     */
    private suspend fun probeRouteKeys(error: RoutePlan?): Set<RouteKey> {
        val working = LinkedHashSet<RouteKey>()
        for ((key, value) in routes) {
            if (error != null && key.modeId != error.mode.id()) continue
            val socksPort = ErrorCodes.activePorts[value] ?: continue
            // Probes run one after another on Dispatchers.IO, so a check takes the sum of their
            // times.
            val latency = withContext(Dispatchers.IO) { LatencyProbe().measure(socksPort) }
            if (latency != null) working.add(key)
        }
        return working
    }
}
