package unnamed;

public final class BuilderUtil {
    /** Appends value then end, and returns the text built. */
    public static String appendAndBuild(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
