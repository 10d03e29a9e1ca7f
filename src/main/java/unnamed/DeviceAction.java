package unnamed;

/** What one device of an account can do to another through the cloud. */
public enum DeviceAction {
    RENAME("rename"),
    REVOKE("revoke"),
    MAKE_MAIN("make_main"),
    REMOVE("remove"),
    LOGOUT("logout");

    public final String wireName;

    DeviceAction(String wireName) {
        this.wireName = wireName;
    }
}
