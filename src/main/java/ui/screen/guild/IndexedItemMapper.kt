package ui.screen.guild

/**
 * Returns transform(i, items[i]), and an index outside items throws.
 */
internal class IndexedItemMapper(
    private val transform: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    private fun invokeAt(i: Int): Any? {
        return transform(i, items[i])
    }

    override fun invoke(i: Int): Any? {
        return invokeAt(i)
    }
}
