package unnamed;

/** The remembers a paused composition collected (Compose PausedCompositionRemembers). */
public final class DeferredEntry {
    public final Object table;

    public DeferredEntry(Object table) {
        this.table = table;
    }
}
