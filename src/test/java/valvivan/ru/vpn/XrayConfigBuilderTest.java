/*
 * Feeds share links through XrayBridge.parseShareLinks and XrayConfigBuilder.buildConfig and
 * inspects the JSON that comes back. It checks one outbound per link, in input order, for the
 * vless, vmess, trojan and ss forms. It also checks that mux goes only on outbounds without a
 * flow, how DoH servers are ordered and their host pinned, the order of routing rules for a
 * whitelist rule, and the leastPing balancer added when a pair outbound is given. Text with no
 * link must fail with the no-servers message resource.
 */
package valvivan.ru.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.CoreException;
import unnamed.DohConfig;
import unnamed.ProxyEndpoint;
import unnamed.RoutingRule;
import unnamed.XrayBridge;
import unnamed.XrayConfigBuilder;

import valvivan.ru.R;

/** J19, J20: share links become outbounds, and the config carries its rules in order. */
@RunWith(RobolectricTestRunner.class)
public class XrayConfigBuilderTest {
    /**
     * Carries flow=xtls-rprx-vision; the mux test uses it as the outbound that has a flow.
     */
    private static final String VLESS = "vless://id-1@1.2.3.4:443?type=tcp&security=reality&flow=xtls-rprx-vision#a";

    @Test
    public void shareLinksOfEachKindBecomeOutbounds() throws Exception {
        // The vmess form is base64 of a JSON object. Here add, port, id and net give an outbound
        // whose stream network is ws.
        String vmess = "vmess://" + Base64.encodeToString(new JSONObject().put("add", "5.6.7.8").put("port", "80").put("id", "id-2")
                .put("net", "ws").toString().getBytes(), Base64.NO_WRAP);
        // The ss user part is base64 of method:password, so the outbound's method comes out as
        // aes-256-gcm.
        String ss = "ss://" + Base64.encodeToString("aes-256-gcm:secret".getBytes(), Base64.NO_WRAP) + "@9.9.9.9:8388#s";
        JSONArray outbounds = XrayBridge.parseShareLinks(VLESS + "\n" + vmess + "\ntrojan://pw@host.example:443#t\n" + ss);
        assertEquals("vless", outbounds.getJSONObject(0).getString("protocol"));
        assertEquals("vmess", outbounds.getJSONObject(1).getString("protocol"));
        assertEquals("ws", outbounds.getJSONObject(1).getJSONObject("streamSettings").getString("network"));
        assertEquals("pw", outbounds.getJSONObject(2).getJSONObject("settings").getJSONArray("servers").getJSONObject(0).getString("password"));
        assertEquals("aes-256-gcm", outbounds.getJSONObject(3).getJSONObject("settings").getJSONArray("servers").getJSONObject(0).getString("method"));
        try {
            XrayBridge.parseShareLinks("not a key");
            fail();
        } catch (CoreException e) {
            // The failure carries a string resource id rather than text, so it is compared as an
            // Integer.
            assertEquals(Integer.valueOf(R.string.error_no_servers_in_key), e.messageRes);
        }
    }

    /**
     * Builds a full config around a fixed vless main outbound without flow. It uses two
     * ProxyEndpoint values (20000 with null, 20001 with the main outbound) and fixed lists, so
     * only the pair, DoH, rules, ipv6 and mux vary between tests. The returned string is reparsed
     * so tests can read it as JSON.
     */
    private static JSONObject build(JSONObject pair, DohConfig doh, List<RoutingRule> rules, boolean ipv6, boolean mux) throws Exception {
        JSONObject main = XrayBridge.parseShareLinks("vless://id-1@1.2.3.4:443?type=tcp#a").getJSONObject(0);
        List<ProxyEndpoint> proxies = List.of(new ProxyEndpoint(20000, null), new ProxyEndpoint(20001, main));
        return new JSONObject(XrayConfigBuilder.buildConfig(main, pair, 7, List.of("9.0.0.0/8"), List.of("ya.ru"), List.of("ads.example"),
                List.of("77.88.8.8"), doh, proxies, "u", "p", rules, ipv6, mux));
    }

    @Test
    public void muxGoesOnlyToOutboundsWithoutFlow() throws Exception {
        JSONObject flowing = XrayBridge.parseShareLinks(VLESS).getJSONObject(0);
        JSONArray outbounds = build(flowing, null, List.of(), false, true).getJSONArray("outbounds");
        // Outbound 0 is the main link, which has no flow, and gets mux. Outbound 3 is the pair
        // built from VLESS with its flow, and gets none; pairAddsLeastPingBalancer also shows the
        // pair at index 3.
        assertTrue(outbounds.getJSONObject(0).getJSONObject("mux").getBoolean("enabled"));
        assertFalse(outbounds.getJSONObject(3).has("mux"));
        assertFalse(build(null, null, List.of(), false, false).getJSONArray("outbounds").getJSONObject(0).has("mux"));
    }

    @Test
    public void dohListsTheAppServerFirstAndPinsItsHost() throws Exception {
        JSONObject dns = build(null, DohConfig.INSTANCE, List.of(), false, false).getJSONObject("dns");
        assertEquals("[\"https:\\/\\/dns.example\\/dns-query\",\"1.1.1.1\",\"8.8.8.8\"]", dns.getJSONArray("servers").toString());
        // dns.hosts maps the DoH host to a fixed address, so the core resolves it without a query.
        assertEquals("203.0.113.8", dns.getJSONObject("hosts").getString("dns.example"));
        assertEquals("[\"77.88.8.8\"]", build(null, null, List.of(), false, false).getJSONObject("dns").getJSONArray("servers").toString());
    }

    @Test
    public void whitelistRuleResolvesIpv4OnlyAndBlocksItsQuic() throws Exception {
        ArrayList<Integer> uids = new ArrayList<>(List.of(10123));
        // The rule's tag is check-1, its domain youtube.com and its uid 10123. Even though ipv6 is
        // on, the rule gets its own first DNS server, limited to its domains, with UseIPv4 and
        // finalQuery.
        RoutingRule rule = new RoutingRule("check-1", List.of("youtube.com"), uids, true);
        JSONObject config = build(null, null, List.of(rule), true, false);
        JSONObject first = config.getJSONObject("dns").getJSONArray("servers").getJSONObject(0);
        assertEquals("UseIPv4", first.getString("queryStrategy"));
        assertEquals("domain:youtube.com", first.getJSONArray("domains").getString(0));
        assertTrue(first.getBoolean("finalQuery"));
        JSONArray rules = config.getJSONObject("routing").getJSONArray("rules");
        // check inbounds, dns-out, bittorrent, blocked domains, then the rule's QUIC blocks before its own routes
        assertEquals("udp", rules.getJSONObject(5).getString("network"));
        // The process list holds the uid as the string "10123", not as a number.
        assertEquals("10123", rules.getJSONObject(6).getJSONArray("process").getString(0));
        assertEquals("check-1", rules.getJSONObject(7).getString("outboundTag"));
        assertEquals("direct", rules.getJSONObject(8).getString("outboundTag"));
        // The rule's tag appears again as the very last rule, after the direct rule at index 8.
        assertEquals("check-1", rules.getJSONObject(rules.length() - 1).getString("outboundTag"));
    }

    @Test
    public void pairAddsLeastPingBalancer() throws Exception {
        // A trojan link as the pair; it becomes the outbound tagged pair at index 3.
        JSONObject pair = XrayBridge.parseShareLinks("trojan://pw@host.example:443#t").getJSONObject(0);
        JSONObject config = build(pair, null, List.of(), false, false);
        JSONObject balancer = config.getJSONObject("routing").getJSONArray("balancers").getJSONObject(0);
        assertEquals("leastPing", balancer.getJSONObject("strategy").getString("type"));
        assertEquals("pair", config.getJSONArray("outbounds").getJSONObject(3).getString("tag"));
        // The observatory watches both proxy and pair, which the leastPing balancer chooses
        // between.
        assertEquals("[\"proxy\",\"pair\"]", config.getJSONObject("observatory").getJSONArray("subjectSelector").toString());
    }
}
