package ui.screen.task

// Touches the item at the index and yields no value for it.
internal class NullItemLookup(private val list: List<Any?>) : (Int) -> Any? {
    fun lookupNull(index: Int): Any? {
        // The read still throws for an out-of-range index before null is returned.
        list[index]
        return null
    }

    override fun invoke(index: Int): Any? = lookupNull(index)
}
