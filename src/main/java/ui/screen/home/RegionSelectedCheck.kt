/*
 * Reports whether the given lazy list can currently scroll backward, toward its start.
 */
package ui.screen.home

import androidx.compose.foundation.lazy.LazyListState

internal class RegionSelectedCheck(
    private val listState: LazyListState
) : () -> Boolean {
    override fun invoke(): Boolean = listState.canScrollBackward
}
