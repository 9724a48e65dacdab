package ui.screen.user

/**
 * Holds one item list for each of the five life categories.
 */
internal data class ServerLifeData(
    val hobby: List<LifeItem>,
    val travel: List<LifeItem>,
    val pet: List<LifeItem>,
    val everyday: List<LifeItem>,
    val append: List<LifeItem>
)
