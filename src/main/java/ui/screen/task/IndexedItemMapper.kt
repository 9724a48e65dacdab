package ui.screen.task

// Maps an item index to the value built from the index and the item at it.
internal class IndexedItemMapper(private val block: (Int, Any?) -> Any?, private val list: List<Any?>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when i is outside the list's range.
     */
    fun mapItem(i: Int): Any? = block(i, list[i])

    override fun invoke(i: Int): Any? = mapItem(i)
}
