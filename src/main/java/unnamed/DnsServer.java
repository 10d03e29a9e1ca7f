package unnamed;

import java.util.List;

import valvivan.ru.R;

/**
 * The DNS the tunnel uses: its server addresses (':' marks IPv6) and, for the app's own DNS, the
 * DoH marker.
 */
public enum DnsServer {
    VALVIVAN(R.string.dns_valvivan, DohConfig.INSTANCE, "1.1.1.1", "8.8.8.8"),
    CLOUDFLARE(R.string.dns_cloudflare, null, "1.1.1.1", "1.0.0.1", "2606:4700:4700::1111"),
    GOOGLE(R.string.dns_google, null, "8.8.8.8", "8.8.4.4", "2001:4860:4860::8888"),
    YANDEX(R.string.dns_yandex, null, "77.88.8.8", "77.88.8.1", "2a02:6b8::feed:0ff");

    public final int labelRes;
    public final DohConfig flags;
    public final List<String> servers;

    DnsServer(int labelRes, DohConfig flags, String... servers) {
        this.labelRes = labelRes;
        this.flags = flags;
        this.servers = ListHelpers.listOf(servers);
    }
}
