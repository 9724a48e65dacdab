/*
 * Describes a labeled date span whose bounds expand to whole-day timestamps; an empty bound stays
 * empty and means unbounded.
 */
package ui.components

data class DateRange(
    val displayText: String,
    val startDate: String,
    val endDate: String,
    val isAll: Boolean = startDate.isEmpty() && endDate.isEmpty()
) {
    fun getStartOfDay() = if (startDate.isEmpty()) "" else "$startDate 00:00:00"
    fun getEndOfDay() = if (endDate.isEmpty()) "" else "$endDate 23:59:59"
}
