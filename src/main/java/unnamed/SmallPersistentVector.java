/*
 * Immutable list of at most 32 elements held in one array. Changes that stay within that limit
 * copy the array into a new instance. Growth past 32 hands the array over as the root of a
 * LargePersistentVector with a fresh 32-slot tail. Removals return EMPTY when nothing is left, and
 * bulk additions that would pass 32 go through a VectorBuilder.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class SmallPersistentVector extends PersistentVector {
    /**
     * Shared empty instance that removeAt and filter return when no elements remain.
     */
    public static final SmallPersistentVector EMPTY = new SmallPersistentVector(new Object[0]);
    public final Object[] elements;

    public SmallPersistentVector(Object[] buffer) {
        // The array is kept as given, so callers must not change it afterwards.
        this.elements = buffer;
        int size = buffer.length;
    }

    @Override
    public final int getSize() {
        return this.elements.length;
    }

    @Override
    public final PersistentVector insert(int index, Object element) {
        Object[] array = this.elements;
        Checks.checkPositionIndex(index, array.length);
        // Inserting at index == size, which checkPositionIndex allows, is the same as an append.
        if (index == array.length) {
            return append(element);
        }
        if (array.length < 32) {
            Object[] result = new Object[array.length + 1];
            ArrayUtils.copyInto(array, result, 0, index, 6);
            ArrayUtils.arraycopy(array, result, index + 1, index, array.length);
            result[index] = element;
            return new SmallPersistentVector(result);
        }
        // Full case, example: inserting at 5 into 32 elements puts the new element at 5 and moves
        // old 5..30 to 6..31 in a copy. Old element 31, read from the untouched original, becomes
        // tail slot 0, giving size 33.
        Object[] root = Arrays.copyOf(array, array.length);
        ArrayUtils.arraycopy(array, root, index + 1, index, array.length - 1);
        root[index] = element;
        Object last = array[31];
        Object[] tail = new Object[32];
        tail[0] = last;
        return new LargePersistentVector(root, tail, array.length + 1, 0);
    }

    @Override
    public final PersistentVector append(Object element) {
        Object[] array = this.elements;
        if (array.length < 32) {
            Object[] result = Arrays.copyOf(array, array.length + 1);
            result[array.length] = element;
            return new SmallPersistentVector(result);
        }
        Object[] tail = new Object[32];
        tail[0] = element;
        // The full array becomes the root without copying, and the new element starts the tail,
        // giving size 33.
        return new LargePersistentVector(array, tail, array.length + 1, 0);
    }

    @Override
    public final PersistentVector addAllElements(Collection elements) {
        Object[] array = this.elements;
        int length = array.length;
        // Example: 30 elements plus 2 stay small at 32, while plus 3 would reach 33 and goes
        // through the builder.
        if (elements.size() + length <= 32) {
            Object[] result = Arrays.copyOf(array, elements.size() + array.length);
            int position = array.length;
            Iterator it = elements.iterator();
            while (it.hasNext()) {
                result[position] = it.next();
                position++;
            }
            return new SmallPersistentVector(result);
        }
        VectorBuilder builder = builder();
        builder.addAll(elements);
        return builder.build();
    }

    @Override
    public final VectorBuilder builder() {
        Object[] array = this.elements;
        return new VectorBuilder(this, null, array, 0);
    }

    @Override
    public final PersistentVector filter(Predicate predicate) {
        Object[] array = this.elements;
        int length = array.length;
        int count = array.length;
        Object[] result = array;
        int copied = 0;
        // Elements for which predicate returns true are dropped. result aliases the original until
        // the first drop. At that point it is copied, length resets to the kept count i, and later
        // kept elements are packed forward.
        for (int i = 0; i < count; i++) {
            Object obj = array[i];
            if ((Boolean) predicate.invoke(obj)) {
                if (copied == 0) {
                    result = Arrays.copyOf(array, array.length);
                    copied = 1;
                    length = i;
                }
            } else if (copied != 0) {
                result[length] = obj;
                length++;
            }
        }
        // Nothing dropped means this is returned unchanged. Example: for [a, b, c] dropping b, the
        // copy happens at i = 1, c is written to slot 1, and length ends at 2, yielding [a, c].
        if (length == array.length) {
            return this;
        }
        if (length == 0) {
            return EMPTY;
        }
        return new SmallPersistentVector(ArrayUtils.copyRange(result, 0, length));
    }

    @Override
    public final PersistentVector removeAt(int index) {
        Object[] array = this.elements;
        Checks.checkElementIndex(index, array.length);
        if (array.length == 1) {
            return EMPTY;
        }
        Object[] result = Arrays.copyOf(array, array.length - 1);
        ArrayUtils.arraycopy(array, result, index, index + 1, array.length);
        return new SmallPersistentVector(result);
    }

    @Override
    public final Object get(int i) {
        Checks.checkElementIndex(i, getSize());
        return this.elements[i];
    }

    @Override
    public final PersistentVector set(int index, Object element) {
        Checks.checkElementIndex(index, getSize());
        Object[] array = this.elements;
        Object[] result = Arrays.copyOf(array, array.length);
        result[index] = element;
        return new SmallPersistentVector(result);
    }

    @Override
    public final int indexOf(Object obj) {
        return ArrayUtils.indexOfElement(this.elements, obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        Object[] array = this.elements;
        // null is matched by identity and other values by obj.equals, scanning from the end. The
        // method returns -1 when no match is found.
        if (obj == null) {
            for (int i = array.length - 1; i >= 0; i--) {
                if (array[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = array.length - 1; i >= 0; i--) {
                if (obj.equals(array[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int index) {
        Object[] array = this.elements;
        // index may equal size, which places the iterator after the last element.
        Checks.checkPositionIndex(index, array.length);
        return new VectorIterator(array, index, array.length);
    }
}
