package unnamed;

/** A position in the slot table (Compose SlotWriter). */
public final class SlotCursor {
    public int currentSlot;

    /** Skips amount slots. */
    public void advanceBy(int amount) {
        currentSlot += amount;
    }
}
