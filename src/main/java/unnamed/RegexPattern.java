/*
 * Compiles the pattern once, when constructed; an invalid pattern throws PatternSyntaxException
 * there.
 */
package unnamed;

import java.util.regex.Pattern;

public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }
}
