package com.dratera.biubiuclubchat.ui.components.room

class NullKeyProvider(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Reads the item at the index, then yields null for every position.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an out-of-range index, even though its result is discarded.
        items[index]
        return null
    }
}
