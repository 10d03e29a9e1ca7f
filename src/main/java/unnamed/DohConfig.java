package unnamed;

/** Marks a DNS choice that resolves through the app's own DNS-over-HTTPS server. */
public final class DohConfig {
    public static final DohConfig INSTANCE = new DohConfig();

    private DohConfig() {
    }
}
