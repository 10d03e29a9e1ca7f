/*
 * Implements a mutable Set over two parallel arrays whose first size slots hold the elements and
 * their cached hash codes. Lookups go through SharedFunctions.indexOf. The code treats a
 * non-negative result as the element's slot, and a negative one as the complement of the slot
 * where it belongs. add and removeAt shift the tails of both arrays together. They grow the arrays
 * by about half when full, and shrink them when under a third of a large array is used. Null is
 * allowed and stored with hash 0. Several steps recheck size and throw
 * ConcurrentModificationException if it changed meanwhile.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

/**
 * Array-backed set that keeps the hash code of each element next to it.
 *
 * This implementation is not thread safe and can't be used from multiple threads.
 */
public final class CompactSet<E> implements Collection<E>, Set<E>, MappedMarker, MutableSetMarker {
    /**
     * hashes[i] is the hash code of values[i] (0 for null) for i below size; slots from size on
     * are spare capacity.
     */
    public int[] hashes = StringUtils.EMPTY_INTS;
    public Object[] values = StringUtils.EMPTY_OBJECTS;
    public int size = 0;

    /**
     * A capacity of zero or less keeps the shared empty arrays, so the first add allocates.
     */
    public CompactSet(int capacity) {
        if (capacity > 0) {
            hashes = new int[capacity];
            values = new Object[capacity];
        }
    }

    /**
     * Removes and returns the element at index, which must be below size. With more than 8 slots
     * and fewer than a third in use, it copies into new arrays sized oldSize + oldSize/2, or 8
     * when oldSize is at most 8. For example, length 30 and oldSize 9 gives 9 < 10, so the new
     * capacity is 9 + 4 = 13. Otherwise it shifts the tail left in place.
     */
    public final E removeAt(int index) {
        int[] oldHashes;
        Object[] oldValues = this.values;
        int oldSize = this.size;
        Object obj = oldValues[index];
        // Removing the last remaining element goes through clear(), which also drops the arrays.
        if (oldSize <= 1) {
            clear();
            return (E) obj;
        }
        int newSize = oldSize - 1;
        oldHashes = this.hashes;
        int length = oldHashes.length;
        int capacity = 8;
        if (length <= 8 || oldSize >= oldHashes.length / 3) {
            if (index < newSize) {
                ArrayCopy.copyIntRange(oldHashes, oldHashes, index, index + 1, oldSize);
                Object[] currentValues = this.values;
                ArrayCopy.copyObjectRange(currentValues, currentValues, index, index + 1, oldSize);
            }
            // After the left shift the old last slot still references an element; nulling it keeps
            // the spare slot free of stale references.
            this.values[newSize] = null;
        } else {
            // The backing arrays are mostly empty: shrink them while removing.
            if (oldSize > 8) {
                capacity = oldSize + (oldSize >> 1);
            }
            int[] newHashes = new int[capacity];
            this.hashes = newHashes;
            this.values = new Object[capacity];
            if (index > 0) {
                ArrayCopy.copyIntRangeDefaults(oldHashes, newHashes, 0, index, 6);
                ArrayCopy.copyObjectRangeDefaults(oldValues, this.values, 0, index, 6);
            }
            if (index < newSize) {
                int[] shrunkHashes = this.hashes;
                int next = index + 1;
                ArrayCopy.copyIntRange(oldHashes, shrunkHashes, index, next, oldSize);
                ArrayCopy.copyObjectRange(oldValues, this.values, index, next, oldSize);
            }
        }
        if (oldSize != this.size) {
            throw new ConcurrentModificationException();
        }
        this.size = newSize;
        return (E) obj;
    }

    @Override // java.util.Collection
    public final boolean add(E obj) {
        int index;
        int hash;
        int oldSize = this.size;
        if (obj == null) {
            index = SharedFunctions.indexOf(this, null, 0);
            hash = 0;
        } else {
            hash = obj.hashCode();
            index = SharedFunctions.indexOf(this, obj, hash);
        }
        if (index >= 0) {
            return false;
        }
        // The complement turns the negative lookup result back into a slot; for example, -3
        // becomes slot 2.
        int insertAt = ~index;
        int[] oldHashes = this.hashes;
        if (oldSize >= oldHashes.length) {
            int capacity = 8;
            if (oldSize >= 8) {
                capacity = (oldSize >> 1) + oldSize;
            } else if (oldSize < 4) {
                capacity = 4;
            }
            Object[] oldValues = this.values;
            int[] newHashes = new int[capacity];
            this.hashes = newHashes;
            this.values = new Object[capacity];
            if (oldSize != this.size) {
                throw new ConcurrentModificationException();
            }
            if (!(newHashes.length == 0)) {
                ArrayCopy.copyIntRangeDefaults(oldHashes, newHashes, 0, oldHashes.length, 6);
                ArrayCopy.copyObjectRangeDefaults(oldValues, this.values, 0, oldValues.length, 6);
            }
        }
        // Shifts slots insertAt through size-1 right by one in both arrays to free insertAt.
        if (insertAt < oldSize) {
            int[] currentHashes = this.hashes;
            int next = insertAt + 1;
            ArrayCopy.copyIntRange(currentHashes, currentHashes, next, insertAt, oldSize);
            Object[] currentValues = this.values;
            ArrayCopy.copyObjectRange(currentValues, currentValues, next, insertAt, oldSize);
        }
        if (oldSize != this.size || insertAt >= this.hashes.length) {
            throw new ConcurrentModificationException();
        }
        this.hashes[insertAt] = hash;
        this.values[insertAt] = obj;
        this.size++;
        return true;
    }

    @Override // java.util.Collection
    public final boolean addAll(Collection<? extends E> collection) {
        collection.getClass();
        int oldSize = this.size;
        int required = collection.size() + oldSize;
        int[] oldHashes = this.hashes;
        if (oldHashes.length < required) {
            Object[] oldValues = this.values;
            int[] newHashes = new int[required];
            this.hashes = newHashes;
            this.values = new Object[required];
            if (oldSize > 0) {
                ArrayCopy.copyIntRangeDefaults(oldHashes, newHashes, 0, oldSize, 6);
                ArrayCopy.copyObjectRangeDefaults(oldValues, this.values, 0, this.size, 6);
            }
        }
        if (this.size != oldSize) {
            throw new ConcurrentModificationException();
        }
        Iterator<? extends E> it = collection.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            changed |= add(it.next());
        }
        return changed;
    }

    @Override // java.util.Collection
    public final void clear() {
        if (this.size != 0) {
            hashes = StringUtils.EMPTY_INTS;
            values = StringUtils.EMPTY_OBJECTS;
            size = 0;
        }
        if (this.size != 0) {
            throw new ConcurrentModificationException();
        }
    }

    @Override // java.util.Collection
    public final boolean contains(Object other) {
        int anInt = other == null ? SharedFunctions.indexOf(this, null, 0) : SharedFunctions.indexOf(this, other, other.hashCode());
        return anInt >= 0;
    }

    @Override // java.util.Collection
    public final boolean containsAll(Collection<? extends Object> other) {
        other.getClass();
        Iterator it = other.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override // java.util.Collection
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Set)) {
            return false;
        }
        if (this.size != ((Set) other).size()) {
            return false;
        }
        try {
            int count = this.size;
            int position = 0;
            while (position < count) {
                Object element = this.values[position];
                if (!((Set) other).contains(element)) {
                    return false;
                }
                position++;
            }
            return true;
        } catch (NullPointerException unused) {
            return false;
        } catch (ClassCastException unused2) {
            return false;
        }
    }

    @Override // java.util.Collection
    public final int hashCode() {
        int[] currentHashes = this.hashes;
        int count = this.size;
        int hashSum = 0;
        for (int position = 0; position < count; position++) {
            hashSum += currentHashes[position];
        }
        return hashSum;
    }

    @Override // java.util.Collection
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override // java.util.Collection
    public final Iterator<E> iterator() {
        return new CompactSetIterator(this);
    }

    @Override // java.util.Collection
    public final boolean remove(Object other) {
        int anInt = other == null ? SharedFunctions.indexOf(this, null, 0) : SharedFunctions.indexOf(this, other, other.hashCode());
        if (anInt >= 0) {
            removeAt(anInt);
            return true;
        }
        return false;
    }

    @Override // java.util.Collection
    public final boolean removeAll(Collection<? extends Object> other) {
        other.getClass();
        Iterator it = other.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            changed |= remove(it.next());
        }
        return changed;
    }

    @Override // java.util.Collection
    public final boolean retainAll(Collection<? extends Object> other) {
        other.getClass();
        int index = this.size - 1;
        boolean changed = false;
        while (-1 < index) {
            if (!CollectionsKt.contains((Iterable) other, this.values[index])) {
                removeAt(index);
                changed = true;
            }
            index--;
        }
        return changed;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.size;
    }

    @Override // java.util.Collection
    public final Object[] toArray(Object[] other) {
        other.getClass();
        int size = this.size;
        if (other.length < size) {
            other = (Object[]) Array.newInstance(other.getClass().getComponentType(), size);
        } else if (other.length > size) {
            other[size] = null;
        }
        ArrayCopy.copyObjectRange(this.values, other, 0, 0, this.size);
        return other;
    }


    @Override // java.util.Collection
    public final Object[] toArray() {
        return ArrayCopy.sliceObjects(this.values, 0, this.size);
    }

    /**
     * Returns a string representation of this set. The order of elements with the set is not guaranteed.
     *
     * @return A new [String] that represents this set.
     */
    public final String toString() {
        // The builder is presized at 14 characters per element, and a set that contains itself
        // prints "(this Set)" instead of recursing.
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder(this.size * 14);
        builder.append('{');
        int count = this.size;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            Object obj = this.values[i];
            if (obj != this) {
                builder.append(obj);
            } else {
                builder.append("(this Set)");
            }
        }
        builder.append('}');
        String string = builder.toString();
        return string;
    }
}
