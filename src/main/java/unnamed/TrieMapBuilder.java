/*
 * Keeps the map as an immutable hash trie. A removal builds new nodes along the key's path and
 * swaps in the new root, which leaves the old nodes unchanged. entrySet copies every pair into a
 * HashMap by walking a key iterator.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/** Mutable map over a hash trie; modCount counts structural changes for fail-fast iterators. */
public final class TrieMapBuilder extends AbstractMap {
    public MapTrieNode root;
    public int modCount;
    /**
     * Holds the value of the pair that the current remove dropped, carried out of the recursion.
     * It is reset before each walk.
     */
    private Object removed;

    public TrieMapBuilder(MapTrieNode root) {
        this.root = root;
    }

    /** A read-only snapshot of the entries. */
    @Override
    public Set entrySet() {
        HashMap entries = new HashMap();
        // Each pair is read at the iterator's cursor before next moves the cursor on.
        TrieIteratorBase keys = new TrieIteratorBase(root, TrieNodeCursor.path()) {};
        while (keys.hasNext()) {
            TrieNodeCursor cursor = keys.cursors[keys.cursorIndex];
            // A pair takes two slots: the key at index and the value at index plus one.
            entries.put(cursor.buffer[cursor.index], cursor.buffer[cursor.index + 1]);
            keys.next();
        }
        return Collections.unmodifiableMap(entries).entrySet();
    }

    /** Removes key with new nodes along its path; a node left empty is dropped from its parent. */
    @Override
    public Object remove(Object key) {
        removed = null;
        // A null key hashes to 0.
        MapTrieNode node = without(root, key == null ? 0 : key.hashCode(), key, 0);
        // A root that comes back unchanged means the key was absent, so modCount is not bumped and
        // removed stays null.
        if (node != root) {
            root = node;
            modCount++;
        }
        return removed;
    }

    private MapTrieNode without(MapTrieNode node, int hash, Object key, int shift) {
        Object[] buffer = node.buffer;
        // Past shift 30 no hash bits remain, so the node holds only key-value pairs, which are
        // searched linearly.
        if (shift > 30) {
            for (int i = 0; i < buffer.length; i += 2) {
                if (StringUtils.equal(buffer[i], key)) {
                    return new MapTrieNode(0, 0, drop(buffer, i, 2));
                }
            }
            return node;
        }
        // This is the bit for this level's 5-bit segment; for example, hash 37 at shift 0 gives
        // segment 5 and position 32.
        int position = 1 << TrieIndex.segment(hash, shift);
        if (node.hasEntryAt(position)) {
            int i = node.entryKeyIndex(position);
            // A matching key clears its dataMap bit and drops its two slots. A different key
            // stored there means the key is absent.
            return StringUtils.equal(buffer[i], key) ? new MapTrieNode(node.dataMap ^ position, node.nodeMap, drop(buffer, i, 2)) : node;
        }
        if ((node.nodeMap & position) == 0) {
            return node;
        }
        int i = node.nodeIndex(position);
        MapTrieNode child = without(node.nodeAt(i), hash, key, shift + 5);
        // Getting the same child back means nothing changed below, so this node is reused as it
        // is.
        if (child == buffer[i]) {
            return node;
        }
        // An emptied child loses its nodeMap bit and its single slot.
        if (child.buffer.length == 0) {
            return new MapTrieNode(node.dataMap, node.nodeMap ^ position, drop(buffer, i, 1));
        }
        // The buffer is cloned so the old node stays unchanged.
        Object[] copy = buffer.clone();
        copy[i] = child;
        return new MapTrieNode(node.dataMap, node.nodeMap, copy);
    }

    /** buffer without count slots at index, remembering the value of a dropped pair. */
    private Object[] drop(Object[] buffer, int index, int count) {
        // Only dropping a pair sets removed; dropping a child slot does not.
        if (count == 2) {
            removed = buffer[index + 1];
        }
        Object[] result = new Object[buffer.length - count];
        System.arraycopy(buffer, 0, result, 0, index);
        // For example, with length 6, index 2 and count 2, the result has length 4 and holds slots
        // 0 and 1 followed by slots 4 and 5.
        System.arraycopy(buffer, index + count, result, index, result.length - index);
        return result;
    }
}
