package unnamed;

/** Current traffic rates in bytes per second. */
public final class Speed {
    public final long downloadRate;
    public final long uploadRate;

    public Speed(long downloadRate, long uploadRate) {
        this.downloadRate = downloadRate;
        this.uploadRate = uploadRate;
    }
}
