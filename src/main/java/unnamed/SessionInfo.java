package unnamed;

/** A pairing session opened on the cloud: its code is shown as "dbooster-pair:" + code. */
public final class SessionInfo {
    public final String code;

    public SessionInfo(String code) {
        this.code = code;
    }
}
