package ui.screen.task

// Touches the item at the index and yields no value for it.
internal class NullItemLookup(private val list: List<Any?>) : (Int) -> Any? {
    fun lookupNull(i: Int): Any? {
        // The read still throws for an out-of-range index before null is returned.
        list[i]
        return null
    }

    override fun invoke(i: Int): Any? = lookupNull(i)
}
