package ui.screen.user

/**
 * selectedIndex is a position in options.
 */
internal data class PickerData(
    val title: String,
    val options: List<String>,
    val selectedIndex: Int
)
