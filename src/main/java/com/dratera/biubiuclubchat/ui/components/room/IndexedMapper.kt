/*
 * Turns an index-based transform into an (Int) -> R function over items; an out-of-range index
 * throws.
 */
package com.dratera.biubiuclubchat.ui.components.room

class IndexedMapper<T, R>(
    private val transform: (Int, T) -> R,
    private val items: List<T>,
) : (Int) -> R {
    override fun invoke(index: Int): R = transform(index, items[index])
}
