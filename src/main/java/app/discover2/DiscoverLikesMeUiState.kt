package app.discover2

import com.dratera.biubiuclubchat.data.response.match.MatchUser

/**
 * 点赞弹窗状态
 */
data class DiscoverLikesMeUiState(
    val isLoading: Boolean = false,
    val total: Int = 0,
    val quantity: Int = 0,
    val showLikesMeDialog: Boolean = false,
    val dialogUsers: List<MatchUser> = emptyList()
)
