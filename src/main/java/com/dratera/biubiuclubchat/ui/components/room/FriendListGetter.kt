/*
 * Reads list[index], so a bad index throws, then always returns null.
 */
package com.dratera.biubiuclubchat.ui.components.room

class FriendListGetter(
    private val list: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // 仅访问元素，内容类型始终为 null
        list[index]
        return null
    }
}
