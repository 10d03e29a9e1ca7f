/*
 * Holds one shared StyleToken instance used as the default.
 */
package unnamed;

public final class StyleTokens {
    public static final StyleToken DEFAULT = new StyleToken();
}
