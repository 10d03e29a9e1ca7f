/*
 * Assembles one JSON configuration string for a proxy core from a primary outbound, an optional
 * second "pair" outbound, local HTTP check inbounds and routing rules. buildConfig creates the
 * inbounds, the outbounds, an ordered routing rule list and a DNS section. When a pair is present
 * it also adds a least-ping balancer and an observatory. domainRule and processRule format single
 * rules, and addMuxSettings, which calls validateFlow, adds mux settings to each copied proxy
 * outbound. A JSONException from any step is rethrown unchecked through sneakyThrow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.SequencesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds Xray (v2ray-core) JSON configuration.
 */
public abstract class XrayConfigBuilder {

    public static final ArrayList<String> localAddresses = CollectionsKt.plus(LocalNetworks.ranges, ListHelpers.listOf(new String[]{"fc00::/7", "fe80::/10", "ff00::/8"}));
    /**
     * These servers follow the fixed DoH URL in the DNS server list when doh is non-null.
     */
    public static final List<String> dnsServers = ListHelpers.listOf(new String[]{"1.1.1.1", "8.8.8.8"});

    /**
     * Proxy protocols that get mux settings.
     */
    public static final Set<String> proxyProtocols = SetsKt.setOf(new String[]{"vless", "vmess", "trojan", "shadowsocks"});

    /**
     * fd is written as a string under "env". bootDns is used only when doh is null. fragment
     * decides whether mux settings are added to proxy outbounds.
     */
    public static String buildConfig(JSONObject personal, JSONObject pair, int fd, List ipDirect, List domainDirect, List<String> domainBlock, List<String> bootDns, DohConfig doh, List<ProxyEndpoint> localProxies, String proxyUser, String proxyPass, List<RoutingRule> routingRules, boolean hasFakeDnsRules, boolean fragment) {
        try {
            List<String> dnsBootServers;
            JSONObject dnsConfig;
            // The TUN inbound's tag "tun-in" is referenced later by the port-53 DNS rule.
            JSONArray inbounds = new JSONArray()
                    .put(new JSONObject()
                            .put("tag", "tun-in")
                            .put("protocol", "tun")
                            .put("settings", new JSONObject().put("name", "valvivan0").put("mtu", 1500))
                            .put("sniffing", new JSONObject().put("enabled", true).put("destOverride", new JSONArray().put("http").put("tls").put("quic")).put("routeOnly", true)));

            // Re-parsing the string produces a separate object, so adding "tag" and "mux" leaves
            // the caller's personal object untouched.
            JSONObject personalOut = new JSONObject(personal.toString()).put("tag", "proxy");
            personalOut = addMuxSettings(personalOut, fragment);
            JSONArray outbounds = new JSONArray()
                    .put(personalOut)
                    .put(new JSONObject().put("tag", "direct").put("protocol", "freedom"))
                    .put(new JSONObject().put("tag", "block").put("protocol", "blackhole"));

            if (pair != null) {
                JSONObject pairOut = new JSONObject(pair.toString()).put("tag", "pair");
                outbounds.put(addMuxSettings(pairOut, fragment));
            }

            JSONArray routing = new JSONArray();
            int index = 0;
            for (ProxyEndpoint localProxy : localProxies) {
                int nextIndex = index + 1;
                // index can only be negative after int overflow, and then the Kotlin helper
                // throws.
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                JSONObject backupConfig = localProxy.outbound;
                // The inbounds are tagged "check-0", "check-1" and so on, in list order.
                String inboundTag = "check-" + index;

                inbounds.put(new JSONObject()
                        .put("tag", inboundTag)
                        .put("protocol", "http")
                        .put("listen", "127.0.0.1")
                        .put("port", localProxy.port)
                        .put("settings", new JSONObject().put("accounts", new JSONArray().put(new JSONObject().put("user", proxyUser).put("pass", proxyPass)))));

                // With no outbound of its own, an endpoint's traffic goes to "proxy". Otherwise it
                // goes to an outbound that shares the inbound's tag. For example, the second
                // endpoint with an outbound routes check-1 to check-1.
                String name = "proxy";
                if (backupConfig != null) {
                    name = inboundTag;
                }

                if (backupConfig != null) {
                    JSONObject backupOut = new JSONObject(backupConfig.toString()).put("tag", inboundTag);
                    outbounds.put(addMuxSettings(backupOut, fragment));
                }
                routing.put(new JSONObject().put("inboundTag", new JSONArray().put(inboundTag)).put("outboundTag", name));
                index = nextIndex;
            }

            // This stays empty unless hasFakeDnsRules is set. It then collects the domains of all
            // ipv4Only rules, keeping duplicates.
            List ipv4Domains = EmptyLists.INSTANCE;
            if (hasFakeDnsRules) {
                ArrayList ipv4Rules = new ArrayList();
                Iterator ruleIterator = routingRules.iterator();
                while (ruleIterator.hasNext()) {
                    Object rule = ruleIterator.next();
                    if (((RoutingRule) rule).ipv4Only) {
                        ipv4Rules.add(rule);
                    }
                }
                ArrayList domains = new ArrayList();
                Iterator ipv4RuleIterator = ipv4Rules.iterator();
                while (ipv4RuleIterator.hasNext()) {
                    Object rule = ipv4RuleIterator.next();
                    domains.addAll(((RoutingRule) rule).domains);
                }
                ipv4Domains = domains;
            }
            if (doh != null || !ipv4Domains.isEmpty()) {
                outbounds.put(new JSONObject().put("tag", "dns-out").put("protocol", "dns"));
                routing.put(new JSONObject().put("inboundTag", new JSONArray().put("tun-in")).put("port", "53").put("outboundTag", "dns-out"));
            }
            // Without fake-DNS rules, every IPv6 destination is sent to the blackhole outbound.
            if (!hasFakeDnsRules) {
                routing.put(new JSONObject().put("ip", new JSONArray().put("::/0")).put("outboundTag", "block"));
            }
            routing.put(new JSONObject().put("protocol", new JSONArray().put("bittorrent")).put("outboundTag", "direct"));

            if (!domainBlock.isEmpty()) {
                routing.put(domainRule("block", domainBlock));
            }

            // QUIC (UDP 443) of these rules' domains and processes is blocked
            ArrayList quicBlockRules = new ArrayList();
            // A blockQuic rule can emit two entries, one for its domains and one for its process
            // ids. Each is limited to UDP port 443.
            Iterator quicIterator = routingRules.iterator();
            while (quicIterator.hasNext()) {
                Object rule = quicIterator.next();
                if (((RoutingRule) rule).blockQuic) {
                    quicBlockRules.add(rule);
                }
            }
            Iterator quicBlockIterator = quicBlockRules.iterator();
            while (quicBlockIterator.hasNext()) {
                RoutingRule routingRule = (RoutingRule) quicBlockIterator.next();
                List domains = routingRule.domains;
                ArrayList processIds = routingRule.processIds;
                if (!domains.isEmpty()) {
                    routing.put(domainRule("block", routingRule.domains).put("network", "udp").put("port", "443"));
                }
                if (!processIds.isEmpty()) {
                    routing.put(processRule("block", processIds).put("network", "udp").put("port", "443"));
                }
            }
            // Every rule with domains gets a rule to its own outbound. A blockQuic rule's domains
            // therefore appear twice, with the UDP 443 block first.
            ArrayList domainRules = new ArrayList();
            Iterator domainIterator = routingRules.iterator();
            while (domainIterator.hasNext()) {
                Object rule = domainIterator.next();
                if (!((RoutingRule) rule).domains.isEmpty()) {
                    domainRules.add(rule);
                }
            }
            Iterator domainRuleIterator = domainRules.iterator();
            while (domainRuleIterator.hasNext()) {
                RoutingRule routingRule = (RoutingRule) domainRuleIterator.next();
                routing.put(domainRule(routingRule.outbound, routingRule.domains));
            }
            // This rule is always emitted because localAddresses is never empty.
            routing.put(new JSONObject().put("ip", new JSONArray(CollectionsKt.plus(localAddresses, ipDirect))).put("outboundTag", "direct"));
            if (!domainDirect.isEmpty()) {
                routing.put(domainRule("direct", domainDirect));
            }
            // Process rules are appended after the direct IP and domain rules, so they come later
            // in the list.
            ArrayList processRules = new ArrayList();
            Iterator processIterator = routingRules.iterator();
            while (processIterator.hasNext()) {
                Object rule = processIterator.next();
                if (!((RoutingRule) rule).processIds.isEmpty()) {
                    processRules.add(rule);
                }
            }
            Iterator processRuleIterator = processRules.iterator();
            while (processRuleIterator.hasNext()) {
                RoutingRule routingRule = (RoutingRule) processRuleIterator.next();
                routing.put(processRule(routingRule.outbound, routingRule.processIds));
            }

            JSONObject routingStrategy = new JSONObject().put("domainStrategy", "AsIs");
            JSONObject observatory = null;

            // With a pair, both "proxy" and "pair" feed a leastPing balancer that falls back to
            // "proxy". Its catch-all tcp,udp rule is appended after every other rule.
            if (pair != null) {
                JSONArray balancerTags = new JSONArray().put("proxy").put("pair");

                routingStrategy.put("balancers", new JSONArray()
                        .put(new JSONObject()
                                .put("tag", "main")
                                .put("selector", balancerTags)
                                .put("strategy", new JSONObject().put("type", "leastPing"))
                                .put("fallbackTag", "proxy")));
                routing.put(new JSONObject().put("network", "tcp,udp").put("balancerTag", "main"));

                // Observatory to measure latency for leastPing
                observatory = new JSONObject()
                        .put("subjectSelector", balancerTags)
                        .put("probeUrl", "https://cp.cloudflare.com/generate_204")
                        .put("probeInterval", "1m")
                        .put("enableConcurrency", true);
            }

            // The rules are attached only now, after every append, so the array holds the complete
            // ordered list.
            routingStrategy.put("rules", routing);

            // The TUN file descriptor is passed through "env"
            JSONObject config = new JSONObject()
                    .put("env", new JSONObject().put("xray.tun.fd", String.valueOf(fd)))
                    .put("log", new JSONObject().put("loglevel", "warning"));

            if (doh != null || !ipv4Domains.isEmpty()) {
                // When doh is set, bootDns is replaced by the DoH URL followed by dnsServers.
                List<String> servers = bootDns;
                if (doh != null) {
                    servers = CollectionsKt.plus(ListHelpers.listOf("https://dns.example/dns-query"), dnsServers);
                }
                JSONArray mappedBootDns = new JSONArray();

                // Domains of IPv4-only rules get dedicated servers that only query IPv4
                if (hasFakeDnsRules && !ipv4Domains.isEmpty()) {
                    dnsBootServers = new ArrayList(CollectionsKt.collectionSizeOrDefault(ipv4Domains));
                    Iterator ipv4DomainIterator = ipv4Domains.iterator();
                    while (ipv4DomainIterator.hasNext()) {
                        dnsBootServers.add("domain:" + ((String) ipv4DomainIterator.next()));
                    }

                    JSONArray boot = new JSONArray(dnsBootServers);

                    int serverIndex = 0;
                    for (Object obj : servers) {
                        int nextServerIndex = serverIndex + 1;
                        if (serverIndex < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }

                        String dnsServer = (String) obj;
                        mappedBootDns.put(new JSONObject()
                                .put("address", dnsServer)
                                .put("domains", boot)
                                .put("queryStrategy", "UseIPv4")
                                .put("skipFallback", true)
                                .put("finalQuery", serverIndex == servers.size() - 1));
                        serverIndex = nextServerIndex;
                    }
                }

                // Plain string entries for all servers follow the object entries. Three servers
                // with IPv4 domains therefore give six entries.
                for (String dnsServer : servers) {
                    mappedBootDns.put(dnsServer);
                }

                dnsConfig = new JSONObject()
                        .put("servers", mappedBootDns)
                        .put("queryStrategy", hasFakeDnsRules ? "UseIP" : "UseIPv4");
                // The hosts entry gives the DoH host name a fixed address, so it is resolved
                // without a DNS query.
                if (doh != null) {
                    dnsConfig.put("hosts", new JSONObject().put("dns.example", "203.0.113.8"));
                }
            } else {
                // Without DoH or IPv4-only domains, the DNS section is just the bootDns strings.
                dnsConfig = new JSONObject().put("servers", new JSONArray(bootDns));
            }

            config.put("dns", dnsConfig)
                    .put("inbounds", inbounds)
                    .put("outbounds", outbounds)
                    .put("routing", routingStrategy);

            if (observatory != null) {
                config.put("observatory", observatory);
            }

            // The whole object is serialised once, after every section has been added.
            return config.toString();
        } catch (Throwable thrown) {
            // Any throwable, including the checked JSONException, is rethrown as is rather than
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each domain is prefixed with "domain:". For example, ["a.com"] with "block" gives
     * {"domain":["domain:a.com"],"outboundTag":"block"}. An empty list gives an empty array.
     */
    public static JSONObject domainRule(String outboundTag, List domains) throws JSONException {
        ArrayList prefixedDomains = new ArrayList(CollectionsKt.collectionSizeOrDefault(domains));
        Iterator it = domains.iterator();
        while (it.hasNext()) {
            prefixedDomains.add("domain:" + ((String) it.next()));
        }
        return new JSONObject()
                .put("domain", new JSONArray(prefixedDomains))
                .put("outboundTag", outboundTag);
    }

    /**
     * Returns whether any nested object has a non-empty "flow" value.
     */
    public static boolean validateFlow(Object node) {
        // optString yields "" for a missing key, so only a non-empty "flow" returns true.
        // Otherwise the search recurses into every value of the object, and into every element of
        // an array. Any other type, including null, returns false.
        if (node instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) node;
            String string = jsonObject.optString("flow");
            if (string.length() > 0) {
                return true;
            }
            Iterator<String> keys = jsonObject.keys();
            Iterator keyIterator = SequencesKt.asSequence(keys).iterator();
            while (keyIterator.hasNext()) {
                if (validateFlow(jsonObject.opt((String) keyIterator.next()))) {
                    return true;
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) node;
            Iterable indices = RangesKt.until(0, jsonArray.length());
            // An empty range returns false at once. Otherwise the loop stops at the first element
            // whose recursive check is true.
            if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
                return false;
            }
            Iterator iterator = indices.iterator();
            IntIterator indexIterator;
            do {
                indexIterator = (IntIterator) iterator;
                if (!indexIterator.hasNext()) {
                    return false;
                }
            } while (!validateFlow(jsonArray.opt(indexIterator.nextInt())));
            return true;
        }
        return false;
    }

    /**
     * Each element must be a Number and is written as its decimal int value, so 10123 becomes
     * "10123". A non-Number element throws ClassCastException.
     */
    public static JSONObject processRule(String outboundTag, List names) throws JSONException {
        ArrayList processNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(names));
        Iterator it = names.iterator();
        while (it.hasNext()) {
            processNames.add(String.valueOf(((Number) it.next()).intValue()));
        }
        return new JSONObject()
                .put("process", new JSONArray(processNames))
                .put("outboundTag", outboundTag);
    }

    /**
     * Adds mux settings to a proxy outbound of a mux-capable protocol,
     * unless its transport is xhttp or its settings set a flow.
     *
     * @param config outbound JSON object
     * @param enableMux whether mux should be enabled
     * @return the same JSON object
     */
    public static JSONObject addMuxSettings(JSONObject config, boolean enableMux) throws JSONException {
            // buildConfig passes fragment as enableMux. When it is false, or the protocol is not
            // in proxyProtocols, config comes back unchanged.
            if (enableMux) {
                String protocol = config.optString("protocol");
                if (proxyProtocols.contains(protocol)) {
                    JSONObject streamSettings = config.optJSONObject("streamSettings");
                    // A missing streamSettings gives null, which never equals "xhttp", so mux can
                    // still be added.
                    String network = streamSettings != null ? streamSettings.optString("network") : null;
                    if (!StringUtils.equal(network, "xhttp")) {
                        boolean noFlow = !validateFlow(config.opt("settings"));

                        if (noFlow) {
                            // Mux is written directly into the passed object with concurrency 8
                            // and xudpConcurrency 16, and UDP 443 over xudp is rejected.
                            config.put("mux", new JSONObject()
                                    .put("enabled", true)
                                    .put("concurrency", 8)
                                    .put("xudpConcurrency", 16)
                                    .put("xudpProxyUDP443", "reject"));
                        }
                    }
                }
            }
            return config;
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unchanged and the method never
     * returns. The RuntimeException return type lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
