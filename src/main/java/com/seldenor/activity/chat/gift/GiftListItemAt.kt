/*
 * Content type of a lazy list entry built from a list (Compose's default for items(list)): every
 * entry of the list has the same content type, null. kind tells apart the lists that use it.
 */
package com.seldenor.activity.chat.gift

class GiftListItemAt(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The entry is looked up as items(list) does, so an index outside the list fails here.
        items[index]
        return null
    }
}
