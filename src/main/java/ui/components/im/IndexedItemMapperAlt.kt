/*
 * Wraps mapper and items as a one-argument function that converts its Number argument to an Int
 * index and maps the item at that index. An out-of-range index throws.
 */
package ui.components.im

class IndexedItemMapperAlt(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    fun mapItem(index: Int): Any? = mapper(items[index])

    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return mapItem(index)
    }
}
