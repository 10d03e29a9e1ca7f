package unnamed;

public final class RouteKeyParser {

    /** The location named by the first country flag in the key's name, or null. */
    public static RouteKey parse(String serverKey) {
        String code = flagCode(ServerNames.displayName(serverKey));
        if (code == null) {
            return null;
        }
        try {
            return RouteKey.valueOf(code);
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }

    /** The two capital letters of the first country flag in name, or null (also for a null name). */
    public static String flagCode(String name) {
        if (name == null) {
            return null;
        }
        int[] codePoints = name.codePoints().toArray();
        for (int index = 0; index + 1 < codePoints.length; index++) {
            int first = codePoints[index] - 127397;
            int second = codePoints[index + 1] - 127397;
            if (first >= 'A' && first <= 'Z' && second >= 'A' && second <= 'Z') {
                return "" + (char) first + (char) second;
            }
        }
        return null;
    }
}
