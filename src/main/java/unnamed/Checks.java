/*
 * Treats Unicode space characters, such as no-break space, as whitespace too.
 */
package unnamed;

public final class Checks {

    public static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
