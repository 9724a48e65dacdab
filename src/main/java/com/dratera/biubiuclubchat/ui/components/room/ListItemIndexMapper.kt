/*
 * Turns a list index into transform's result for the node at that index; an out-of-range index
 * throws.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode

internal class ListItemIndexMapper(
    private val transform: (BeautyNode) -> Any?,
    private val items: List<BeautyNode>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
