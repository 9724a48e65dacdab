package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.enum_.GiftDisplayType
import com.dratera.biubiuclubchat.data.model.JumpModel

/**
 * UI overlay state of the room screen.
 */
data class OverlayState(
    val showCloseDialog: Boolean = false,
    val showDismissConfirmDialog: Boolean = false,
    val isDismissing: Boolean = false,
    val showOnlineUsers: Boolean = false,
    val showRank: Boolean = false,
    val showProfileCard: Boolean = false,
    val profileCardUserId: String? = null,
    val profileCardImUserId: String? = null,
    val pkShieldTargetRoomId: String? = null,
    val profileCardAudioBlocked: Boolean = false,
    val pkShieldPanelRoomId: String? = null,
    val pkShieldPanelUserId: String? = null,
    val giftTargetUserId: String? = null,
    val giftTargetRoomId: String? = null,
    val giftDisplay: GiftDisplayType? = null,
    val linkDialogPosition: Int? = null,
    val showMicApply: Boolean = false,
    val micMenuPosition: Int? = null,
    val showRoomMenu: Boolean = false,
    val openGameTab: Boolean = false,
    val showGameCenter: Boolean = false,
    val showCommentDialog: Boolean = false,
    val showPublicChatDialog: Boolean = false,
    val showEmojiDialog: Boolean = false,
    val showCameraRequestDialog: Boolean = false,
    val showInviteUpMicDialog: Boolean = false,
    val inviteUpMicName: String? = null,
    val inviteUpMicAvatar: String? = null,
    val redPacketDisplay: Pair<com.dratera.biubiuclubchat.data.enum_.RedPacketDisplayType, com.dratera.biubiuclubchat.data.model.RoomEvent.RoomRedPacket?>? = null,
    val mentionTarget: ReplyTarget? = null,
    // 音乐播放器
    val showMusicPlayer: Boolean = false,
    val musicPlayerExpanded: Boolean = false,
    val musicPlayerPosition: androidx.compose.ui.geometry.Offset? = null,
    val showVideoAudioChoiceDialog: Boolean = false,  // 上麦后选择画面/声音类型
    val pendingMicPosition: Int = -1,                 // 待定的麦位（等用户选完再上麦）
    val pendingMicSource: RoomJoinMethod = RoomJoinMethod.NONE,  // 本次请求的入口来源（默认无来源）
    val webViewJump: com.dratera.biubiuclubchat.data.model.JumpModel? = null,  // WebView 跳转目标
    val showMessageList: Boolean = false,  // 消息列表面板
)
