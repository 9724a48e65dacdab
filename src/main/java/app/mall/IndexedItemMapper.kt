/*
 * Turns an (index, tab) content lambda into an index-only function by fetching items[index].
 */
package app.mall

import app.mall2.MallTab

private class IndexedItemMapper(
    private val content: (index: Int, item: MallTab) -> Any,
    private val items: List<MallTab>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = content(index, items[index])
}
