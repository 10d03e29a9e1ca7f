package unnamed;

/** A boxed size packed in a long: width in the high 32 bits, height in the low (ui IntSize). */
public final class PackedValue {
    public final long packed;

    public PackedValue(long packed) {
        this.packed = packed;
    }
}
