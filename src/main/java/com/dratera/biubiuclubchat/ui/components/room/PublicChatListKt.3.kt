package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import com.dratera.biubiuclubchat.viewmodel.room.PublicChatViewModel

/**
 * 公共聊天列表
 */
@Composable
fun PublicChatList(
    modifier: Modifier = Modifier,
    onNicknameCompare: (String, String) -> Unit = { _, _ -> },
    onFilterClick: (() -> Unit)? = null,
    isOperator: Boolean = false,
    viewModel: PublicChatViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the list stops updating in the
    // background.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val userInfoProvider = viewModel.getUserInfoProvider()
    val messages = uiState.value.messages
    val welcomeUserIds = uiState.value.welcomeUserIds
    // remember(viewModel) keeps the same function reference across recompositions, so children are
    // not handed a new lambda every time. It is rebuilt only if the view model instance changes.
    val handleWelcomeClick = remember(viewModel) { viewModel::onWelcomeClick }
    val inviteUserIds = uiState.value.inviteUserIds
    val currentUserId = uiState.value.currentUserId
    val handleInviteClick = remember(viewModel) { viewModel::onInviteClick }
    val handleRetryClick = remember(viewModel) { viewModel::onRetryClick }

    PublicChatListInternal(
        messages = messages,
        modifier = modifier,
        onNicknameCompare = onNicknameCompare,
        onFilterClick = onFilterClick,
        isOperator = isOperator,
        onEnterRoomClick = handleWelcomeClick,
        welcomeUserIds = welcomeUserIds,
        onInviteClick = handleInviteClick,
        inviteUserIds = inviteUserIds,
        currentUserId = currentUserId,
        userInfoProvider = userInfoProvider,
        onRetryClick = handleRetryClick
    )
}

/**
 * Takes state and callbacks as plain parameters, so it renders without reaching into the view
 * model.
 */
@Composable
private fun PublicChatListInternal(
    messages: List<PublicChatMessage>,
    modifier: Modifier = Modifier,
    onNicknameCompare: (String, String) -> Unit = { _, _ -> },
    onFilterClick: (() -> Unit)? = null,
    isOperator: Boolean = false,
    onEnterRoomClick: ((PublicChatMessage.UserEnterRoom) -> Unit)? = null,
    welcomeUserIds: Set<String> = emptySet(),
    onInviteClick: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    inviteUserIds: Set<String> = emptySet(),
    currentUserId: String? = null,
    userInfoProvider: UserInfoProvider,
    onRetryClick: ((PublicChatMessage) -> Unit)? = null
) {
    val listState = rememberLazyListState()
    // Not keyed, so the set survives message-list updates and keeps the ids already passed to
    // impression tracking until this composable leaves composition.
    val seenIds = remember { mutableSetOf<String>() }

    // 打印消息列表日志
    LaunchedEffect(messages) {
        android.util.Log.d("PublicChatList", "=== 消息列表更新 ===")
        android.util.Log.d("PublicChatList", "消息数量: ${messages.size}")
        messages.forEachIndexed { index, message ->
            android.util.Log.d("PublicChatList", "  [$index] id=${message.id}, type=${message::class.simpleName}")
            when (message) {
                is PublicChatMessage.UserText -> {
                    android.util.Log.d("PublicChatList", "      text: ${message.text.take(50)}")
                    android.util.Log.d("PublicChatList", "      sendStatus: ${message.sendStatus}")
                }
                is PublicChatMessage.UserImage -> {
                    android.util.Log.d("PublicChatList", "      imageUrl: ${message.imageUrl}")
                    android.util.Log.d("PublicChatList", "      sendStatus: ${message.sendStatus}")
                }
                is PublicChatMessage.DynamicEmoji -> {
                    android.util.Log.d("PublicChatList", "      imageUrl: ${message.imageUrl}")
                    android.util.Log.d("PublicChatList", "      sendStatus: ${message.sendStatus}")
                }
                else -> {
                    android.util.Log.d("PublicChatList", "      其他类型消息")
                }
            }
        }
        android.util.Log.d("PublicChatList", "===================")
    }
    
    // Recomputed only when a different messages value arrives. distinctBy keeps the first of each
    // id, so ids [a, b, a] give [a, b].
    val trackedMessages = remember(messages) {
        messages.distinctBy { it.id }
    }

    // This sits outside the LazyColumn, so it runs for every distinct message whether or not its
    // row is on screen.
    trackedMessages.forEach { message ->
        TrackMessageImpression(message, seenIds)
    }

    Box(modifier = modifier) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize()
        ) {
            // Keys must be unique within the LazyColumn, because Compose rejects duplicate keys.
            // Keying by id keeps each row's state and scroll position tied to its message when
            // items are inserted or removed.
            items(messages, key = { it.id }) { message ->
                PublicChatItem(
                    message = message,
                    onNicknameCompare = onNicknameCompare,
                    onEnterRoomClick = onEnterRoomClick,
                    welcomeUserIds = welcomeUserIds,
                    onInviteClick = onInviteClick,
                    inviteUserIds = inviteUserIds,
                    currentUserId = currentUserId,
                    isOperator = isOperator,
                    userInfoProvider = userInfoProvider,
                    onRetryClick = onRetryClick
                )
            }

            // Always placed after the last message. It has no key, so its position follows the
            // message rows.
            item {
                GiftSummarySection(
                    giftSummary = emptyList(),
                    heatValue = 0
                )
            }
        }

        // The filter button only appears when a handler is given. Declared after the list inside
        // the Box, it draws on top of the list at the top-end corner.
        if (onFilterClick != null) {
            IconButton(
                onClick = onFilterClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(32.dp)
                    .background(
                        color = Color.Black.copy(alpha = 0.5f),
                        shape = androidx.compose.foundation.shape.CircleShape
                    ),
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White
                )
            ) {
                Icon(
                    imageVector = Icons.Default.Menu,
                    contentDescription = "筛选设置",
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

/**
 * 按消息类型渲染单条公屏消息
 */
@Composable
private fun PublicChatItem(
    message: PublicChatMessage,
    onNicknameCompare: (String, String) -> Unit,
    onEnterRoomClick: ((PublicChatMessage.UserEnterRoom) -> Unit)? = null,
    welcomeUserIds: Set<String> = emptySet(),
    onInviteClick: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    inviteUserIds: Set<String> = emptySet(),
    currentUserId: String? = null,
    isOperator: Boolean = false,
    userInfoProvider: UserInfoProvider,
    onRetryClick: ((PublicChatMessage) -> Unit)? = null
) {
    // Each message type picks its own row. Welcome and invite states come from whether the
    // target's userId is in the matching set. isSelf is true only when currentUserId equals the
    // target's userId.
    when (message) {
        is PublicChatMessage.PlatformAnnouncement -> PlatformAnnouncementItem(message)
        is PublicChatMessage.RoomWelcome -> RoomWelcomeItem(message)
        is PublicChatMessage.UserEnterRoom -> UserEnterRoomItem(
            room = message,
            onEnterRoomClick = onEnterRoomClick,
            isWelcomed = welcomeUserIds.contains(message.target.userId),
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.UserText -> UserTextItem(
            text = message,
            onNicknameCompare = onNicknameCompare,
            isOperator = isOperator,
            userInfoProvider = userInfoProvider,
            onRetryClick = onRetryClick
        )
        is PublicChatMessage.UserImage -> UserImageItem(
            image = message,
            onNicknameCompare = onNicknameCompare,
            isOperator = isOperator,
            userInfoProvider = userInfoProvider,
            onRetryClick = onRetryClick
        )
        is PublicChatMessage.DynamicEmoji -> DynamicEmojiItem(
            emoji = message,
            onNicknameCompare = onNicknameCompare,
            isOperator = isOperator,
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.PlatformWarning -> PlatformWarningItem(message)
        is PublicChatMessage.Tip -> TipItem(message)
        is PublicChatMessage.GameBroadcast -> GameBroadcastItem(message, isOperator = isOperator)
        is PublicChatMessage.InviteToMic -> InviteToMicItem(
            invite = message,
            onInviteClick = onInviteClick,
            isInvited = inviteUserIds.contains(message.target.userId),
            isSelf = currentUserId == message.target.userId,
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.SendGift -> SendGiftItem(
            gift = message,
            onNicknameCompare = onNicknameCompare,
            isOperator = isOperator,
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.OpenTreasureBox -> OpenTreasureBoxItem(
            box = message,
            onNicknameCompare = onNicknameCompare,
            isOperator = isOperator,
            userInfoProvider = userInfoProvider
        )
        is PublicChatMessage.LuckyGiftReward -> LuckyGiftRewardItem(
            reward = message,
            isOperator = isOperator
        )
        is PublicChatMessage.LiveStarReward -> LiveStarRewardItem(message)
    }
}
