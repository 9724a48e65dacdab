package com.dratera.biubiuclubchat.viewmodel.gift

/**
 * One snapshot of room animation state. Single "current" fields hold at most one item each, while
 * the combo banners, lucky banners and lucky animations are lists.
 */
data class RoomAnimationUiState(
    val currentGiftAnimation: GiftEvent.Gift? = null,
    val currentMountAnimation: GiftEvent.Mount? = null,
    val comboBanners: List<GiftEvent.ComboBanner> = emptyList(),
    val luckyBanners: List<GiftEvent.LuckyBanner> = emptyList(),
    val luckyAnimations: List<GiftEvent.LuckyAnimation> = emptyList(),
    val currentSpecialCombo: GiftEvent.SpecialCombo? = null,
    val currentLuckyOrb: GiftEvent.LuckyOrb? = null,
    val currentEnterRoomTx: GiftEvent.EnterRoomTx? = null,
    val currentEnterBanner: GiftEvent.EnterRoomBanner? = null,
    val currentPkStart: GiftEvent.PkStart? = null
)
