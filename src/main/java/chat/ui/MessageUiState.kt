package chat.ui

import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 消息页面UI状态
 */
data class MessageUiState(
    // 会话列表
    val conversations: List<ConversationUiState> = emptyList(),
    val displayConversations: List<ConversationUiState> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isRefreshing: Boolean = false,
    val nextSeq: Long = 0,
    val isFinished: Boolean = false,
    // 官方通知（系统通知）未读数量
    val systemUnreadCount: Int = 0,
    // 官方通知最新一条消息（V2TIMMessage 类型）
    val systemLastMessage: V2TIMMessage? = null,
    // 互动消息未读数量
    val interactiveUnreadCount: Int = 0,
    // 点赞未读数量
    val likesUnreadCount: Int = 0,
)
