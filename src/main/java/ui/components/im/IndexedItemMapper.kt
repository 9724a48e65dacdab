/*
 * Turns an index into a mapped item by reading items at that position and applying mapper to it; a
 * non-Number argument fails the cast.
 */
package ui.components.im

class IndexedItemMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Any?) -> Any? {
    fun mapItem(index: Int): Any? = mapper(items[index])
    override fun invoke(p1: Any?): Any? = mapItem((p1 as Number).toInt())
}
