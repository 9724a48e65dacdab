package ui.screen.task

// Maps an item index to the value built from the index and the item at it.
internal class IndexedItemMapper(private val block: (Int, Any?) -> Any?, private val list: List<Any?>) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside the list's range.
     */
    fun mapItem(index: Int): Any? = block(index, list[index])

    override fun invoke(index: Int): Any? = mapItem(index)
}
