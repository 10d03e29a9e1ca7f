package unnamed;

/** The composer's count of children being composed (ComposerImpl.childrenComposing). */
public final class ComposerDepth {
    public int depth;
}
