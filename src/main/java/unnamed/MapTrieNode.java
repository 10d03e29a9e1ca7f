package unnamed;

/**
 * Hash-trie node: buffer holds key/value pairs for the dataMap bits, then child nodes for the
 * nodeMap bits in reverse order. Below the last hash level a node is a flat list of colliding pairs.
 */
public final class MapTrieNode {
    public final int dataMap;
    public final int nodeMap;
    public final Object[] buffer;

    public MapTrieNode(int dataMap, int nodeMap, Object[] buffer) {
        this.dataMap = dataMap;
        this.nodeMap = nodeMap;
        this.buffer = buffer;
    }

    public boolean hasEntryAt(int positionMask) {
        return (dataMap & positionMask) != 0;
    }

    public int entryKeyIndex(int positionMask) {
        return 2 * Integer.bitCount(dataMap & (positionMask - 1));
    }

    public int nodeIndex(int positionMask) {
        return buffer.length - 1 - Integer.bitCount(nodeMap & (positionMask - 1));
    }

    public MapTrieNode nodeAt(int index) {
        return (MapTrieNode) buffer[index];
    }
}
