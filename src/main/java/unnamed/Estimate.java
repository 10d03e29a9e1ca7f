package unnamed;

/** An animation of known length (VectorizedFiniteAnimationSpec). */
public interface Estimate {
    /** Its length in nanoseconds from initial to target value at initial velocity. */
    long toMicros(Instant initial, Instant target, Instant velocity);
}
