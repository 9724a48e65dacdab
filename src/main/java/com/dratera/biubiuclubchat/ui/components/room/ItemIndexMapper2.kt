/*
 * Same lookup as the other mapper: invoke(i) passes items[i] to transform; indices outside items
 * throw.
 */
package com.dratera.biubiuclubchat.ui.components.room

/** 按索引取出 [items] 中的元素并交给 [transform] */
class ItemIndexMapper2(private val transform: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    fun mapIndex(index: Int): Any? = transform(items[index])
    override fun invoke(p1: Int): Any? = mapIndex(p1)
}
