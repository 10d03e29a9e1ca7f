package unnamed;

import java.util.Map;

public final class TypeCasts {
    /** Kotlin's cast to MutableMap: fails for a read-only Kotlin map. */
    public static Map asMutableMap(Object map) {
        return kotlin.jvm.internal.TypeIntrinsics.asMutableMap(map);
    }
}
