package unnamed;

/** ThemeData's factory; nothing calls it. */
public final class ThemeBuilder {
}
