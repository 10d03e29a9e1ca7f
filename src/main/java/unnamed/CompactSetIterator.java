/*
 * Iterates a CompactSet's values array from index 0 up to its current size, and can remove the
 * element most recently returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a CompactSet in array order; remove drops the element next returned. */
public final class CompactSetIterator implements Iterator {
    private final CompactSet set;
    private int index;
    private boolean canRemove;

    public CompactSetIterator(CompactSet set) {
        this.set = set;
    }

    @Override
    public boolean hasNext() {
        // Checked against the set's live size, so removals shorten the walk.
        return index < set.size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        canRemove = true;
        return set.values[index++];
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // index steps back to the element last returned, and that element is removed; the next
        // call reads that index again.
        set.removeAt(--index);
        // Cleared, so a second remove without a call to next throws.
        canRemove = false;
    }
}
