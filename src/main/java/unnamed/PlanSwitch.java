/*
 * Holds a service and a plan so the reconnect can be queued as a Runnable; run hands the stored
 * plan to connect.
 */
package unnamed;

import valvivan.ru.vpn.XrayVpnService;

/** Reconnects the service with a new plan. */
public final class PlanSwitch implements Runnable {
    public final XrayVpnService service;
    public final RoutePlan plan;

    public PlanSwitch(XrayVpnService service, RoutePlan plan, int kind) {
        this.service = service;
        this.plan = plan;
    }

    @Override
    public void run() {
        service.connect(plan);
    }
}
