package unnamed;

/** The default style source. */
public enum DefaultStyleResource implements StyleResource {
    INSTANCE
}
