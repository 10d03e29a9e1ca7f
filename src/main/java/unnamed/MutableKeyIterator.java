/*
 * Key iterator over a TrieMapBuilder that supports remove. next records the key it returns. remove
 * deletes that key and, because removal can reshape the trie, rebuilds the cursor path from the
 * root to the key that was due next. The saved modCount makes outside changes fail fast.
 */
package unnamed;

import java.util.ConcurrentModificationException;

import kotlin.jvm.internal.TypeIntrinsics;

public class MutableKeyIterator extends TrieIteratorBase {
    public final TrieMapBuilder map;

    public boolean canRemove;

    public int expectedModCount;

    public Object lastKey;

    public MutableKeyIterator(final TrieMapBuilder builder, final TrieNodeCursor[] array) {
        super(builder.root, array);
        this.map = builder;
        this.expectedModCount = builder.modCount;
    }

    // Перестраивает курсоры так, чтобы они указывали на ключ key.
    public final void positionIterator(final int hash, final MapTrieNode node, final Object key, final int depth) {
        final int shift = depth * 5;
        final TrieNodeCursor[] cursors = super.cursors;
        // Past shift 30 no five-bit hash segment is left. The node is a flat key/value array,
        // scanned two slots at a time until key matches, so key must be present.
        if (shift > 30) {
            cursors[depth].reset(node.buffer, node.buffer.length, 0);
            while (!StringUtils.equal(cursors[depth].buffer[cursors[depth].index], key)) {
                cursors[depth].index += 2;
            }
            super.cursorIndex = depth;
            return;
        }
        final int position = 1 << TrieIndex.segment(hash, shift);
        if (node.hasEntryAt(position)) {
            // The key sits inline at this level: the cursor covers the data part, at two slots per
            // entry, and starts at that key's index.
            cursors[depth].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, node.entryKeyIndex(position));
            super.cursorIndex = depth;
            return;
        }
        final int nodeIndex = node.nodeIndex(position);
        final MapTrieNode child = node.nodeAt(nodeIndex);
        cursors[depth].reset(node.buffer, Integer.bitCount(node.dataMap) * 2, nodeIndex);
        this.positionIterator(hash, child, key, depth + 1);
    }

    @Override
    public final Object next() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (super.hasMore) {
            final TrieNodeCursor cursor = super.cursors[super.cursorIndex];
            // The key is read before super.next advances the cursor.
            this.lastKey = cursor.buffer[cursor.index];
            this.canRemove = true;
            return super.next();
        }
        Throwers.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            if (super.hasMore) {
                if (!super.hasMore) {
                    Throwers.noSuchElement();
                    return;
                }
                final TrieNodeCursor cursor = super.cursors[super.cursorIndex];
                final Object object = cursor.buffer[cursor.index];
                TypeIntrinsics.asMutableMap(this.map).remove(this.lastKey);
                // The next key is captured before removal so that its position can be found again
                // in the reshaped trie; a null key uses hash 0.
                this.positionIterator((object != null) ? object.hashCode() : 0, this.map.root, object, 0);
            }
            else {
                TypeIntrinsics.asMutableMap(this.map).remove(this.lastKey);
            }
            this.lastKey = null;
            this.canRemove = false;
            // Resyncing lets this iterator's own removal pass the check in next. Clearing
            // canRemove makes a second remove without next throw IllegalStateException.
            this.expectedModCount = this.map.modCount;
            return;
        }
        throw new IllegalStateException();
    }
}
