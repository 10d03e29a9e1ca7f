/*
 * Samples the app's uid traffic counters, turns the byte deltas into per-second rates and
 * reschedules itself on the service's main handler.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

import valvivan.ru.vpn.XrayVpnService;

/** Once a second while connected: the app's traffic rates since the last sample go to the widgets. */
public final class TrafficTicker implements Runnable {
    public final int kind;
    public final XrayVpnService service;

    public TrafficTicker(int kind, XrayVpnService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        // Ends the loop by not rescheduling once the service stops running.
        if (!service.running) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // TrafficStats reports an unsupported count as negative, so it is clamped to zero.
        long rx = Math.max(TrafficStats.getUidRxBytes(Process.myUid()), 0);
        long tx = Math.max(TrafficStats.getUidTxBytes(Process.myUid()), 0);
        // At least 1 ms to keep the division safe; for example, 50000 bytes over 500 ms gives
        // 100000 bytes per second.
        long elapsed = Math.max(now - service.lastSampleTime, 1);
        // A delta below zero counts as zero.
        Speed speed = new Speed(Math.max(rx - service.lastRxBytes, 0) * 1000 / elapsed, Math.max(tx - service.lastTxBytes, 0) * 1000 / elapsed);
        service.lastSampleTime = now;
        service.lastRxBytes = rx;
        service.lastTxBytes = tx;
        VpnWidgetUtils.updateWidgets(service, speed);
        service.mainHandler.postDelayed(this, 1000);
    }
}
