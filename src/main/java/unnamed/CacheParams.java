package unnamed;

/** What a draw cache is built for (ui BuildDrawCacheParams). */
public interface CacheParams {
    /** The packed size: width float bits in the high 32 bits, height in the low. */
    long size();
}
