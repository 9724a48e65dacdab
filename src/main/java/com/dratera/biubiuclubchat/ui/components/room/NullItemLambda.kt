/*
 * Reads items[index], which throws when the index is out of range, then always returns null.
 */
package com.dratera.biubiuclubchat.ui.components.room

/**
 * 按下标取列表项，始终返回 null
 */
class NullItemLambda(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
