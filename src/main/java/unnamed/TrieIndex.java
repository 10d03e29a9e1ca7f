package unnamed;

public final class TrieIndex {
    /** The five hash bits that pick a branch at this shift. */
    public static int segment(int hash, int shift) {
        return (hash >> shift) & 0x1f;
    }
}
