package com.dratera.biubiuclubchat.viewmodel.room

/**
 * Progress of the room's gift treasure chest: current of total gift value collected, and the chest
 * image (label) the header shows while the chest is still filling.
 */
data class GiftTreasureProgress(
    val current: Int,
    val total: Int,
    val label: String? = null
)
