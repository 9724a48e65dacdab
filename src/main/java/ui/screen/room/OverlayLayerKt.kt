package ui.screen.room

import androidx.compose.runtime.Composable
import app.redpacket.claim.RedPacket
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.SendGiftScenario
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.ui.components.room.CloseRoomDialog
import com.dratera.biubiuclubchat.ui.components.room.PublicChatDialog
import com.dratera.biubiuclubchat.ui.components.room.ProfileCard
import com.dratera.biubiuclubchat.ui.components.room.RoomCameraRequestDialog
import com.dratera.biubiuclubchat.ui.components.room.RoomComment
import com.dratera.biubiuclubchat.ui.components.room.RoomEmoji
import com.dratera.biubiuclubchat.ui.components.room.RoomGameCenter
import com.dratera.biubiuclubchat.ui.components.room.RoomInviteUpMicDialog
import com.dratera.biubiuclubchat.ui.components.room.RoomLink
import com.dratera.biubiuclubchat.ui.components.room.RoomMenu
import com.dratera.biubiuclubchat.ui.components.room.RoomMessageListDialog
import com.dratera.biubiuclubchat.ui.components.room.RoomMicApply
import com.dratera.biubiuclubchat.ui.components.room.RoomMusicPlayer
import com.dratera.biubiuclubchat.ui.components.room.RoomOnlineUsers
import com.dratera.biubiuclubchat.ui.components.room.RoomRank
import com.dratera.biubiuclubchat.ui.components.room.RoomVideoAudioChoiceDialog
import com.dratera.biubiuclubchat.ui.components.room.MicMenu
import com.dratera.biubiuclubchat.viewmodel.room.HeaderState
import com.dratera.biubiuclubchat.viewmodel.room.OverlayState
import com.dratera.biubiuclubchat.viewmodel.room.RoomRole
import webview.WebViewBottomSheet
import ui.components.ConfirmationDialog
import ui.components.gift.SendGift

/**
 * Renders every room overlay from OverlayState. Each one appears only while its flag is true or
 * its field is non-null. Dismissing and confirming go through RoomActions, which keeps visibility
 * in the state.
 */
@Composable
fun OverlayLayer(
    overlay: OverlayState,
    header: HeaderState,
    micList: List<MicInfo>,
    userRole: RoomRole,
    actions: RoomActions,
) {
    // Panels are emitted first, then centered dialogs, then bottom sheets. Content in the same
    // parent that is emitted later draws above earlier content.
    FloatingPanels(overlay, actions)
    CenterDialogs(overlay, userRole, actions)
    BottomSheets(overlay, header, micList, actions)
}

/** Floating layers. */
@Composable
private fun FloatingPanels(
    overlay: OverlayState,
    actions: RoomActions,
) {
    // ================= 音乐播放器悬浮窗 =================
    if (overlay.showMusicPlayer) {
        // The player reports expand, dismiss and position changes back through actions rather than
        // keeping them itself.
        RoomMusicPlayer(
            onToggleExpand = actions.musicPlayerToggleExpand,
            onDismiss = actions.musicPlayerDismiss,
            onPositionChange = actions.musicPlayerPositionChange,
        )
    }
}

/** 所有居中 Dialog */
@Composable
private fun CenterDialogs(
    overlay: OverlayState,
    userRole: RoomRole,
    actions: RoomActions,
) {
    // 退出房间弹窗
    if (overlay.showCloseDialog) {
        // Only the MASTER role gets the admin variant, which offers dismissing the room. Every
        // other role gets the plain close dialog.
        CloseRoomDialog(
            isAdmin = userRole == RoomRole.MASTER,
            onDismiss = actions.closeDialogDismiss,
            onDismissRoom = actions.dismissRoom,
            onMinimize = actions.minimizeRoom,
            onCloseRoom = actions.closeRoom,
        )
    }

    // 管理员解散房间二次确认弹窗
    if (overlay.showDismissConfirmDialog) {
        // isLoading follows overlay.dismissing, so the dialog can show progress while the
        // dismissal runs. Its flag is separate from showCloseDialog, so both dialogs can be
        // composed at once.
        ConfirmationDialog(
            title = safeStringResource(R.string.room_dismiss_confirm_title),
            message = safeStringResource(R.string.room_dismiss_confirm_message),
            confirmButtonText = safeStringResource(R.string.room_dismiss_confirm_button),
            dismissButtonText = safeStringResource(R.string.common_cancel),
            isLoading = overlay.dismissing,
            onConfirm = actions.confirmDismissRoom,
            onDismiss = actions.dismissConfirmDialogDismiss,
        )
    }

    // 摄像头推流请求弹窗
    if (overlay.showCameraRequestDialog) {
        // Agreeing and dismissing are separate actions.
        RoomCameraRequestDialog(
            onAgree = actions.cameraRequestAgree,
            onDismiss = actions.cameraRequestDismiss,
        )
    }

    // ================= 观众被邀请上麦Dialog =================
    if (overlay.showInviteUpMicDialog) {
        // A null inviter name or avatar is passed as an empty string, because the dialog takes
        // non-null values.
        RoomInviteUpMicDialog(
            anchorName = overlay.inviteUpMicName ?: "",
            anchorAvatar = overlay.inviteUpMicAvatar ?: "",
            onRefuse = actions.inviteUpMicRefuse,
            onAgree = actions.inviteUpMicAgree,
            onTimeout = actions.inviteUpMicTimeout,
        )
    }

    // ================= 视频/音频选择弹窗 =================
    if (overlay.showVideoAudioChoiceDialog) {
        // Choosing video, choosing audio and dismissing are three separate actions.
        RoomVideoAudioChoiceDialog(
            onVideoMode = actions.videoModeSelected,
            onAudioMode = actions.audioModeSelected,
            onDismiss = actions.videoAudioChoiceDismiss,
        )
    }
}

/** 所有底部 Sheet */
@Composable
private fun BottomSheets(
    overlay: OverlayState,
    header: HeaderState,
    micList: List<MicInfo>,
    actions: RoomActions,
) {
    // ================= 用户信息卡片悬浮窗 =================
    if (overlay.showProfileCard) {
        // onPkShieldClick is null, not a no-op lambda, when pkShieldTargetRoomId is null. The card
        // then gets no handler at all.
        ProfileCard(
            userId = overlay.profileCardUserId,
            imUserId = overlay.profileCardImUserId,
            onDismiss = actions.userCardDismiss,
            onMention = actions.profileCardMention,
            onChat = actions.profileCardChat,
            onGift = actions.profileCardGift,
            onGuildClick = actions.profileCardGuildClick,
            onRankingClick = actions.profileCardRankingClick,
            onGiftWallClick = actions.profileCardGiftWallClick,
            onAvatarFrameClick = actions.profileCardAvatarFrameClick,
            onBadgeClick = actions.profileCardBadgeClick,
            onAvatarClick = actions.profileCardAvatarClick,
            onPublicChat = actions.profileCardPublicChat,
            onPkShieldClick = if (overlay.pkShieldTargetRoomId != null) {
                { actions.profileCardPkShield() }
            } else null,
            audioEffectStatus = overlay.profileCardAudioBlocked,
        )
    }

    // ================= 在线用户列表 =================
    if (overlay.showOnlineUsers) {
        // These lists only supply a user id, so openProfileCard gets an empty string as its second
        // argument.
        RoomOnlineUsers(
            roomId = header.roomId,
            onDismiss = actions.onlineUsersDismiss,
            onNobleClick = actions.nobleClick,
            onUserClick = { userId -> actions.openProfileCard(userId, "") },
        )
    }

    // Opens on the showRank flag. User taps reuse openProfileCard with an empty second argument,
    // as the online list does.
    if (overlay.showRank) {
        RoomRank(
            onDismiss = actions.rankDismiss,
            onUserClick = { userId -> actions.openProfileCard(userId, "") },
            onHelpClick = actions.rankHelpClick
        )
    }

    // ================= 链接弹出菜单 =================
    overlay.linkDialogPosition?.let { coords ->
        RoomLink(
            position = coords,
            onDismiss = actions.linkDialogDismiss
        )
    }

    // ================= 麦位菜单 =================
    overlay.micMenuPosition?.let { coords ->
        MicMenu(
            position = coords,
            onDismiss = actions.micMenuDismiss,
            onOpenProfileCard = actions.openProfileCard,
            onOpenGift = { actions.openGift(it) }
        )
    }

    // ================= 礼物弹窗 =================
    overlay.giftTargetRoomId?.let { roomId ->
        SendGift(
            scenario = SendGiftScenario.Room(roomId, overlay.giftTargetUserId),
            showRedPacketEntry = overlay.giftDisplay,
            onDismiss = actions.giftDismiss,
            onRecharge = actions.rechargeClick,
            onRedPacket = actions.redPacketClick,
            micList = micList
        )
    }

    // ================= 红包抢包弹窗 =================
    RedPacket(
        display = overlay.redPacketDisplay,
        onDismiss = actions.redPacketDismiss,
        onClaimSuccess = { actions.redPacketDismiss() },
        onUserClick = { _, userId -> actions.redPacketUserClick(userId) },
    )

    // ================= 申请上麦弹窗 =================
    if (overlay.showMicApply) {
        // The sheet takes only a dismiss callback.
        RoomMicApply(onDismiss = actions.micApplyDismiss)
    }

    // ================= 房间菜单 =================
    if (overlay.showRoomMenu) {
        // initialSelectedTab comes from overlay.openGameTab, so the state decides which tab is
        // selected first.
        RoomMenu(
            onDismiss = actions.roomMenuDismiss,
            onOpenProfileCard = actions.openProfileCard,
            onTaskCenterClick = actions.taskCenterClick,
            onGameClick = actions.gameClick,
            initialSelectedTab = overlay.openGameTab,
        )
    }

    // ================= 游戏中心 =================
    if (overlay.showGameCenter) {
        // Uses the same gameClick action as RoomMenu, so a game opened from either place is
        // handled the same way.
        RoomGameCenter(
            onDismiss = actions.gameCenterDismiss,
            onGameClick = actions.gameClick
        )
    }

    // ===== 消息列表 Dialog =====
    if (overlay.showMessageList) {
        // Shown while showMessageList is true. Only dismissal is wired.
        RoomMessageListDialog(
            onDismiss = actions.messageListDismiss
        )
    }

    // ===== 评论弹窗 =====
    if (overlay.showCommentDialog) {
        // mentionTarget comes from the state, so a mention started from the profile card can
        // prefill the comment.
        RoomComment(
            onDismiss = actions.commentDismiss,
            mentionTarget = overlay.mentionTarget
        )
    }

    // The public chat sheet shares openProfileCard with the mic menu and room menu.
    if (overlay.showPublicChatDialog) {
        PublicChatDialog(
            onDismiss = actions.publicChatDialogDismiss,
            onOpenProfileCard = actions.openProfileCard,
            onInputClick = actions.inputClick
        )
    }

    // The emoji sheet takes only a dismiss callback.
    if (overlay.showEmojiDialog) {
        RoomEmoji(
            onDismiss = actions.emojiDialogDismiss
        )
    }

    // WebView 底部弹窗
    overlay.webViewJump?.let { jumpModel ->
        WebViewBottomSheet(
            jumpModel = jumpModel,
            onDismiss = actions.webViewBottomSheetDismiss
        )
    }
}
