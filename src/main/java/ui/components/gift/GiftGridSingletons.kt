/*
 * Holds composable lambdas as fields of a single object, so each lambda is created once and
 * reused. One lambda adds a fixed-height spacer inside a lazy grid. The other renders
 * GiftGridContent with hard-coded tabs, prop and box lists and empty callbacks.
 */
package ui.components.gift

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.response.gift.GiftBoxItem
import com.dratera.biubiuclubchat.data.response.gift.GiftListItem
import com.dratera.biubiuclubchat.data.response.gift.GiftPropItem
import com.dratera.biubiuclubchat.data.response.gift.GiftTabItem
import com.dratera.biubiuclubchat.viewmodel.gift.AnimationSource

/**
 * Composable lambdas used by [GiftGridContent]: a bottom spacer item and a sample grid with fixed data.
 */
object GiftGridSingletons {
    /**
     * The LazyGridItemScope receiver limits this to item blocks of a lazy grid. It adds 90 dp of
     * empty height as a grid item.
     */
    val spacerItemLambda: @Composable LazyGridItemScope.() -> Unit = {
        androidx.compose.foundation.layout.Spacer(
            androidx.compose.ui.Modifier.height(90.dp),
        )
    }

    /**
     * The sample ids are distinct across gifts, props and boxes (1, 2, 5, 4, 3). The selection
     * AnimationSource.Gift(id = "1") points at the first gift of the tab at index 0, which is the
     * tabIndex passed. The grid state is remembered here, so scroll position survives
     * recomposition. All four callbacks are empty, so interactions change no state.
     */
    val gridSampleLambda: @Composable () -> Unit = {
        val tabs = listOf(
            GiftTabItem(
                key = "classics_gift_list",
                value = "礼物",
                list = listOf(GiftListItem(id = "1", name = "鲜花", price = "10"), GiftListItem(id = "2", name = "跑车", price = "1000")),
            ),
            GiftTabItem(
                key = "lucky_list",
                value = "幸运",
                list = listOf(GiftListItem(id = "5", name = "幸运星", price = "20", isLucky = true)),
            ),
        )
        val propItem = listOf(
            GiftPropItem(id = "4", name = "道具", price = "50"),
        )
        val giftBoxItem = listOf(
            GiftBoxItem(id = "3", name = "宝箱", price = "100"),
        )
        val gridState = rememberLazyGridState()
        GiftGridContent(
            tabs = tabs,
            tabIndex = 0,
            propList = propItem,
            boxList = giftBoxItem,
            selected = AnimationSource.Gift(id = "1"),
            gridState = gridState,
            canSelect = true,
            showGrid = true,
            showRedPacket = true,
            onSelectionChange = {},
            onLoadBoxConfig = {},
            onRedPacketClick = {},
            onPropClick = {},
        )
    }
}
