package chat.ui

import com.tencent.imsdk.v2.V2TIMConversation

/**
 * One row of the conversation list: the IM conversation it shows.
 */
data class ConversationUiState(
    val conversation: V2TIMConversation,
) {
    val conversationID: String
        get() = conversation.conversationID
}
