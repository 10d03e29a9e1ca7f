package unnamed;

import android.util.LruCache;

public final class Caches {
    /** App icons by package name. */
    public static final LruCache<String, Object> lruCache = new LruCache<>(64);
}
