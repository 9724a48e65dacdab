package app.bag

/**
 * One tab of the bag: the item type the server filters by (-1 is the all tab) and its title.
 */
data class BagCategory(
    val type: Int,
    val name: String
)
