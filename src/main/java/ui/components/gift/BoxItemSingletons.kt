/*
 * Fixed sample gift box cells for previewing the box grid, stored as composable lambdas so they
 * are built once and reused as grid item content. Each cell hard-codes its selection state and
 * ignores clicks, so the preview never changes when tapped.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.gift.GiftBoxItem

/**
 * The lambdas are kept as properties with a LazyGridItemScope receiver, so boxGridPreview can pass
 * them straight to item(content = ...).
 */
internal object BoxItemSingletons {
    internal val mysteryBoxItem: @Composable LazyGridItemScope.() -> Unit = { -> // Mock数据 - 神秘宝箱
        BoxItem(
            item = GiftBoxItem(
                id = "1",
                name = "神秘宝箱",
                price = "100"
            ),
            isSelected = false,
            onClick = {}
        )
    }

    /**
     * This cell is selected, unlike mysteryBoxItem, so the grid shows both selection states side
     * by side.
     */
    internal val goldBoxItem: @Composable LazyGridItemScope.() -> Unit = { -> // Mock数据 - 黄金宝箱
        BoxItem(
            item = GiftBoxItem(
                id = "2",
                name = "黄金宝箱",
                price = "500"
            ),
            isSelected = true,
            onClick = {}
        )
    }

    /**
     * Only two cells are added, so with four fixed columns they fill half of a single row.
     */
    internal val boxGridPreview: @Composable () -> Unit = { -> // 宝箱网格 - 4列
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            content = {
                item(content = mysteryBoxItem)
                item(content = goldBoxItem)
            },
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        )
    }
}
