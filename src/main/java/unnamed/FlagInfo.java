/*
 * Pairs two values of any type, either of which may be null.
 */
package unnamed;

/** A pair of two values. */
public final class FlagInfo {
    public final Object first;
    public final Object second;

    public FlagInfo(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        // A null part prints as the word null, e.g. "(a, null)".
        return "(" + first + ", " + second + ")";
    }
}
