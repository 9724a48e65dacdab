/*
 * Immutable snapshot of the feedback screen: typed text, loading and dialog flags, queued messages
 * and a pending event.
 */
package app.account

import com.dratera.biubiuclubchat.data.model.UserMessage

data class FeedbackUiState(
    val content: String = "",
    val isLoading: Boolean = false,
    val showConfirmationDialog: Boolean = false,
    val userMessages: List<UserMessage> = emptyList(),
    val event: FeedbackEvent? = null
)
