/*
 * Walks a list forward from a chosen start index, one element per call to next.
 */
package unnamed;

import java.util.List;

/** Iterates a list from a start index. */
public final class ArrayIterator {
    public final List elements;
    public int index;

    /**
     * elements is cast to List here, so a non-list argument fails at construction.
     */
    public ArrayIterator(int start, Object elements) {
        this.index = start;
        this.elements = (List) elements;
    }

    public boolean hasNext() {
        return index < elements.size();
    }

    public Object next() {
        // Past the end, the list's own get throws.
        return elements.get(index++);
    }
}
