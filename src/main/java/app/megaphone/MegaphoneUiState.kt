package app.megaphone

/**
 * 小喇叭发送界面UI状态
 */
data class MegaphoneUiState(
    val isLoading: Boolean = false,              // 发送中状态
    val isSuccess: Boolean = false,              // 发送成功状态
    val message: String = ""                     // 留言内容（最多50字）
)
