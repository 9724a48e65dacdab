package ui.screen.guild

/**
 * Returns transform(index, items[index]), and an index outside items throws.
 */
internal class IndexedItemMapper(
    private val transform: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    private fun invokeAt(index: Int): Any? {
        return transform(index, items[index])
    }

    override fun invoke(index: Int): Any? {
        return invokeAt(index)
    }
}
