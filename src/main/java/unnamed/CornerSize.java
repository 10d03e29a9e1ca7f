package unnamed;

/** material3 shape roles named by component tokens. */
public enum CornerSize {
    CornerFull
}
