package ui.components

/**
 * One position on the x axis of [BiuDualLineChart]: its axis [label], the values of line 1 and
 * line 2, and the texts shown above each point.
 */
data class BiuChartDataPoint(
    val label: String,
    val value1: Double,
    val value2: Double,
    val displayValue1: String,
    val displayValue2: String
) {
    /** Key of the point in the chart's row; each axis label appears once. */
    val chartKey: String
        get() = label
}
