package unnamed;

import java.util.Iterator;

/**
 * Walks the keys of a hash trie depth first. cursors[cursorIndex] points at the next key while
 * hasMore is set.
 */
public abstract class TrieIteratorBase implements Iterator {
    public final TrieNodeCursor[] cursors;
    public int cursorIndex;
    public boolean hasMore = true;

    public TrieIteratorBase(MapTrieNode root, TrieNodeCursor[] path) {
        cursors = path;
        path[0].reset(root.buffer, 2 * Integer.bitCount(root.dataMap), 0);
        ready();
    }

    @Override
    public boolean hasNext() {
        return hasMore;
    }

    /** Returns the current key and moves to the next one. */
    @Override
    public Object next() {
        TrieNodeCursor cursor = cursors[cursorIndex];
        Object key = cursor.buffer[cursor.index];
        cursor.index += 2;
        ready();
        return key;
    }

    /** Moves to the next key: down into child nodes, back up when a node is done. */
    private void ready() {
        for (int i = cursorIndex; i >= 0; i--) {
            int found = descend(i);
            if (found >= 0) {
                cursorIndex = found;
                return;
            }
            if (i > 0) {
                cursors[i - 1].index++;
            }
        }
        hasMore = false;
    }

    private int descend(int level) {
        TrieNodeCursor cursor = cursors[level];
        if (cursor.index < cursor.dataSize) {
            return level;
        }
        if (cursor.index >= cursor.buffer.length) {
            return -1;
        }
        MapTrieNode node = (MapTrieNode) cursor.buffer[cursor.index];
        // Level 6 uses the last hash bits, so its children are collision nodes: all pairs.
        cursors[level + 1].reset(node.buffer, level == 6 ? node.buffer.length : 2 * Integer.bitCount(node.dataMap), 0);
        int found = descend(level + 1);
        if (found < 0) {
            cursor.index++;
            return descend(level);
        }
        return found;
    }
}
