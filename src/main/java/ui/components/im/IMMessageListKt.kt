/*
 * Renders a chat conversation as a reverse-laid-out LazyColumn, with the newest message at the
 * bottom, and draws each message with a bubble chosen by its content type. IMMessageList owns the
 * scroll state. One effect watches the message count to choose between auto-scrolling and showing
 * a jump-to-new button, another clears that button once the list is back at the bottom, and a
 * derived flag near the oldest end asks for more pages through onLoadMore. Each message goes to
 * MessageItem, which places the avatar, the sending or retry indicator, the bubble and the read
 * label according to whether the sender is self. The caller owns all messages, playback and invite
 * state; these composables only read it and report user actions back through callbacks.
 */
package ui.components.im

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.data.model.im.IMMessageStatus
import com.dratera.biubiuclubchat.data.response.user.UserDressInfo
import java.io.File
import kotlinx.coroutines.launch
import ui.bubble.GiftBubble
import ui.bubble.GuildDistInviteBubble
import ui.bubble.GuildInviteBubble
import ui.bubble.ImageBubble
import ui.bubble.InfoCardBubble
import ui.bubble.RoomShareBubble
import ui.bubble.TextBubble
import ui.bubble.WaresBubble
import ui.bubble.ActivityCardBubble
import ui.bubble.CustomMessagePlaceholder
import ui.components.BiuContainer
import ui.components.user.AvatarImage
import app.ui.resources.safeStringResource

// ─────────────────────────────────────────────────
// 1. 消息列表 Composable
// ─────────────────────────────────────────────────

/**
 * 消息列表组件
 *
 * 功能：
 * - LazyColumn 倒序渲染消息列表
 * - 新消息到达时自动滚动到底部
 * - 接近顶部时加载更多（分页）
 * - 显示已读状态
 * - 跳转到新消息按钮
 */
@Composable
fun IMMessageList(
    messages: List<IMMessage>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    userInfo: UserDressInfo? = null,
    selfInfo: UserDressInfo? = null,
    avatarName: String = "",
    readIds: Set<String> = emptySet(),
    unreadCount: Long = 0L,
    playingIds: Set<String> = emptySet(),
    snapshotMap: Map<String, Int> = emptyMap(),
    isLoadingMore: Boolean = false,
    hasMore: Boolean = true,
    onLoadMore: () -> Unit = {},
    onBackgroundClick: () -> Unit = {},
    onAvatarClick: (String) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onMessageRetry: (IMMessage) -> Unit = {},
    onMessageLongPress: (IMMessage) -> Unit = {},
    onMessageRecall: (IMMessage) -> Unit = {},
    onMessageCopy: (IMMessage) -> Unit = {},
    onShareRoomTap: (IMMessageContent.ShareRoom) -> Unit = {},
    guildInviteStates: Map<String, Int> = emptyMap(),
    onGuildInviteAccept: (IMMessage) -> Unit = {},
    onGuildInviteReject: (IMMessage) -> Unit = {},
    onJumpModelTap: (JumpModel?) -> Unit = {},
    onMessageClick: (IMMessage) -> Unit = {},
    onSoundPlay: (IMMessage) -> Unit = {},
    onImageTap: (IMMessageContent.Video, String) -> Unit = { _, _ -> },
    videoSnapshotMap: Map<String, String> = emptyMap(),
    onLoadVideoSnapshot: (String) -> Unit = {},
    playingVoiceId: String? = null,
    playedVoiceIds: Set<String> = emptySet()
) {
    // Shared by the auto-scroll effect, the paging flag, the isAtBottom flag and the jump button,
    // so all of them see the same scroll position.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Together with lastMessageId, holds the list as it was on the previous run of the
    // messages.size effect, so that effect can tell real growth from other changes.
    var lastMessageCount by remember { mutableIntStateOf(0) }
    var lastMessageId by remember { mutableStateOf<String?>(null) }

    // 是否显示 "跳转到新消息" 按钮
    var showJumpToNew by remember { mutableStateOf(false) }

    // 是否在底部（倒序布局，索引 0 在底部）
    val isAtBottom by remember {
        // Because of reverseLayout and the descending sort, index 0 is the newest message.
        // Allowing one item of slack still counts as the bottom when a single new item has just
        // been inserted ahead of the item that was first visible. derivedStateOf makes readers
        // react only when the boolean flips, not on every scroll frame.
        derivedStateOf { listState.firstVisibleItemIndex <= 1 }
    }

    // 新消息到达时：自己发送中的消息滚动到底部；他人消息在底部时滚动，否则显示按钮
    LaunchedEffect(messages.size) {
        // Only growth with a new last message counts. A shrinking list, one replaced by a list of
        // the same size, or an older page added at the front never scrolls or shows the button.
        // On first composition any non-empty list counts as growth from 0.
        if (messages.size > lastMessageCount && messages.isNotEmpty() && messages.last().msgId != lastMessageId) {
            // The new message is taken as the last element of messages as passed in, not the
            // newest by timestamp, so callers are expected to append new messages at the end.
            val lastMsg = messages.last()
            // Only an own message that is still SENDING forces a scroll. An own message arriving
            // with any other status does nothing here: no scroll and no button.
            if (lastMsg.sender.isSelf && lastMsg.status == IMMessageStatus.SENDING) {
                // 自己刚发的消息：滚动到底部
                scope.launch {
                    // Index 0 is the newest message, so this brings it into view. The button is
                    // cleared after the animation finishes, not before.
                    listState.animateScrollToItem(0)
                    showJumpToNew = false
                }
            } else if (!lastMsg.sender.isSelf) {
                // isAtBottom is read as the effect starts. It therefore reflects the scroll
                // position after the new item was laid out, which is why the one-item slack above
                // matters.
                if (isAtBottom) {
                    scope.launch {
                        // Unlike the own-message branch, this does not touch showJumpToNew. The
                        // isAtBottom effect clears it instead.
                        listState.animateScrollToItem(0)
                    }
                } else {
                    // 他人消息且不在底部：显示"跳转到新消息"
                    showJumpToNew = true
                }
            }
        }
        // Updated after the check so the comparison always uses the previous size and last message.
        lastMessageCount = messages.size
        // lastOrNull stores null for an empty list, so a later non-empty list always differs from
        // it in the id check.
        lastMessageId = messages.lastOrNull()?.msgId
    }

    // 回到底部时隐藏按钮
    LaunchedEffect(isAtBottom) {
        // Clears the button however the user reaches the bottom, including manual scrolling, not
        // only through the button itself.
        if (isAtBottom) {
            showJumpToNew = false
        }
    }

    // 是否接近顶部（需要加载更多）
    val shouldLoadMore by remember {
        derivedStateOf {
            // The count includes the loading indicator item when it is shown, not only messages.
            val totalItems = listState.layoutInfo.totalItemsCount
            // With reverseLayout, the highest visible index is the oldest item on screen, the one
            // nearest the top. An empty layout falls back to 0.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // For example, with 20 items and indices 0 to 9 visible, 9 >= 17 is false. Once index
            // 17 becomes visible, it turns true. With no items, 0 >= -3 is true, so an empty list
            // asks for a page right away.
            lastVisibleIndex >= totalItems - 3
        }
    }

    // Runs only when shouldLoadMore changes value. isLoadingMore and hasMore are checked at that
    // moment, so a flag that stays true does not call onLoadMore again.
    LaunchedEffect(shouldLoadMore) {
        // Skips the call while a page is loading or when the caller reports no more pages, so one
        // threshold crossing asks for at most one page.
        if (shouldLoadMore && !isLoadingMore && hasMore) {
            onLoadMore()
        }
    }

    // The whole area is clickable with no ripple and reports onBackgroundClick. Children with
    // their own clickable modifiers, such as avatars and the retry icon, handle their own taps.
    BiuContainer(
        modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ) { onBackgroundClick() }
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // reverseLayout puts index 0 at the bottom and fills upward, so the list starts
            // anchored at the newest message.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = contentPadding,
                reverseLayout = true,
                verticalArrangement = Arrangement.Top
            ) {
                // The list is re-sorted newest first on every run of this block, so display order
                // follows timestamp whatever order messages arrives in.
                val sortedMessages = messages.sortedByDescending { it.timestamp }
                // Keys keep each item's scroll position and remembered state tied to its message.
                // LazyColumn requires them to be unique, so two messages sharing a msgId would
                // fail.
                items(sortedMessages, key = { it.msgId }) { msg ->
                    MessageItem(
                        message = msg,
                        userInfo = if (msg.sender.isSelf) selfInfo else userInfo,
                        avatarName = avatarName,
                        snapshot = snapshotMap[msg.msgId],
                        onAvatarClick = onAvatarClick,
                        onLinkClick = onLinkClick,
                        onMessageRetry = onMessageRetry,
                        onMessageLongPress = onMessageLongPress,
                        onMessageRecall = onMessageRecall,
                        onMessageCopy = onMessageCopy,
                        onShareRoomTap = onShareRoomTap,
                        guildInviteStates = guildInviteStates,
                        onGuildInviteAccept = onGuildInviteAccept,
                        onGuildInviteReject = onGuildInviteReject,
                        onJumpModelTap = onJumpModelTap,
                        onMessageClick = onMessageClick,
                        onSoundPlay = onSoundPlay,
                        onImageTap = onImageTap,
                        videoSnapshotMap = videoSnapshotMap,
                        onLoadVideoSnapshot = onLoadVideoSnapshot,
                        playingVoiceId = playingVoiceId,
                        playedVoiceIds = playedVoiceIds
                    )
                }
                // 加载更多中
                if (isLoadingMore) {
                    // Added after all messages, so with the reversed layout the spinner appears at
                    // the top, at the oldest end where the new page will go.
                    item {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }
            }

            // 跳转到新消息按钮
            if (showJumpToNew) {
                // Overlaid on the list at the bottom-right, 80 dp above the bottom edge.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 80.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(Color.White)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Scrolls to the newest message, then hides the button once the
                            // animation has finished.
                            scope.launch {
                                listState.animateScrollToItem(0)
                                showJumpToNew = false
                            }
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(R.drawable.icon_arrow_down),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color(0xFF07C160)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(
                            text = safeStringResource(R.string.im_new_message),
                            color = Color(0xFF07C160),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
    }
}

// ─────────────────────────────────────────────────
// 2. 单条消息项
// ─────────────────────────────────────────────────

@Composable
private fun MessageItem(
    message: IMMessage,
    userInfo: UserDressInfo? = null,
    avatarName: String = "",
    snapshot: Int? = null,
    onAvatarClick: (String) -> Unit = {},
    onLinkClick: (String) -> Unit = {},
    onMessageRetry: (IMMessage) -> Unit = {},
    onMessageLongPress: (IMMessage) -> Unit = {},
    onMessageRecall: (IMMessage) -> Unit = {},
    onMessageCopy: (IMMessage) -> Unit = {},
    onShareRoomTap: (IMMessageContent.ShareRoom) -> Unit = {},
    guildInviteStates: Map<String, Int> = emptyMap(),
    onGuildInviteAccept: (IMMessage) -> Unit = {},
    onGuildInviteReject: (IMMessage) -> Unit = {},
    onJumpModelTap: (JumpModel?) -> Unit = {},
    onMessageClick: (IMMessage) -> Unit = {},
    onSoundPlay: (IMMessage) -> Unit = {},
    onImageTap: (IMMessageContent.Video, String) -> Unit = { _, _ -> },
    videoSnapshotMap: Map<String, String> = emptyMap(),
    onLoadVideoSnapshot: (String) -> Unit = {},
    playingVoiceId: String? = null,
    playedVoiceIds: Set<String> = emptySet()
) {
    // 系统提示消息
    val messageContent = message.content
    // System tips render only their text, with no avatar, status or bubble. The early return skips
    // the rest of the row.
    if (messageContent is IMMessageContent.Tip) {
        TipMessage(messageContent.text)
        return
    }

    // Decides the whole layout mirror: alignment, which side the avatar goes on, the status
    // indicator and the read label.
    val isSelf = message.sender.isSelf

    // 消息行
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = if (isSelf) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 对方消息：左侧头像
        if (!isSelf) {
            // The peer's avatar goes on the left. Tapping it reports the sender's userId through
            // onAvatarClick, as the right-side avatar does for self.
            AvatarImage(
                Modifier
                    .size(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onAvatarClick(message.sender.userId) },
                message.sender.avatar
            )
            Spacer(Modifier.width(10.dp))
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            // 发送中进度 / 重发按钮
            if (isSelf) {
                // Only own messages show a leading indicator: a spinner while SENDING and a
                // tappable retry icon on SEND_FAIL. Any other status shows nothing here.
                if (message.status == IMMessageStatus.SENDING) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = Color(0xFFCCCCCC),
                        strokeWidth = 2.dp
                    )
                    Spacer(Modifier.width(8.dp))
                } else if (message.status == IMMessageStatus.SEND_FAIL) {
                    // Tapping hands the whole message back through onMessageRetry; resending is
                    // left to the caller.
                    Icon(
                        painter = painterResource(R.drawable.icon_error_fill),
                        contentDescription = "Retry",
                        modifier = Modifier
                            .size(20.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { onMessageRetry(message) },
                        tint = Color.Red
                    )
                    Spacer(Modifier.width(8.dp))
                }
            }

            // 消息内容区域
            Column(
                modifier = Modifier.weight(1f, fill = false),
                horizontalAlignment = if (isSelf) Alignment.End else Alignment.Start
            ) {
                // Chooses the bubble by the concrete content subtype. Tip never reaches here
                // because of the early return above.
                when (val content = message.content) {
                    is IMMessageContent.Text -> {
                        TextBubble(
                            isSelf,
                            message,
                            content,
                            userInfo,
                            onMessageLongPress,
                            onMessageRecall
                        )
                    }
                    is IMMessageContent.Image -> {
                        // 自己发的图片：优先显示本地路径，实现即时预览。
                        // 他人发的图片：展示服务端 url。
                        val imagePath = if (isSelf) {
                            // For an own image, a non-blank local path wins, and otherwise the
                            // server url is used. For example, a localPath of "" falls back to
                            // url, while null or any non-blank path is decided by the elvis
                            // operator and takeIf.
                            content.localPath?.takeIf { it.isNotBlank() }
                                ?: content.url
                        } else {
                            content.url
                        }
                        // The tap callback passes content.url, not imagePath. While url is blank
                        // the tap does nothing, even if a local preview is showing.
                        ImageBubble(
                            imagePath,
                            content.width,
                            content.height,
                            isSelf,
                            message.timestamp,
                            snapshot,
                            { if (content.url.isNotBlank()) onLinkClick(content.url) },
                            { onMessageLongPress(message) },
                            { onMessageRecall(message) }
                        )
                    }
                    is IMMessageContent.Gift -> {
                        // Gift and wares bubbles get only content fields and no callbacks, so taps
                        // on them are not reported.
                        GiftBubble(
                            content.giftName,
                            content.giftIcon,
                            content.count,
                            content.targetNickname,
                            content.receiveAmount
                        )
                    }
                    is IMMessageContent.Wares -> {
                        WaresBubble(
                            content.waresName,
                            content.waresIcon,
                            content.count,
                            content.expire
                        )
                    }
                    is IMMessageContent.GuildInvite -> {
                        // Invite state is looked up by msgId, and a message with no entry gets 0.
                        // Accept and reject report the message, and the caller updates
                        // guildInviteStates.
                        GuildInviteBubble(
                            content.guildInfo.guildName,
                            content.guildInfo.guildIcon,
                            content.inviterName,
                            content.invitedName,
                            isSelf,
                            guildInviteStates[message.msgId] ?: 0,
                            { onGuildInviteAccept(message) },
                            { onGuildInviteReject(message) }
                        )
                    }
                    is IMMessageContent.GuildDistInvite -> {
                        GuildDistInviteBubble(
                            content.inviterName,
                            content.invitedName,
                            isSelf,
                            guildInviteStates[message.msgId] ?: 0,
                            { onGuildInviteAccept(message) },
                            { onGuildInviteReject(message) }
                        )
                    }
                    is IMMessageContent.ShareRoom -> {
                        // A blank or null inviter name falls back to the sender's nickname. A
                        // blank or null invited name falls back to avatarName.
                        val inviterName = content.inviterName?.takeIf { it.isNotBlank() }
                            ?: message.sender.nickname
                        val invitedName = content.invitedName?.takeIf { it.isNotBlank() }
                            ?: avatarName
                        // 自己分享时显示对方的名字
                        val displayName = if (isSelf) invitedName else inviterName
                        // Four subtitle variants: sent or received, each with or without
                        // autoUpMic.
                        val subtitleRes = if (isSelf) {
                            if (content.autoUpMic) R.string.share_room_mic_subtitle_sent else R.string.share_room_subtitle_sent
                        } else {
                            if (content.autoUpMic) R.string.share_room_mic_subtitle else R.string.share_room_subtitle
                        }
                        // Turns the positional placeholder %1$s into the literal token {nickname}.
                        // The string is not formatted here, so no name is inserted at this point.
                        val subtitle = safeStringResource(subtitleRes).replace("%1\$s", "{nickname}")
                        // A null roomCode is passed as an empty string.
                        RoomShareBubble(
                            displayName,
                            content.roomName,
                            content.roomIcon,
                            content.roomCode ?: "",
                            subtitle,
                            { onShareRoomTap(content) }
                        )
                    }
                    is IMMessageContent.Unknown -> {
                        // A null action is shown as "CUSTOM" and null raw data as an empty string.
                        CustomMessagePlaceholder(
                            content.action ?: "CUSTOM",
                            content.rawData ?: ""
                        )
                    }
                    is IMMessageContent.ActivityCard -> {
                        // The tap reports the card's jumpData as is, which may be null.
                        ActivityCardBubble(
                            content.title,
                            content.content,
                            content.cover,
                            { onJumpModelTap(content.jumpData) }
                        )
                    }
                    is IMMessageContent.InfoCard -> {
                        InfoCardBubble(
                            content,
                            { onMessageClick(message) }
                        )
                    }
                    is IMMessageContent.Sound -> {
                        // A voice message is playing when its msgId equals playingVoiceId, so at
                        // most one bubble shows as playing. The played flag comes from the
                        // playedVoiceIds set.
                        VoiceBubble(
                            content.duration,
                            isSelf,
                            playingVoiceId == message.msgId,
                            playedVoiceIds.contains(message.msgId),
                            message.timestamp,
                            { onSoundPlay(message) },
                            { onMessageLongPress(message) },
                            { onMessageRecall(message) }
                        )
                    }
                    is IMMessageContent.Video -> {
                        // A local snapshot counts only if its path is non-blank and the file
                        // exists on disk. This is checked on every composition of this item.
                        val snapshotLocalPath = content.snapshotLocalPath
                            ?.takeIf { it.isNotBlank() && File(it).exists() }
                        // Own videos try, in order, the existing local snapshot, a non-blank
                        // snapshotUrl, a generated entry in videoSnapshotMap, and finally an empty
                        // string. Peer videos use only videoSnapshotMap.
                        val coverPath = if (isSelf) {
                            snapshotLocalPath
                                ?: content.snapshotUrl.takeIf { it.isNotBlank() }
                                ?: videoSnapshotMap[message.msgId]
                                ?: ""
                        } else {
                            videoSnapshotMap[message.msgId] ?: ""
                        }
                        // 没有封面时请求生成
                        if (coverPath.isBlank() && !videoSnapshotMap.containsKey(message.msgId)) {
                            // Asks for a cover only when none was found and the map has no entry
                            // for this msgId, so a stored blank entry stops further requests.
                            // Keyed on msgId, it runs once while the item stays composed and can
                            // run again after the item leaves the screen and returns.
                            LaunchedEffect(message.msgId) {
                                onLoadVideoSnapshot(message.msgId)
                            }
                        }
                        VideoBubble(
                            coverPath,
                            content.duration,
                            content.width,
                            content.height,
                            isSelf,
                            message.timestamp,
                            snapshot,
                            { onImageTap(content, message.msgId) },
                            { onMessageLongPress(message) },
                            { onMessageRecall(message) }
                        )
                    }
                    else -> {
                        // Any other content subtype gets a fixed placeholder with no raw data.
                        CustomMessagePlaceholder("UNKNOWN", "")
                    }
                }

                // 已读状态
                if (isSelf && message.status == IMMessageStatus.SEND_SUCCESS) {
                    Spacer(Modifier.height(2.dp))
                    // The read label appears only on own messages with SEND_SUCCESS, so sending
                    // and failed messages never show it. Read text is grey and unread text is
                    // blue.
                    val statusText = if (message.isPeerRead) {
                        safeStringResource(R.string.im_status_read)
                    } else {
                        safeStringResource(R.string.im_status_unread)
                    }
                    Text(
                        text = statusText,
                        modifier = Modifier.align(Alignment.End),
                        color = Color(if (message.isPeerRead) 0xFF999999 else 0xFF4FA5F3),
                        fontSize = 10.sp
                    )
                }
            }
        }

        // 自己消息：右侧头像
        if (isSelf) {
            Spacer(Modifier.width(10.dp))
            // The own avatar goes on the right, after a 10 dp gap, mirroring the peer layout.
            AvatarImage(
                Modifier
                    .size(40.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onAvatarClick(message.sender.userId) },
                message.sender.avatar
            )
        }
    }
}
