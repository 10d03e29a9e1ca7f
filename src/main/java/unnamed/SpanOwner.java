package unnamed;

/** An object told when it is remembered or forgotten by a composition (Compose RememberObserver). */
public interface SpanOwner {
}
