package ui.screen.guild

/**
 * Returns null for every valid index, while an index outside items still throws.
 */
internal class PlaceholderItemProvider(
    private val items: List<Any?>
) : (Int) -> Any? {
    // Reads the item only for its index check; every item maps to null.
    private fun itemAt(i: Int): Any? {
        items[i]
        return null
    }

    override fun invoke(i: Int): Any? {
        return itemAt(i)
    }
}
