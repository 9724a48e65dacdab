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
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.ui.components.room.RoomBottomBar
import com.dratera.biubiuclubchat.ui.components.room.RoomCircleIconButton
import com.dratera.biubiuclubchat.ui.components.room.RoomHeaderChip
import com.dratera.biubiuclubchat.ui.components.room.RoomOnlineUsersChip
import com.dratera.biubiuclubchat.ui.components.room.RoomSecondaryHeader
import com.dratera.biubiuclubchat.viewmodel.room.BottomBarState
import com.dratera.biubiuclubchat.viewmodel.room.RoomRole
import com.dratera.biubiuclubchat.viewmodel.room.BoxConfigState
import com.dratera.biubiuclubchat.viewmodel.room.HeaderState
import com.dratera.biubiuclubchat.viewmodel.room.MainAreaState
import app.ui.resources.safeStringResource

/**
 * Draws the room's top header and bottom bar over the room content. onUserCardClick defaults to
 * actions.userCardClick, so callers only pass it to override.
 */
@Composable
fun HudLayer(
    header: HeaderState,
    main: MainAreaState,
    bottom: BottomBarState,
    userRole: RoomRole,
    showMessageBadge: Boolean,
    showRankChip: Boolean,
    boxConfig: BoxConfigState?,
    rankPosition: Int?,
    timestampMillis: Long,
    pkShieldEnabled: Boolean = false,
    actions: RoomActions,
    onUserCardClick: () -> Unit = actions.userCardClick,
    onEmojiSelected: ((String) -> Unit)? = null
) {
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
                    roomNumber = header.roomCode,
                    isFollowed = header.isFollowed,
                    onFollowClick = actions.followClick,
                    onUserCardClick = onUserCardClick,
                    hotCount = header.hot,
                    likeCount = header.likeCount,
                    isLive = main.cateInfo?.getAttr()?.lowercase() == "live",
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When onlineUserCount is null the mic list size stands in as the total. An
                    // empty mic list shows 0.
                    RoomOnlineUsersChip(
                        users = header.topContributors,
                        totalCount = main.onlineUserCount ?: main.micList.size,
                        onClick = actions.onlineUsersClick,
                    )
                    RoomCircleIconButton(
                        iconRes = R.drawable.icon_close,
                        contentDescription = safeStringResource(R.string.room_close_description),
                        onClick = actions.closeClick,
                        padding = 4.dp,
                    )
                }
            }

            // Vertical gap between the header row and the secondary header.
            Spacer(modifier = Modifier.height(10.dp))

            // Live rooms show the red packet entry only when videoRankEntry has a non-blank URL. A
            // null entry hides it. Other rooms always show it. A room counts as live when the
            // category attr equals "live" in any case, the same test the header chip uses.
            RoomSecondaryHeader(
                rankCount = header.rank,
                redPacketCount = header.redPacketRemainCount,
                showRedPacket = (if (main.cateInfo?.getAttr()
                        ?.lowercase() == "live"
                ) !header.videoRankEntry?.getUrl().isNullOrBlank() else true),
                onRankClick = actions.rankClick,
                onRedPacketClick = actions.redPacketHistoryClick,
                showCarousel = showRankChip,
                boxConfig = boxConfig,
                rankPosition = rankPosition,
                timestampMillis = timestampMillis,
                onClaimRedPacket = actions.collectTreasureChest,
                onDismissRedPacket = actions.dismissTreasureChestDialog,
                showPkShield = pkShieldEnabled,
                onShieldClick = actions.pkClick
            )
        }
        // 底部栏
        RoomBottomBar(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            onApplyClick = actions.menuClick,
            onMessageClick = actions.messageClick,
            onMicClick = actions.micClick,
            onPkClick = actions.micOpenClick,
            onGiftClick = actions.micCloseClick,
            onWarriorClick = actions.micApplyClick,
            onSoundClick = actions.soundClick,
            onGameClick = { actions.openGift(null) },
            onInputClick = actions.inputClick,
            onEmojiClick = actions.emojiClick,
            isAudioDisabled = bottom.isSoundMuted,
            selfUser = bottom.selfMic,
            showMessage = showMessageBadge,
            applyCount = bottom.applyCount,
            messageCount = bottom.messageUnreadCount,
            isMasterOrAdmin = userRole.isMasterOrAdmin(),
            showEmojiPanel = bottom.showEmoji,
            onEmojiSelected = onEmojiSelected,
        )
    }
}
