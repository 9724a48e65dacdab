/*
 * Turns an index into transform(index, items[index]); bad indexes throw.
 */
package com.dratera.biubiuclubchat.ui.components.room

class IndexedItemMapper(private val transform: (Int, Any?) -> Any,
    private val items: List<Any?>): (Int) -> Any {
    override fun invoke(index: Int): Any = transform(index, items[index])
}
