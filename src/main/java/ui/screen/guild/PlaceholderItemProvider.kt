package ui.screen.guild

/**
 * Returns null for every valid index, while an index outside items still throws.
 */
internal class PlaceholderItemProvider(
    private val items: List<Any?>
) : (Int) -> Any? {
    // Reads the item only for its index check; every item maps to null.
    private fun itemAt(index: Int): Any? {
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? {
        return itemAt(index)
    }
}
