package unnamed;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapBuilder {

    /** A map of the pairs in order; a repeated key keeps its last value. */
    public static Map toMap(List<FlagInfo> pairs) {
        LinkedHashMap map = new LinkedHashMap(mapCapacity(pairs.size()));
        for (FlagInfo pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    public static Map toMap(FlagInfo[] pairs) {
        return toMap(Arrays.asList(pairs));
    }

    /** A hash map capacity that holds expectedSize entries without rehashing. */
    public static int mapCapacity(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : expectedSize < 1 << 30 ? (int) (expectedSize / 0.75f + 1f) : Integer.MAX_VALUE;
    }

    public static void putAll(Map map, FlagInfo[] pairs) {
        for (FlagInfo pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
