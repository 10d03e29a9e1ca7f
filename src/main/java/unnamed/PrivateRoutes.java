package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The IPv4 routes of the tunnel: the whole address space except the local ranges. */
public final class PrivateRoutes {

    /** Address and prefix length pairs. */
    public static List<FlagInfo> cidrs() {
        ArrayList<FlagInfo> routes = new ArrayList<>();
        addOutside(0L, 0, routes);
        return routes;
    }

    /** Adds the block start/prefix when no local range touches it, else its two halves. */
    private static void addOutside(long start, int prefix, List<FlagInfo> routes) {
        long end = start + (1L << (32 - prefix)) - 1;
        for (String range : LocalNetworks.ranges) {
            int rangePrefix = Integer.parseInt(range.substring(range.indexOf('/') + 1));
            long rangeStart = address(range.substring(0, range.indexOf('/')));
            long rangeEnd = rangeStart + (1L << (32 - rangePrefix)) - 1;
            if (rangeStart <= start && end <= rangeEnd) {
                return;
            }
            if (rangeStart <= end && start <= rangeEnd) {
                addOutside(start, prefix + 1, routes);
                addOutside(start + (1L << (31 - prefix)), prefix + 1, routes);
                return;
            }
        }
        routes.add(new FlagInfo((start >> 24) + "." + (start >> 16 & 255) + "." + (start >> 8 & 255) + "." + (start & 255), prefix));
    }

    private static long address(String dotted) {
        long value = 0;
        for (String part : dotted.split("\\.")) {
            value = value << 8 | Long.parseLong(part);
        }
        return value;
    }
}
