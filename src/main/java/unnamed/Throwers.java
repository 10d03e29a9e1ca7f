package unnamed;

/** The errors a coroutine body ends in. Every method throws. */
public final class Throwers {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** A call that returns Nothing came back. */
    public static void unreachable() {
        throw new kotlin.KotlinNothingValueException();
    }

    public static void noWhenBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    /** Infinite animations under an InfiniteAnimationPolicy are not supported by this app. */
    public static void unsupportedContext() {
        throw new UnsupportedOperationException("InfiniteAnimationPolicy is not supported");
    }

    public static void noSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
