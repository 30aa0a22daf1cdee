/*
 * Walks the elements of a 32-way trie in index order. path holds the chain of node arrays from the
 * root at path[0] down to the current leaf at path[levels - 1]. Child slots are chosen by q3.b_2.E
 * from an index and a shift that drops by 5 per level. The position a runs from 0 to b. When a
 * reaches b, atEnd is set and the path still points at the last leaf, so previous() can step back
 * without descending again.
 */
package app.collections.immutable

import java.util.NoSuchElementException

class TrieIterator<out T> constructor(
    root: Array<Any?>,
    index: Int,
    size: Int,
    levels: Int
) : d1.a_2<T>(index, size) {

    var path: Array<Any?> = arrayOfNulls(levels)
    var levels = levels
    var atEnd = index == size

    init {
        path[0] = root
        shiftPath(index - if (atEnd) 1 else 0, 1)
    }

    fun currentValue(): T {
        // The low 5 bits select the slot inside a 32-wide leaf, for example a = 70 gives slot 6.
        val leafIndex = a and 31
        @Suppress("UNCHECKED_CAST")
        val leaf = path[levels - 1] as Array<T>
        return leaf[leafIndex]
    }

    /**
     * Refills the path from level [fromIndex] down to the leaf holding the element at [shift].
     */
    fun shiftPath(shift: Int, fromIndex: Int) {
        // The starting shift depends on depth: with 3 levels and fromIndex 1, level 1 uses shift
        // 10 and level 2 uses shift 5.
        var fromShift = (levels - fromIndex) * 5
        for (i in fromIndex until levels) {
            @Suppress("UNCHECKED_CAST")
            path[i] = (path[i - 1] as Array<Any?>)[q3.b_2.E(shift, fromShift)]
            fromShift -= 5
        }
    }

    fun resetPath(shift: Int) {
        // count the lowest levels whose segment of the index equals [shift]
        var highestShift = 0
        while (q3.b_2.E(a, highestShift) == shift) highestShift += 5
        // Zero means the move stayed inside the current leaf, so the path is left as it is.
        if (highestShift > 0) {
            val round = levels - 1 - highestShift / 5
            // Levels down to round still point at the right nodes, so only the deeper ones are
            // refilled.
            shiftPath(a, round + 1)
        }
    }

    override operator fun next(): T {
        if (!hasNext()) throw NoSuchElementException()

        val result = currentValue()
        a++
        if (a == b) {
            atEnd = true
            return result
        }

        resetPath(0)

        return result
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()

        a--
        if (atEnd) {
            atEnd = false
            return currentValue()
        }

        resetPath(31)

        return currentValue()
    }
}
