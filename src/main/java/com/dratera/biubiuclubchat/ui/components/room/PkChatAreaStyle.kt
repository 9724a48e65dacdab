package com.dratera.biubiuclubchat.ui.components.room

/**
 * What the chat PK area draws over its seats: the battle countdown (seconds left, the round's
 * result once known, and the elapsed-realtime moment the countdown reaches zero).
 */
data class PkChatAreaStyle(
    val showCountdown: Boolean = false,
    val countdownSeconds: Int = 0,
    val countdownPhase: PkResult? = null,
    val countdownTriggerAt: Long? = null,
)
