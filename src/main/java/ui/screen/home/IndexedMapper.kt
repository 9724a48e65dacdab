/*
 * Returns transform applied to the item at the given index; an out-of-range index throws.
 */
package ui.screen.home

class IndexedMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = transform(
        items[p1]
    )
}
