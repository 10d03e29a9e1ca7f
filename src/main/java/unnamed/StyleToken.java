package unnamed;

/** A style token (unidentified library type; only its identity is used). */
public final class StyleToken {
}
