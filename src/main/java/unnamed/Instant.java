package unnamed;

/** An animated value as a vector (AnimationVector). */
public interface Instant {
}
