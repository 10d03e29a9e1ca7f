package unnamed;

public final class StringsKt {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.chars().allMatch(Character::isWhitespace);
    }

    public static boolean contains(String text, char c) {
        return text.indexOf(c) >= 0;
    }
}
