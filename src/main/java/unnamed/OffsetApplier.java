package unnamed;

/** Passes node changes on to applier with indices shifted by offset (Compose OffsetApplier). */
public final class OffsetApplier implements NodeApplier {
    public final NodeApplier applier;
    public final int offset;

    public OffsetApplier(NodeApplier applier, int offset) {
        this.applier = applier;
        this.offset = offset;
    }

    @Override
    public void remove(int index, int count) {
        applier.remove(index + offset, count);
    }
}
