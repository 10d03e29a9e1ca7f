package unnamed;

/** A recompose scope, the key of paused remembers (Compose RecomposeScopeImpl). */
public final class DeferredKey {
}
