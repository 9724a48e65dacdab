/*
 * Returns null for every index, but reading items[index] still throws when the index is out of
 * range.
 */
package app.mall

import app.mall2.MallTab

private class IndexedItemSkipper(
    private val items: List<MallTab>
) : (Int) -> Any?{
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
