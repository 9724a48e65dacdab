package ui.screen.user

/**
 * selectedIndex is a position in items.
 */
internal data class PickerData(
    val title: String,
    val items: List<String>,
    val selectedIndex: Int
)
