/*
 * Draws one hot product card per lazy grid cell by looking up the item at index in
 * uiState.hotItems and sending taps to onClick.
 */
package app.mall

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.mall2.MallUiState2
import com.dratera.biubiuclubchat.data.model.WaresDomainModel
import ui.components.wares.WaresItemCard

/**
 * 热销商品内容
 */
private class WaresItemsContent(
    private val uiState: MallUiState2,
    private val onClick: (WaresDomainModel) -> Unit,
    private val flagState: State<Boolean>
) {
    private fun Function1<WaresDomainModel, Unit>.onWaresClick(waresItem: WaresDomainModel){
        invoke(waresItem)
    }

    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // index must be within hotItems, or this lookup throws.
        val waresItem = uiState.hotItems[index]
        // Reading flagState.value here makes the card recompose when the flag changes.
        WaresItemCard(
            item = waresItem,
            onItemClick = { onClick.onWaresClick(waresItem) },
            isProcessing = flagState.value
        )
    }
}
