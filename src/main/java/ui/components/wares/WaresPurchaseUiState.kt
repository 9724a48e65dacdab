package ui.components.wares

import com.dratera.biubiuclubchat.data.model.PriceItem
import com.dratera.biubiuclubchat.data.model.WaresDomainModel

/**
 * durationOptions defaults from the item's price list, or empty when priceInfo is null. copy()
 * with a new item keeps the old list.
 */
data class WaresPurchaseUiState(
    val item: WaresDomainModel,
    val selectedPriceId: String = "",
    val durationOptions: List<PriceItem> = item.priceInfo?.priceList ?: emptyList(),
    val balance: String = "0",
    val isInsufficient: Boolean = false,
    val difference: String = "0",
    val isLoading: Boolean = false,
    val userAvatarUrl: String = "",
    val userAvatarFrame: String? = null,
    val userAvatarFrameScale: Float? = null,
    val userNickname: String = ""
) {
    val hasDurationOptions: Boolean get() = durationOptions.isNotEmpty()

    /** The chosen duration's price, or "" before one is chosen. */
    val price: String get() = durationOptions.firstOrNull { it.id == selectedPriceId }?.price.orEmpty()

    /** A duration is chosen, so the sheet's buy button acts. */
    val canPurchase: Boolean get() = durationOptions.any { it.id == selectedPriceId }
}
