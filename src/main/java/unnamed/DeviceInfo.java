/*
 * Holds one device record from the cloud's device list as public final fields, set once by the
 * constructor and read directly by callers.
 */
package unnamed;

/** One device of the account as the cloud lists it; times in epoch ms, traffic in bytes. */
public final class DeviceInfo {
    public final String id;
    public final String name;
    public final String platform;
    public final String model;
    public final boolean online;
    public final boolean revoked;
    public final boolean current;
    public final boolean main;
    public final long firstSeen;
    public final long lastSeen;
    public final long receivedBytes;
    public final long sentBytes;

    /**
     * Takes the twelve values in field order and stores them unchecked, so null strings and
     * negative times or byte counts pass through as given.
     */
    public DeviceInfo(String id, String name, String platform, String model, boolean online, boolean revoked, boolean current,
                      boolean main, long firstSeen, long lastSeen, long receivedBytes, long sentBytes) {
        this.id = id;
        this.name = name;
        this.platform = platform;
        this.model = model;
        this.online = online;
        this.revoked = revoked;
        this.current = current;
        this.main = main;
        this.firstSeen = firstSeen;
        this.lastSeen = lastSeen;
        this.receivedBytes = receivedBytes;
        this.sentBytes = sentBytes;
    }
}
