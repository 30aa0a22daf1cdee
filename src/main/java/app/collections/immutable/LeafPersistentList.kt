/*
 * An immutable list of up to 32 elements held in one array; every update copies that array into a
 * new instance and never writes the original. An insertion that would exceed 32 elements produces
 * a d1.d_2 instead. That object receives a full 32-element buffer plus a new 32-slot tail whose
 * first slot holds the overflowing element. An addAll that exceeds 32 elements goes through
 * builder(). Removals that leave nothing return the shared EMPTY instance.
 */
package app.collections.immutable

import androidx.compose.runtime.snapshots.o_2

class LeafPersistentList(
    buffer: Array<Any?>
) : d1.b_2<Any?>(), c1.b_2<Any?> {

    override val size: Int
        get() = buffer.size

    val buffer: Array<Any?> = buffer

    override fun add(element: Any?): c1.c_2<Any?> {
        val currentSize = size
        val buffer = this.buffer
        // Below 32 elements one copy suffices: size 3 is copied to length 4 and the element is
        // stored at index 3.
        return if (currentSize < 32) {
            val newSize = currentSize + 1
            val newBuffer = buffer.copyOf(newSize)
            newBuffer[currentSize] = element
            LeafPersistentList(newBuffer)
        } else {
            // overflow, so create a root node with a single buffer and a tail
            val newTail = arrayOfNulls<Any?>(32)
            newTail[0] = element
            // The size given is 33, counting the 32 buffered elements and the single element in
            // the tail.
            d1.d_2(buffer, currentSize + 1, 0, newTail)
        }
    }

    override fun addAll(elements: Collection<Any?>): c1.c_2<Any?> {
        val currentSize = size
        // Only a result of 32 elements or fewer stays a single array; larger results are assembled
        // by the builder.
        return if (elements.size + currentSize <= 32) {
            val newBuffer = buffer.copyOf(currentSize + elements.size)
            var j = currentSize
            for (element in elements) {
                newBuffer[j++] = element
            }
            LeafPersistentList(newBuffer)
        } else {
            builder().apply { addAll(elements) }.a()
        }
    }

    override fun builder(): d1.e<Any?> {
        return d1.e(this, null, buffer, 0)
    }

    override fun e(index: Int): c1.c_2<Any?> {
        androidx.camera.core.c_2.d(index, size)
        // Removing the only element returns EMPTY instead of allocating a new empty array.
        return if (size == 1) {
            EMPTY
        } else {
            val newSize = size - 1
            val buffer = buffer
            val newBuffer = buffer.copyOf(newSize)
            // copyOf drops the last slot, then the elements after index shift left over it:
            // removing index 1 from [a,b,c,d] gives [a,b,c], then [a,c,d].
            buffer.copyInto(newBuffer, index, index + 1, size)
            LeafPersistentList(newBuffer)
        }
    }

    override fun get(index: Int): Any? {
        androidx.camera.core.c_2.d(index, size)
        return buffer[index]
    }

    /**
     * Drops every element for which predicate returns true. The copy is made at the first match,
     * and later survivors are packed down from modIndex. For [a,b,c,d] with b and c matching, the
     * result is [a,d] with modIndex 2.
     */
    override fun i(predicate: o_2): c1.c_2<Any?> {
        var modIndex = size
        var replaced = false
        val oldSize = size
        var newBuffer = buffer
        val buffer = buffer
        for (i in 0 until oldSize) {
            if (predicate.invoke(buffer[i]) as Boolean) {
                if (!replaced) {
                    newBuffer = buffer.copyOf(buffer.size)
                    modIndex = i
                    replaced = true
                }
            } else if (replaced) {
                newBuffer[modIndex++] = buffer[i]
            }
        }
        // modIndex still equals size only when nothing matched, so the same instance is returned;
        // 0 means every element was removed.
        return when (modIndex) {
            size -> this
            0 -> EMPTY
            else -> LeafPersistentList(newBuffer.copyOfRange(0, modIndex))
        }
    }

    override fun indexOf(element: Any?): Int {
        return buffer.indexOf(element)
    }

    override fun lastIndexOf(element: Any?): Int {
        return buffer.lastIndexOf(element)
    }

    override fun listIterator(index: Int): ListIterator<Any?> {
        androidx.camera.core.c_2.f(index, size)
        return d1.c_2(buffer, index, size)
    }

    override fun set(index: Int, element: Any?): c1.c_2<Any?> {
        androidx.camera.core.c_2.d(index, size)
        val buffer = buffer
        val newBuffer = buffer.copyOf(buffer.size)
        newBuffer[index] = element
        return LeafPersistentList(newBuffer)
    }

    override fun add(index: Int, element: Any?): c1.c_2<Any?> {
        androidx.camera.core.c_2.f(index, size)
        // Appending at the end reuses add(element), including its overflow handling.
        if (index == size) return add(element)

        val currentSize = size
        val buffer = buffer
        return if (currentSize < 32) {
            val newBuffer = arrayOfNulls<Any?>(size + 1)
            // Copies the elements before index, then shifts the rest right by one to open a gap at
            // index.
            buffer.copyInto(newBuffer, 0, 0, index)
            buffer.copyInto(newBuffer, index + 1, index, size)
            newBuffer[index] = element
            LeafPersistentList(newBuffer)
        } else {
            // overflow, so create a root node with the full buffer and a tail
            val newBuffer = buffer.copyOf()
            // At 32 elements, index..30 shift right within the same-length copy, which pushes the
            // old last element out of the buffer. For index 5, slots 6..31 receive the old 5..30,
            // slot 5 receives the new element, and the old element 31 becomes the tail's first
            // entry.
            buffer.copyInto(newBuffer, index + 1, index, size - 1)
            newBuffer[index] = element
            val newTail = arrayOfNulls<Any?>(32)
            newTail[0] = buffer[31]
            d1.d_2(newBuffer, size + 1, 0, newTail)
        }
    }

    companion object {
        /**
         * Shared instance returned whenever a result would be empty.
         */
        val EMPTY = LeafPersistentList(emptyArray())
    }
}
