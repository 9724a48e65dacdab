/*
 * Bundles two insets, a column and row count, spacing and flags, plus one mutable timestamp.
 */
package ui.screen.room

class HudMetrics(
    val topInset: Float,
    val bottomInset: Float,
    val columns: Int,
    val rows: Int,
    val compact: Boolean,
    val visible: Boolean = true,
    val expanded: Boolean = false,
    val spacing: Float = 0f,
) {
    /**
     * The only mutable field; it starts at 0 whatever the constructor arguments.
     */
    var timestamp: Long = 0L
}
