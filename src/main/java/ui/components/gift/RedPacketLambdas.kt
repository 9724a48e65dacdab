/*
 * Keeps the preview's Compose lambdas in an object as shared values. gridContent builds a
 * four-column grid with 16 dp padding and 8 dp gaps that holds exactly one red-packet item. That
 * item's click handler does nothing.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal object RedPacketLambdas {
    val itemContent: @Composable LazyGridItemScope.() -> Unit = {
        RedPacketItem(onClick = {})
    }

    val gridContent: @Composable () -> Unit = {
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = { item(content = itemContent) }
        )
    }
}
