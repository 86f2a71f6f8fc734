/*
 * Hands out reusable elements by logical index, creating them lazily with createElement and
 * passing displaced ones to recycleElement. ensureCapacity picks one of two layouts: a direct
 * array where index equals slot, or a ring of slots whose positions array records which logical
 * index each slot holds. get maps an index onto a slot in the current layout, using the size
 * stored by the last ensureCapacity call.
 */
package com.mivorio.dev678166.app756550;

import java.util.Arrays;

/*
 * Generic element pool class
 */

public abstract class ElementPool<E> {
    /**
     * Growth step and fallback ring length; it must be positive before growth runs, since capacity
     * / chunkSize divides by it.
     */
    protected int chunkSize;
    protected int minSize;
    private E[] elements;
    /**
     * Null in the direct layout; otherwise each slot holds its logical index, or -1 when free.
     */
    private int[] positions;
    private int size;

    protected abstract E createElement();
    protected abstract E[] newArray(int length);
    protected abstract void recycleElement(E element);

    public final void ensureCapacity(int capacity, int size)
    {
        if (elements != null && capacity > elements.length) {
            final int intChunks = capacity / chunkSize;
            // Rounds past capacity to the next multiple of chunkSize: with chunkSize 16, capacity
            // 20 gives 32 and capacity 32 gives 48.
            final int newCapacity = chunkSize * (intChunks + 1);
            if (positions != null) {
                if (elements != null && elements.length >= positions.length) {
                    // Create temporary arrays
                    final E[] newElements = newArray(newCapacity);
                    final int[] newPositions = new int[newCapacity];
                    Arrays.fill(newPositions, -1);

                    // Copy elements from old arrays
                    for (int i = 0; i < positions.length; i++) {
                        final int pos = positions[i];
                        if (pos != -1) {
                            // Occupied slots are re-homed by logical index modulo the new length;
                            // leftover elements in free slots are recycled instead.
                            final int index = pos % newCapacity;
                            newElements[index] = elements[i];
                            newPositions[index] = pos;
                        } else {
                            final E element = elements[i];
                            if (element != null)
                                recycleElement(element);
                        }
                    }

                    // Replace old arrays with new arrays
                    elements = newElements;
                    positions = newPositions;
                } else
                    throw new IllegalStateException("positions.length > elements.length");
            } else if (elements != null) {
                final E[] oldElements = elements;
                elements = newArray(newCapacity);

                // Copy elements from old array
                System.arraycopy(oldElements, 0, elements, 0, oldElements.length);
            }
        }
        if (elements == null) {
            // Example with chunkSize 16 and minSize 8: capacity 16 and size 100 give a 16-slot
            // ring, because 100 exceeds max(16, 8).
            if (size <= Math.max(capacity, minSize)) {
                elements = newArray(Math.max(size, capacity));
                positions = null;
            } else {
                final int newSize = Math.max(capacity, chunkSize);

                elements = newArray(newSize);
                positions = new int[newSize];
                Arrays.fill(positions, -1);
            }
        }
        this.size = size;
    }

    public final E get(int index)
    {
        // Passing the current length never grows an existing array; it only allocates on first
        // use, such as a direct chunkSize array when size is 0.
        ensureCapacity(elements != null ? elements.length : chunkSize, size);
        if (elements != null) {
            if (elements.length >= size) {
                if (elements[index] == null)
                    elements[index] = createElement();
                return elements[index];
            } else {
                // Ring layout: index 35 in 16 slots lands in slot 3; an element held there for
                // another index is recycled and then returned for the new one.
                int elementIndex = index % elements.length;
                if (elements[elementIndex] != null) {
                    if (positions == null || positions[elementIndex] != index)
                        recycleElement(elements[elementIndex]);
                } else
                    elements[elementIndex] = createElement();
                if (positions != null)
                    positions[elementIndex] = index;
                return elements[elementIndex];
            }
        }
        return null;
    }
}
