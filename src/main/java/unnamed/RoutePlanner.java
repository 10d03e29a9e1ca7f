package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class RoutePlanner {

    /**
     * Builds the plan of a mode from its working locations, best first in RouteKey order: the
     * best is main and the next one its pair. YouTube goes through main; Gemini and AI traffic
     * prefer US, where those services are available, and else stay on main. An empty set gives a
     * plan with no locations.
     */
    public static RoutePlan plan(RouteMode mode, Set keys, RouteChoice choice) {
        ArrayList<RouteKey> ordered = new ArrayList<>();
        for (RouteKey key : RouteKey.values()) {
            if (keys.contains(key)) {
                ordered.add(key);
            }
        }
        RouteKey main = ordered.isEmpty() ? null : ordered.get(0);
        RouteKey pair = ordered.size() > 1 ? ordered.get(1) : null;
        RouteKey foreign = ordered.contains(RouteKey.US) ? RouteKey.US : main;
        return new RoutePlan(mode, main, pair, main, foreign, foreign, choice);
    }
}
