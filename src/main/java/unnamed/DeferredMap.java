package unnamed;

import java.util.HashMap;

/** Paused remembers by scope (Compose pausedPlaceholders). */
public final class DeferredMap extends HashMap<Object, Object> {
    /** The entry for key, or null. */
    public Object lookup(Object key) {
        return get(key);
    }
}
