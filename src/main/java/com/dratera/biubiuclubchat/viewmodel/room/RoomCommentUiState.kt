/*
 * Comment input state; defaults give an empty, idle draft without reply target.
 */
package com.dratera.biubiuclubchat.viewmodel.room

data class RoomCommentUiState(
    val text: String = "",
    val isSending: Boolean = false,
    val replyTarget: ReplyTarget? = null,
    val shouldDismiss: Boolean = false
)
