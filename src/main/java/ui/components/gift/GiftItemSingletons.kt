/*
 * Builds a fixed four-column gift grid from four hard-coded GiftItem lambdas. Each lambda wraps a
 * literal GiftListItem with a no-op click handler, and gridContent adds them in id order 1 to 4.
 */
package ui.components.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.gift.GiftListItem
import gift.GiftItem

/**
 * Being an object, each lambda is created once and shared by every caller.
 */
object GiftItemSingletons {

    // 定义四个独立的网格项内容块
    val songItem: @Composable LazyGridItemScope.() -> Unit = {
        GiftItem(
            gift = GiftListItem(
                id = "3", name = "Song", price = "50"
            ),
            selected = false,
            onClick = {}
        )
    }

    /**
     * Only entry that sets both isLucky and isNew to true.
     */
    val luckyItem: @Composable LazyGridItemScope.() -> Unit = {
        GiftItem(
            gift = GiftListItem(
                id = "4", name = "Lucky&New", price = "500", isLucky = true, isNew = true
            ),
            selected = false,
            onClick = {}
        )
    }

    /**
     * Prices are string literals, so "10" here is never compared as a number.
     */
    val flowerItem: @Composable LazyGridItemScope.() -> Unit = {
        GiftItem(
            gift = GiftListItem(
                id = "1", name = "Flower", price = "10"
            ),
            selected = false,
            onClick = {}
        )
    }

    /**
     * This is the only entry passed selected = true.
     */
    val carItem: @Composable LazyGridItemScope.() -> Unit = {
        GiftItem(
            gift = GiftListItem(
                id = "2", name = "Car", price = "1000",
                isLucky = true
            ),
            selected = true,
            onClick = {}
        )
    }

    /**
     * Takes no parameters, so a caller invokes it inside its own composition to show the grid.
     */
    val gridContent = @Composable {
        // With Fixed(4) and exactly four items, everything fits on one row, with 16dp outer
        // padding and 8dp gaps.
        LazyVerticalGrid(
            columns = GridCells.Fixed(4),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items are placed in call order: flower, car, song, lucky.
            item(content = flowerItem)
            item(content = carItem)

            item(content = songItem)

            // Fourth item fills the row; a fifth would start a second row.
            item(content = luckyItem)
        }
    }
}
