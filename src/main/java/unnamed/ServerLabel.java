package unnamed;

/** A server's display name and the country code of its flag (lowercase, e.g. "nl" or "gb-eng"), if any. */
public final class ServerLabel {
    public final String countryCode;
    public final String label;

    public ServerLabel(String countryCode, String label) {
        this.countryCode = countryCode;
        this.label = label;
    }
}
