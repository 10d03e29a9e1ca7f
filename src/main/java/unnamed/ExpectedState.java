package unnamed;

/** A value a state is compared with by identity. */
public interface ExpectedState {
}
