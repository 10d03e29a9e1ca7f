package unnamed;

import java.util.List;

public final class TextUtil {

    /** Kotlin's split on any of the delimiter characters. */
    public static List<String> split(String text, char[] delimiters) {
        return kotlin.text.StringsKt.split(text, delimiters, false, 0);
    }
}
