package com.dratera.biubiuclubchat.ui.components.room

/**
 * 用户卡片操作回调集合
 */
data class ProfileCardActions(
    val onDismiss: () -> Unit,
    val onMoreClick: () -> Unit,
    val onRetry: () -> Unit,
    val onFollowClick: () -> Unit,
    val onMentionClick: ((chat.biubiu.sdk.model.AppUserInfo, chat.biubiu.sdk.model.GiftDisplayInfo?) -> Unit)? = null,
    val onChatClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null,
    val onGiftClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null,
    val onGuildClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null,
    val onRankingClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null,
    val onGiftWallClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null,
    val onAvatarFrameClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null,
    val onBadgeClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null, // 勋章点击回调
    val onAvatarClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null,
    val onLevelClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null, // 等级点击回调
    val onMuteClick: ((chat.biubiu.sdk.model.AppUserInfo, kotlin.time.Duration) -> Unit)? = null, // 禁言操作
    val onUnmuteClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null, // 取消禁言
    val onUnfollowClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null, // 取消关注
    val onKickClick: ((chat.biubiu.sdk.model.AppUserInfo, com.dratera.biubiuclubchat.viewmodel.room.KickDuration?) -> Unit)? = null, // 踢出用户操作
    val onBanClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null, // 封禁操作
    val onReportClick: ((chat.biubiu.sdk.model.AppUserInfo) -> Unit)? = null, // 举报操作
    val onTagClick: ((mic.team.bb_kmp.network.TagInfo) -> Unit)? = null, // 标签点击回调
    val onPkShieldClick: (() -> Unit)? = null, // PK屏蔽按钮点击回调
    val isPkShieldActive: Boolean = false // PK屏蔽是否激活
)
