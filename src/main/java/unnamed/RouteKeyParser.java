package unnamed;

public final class RouteKeyParser {

    /** The location named by the first country flag in the key's name, or null. */
    public static RouteKey parse(String serverKey) {
        String name = ServerNames.displayName(serverKey);
        if (name == null) {
            return null;
        }
        int[] codePoints = name.codePoints().toArray();
        for (int index = 0; index + 1 < codePoints.length; index++) {
            int first = codePoints[index] - 127397;
            int second = codePoints[index + 1] - 127397;
            if (first >= 'A' && first <= 'Z' && second >= 'A' && second <= 'Z') {
                try {
                    return RouteKey.valueOf("" + (char) first + (char) second);
                } catch (IllegalArgumentException unknown) {
                    return null;
                }
            }
        }
        return null;
    }
}
