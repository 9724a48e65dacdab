/*
 * Adapts an (index, item) content function into an index-only function by passing items[index]
 * alongside the index.
 */
package com.dratera.biubiuclubchat.ui.components.room

class IndexedItemLambda(
    private val content: (Int, Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return content(index, items[index])
    }
}
