/*
 * Builds every overlay of a room screen from one OverlayState snapshot. OverlayLayer calls three
 * private groups in turn: a floating music player, centred dialogs, then bottom sheets and menus.
 * None of these overlays keeps its own visibility. Each is composed only while its flag is true or
 * its nullable field is set, and all user input leaves through RoomActions callbacks. The flags
 * are independent, so several overlays can be composed at once. The red packet is the exception:
 * it is composed on every pass and receives overlay.redPacketDisplay directly.
 */
package ui.screen.room

import androidx.compose.runtime.Composable
import app.redpacket.claim.RedPacket
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.model.SendGiftScenario
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.ui.components.room.CloseRoomDialog
import com.dratera.biubiuclubchat.ui.components.room.PkOtherRoomPanel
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
 * Stateless entry point: it re-renders from whatever OverlayState the caller supplies. An overlay
 * closes only when the caller changes that state, for example in response to one of the dismiss
 * callbacks.
 */
@Composable
fun OverlayLayer(
    overlay: OverlayState,
    header: HeaderState,
    micList: List<MicInfo>,
    userRole: RoomRole,
    actions: RoomActions,
) {
    // Each group gets only the inputs it reads: the floating group needs neither role nor seat
    // data.
    FloatingPanels(overlay, actions)
    // Only the dialogs depend on userRole, which decides whether the dismiss-room option is
    // offered.
    CenterDialogs(overlay, userRole, actions)
    // Only the sheets need header (room id for the online list) and micList (mention nicknames and
    // the gift sheet's seat list).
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
        // Expansion and drag position live in OverlayState and come back through callbacks. A
        // toggle or move therefore shows on screen only after the caller writes the new value into
        // overlay.
        RoomMusicPlayer(
            expanded = overlay.musicPlayerExpanded,
            position = overlay.musicPlayerPosition,
            onToggleExpand = actions.onMusicPlayerToggleExpand,
            onDismiss = actions.onMusicPlayerDismiss,
            onPositionChange = actions.onMusicPlayerPositionChange,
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
        // The dismiss-room option is requested only when the role is MASTER; every other role
        // passes false. Choosing it calls onDismissRoom, which is separate from the confirmation
        // dialog below.
        CloseRoomDialog(
            showDismissRoom = userRole == RoomRole.MASTER,
            onDismiss = actions.onCloseDialogDismiss,
            onDismissRoom = actions.onDismissRoom,
            onMinimize = actions.onMinimizeRoom,
            onCloseRoom = actions.onCloseRoom,
        )
    }

    // 管理员解散房间二次确认弹窗
    if (overlay.showDismissConfirmDialog) {
        // isLoading follows overlay.isDismissing, so the dialog can show progress while the
        // dismissal runs. Its flag is separate from showCloseDialog, so both dialogs can be
        // composed at once.
        ConfirmationDialog(
            title = safeStringResource(R.string.room_dismiss_confirm_title),
            message = safeStringResource(R.string.room_dismiss_confirm_message),
            confirmButtonText = safeStringResource(R.string.room_dismiss_confirm_button),
            cancelButtonText = safeStringResource(R.string.common_cancel),
            isLoading = overlay.isDismissing,
            onConfirm = actions.onConfirmDismissRoom,
            onDismiss = actions.onDismissConfirmDialogDismiss,
        )
    }

    // 摄像头推流请求弹窗
    if (overlay.showCameraRequestDialog) {
        // The dialog receives no data, only its two outcomes: agree and dismiss.
        RoomCameraRequestDialog(
            onAgree = actions.onCameraRequestAgree,
            onDismiss = actions.onCameraRequestDismiss,
        )
    }

    // ================= 观众被邀请上麦Dialog =================
    if (overlay.showInviteUpMicDialog) {
        // A missing inviter name or avatar becomes an empty string, so the dialog never sees null.
        // Closing the dialog is wired to the refuse action, so dismissal counts as refusal. Expiry
        // reports through its own timeout callback.
        RoomInviteUpMicDialog(
            inviterName = overlay.inviteUpMicName ?: "",
            inviterAvatar = overlay.inviteUpMicAvatar ?: "",
            onDismiss = actions.onInviteUpMicRefuse,
            onAgree = actions.onInviteUpMicAgree,
            onTimeout = actions.onInviteUpMicTimeout,
        )
    }

    // ================= 视频/音频选择弹窗 =================
    if (overlay.showVideoAudioChoiceDialog) {
        // No current mode is passed in. The choice leaves only through the callbacks, and closing
        // without a choice goes to onVideoAudioChoiceDismiss.
        RoomVideoAudioChoiceDialog(
            onVideoModeSelected = actions.onVideoModeSelected,
            onAudioModeSelected = actions.onAudioModeSelected,
            onDismiss = actions.onVideoAudioChoiceDismiss,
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
        // The card accepts a nullable user id, and the avatar-frame click does nothing while that
        // id is null. The PK shield callback is null unless pkShieldTargetRoomId is set. Mention
        // looks up the first seat whose userId matches. Example: seat user 42 with nickname "Ann"
        // gives onProfileCardMention(42, "Ann"), while an unseated user 7 gives (7, "").
        ProfileCard(
            userId = overlay.profileCardUserId,
            imUserId = overlay.profileCardImUserId,
            onDismiss = actions.onUserCardDismiss,
            // The card gives the user id only; the nickname for the mention comes from the seats.
            onMention = { userId ->
                val nickname = micList.firstOrNull { it.userInfo.userId == userId }?.userInfo?.nickname.orEmpty()
                actions.onProfileCardMention(userId, nickname)
            },
            onChat = actions.onProfileCardChat,
            onGift = actions.onProfileCardGift,
            onGuildClick = actions.onProfileCardGuildClick,
            onRankingClick = actions.onProfileCardRankingClick,
            onGiftWallClick = actions.onProfileCardGiftWallClick,
            onAvatarFrameClick = { overlay.profileCardUserId?.let(actions.onProfileCardAvatarFrameClick) },
            onBadgeClick = actions.onProfileCardBadgeClick,
            onAvatarClick = actions.onProfileCardAvatarClick,
            onPkShieldClick = if (overlay.pkShieldTargetRoomId != null) {
                { actions.onProfileCardPkShield() }
            } else null,
            audioEffectStatus = overlay.profileCardAudioBlocked,
            onReportClick = actions.onProfileCardReportClick,
        )
    }

    // The card's shield: the other room's audio (type 1), video (2) or both (3) blocked (action 1) in this room.
    overlay.pkShieldPanelRoomId?.let { roomId ->
        PkOtherRoomPanel(
            onOptionClick = { index -> actions.onPkShield(roomId.toInt(), 1, index + 1); actions.onDismissPkShieldPanel() },
            onDismiss = actions.onDismissPkShieldPanel,
        )
    }

    // ================= 在线用户列表 =================
    if (overlay.showOnlineUsers) {
        // The room id comes from header rather than overlay. Tapping a user opens the profile card
        // with an empty string as the second argument.
        RoomOnlineUsers(
            roomId = header.roomId,
            onDismiss = actions.onOnlineUsersDismiss,
            onAction = actions.onNobleClick,
            onUserClick = { userId -> actions.onOpenProfileCard(userId, "") },
        )
    }

    // Visibility depends only on the flag. No tab or data is passed in, so the panel chooses its
    // own content.
    if (overlay.showRank) {
        // The help key is chosen per tab: CHARM sends "charm_rank", and every other tab sends
        // "rich_rank".
        RoomRank(
            onDismiss = actions.onRankDismiss,
            onUserClick = { user -> actions.onOpenProfileCard(user.userId, "") },
            onHelpClick = { tab -> actions.onRankHelpClick(if (tab == RankTab.CHARM) "charm_rank" else "rich_rank") }
        )
    }

    // ================= 链接弹出菜单 =================
    overlay.linkDialogPosition?.let { coords ->
        RoomLink(
            position = coords,
            onDismiss = actions.onLinkDialogDismiss
        )
    }

    // ================= 麦位菜单 =================
    overlay.micMenuPosition?.let { coords ->
        MicMenu(
            position = coords,
            onDismiss = actions.onMicMenuDismiss,
            onOpenProfileCard = actions.onOpenProfileCard,
            onOpenGift = { actions.onOpenGift(it) }
        )
    }

    // ================= 礼物弹窗 =================
    overlay.giftTargetRoomId?.let { roomId ->
        SendGift(
            scenario = SendGiftScenario.Room(roomId, overlay.giftTargetUserId),
            type = overlay.giftDisplay,
            onDismiss = actions.onGiftDismiss,
            onRechargeClick = actions.onRechargeClick,
            onCancel = actions.onRedPacketClick,
            micList = micList
        )
    }

    // ================= 红包抢包弹窗 =================
    RedPacket(
        event = overlay.redPacketDisplay,
        onDismiss = actions.onRedPacketDismiss,
        onSendSuccess = actions.onRedPacketDismiss,
        onClaim = { _, userId -> actions.onUserClick(userId) },
    )

    // ================= 申请上麦弹窗 =================
    if (overlay.showMicApply) {
        // Only a dismiss callback is wired, so anything the sheet does internally is not reported
        // back here.
        RoomMicApply(onDismiss = actions.onMicApplyDismiss)
    }

    // ================= 房间菜单 =================
    if (overlay.showRoomMenu) {
        // initialSelectedTab is read from overlay.openGameTab. Game clicks share onGameClick with
        // the game centre below, so both entry points lead to the same handler.
        RoomMenu(
            onDismiss = actions.onRoomMenuDismiss,
            onOpenProfileCard = actions.onOpenProfileCard,
            onTaskCenterClick = actions.onTaskCenterClick,
            onGameClick = actions.onGameClick,
            initialSelectedTab = overlay.openGameTab,
        )
    }

    // ================= 游戏中心 =================
    if (overlay.showGameCenter) {
        // Item clicks use the same onGameClick as the room menu; only dismissal is specific to
        // this sheet.
        RoomGameCenter(
            onDismiss = actions.onGameCenterDismiss,
            onItemClick = actions.onGameClick
        )
    }

    // ===== 消息列表 Dialog =====
    if (overlay.showMessageList) {
        // Only dismissal is reported back through actions.
        RoomMessageListDialog(
            onDismiss = actions.onMessageListDismiss
        )
    }

    // ===== 评论弹窗 =====
    if (overlay.showCommentDialog) {
        // mentionTarget is read from overlay on each recomposition, so the dialog shows whatever
        // target the state holds while it is open.
        RoomComment(
            onDismiss = actions.onCommentDismiss,
            mentionTarget = overlay.mentionTarget
        )
    }

    // This flag is independent of showCommentDialog, so both chat dialogs can be composed at the
    // same time.
    if (overlay.showPublicChatDialog) {
        // Profile cards and input are routed through the same actions used elsewhere, so behaviour
        // matches the mic menu and room menu.
        PublicChatDialog(
            onDismiss = actions.onPublicChatDialogDismiss,
            onOpenProfileCard = actions.onOpenProfileCard,
            onInputClick = actions.onInputClick
        )
    }

    // Shown purely by flag; nothing about the selected emoji is passed back here.
    if (overlay.showEmojiDialog) {
        // Only a dismiss callback is wired.
        RoomEmoji(
            onDismiss = actions.onEmojiDialogDismiss
        )
    }

    // WebView 底部弹窗
    overlay.webViewJump?.let { jumpModel ->
        WebViewBottomSheet(
            model = jumpModel,
            onDismiss = actions.onWebViewBottomSheetDismiss
        )
    }
}
