/*
 * Iterates a d1.e builder in both directions and edits it through the cursor, reading elements
 * from a trie rooted at builder.f and, past the trie's full part, from the array builder.g. The
 * cursor position is kept in a and the size in b, both inherited from d1.a_2. A TrieIterator
 * serves positions inside the trie, and direct indexing into builder.g serves the rest. Every edit
 * goes through the builder, then re-reads builder.size and builder.c() and calls syncTrieIterator.
 * A change made to the builder by anything else is reported as ConcurrentModificationException on
 * the next call.
 */
package app.collections.immutable

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class ListBuilderIterator(
    val builder: d1.e<Any?>,
    index: Int
) : d1.a_2<Any?>(index, builder.size), MutableListIterator<Any?> {

    /**
     * Null whenever builder.f is null; every read then goes straight to builder.g.
     */
    var trieIterator: TrieIterator<Any?>? = null
    /**
     * Copied from builder.c() after each edit made through this iterator, so only edits made
     * elsewhere cause a mismatch.
     */
    var modCount: Int = builder.c()
    /**
     * Index of the element last returned by next or previous, or -1 before any move and after add
     * or remove; remove and set throw IllegalStateException while it is -1.
     */
    var lastIndex: Int = -1

    init {
        syncTrieIterator()
    }

    fun checkForComodification() {
        if (modCount != builder.c()) {
            throw ConcurrentModificationException()
        }
    }

    override fun add(element: Any?) {
        checkForComodification()
        // Inserts at the cursor and steps past the new element, so the following next() returns
        // the element that came after the insertion point.
        builder.add(a, element)
        a++
        b = builder.size
        modCount = builder.c()
        lastIndex = -1
        syncTrieIterator()
    }

    /**
     * Points the trie cursor at the current position after the builder changed, reusing the
     * existing TrieIterator and its path array where it can.
     */
    fun syncTrieIterator() {
        val root = builder.f
        if (root == null) {
            trieIterator = null
            return
        }

        // number of elements held in the trie, without the tail
        val rootSize = builder.size
        // Rounds size - 1 down to a multiple of 32. For size 70 this gives 64, so indexes 0..63
        // are read from the trie and 64..69 from builder.g; for size 64 it gives 32.
        val maxSize = (rootSize - 1) and 0x1f.inv()

        val rootShift = builder.d
        // Path length is one entry per level, for example builder.d = 5 gives 2 levels.
        val calculatedRootShift = rootShift / 5 + 1

        // A cursor inside the tail is clamped to maxSize, which leaves the trie cursor at its end.
        val i = a.coerceAtMost(maxSize)
        val trieIterator = trieIterator
        if (trieIterator == null) {
            this.trieIterator = TrieIterator(root, i, maxSize, calculatedRootShift)
        } else {
            trieIterator.a = i
            trieIterator.b = maxSize
            trieIterator.levels = calculatedRootShift

            // The old path array is kept unless the trie now needs more levels than it holds.
            if (trieIterator.path.size < calculatedRootShift) {
                trieIterator.path = arrayOfNulls(calculatedRootShift)
            }

            trieIterator.path[0] = root
            // At the end there is no leaf for index i, so the path is filled for i - 1, the last
            // trie element.
            val atEnd = i == maxSize
            trieIterator.atEnd = atEnd
            trieIterator.shiftPath(i - if (atEnd) 1 else 0, 1)
        }
    }

    override fun next(): Any? {
        checkForComodification()
        if (!hasNext()) throw NoSuchElementException()

        lastIndex = a

        val trieIterator = trieIterator
        return if (trieIterator == null) {
            val tail = builder.g
            a += 1
            // With no trie every element lives in builder.g, and a - 1 is the index just passed.
            tail[a - 1]
        } else {
            if (trieIterator.hasNext()) {
                a++
                trieIterator.next()
            } else {
                // Once the trie is exhausted, builder.g is indexed relative to the trie size: with
                // b = 64 and a = 66 this reads g[2].
                builder.g[a++ - trieIterator.b]
            }
        }
    }

    override fun previous(): Any? {
        checkForComodification()
        if (!hasPrevious()) throw NoSuchElementException()

        lastIndex = a - 1

        val trieIterator = trieIterator
        return if (trieIterator == null) {
            a -= 1
            builder.g[a]
        } else {
            val modeSize = trieIterator.b
            // A cursor beyond the trie steps back within builder.g; for example a = 65 with 64
            // trie elements reads g[0].
            if (a > modeSize) {
                a--
                builder.g[a - modeSize]
            } else {
                a--
                trieIterator.previous()
            }
        }
    }

    override fun remove() {
        checkForComodification()
        if (lastIndex == -1) throw IllegalStateException()

        builder.removeAt(lastIndex)
        // After next() the removed element lies before the cursor, so the cursor moves back one;
        // after previous() lastIndex already equals a.
        if (lastIndex < a) {
            a = lastIndex
        }
        b = builder.size
        modCount = builder.c()

        lastIndex = -1
        syncTrieIterator()
    }

    override fun set(element: Any?) {
        checkForComodification()
        if (lastIndex == -1) throw IllegalStateException()

        builder[lastIndex] = element
        modCount = builder.c()
        // Re-syncs because the trie path holds node arrays that were read before the write.
        syncTrieIterator()
    }
}
