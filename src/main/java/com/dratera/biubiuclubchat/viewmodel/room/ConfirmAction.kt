/*
 * Pairs one user's id and nickname with the ModerationAction to apply.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class ConfirmAction(
    val userId: String,
    val nickname: String,
    val type: ModerationAction
)
