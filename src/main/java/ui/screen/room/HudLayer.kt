package ui.screen.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.ui.components.room.RoomBottomBar
import com.dratera.biubiuclubchat.ui.components.room.RoomCircleIconButton
import com.dratera.biubiuclubchat.ui.components.room.RoomHeaderChip
import com.dratera.biubiuclubchat.ui.components.room.RoomOnlineUsersChip
import com.dratera.biubiuclubchat.ui.components.room.RoomSecondaryHeader
import com.dratera.biubiuclubchat.viewmodel.room.BottomBarState
import com.dratera.biubiuclubchat.viewmodel.room.GiftTreasureProgress
import com.dratera.biubiuclubchat.viewmodel.room.RoomRole
import com.dratera.biubiuclubchat.viewmodel.room.BoxConfigState
import com.dratera.biubiuclubchat.viewmodel.room.HeaderState
import com.dratera.biubiuclubchat.viewmodel.room.MainAreaState
import app.ui.resources.safeStringResource

/**
 * Draws the room's top header and bottom bar over the room content. onUserCardClick defaults to
 * actions.onUserCardClick, so callers only pass it to override. The treasure chest shows while
 * boxConfig has boxes left for today; treasureReward is the coins of an opened box and
 * treasureTimeLeft the seconds until the next box opens.
 */
@Composable
fun HudLayer(
    header: HeaderState,
    main: MainAreaState,
    bottom: BottomBarState,
    userRole: RoomRole,
    showRankEntry: Boolean,
    boxConfig: BoxConfigState?,
    treasureReward: Int?,
    treasureTimeLeft: Long,
    treasureClaiming: Boolean = false,
    pkEntryEnabled: Boolean = false,
    actions: RoomActions,
    onUserCardClick: () -> Unit = actions.onUserCardClick,
    onGiftPosition: ((Offset) -> Unit)? = null
) {
    val isLive = main.cateInfo?.attr?.lowercase() == "live"
    // Status and navigation bar padding keep the top column and the bottom bar clear of the system
    // bars. Both align inside this one box.
    Box(modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 2.dp).align(Alignment.TopCenter)
        ) {
            // 顶部信息区
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // With fill = false the chip takes only the width it needs, up to 180dp. The
                // online users chip and close button keep their space.
                RoomHeaderChip(
                    modifier = Modifier.weight(1f, fill = false).widthIn(max = 180.dp),
                    avatarUrl = header.avatarUrl,
                    roomName = header.roomName,
                    roomCode = header.roomCode,
                    isFollowed = header.followed,
                    onFollowClick = actions.onFollowClick,
                    onAvatarClick = onUserCardClick,
                    hotText = header.hot,
                    likeCount = header.likeCount,
                    showHotPage = isLive,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When userCount is null the mic list size stands in as the total. An
                    // empty mic list shows 0.
                    RoomOnlineUsersChip(
                        users = header.topContributors,
                        totalCount = main.userCount ?: main.micList.size,
                        onClick = actions.onOnlineUsersClick,
                    )
                    RoomCircleIconButton(
                        iconRes = R.drawable.icon_close,
                        contentDescription = safeStringResource(R.string.room_close_description),
                        iconPadding = 4.dp,
                        onClick = actions.onCloseClick,
                    )
                }
            }

            // Vertical gap between the header row and the secondary header.
            Spacer(modifier = Modifier.height(10.dp))

            // Live rooms show the rank entry only when videoRankEntry has a non-blank URL. A
            // null entry hides it. Other rooms follow showRankEntry. A room counts as live when
            // the category attr equals "live" in any case, the same test the header chip uses.
            RoomSecondaryHeader(
                rank = header.rank,
                redPacketCount = header.redPacketRemainCount,
                showRankEntry = if (isLive) !header.videoRankEntry?.url.isNullOrBlank() else showRankEntry,
                onRankClick = actions.onRankClick,
                onRedPacketClick = actions.onRedPacketHistoryClick,
                treasureClaiming = treasureClaiming,
                treasureProgress = boxConfig?.let { GiftTreasureProgress(it.todayTimes, it.maxTimes, it.boxImg) },
                treasureAmount = treasureReward,
                treasureNowMillis = treasureTimeLeft,
                onTreasureClaim = actions.onCollectTreasureChest,
                onTreasureCountdownExpired = actions.onDismissTreasureChestDialog,
                showPkEntry = pkEntryEnabled,
                onPkClick = actions.onPkClick
            )
        }
        // 底部栏
        // The link button (mic applications) is shown to the host and admins only.
        RoomBottomBar(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            onMenuClick = actions.onMenuClick,
            onMessageClick = actions.onMessageClick,
            onMicClick = actions.onMicClick,
            onMicMuteClick = actions.onMicOpenClick,
            onMicNormalClick = actions.onMicCloseClick,
            onLinkClick = actions.onMicApplyClick,
            onSoundClick = actions.onSoundClick,
            onGiftClick = { actions.onOpenGift("") },
            onRoomInputClick = actions.onInputClick,
            onRoomEmojiClick = actions.onEmojiClick,
            isSoundMuted = bottom.isSoundMuted,
            micInfo = bottom.selfMic,
            isMicActive = bottom.selfMic?.micOpenSound == true,
            linkCount = bottom.applyCount,
            messageCount = bottom.messageUnreadCount,
            showLink = userRole.isMasterOrAdmin(),
            showInputEmoji = bottom.showEmoji,
            onGiftPosition = onGiftPosition,
        )
    }
}
