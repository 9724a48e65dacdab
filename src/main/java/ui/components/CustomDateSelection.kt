package ui.components

/**
 * A cycle-selector entry for one chosen date: [displayText] is what the selector shows, and
 * [startDate] (yyyy-MM-dd) is the day it stands for.
 */
data class CustomDateSelection(
    val startDate: String,
    val displayText: String
) : CycleItem {
    override val label: String
        get() = displayText
}
