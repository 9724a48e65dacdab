package watchhistory

/**
 * Title of one day group in the watch history list: today, yesterday, or the day as MM-dd.
 */
sealed interface SectionLabel {
    data object Today : SectionLabel
    data object Yesterday : SectionLabel
    data class DateLabel(val date: String) : SectionLabel
}
