package com.dratera.biubiuclubchat.manager.room

/**
 * One round's battle result, plus whether it has been shown.
 */
data class PkResultSession(
    val roundId: String,
    val battle: PkBattleState,
    val shown: Boolean = false,
)
