package app.discover2

import com.dratera.biubiuclubchat.data.response.match.MatchUser

/**
 * Discover 页面 UI 状态聚合类
 * * 设计要点：
 * 1. **Full Immutability**: 所有字段必须是 `val`。UI 层严禁直接修改此对象，只能通过 ViewModel 的 `_uiState.update { it.copy(...) }` 创建新实例。
 */
data class DiscoverHistoryUiState(
    // --- 基础交互 (Tab & Dialog) ---
    // 当前选中的 Tab
    val selectedType: DiscoverHistoryType = DiscoverHistoryType.LIKED,
    // 是否正在处理回礼请求
    val isRewardLoading: Boolean = false,
    // 用户当前的金币余额
    val coinCount : Any? = 0,
    // 是否需要充值（金币不足）
    val needRecharge: Boolean = false,
    // 是否显示确认弹窗
    val showRewardConfirmDialog: Boolean = false,
    // 控制充值 Sheet 显示
    val showRechargeSheet: Boolean = false,
    // 当前正在操作的用户对象
    val targetUser: MatchUser? = null,

    //是否显示 Disliked Banner
    val isDislikedBannerVisible: Boolean = false,

    //Banner 是否已被用户关闭
    val bannerHasDismissedByUser: Boolean = false,

    // --- 实际回礼的金额 ---
    val rewardAmount: Int = 0
)
