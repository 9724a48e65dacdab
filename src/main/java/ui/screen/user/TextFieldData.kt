package ui.screen.user

/**
 * What the text dialog of one basic-info field shows: its title, current value and placeholder.
 */
internal data class TextFieldData(
    val title: String,
    val value: String,
    val placeholder: String
)
