/*
 * Checks two collection helpers through their observable behaviour. The first is a key iterator
 * that walks a two-level trie map, supports removal during iteration and detects changes made
 * outside it. The second is an array-backed set that accepts null, ignores duplicates and shrinks
 * its hash array once entries are removed. Each structure is built either directly from node
 * arrays or by plain adds before its results and internal arrays are checked.
 */
package valvivan.ru.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Test;

import unnamed.CompactSet;
import unnamed.MapTrieNode;
import unnamed.MutableKeyIterator;
import unnamed.TrieMapBuilder;
import unnamed.TrieNodeCursor;

/** J26: the trie key iterator and the array-backed set. */
public class CollectionFragmentsTest {

    @Test
    public void keyIteratorRemoveKeepsIterating() {
        // Key 2 sits in the root; 1 and 33 share the root's branch 1 and sit in a child node.
        MapTrieNode child = new MapTrieNode(0b11, 0, new Object[] {1, "a", 33, "c"});
        TrieMapBuilder map = new TrieMapBuilder(new MapTrieNode(0b100, 0b10, new Object[] {2, "b", child}));
        MutableKeyIterator it = new MutableKeyIterator(map, TrieNodeCursor.path());
        // The root's own key comes out first, then the keys of the child node: 2, then 1, then 33.
        assertEquals(2, it.next());
        assertEquals(1, it.next());
        it.remove();
        // After the removal, the iterator's second-level cursor must share the buffer of the map's
        // current child node, so iteration goes on over the rewritten node and not an old array.
        assertSame(map.root.nodeAt(2).buffer, it.cursors[1].buffer);
        assertEquals(33, it.next());
        assertFalse(it.hasNext());
        it.remove();
        // A second remove with no next call in between is rejected.
        assertThrows(IllegalStateException.class, it::remove);
        assertEquals(new HashSet<>(Arrays.asList(2)), map.keySet());
        // This change goes through the map rather than the iterator, so the iterator's next call
        // must fail with ConcurrentModificationException.
        map.remove(2);
        assertThrows(ConcurrentModificationException.class, it::next);
    }

    @Test
    public void compactSetAddsRemovesAndShrinks() {
        CompactSet<Object> set = new CompactSet<>(0);
        set.add("a");
        set.add(null);
        // Adding an element that is already present returns false and stores nothing.
        assertFalse(set.add("a"));
        for (int i = 0; i < 10; i++) {
            set.add(i);
        }
        set.add("b");
        assertTrue(set.contains(0) && set.contains(null));
        // Removal goes through the set's own iterator, dropping the ten Integer entries while
        // keeping the three others.
        for (Iterator<Object> it = set.iterator(); it.hasNext(); ) {
            if (it.next() instanceof Integer) {
                it.remove();
            }
        }
        // Three entries remain, and the hash array has shrunk to length 8.
        assertEquals(8, set.hashes.length);
        // The expected order is null, a, b, which is not the insertion order a, null, b.
        assertEquals("{null, a, b}", set.toString());
        // Equality holds against a HashSet with the same three elements in a different order.
        assertTrue(set.equals(new HashSet<>(Arrays.asList("b", null, "a"))));
    }
}
