/*
 * Builds a FlagInfo pair, such as those MapBuilder turns into maps.
 */
package unnamed;

public final class FlagInfoFactory {

    public static FlagInfo create(Object first, Object second) {
        return new FlagInfo(first, second);
    }
}
