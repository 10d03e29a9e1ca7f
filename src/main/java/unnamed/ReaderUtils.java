/*
 * Reads whatever is left in a java.io.Reader into one String with Kotlin's readText.
 */
package unnamed;

import java.io.Reader;

import kotlin.io.TextStreamsKt;

public final class ReaderUtils {

    public static String readText(Reader reader) {
        return TextStreamsKt.readText(reader);
    }
}
