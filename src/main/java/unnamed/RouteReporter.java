/*
 * Turns a set of RouteKey values into their names and stores them in the service's preferences,
 * under one key per mode.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

import valvivan.ru.vpn.XrayVpnService;

/** Saves which locations answered, per mode, for the next connect's route choice. */
public final class RouteReporter {
    public final XrayVpnService service;

    public RouteReporter(XrayVpnService service) {
        this.service = service;
    }

    public void record(RouteMode mode, Set working) {
        Set<String> names = new LinkedHashSet<>();
        for (Object key : working) {
            names.add(((RouteKey) key).name());
        }
        // Mode 0 is MODE_PRIVATE; for example, WHITELIST writes alive_locations_WHITELIST, and
        // apply saves without blocking the caller.
        service.getSharedPreferences("valvivan", 0).edit().putStringSet("alive_locations_" + mode.name(), names).apply();
    }
}
