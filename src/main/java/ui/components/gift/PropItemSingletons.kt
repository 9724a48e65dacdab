/*
 * Builds a fixed preview of PropItem: two grid-item lambdas each create a GiftPropItem and render
 * it, the first unselected and the second selected. gridLambda places both in a four-column lazy
 * grid. Both items share one empty click handler, so taps have no effect. The lambdas are vals on
 * an object, so each is built once and reused.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem

/**
 * Stable singleton materialization for PropItem.
 */
internal object PropItemSingletons {

    /**
     * Shared by both samples, and wrapped in a new lambda at each call site rather than passed as
     * a reference.
     */
    private fun onPropItemClick() {}

    val sampleOneLambda: @Composable LazyGridItemScope.() -> Unit = {
        val gift = GiftPropItem(
            id = "1",
            name = "大喇叭",
            count = 10
        )
        PropItem(
            item = gift,
            isSelected = false,
            onClick = { onPropItemClick() }
        )
    }

    /**
     * The selected counterpart to the first sample.
     */
    val sampleTwoLambda: @Composable LazyGridItemScope.() -> Unit = {
        val gift = GiftPropItem(
            id = "2",
            name = "小喇叭",
            count = 5
        )
        PropItem(
            item = gift,
            isSelected = true,
            onClick = { onPropItemClick() }
        )
    }

    /**
     * With four fixed columns and only two items, both sit in the first row and two cells stay
     * empty; items are 8 dp apart both ways inside 16 dp of padding.
     */
    val gridLambda: @Composable () -> Unit = {
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                item(content = sampleOneLambda)
                item(content = sampleTwoLambda)
            }
        )
    }

}
