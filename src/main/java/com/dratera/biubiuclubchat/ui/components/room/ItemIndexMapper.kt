/*
 * Turns an index into an item: invoke(i) returns transform applied to items[i].
 */
package com.dratera.biubiuclubchat.ui.components.room

/** 按索引取出 [items] 中的元素并交给 [transform] */
class ItemIndexMapper(private val transform: Function1<Any?, Any?>, private val items: List<Any?>) : Function1<Int, Any?> {
    fun mapIndex(index: Int): Any? = transform(items[index])
    override fun invoke(p1: Int): Any? = mapIndex(p1)
}
