package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * 用户卡片操作回调集合
 */
data class ProfileCardActions(
    val onDismiss: () -> Unit,
    val onMoreClick: () -> Unit,
    val onRetry: () -> Unit,
    val onFollowClick: () -> Unit,
    val onGiftClick: ((String) -> Unit)? = null,
    val onChatClick: ((String) -> Unit)? = null,
    val onMentionClick: ((String) -> Unit)? = null,
    val onAvatarClick: ((String) -> Unit)? = null,
    val onTagClick: ((String) -> Unit)? = null, // 标签点击回调
    val onGuildClick: ((String) -> Unit)? = null,
    val onRankingClick: ((String) -> Unit)? = null,
    val onLevelClick: ((JumpModel?) -> Unit)? = null, // 等级点击回调
    val onMuteClick: ((String, Int) -> Unit)? = null, // 禁言操作
    val onUnmuteClick: ((String) -> Unit)? = null, // 取消禁言
    val onUnfollowClick: ((String) -> Unit)? = null, // 取消关注
    val onKickClick: ((String, Int) -> Unit)? = null, // 踢出用户操作
    val onBanClick: ((String) -> Unit)? = null, // 封禁操作
    val onGiftWallClick: ((String) -> Unit)? = null,
    val onBadgeClick: ((String) -> Unit)? = null, // 勋章点击回调
    val onAvatarFrameClick: (() -> Unit)? = null,
    val isHost: Boolean = false,
    val onReportClick: ((String) -> Unit)? = null, // 举报操作
    val onPkShieldClick: (() -> Unit)? = null, // PK屏蔽按钮点击回调
    val isPkShieldActive: Boolean = false // PK屏蔽是否激活
)
