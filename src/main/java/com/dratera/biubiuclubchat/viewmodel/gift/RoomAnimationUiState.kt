/*
 * Holds the room animation state, one optional value per single-slot GiftEvent type plus lists for
 * combo banners, lucky banners and lucky animations; every field defaults to null or empty.
 */
package com.dratera.biubiuclubchat.viewmodel.gift

data class RoomAnimationUiState(
    val giftAnimation: GiftEvent.Gift? = null,
    val mountAnimation: GiftEvent.Mount? = null,
    val comboBanners: List<GiftEvent.ComboBanner> = emptyList(),
    val luckyBanners: List<GiftEvent.LuckyBanner> = emptyList(),
    val luckyAnimations: List<GiftEvent.LuckyAnimation> = emptyList(),
    val specialCombo: GiftEvent.SpecialCombo? = null,
    val luckyOrb: GiftEvent.LuckyOrb? = null,
    val enterRoomTx: GiftEvent.EnterRoomTx? = null,
    val enterBanner: GiftEvent.EnterRoomBanner? = null,
    val pkStart: GiftEvent.PkStart? = null
)
