/*
 * Declares a list type whose set, add, addAll, removeAt and addStateRecord calls each return a
 * PersistentList, and which can produce a PersistentListBuilder.
 */
package persistent

import androidx.compose.runtime.snapshots.o_2
import app.collections.immutable.PersistentListBuilder

interface PersistentList : ImmutableList, Collection<Any?> {
    fun builder(): PersistentListBuilder
    fun addStateRecord(state: o_2): PersistentList
    fun set(index: Int, element: Any?): PersistentList
    fun add(index: Int, element: Any?): PersistentList
    fun add(element: Any?): PersistentList
    fun addAll(elements: Collection<*>): PersistentList
    fun removeAt(index: Int): PersistentList
}
