package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the listed domains and apps (by uid) to one outbound. The whitelist flag marks a rule
 * whose servers carry neither IPv6 nor QUIC: its domains resolve to IPv4 only and its QUIC is
 * blocked.
 */
public final class RoutingRule {
    public final String outbound;
    public final List domains;
    public final ArrayList processIds;
    public final boolean ipv4Only;
    public final boolean blockQuic;

    public RoutingRule(String outbound, List domains, ArrayList processIds, boolean whitelist) {
        this.outbound = outbound;
        this.domains = domains;
        this.processIds = processIds;
        this.ipv4Only = whitelist;
        this.blockQuic = whitelist;
    }
}
