package unnamed;

/** One level of a trie iterator's path: a node's buffer, its data part size and the current slot. */
public final class TrieNodeCursor {
    public Object[] buffer = {};
    public int dataSize;
    public int index;

    public void reset(Object[] buffer, int dataSize, int index) {
        this.buffer = buffer;
        this.dataSize = dataSize;
        this.index = index;
    }

    /** A fresh path for the deepest possible trie (seven hash levels plus a collision level). */
    public static TrieNodeCursor[] path() {
        TrieNodeCursor[] path = new TrieNodeCursor[8];
        for (int i = 0; i < 8; i++) {
            path[i] = new TrieNodeCursor();
        }
        return path;
    }
}
