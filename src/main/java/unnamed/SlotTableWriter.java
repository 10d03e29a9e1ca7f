package unnamed;

/** Writes the slot table's current group (Compose SlotWriter). */
public final class SlotTableWriter {
    /** The current group's aux slot. */
    public Object aux;

    public void update(Object value) {
        aux = value;
    }
}
