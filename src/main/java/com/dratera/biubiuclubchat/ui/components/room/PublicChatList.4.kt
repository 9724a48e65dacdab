/*
 * Renders a room's public chat as filterable, auto-following message lists in Jetpack Compose.
 * PublicChatListInternal places PublicChatFilterTabs beside a LazyColumn of the messages that
 * match the selected filter. It follows new messages until the user drags upward, then counts
 * arrivals in a pill that jumps back to the newest. Reaching the bottom or switching filters
 * resets that state. PublicChatList draws messages prepared by messages.apply with a row type per
 * message subtype, and pins itself to the end once the first visible index reaches the last
 * message.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.PublicChatFilterType
import com.dratera.biubiuclubchat.data.model.PublicChatMessage
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import components.RichTextSpan
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ui.components.HtmlText
import ui.components.NinePatchImage
import ui.components.NormalImage
import ui.components.RichText

private val defaultFilterTabs = listOf(
    PublicChatFilterTab(PublicChatFilterType.ALL, R.string.room_public_chat_filter_all),
    PublicChatFilterTab(PublicChatFilterType.ROOM, R.string.room_public_chat_filter_room),
    PublicChatFilterTab(PublicChatFilterType.CHAT, R.string.chat_title)
)

/**
 * Owns the filter selection and scroll-follow state itself, so callers supply only data and
 * callbacks. A row gets selected = true when its id is in selectedIds and showClose = true when
 * its id is in excludedIds.
 */
@Composable
private fun PublicChatListInternal(
    messages: List<PublicChatMessage>,
    modifier: Modifier = Modifier,
    onUserClick: (String, String) -> Unit = { _, _ -> },
    onExpand: (() -> Unit)? = null,
    showExpand: Boolean = false,
    onMessageClick: ((PublicChatMessage) -> Unit)? = null,
    selectedIds: Set<String> = emptySet(),
    onSelect: ((String) -> Unit)? = null,
    excludedIds: Set<String> = emptySet(),
    currentUserId: String? = null,
    filterTabs: List<PublicChatFilterTab> = defaultFilterTabs,
    fadeHeight: Dp = 40.dp,
    userInfo: UserInfoProvider,
    onAvatarClick: ((String) -> Unit)? = null
) {
    // The one list state is shared by the LazyColumn, the three scroll effects and the new-message
    // pill.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    var selectedFilter by remember { mutableStateOf(PublicChatFilterType.ALL) }
    // Messages of the selected filter, without duplicate ids
    val displayMessages = remember(messages, selectedFilter) {
        // The result is recomputed only when the messages list or the filter changes, not on every
        // recomposition.
        messages.filter { it.matchesFilter(selectedFilter) }.distinctBy { it.id }
    }
    // derivedStateOf re-runs buildLazyItemFlags only when the list-state values it reads change,
    // and recomposes readers only when the result differs.
    val scrollFlags by remember { derivedStateOf { buildLazyItemFlags(listState) } }
    var autoScrollEnabled by remember { mutableStateOf(true) }
    var newMessageCount by remember { mutableIntStateOf(0) }
    // Seeded with the first filtered size, so the size effect's first run sees added = 0 and
    // neither scrolls nor counts.
    var lastMessageCount by remember { mutableIntStateOf(displayMessages.size) }

    // Stops following new messages once the user scrolls back up
    LaunchedEffect(listState) {
        // The baseline is the position at launch, so the first emission is compared with where the
        // list started.
        var lastIndex = listState.firstVisibleItemIndex
        var lastOffset = listState.firstVisibleItemScrollOffset
        snapshotFlow {
            Triple(
                listState.isScrollInProgress,
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset
            )
        }.collect { (scrolling, index, offset) ->
            if (scrolling && (index < lastIndex || (index == lastIndex && offset < lastOffset))) {
                autoScrollEnabled = false
            }
            // The baseline moves on every emission, including ones while no scroll is in progress,
            // so a later drag is compared with the latest position.
            lastIndex = index
            lastOffset = offset
        }
    }

    // Keyed on the flag, so this runs each time isAtBottom flips and on first composition.
    // Arriving at the bottom re-enables following and hides the pill.
    LaunchedEffect(scrollFlags.isAtBottom) {
        if (scrollFlags.isAtBottom) {
            autoScrollEnabled = true
            newMessageCount = 0
        }
    }

    // Follows new messages, or counts them while the user reads older ones
    LaunchedEffect(displayMessages.size) {
        // Example: lastMessageCount 20, new size 23 gives added = 3. Following scrolls to index
        // 22; otherwise the pill count grows by 3. A shrinking list gives a negative value and
        // only rebases the count.
        val added = displayMessages.size - lastMessageCount
        if (added > 0) {
            if (autoScrollEnabled) {
                if (displayMessages.isNotEmpty()) {
                    listState.animateScrollToItem(displayMessages.size - 1)
                }
            } else {
                newMessageCount += added
            }
        }
        // If the size changes while the scroll animation runs, the effect is cancelled before this
        // line. The next run then measures added from the older count and includes the earlier
        // arrivals.
        lastMessageCount = displayMessages.size
    }

    // Also runs on first composition, so the list opens at its newest message. Each filter switch
    // clears the pill, resumes following and jumps there without animation.
    LaunchedEffect(selectedFilter) {
        newMessageCount = 0
        autoScrollEnabled = true
        // Rebases the arrival counter on the newly filtered list, so later arrivals are measured
        // against it.
        lastMessageCount = displayMessages.size
        if (displayMessages.isNotEmpty()) {
            listState.scrollToItem(displayMessages.size - 1)
        }
    }

    Row(modifier = modifier) {
        PublicChatFilterTabs(
            filterTabs.map { it.type },
            selectedFilter,
            { selectedFilter = it },
            Modifier.padding(start = 8.dp, top = 8.dp)
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .then(if (scrollFlags.canScrollBackward) Modifier.applyFadeMask(fadeHeight) else Modifier)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Ids are unique after distinctBy, which this key lambda needs because LazyColumn
                // rejects duplicate keys.
                items(
                    items = displayMessages,
                    key = { it.id }
                ) { message ->
                    PublicChatRow(
                        message = message,
                        onUserClick = onUserClick,
                        onMessageClick = onMessageClick,
                        selected = selectedIds.contains(message.id),
                        onSelect = onSelect,
                        showClose = excludedIds.contains(message.id),
                        currentUserId = currentUserId,
                        userInfo = userInfo,
                        onAvatarClick = onAvatarClick
                    )
                }
            }
            // The expand button needs all three: the caller opting in, scrollFlags.canExpand, and
            // a non-null callback.
            if (showExpand && scrollFlags.canExpand && onExpand != null) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp)
                        .size(16.dp)
                        .clip(CircleShape)
                        .background(Color(0x80000000))
                        .clickable(interactionSource = null, indication = null, onClick = { onExpand() }),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_expand),
                        contentDescription = null,
                        modifier = Modifier.size(8.dp),
                        tint = Color.White
                    )
                }
            }
            // The pill exists only while at least one message arrived with following off.
            if (newMessageCount > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 8.dp)
                        .clip(RoundedCornerShape(30.dp))
                        .background(Color(0xFF6FDDCC))
                        .clickable(interactionSource = null, indication = null, onClick = {
                            newMessageCount = 0
                            autoScrollEnabled = true
                            coroutineScope.launch {
                                // Uses the displayMessages captured when this click lambda was
                                // composed, so it targets that list's last index.
                                if (displayMessages.isNotEmpty()) {
                                    listState.animateScrollToItem(displayMessages.size - 1)
                                }
                            }
                        })
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = safeStringResource(R.string.room_public_chat_new_messages, newMessageCount),
                        color = Color.White,
                        fontSize = 15.sp,
                        lineHeight = 15.sp
                    )
                }
            }
        }
    }
}

@Composable
fun PublicChatFilterTabs(
    filterTypes: List<PublicChatFilterType>,
    selectedType: PublicChatFilterType,
    onFilterSelected: (PublicChatFilterType) -> Unit,
    modifier: Modifier = Modifier
) {
    // With no types nothing is drawn, because both the index clamp and tabPositions need at least
    // one tab.
    if (filterTypes.isEmpty()) return
    // indexOf gives -1 when the selected type is not offered, and coerceIn turns that into 0.
    // Example: types [ROOM, CHAT] with ALL selected highlights ROOM.
    val selectedIndex = filterTypes.indexOf(selectedType).coerceIn(0, filterTypes.lastIndex)
    TabRow(
        selectedTabIndex = selectedIndex,
        modifier = modifier,
        containerColor = Color.Transparent,
        divider = {},
        indicator = { tabPositions ->
            TabRowDefaults.SecondaryIndicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedIndex]),
                height = 2.dp,
                color = Color(0xFFD99A1E)
            )
        }
    ) {
        filterTypes.forEachIndexed { index, filterType ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onFilterSelected(filterType) },
                text = {
                    Text(
                        text = stringResource(filterType.labelRes()),
                        fontSize = 17.sp,
                        lineHeight = 24.sp,
                        color = Color.White
                    )
                }
            )
        }
    }
}

private fun PublicChatFilterType.labelRes(): Int {
    // With no else branch this when must cover every type, so a new PublicChatFilterType value has
    // to get a label here before the code compiles.
    return when (this) {
        PublicChatFilterType.ALL -> R.string.room_public_chat_filter_all
        PublicChatFilterType.ROOM -> R.string.room_public_chat_filter_room
        PublicChatFilterType.CHAT -> R.string.chat_title
    }
}

/**
 * Same three types and labels as defaultFilterTabs, wrapped in PublicChatFilterItem.
 */
private val publicChatFilters = listOf(
    PublicChatFilterItem(PublicChatFilterType.ALL, R.string.room_public_chat_filter_all),
    PublicChatFilterItem(PublicChatFilterType.ROOM, R.string.room_public_chat_filter_room),
    PublicChatFilterItem(PublicChatFilterType.CHAT, R.string.chat_title),
)

/**
 * The default state starts at index Int.MAX_VALUE / 2, which the lazy list clamps to its last
 * item, so a fresh list opens at the end.
 */
@Composable
fun PublicChatList(
    messages: List<PublicChatMessage>,
    currentFilterType: PublicChatFilterType,
    onUserClick: (userId: String, userName: String) -> Unit,
    isReverseSort: Boolean = false,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(Int.MAX_VALUE / 2),
    /** 上麦邀请卡：接受 */
    onInviteToMicAccept: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    /** 上麦邀请卡：拒绝 */
    onInviteToMicReject: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    /** 上麦邀请卡：取消自邀 */
    onInviteToMicCancel: ((PublicChatMessage.InviteToMic) -> Unit)? = null,
    /** 点击 UserText 操作图标触发的重发回调 */
    onResendMessage: ((PublicChatMessage.UserText) -> Unit)? = null,
    /** 用户信息提供者 */
    userInfoProvider: UserInfoProvider,
    userInfoFilterProvider: UserInfoFilterProvider = UserInfoFilterProvider(),
) {
    LazyColumn(state = state, modifier = modifier) {
        // Computed inside the content lambda, so it is rebuilt whenever the list content is
        // rebuilt. The same list feeds the items and the jump-to-message lookup.
        val applyMessages = messages.apply(
            currentFilterType,
            userInfoProvider = userInfoProvider,
            userInfoFilterProvider = userInfoFilterProvider,
        )
        // contentType 0 for UserText and 1 for all else lets the LazyColumn reuse row compositions
        // only within each of the two groups.
        items(
            items = applyMessages,
            key = { it.id },
            contentType = { message ->
                when(message){
                    is PublicChatMessage.UserText -> 0
                    else -> 1
                }
            }
        ) { item ->
            when (item) {
                is PublicChatMessage.UserText -> UserTextItem(
                    text = item,
                    onUserClick = onUserClick,
                    userInfoProvider = userInfoProvider,
                    isMine = false,
                    onResend = onResendMessage,
                ).ChatItem(item)
                is PublicChatMessage.UserServerMessage -> {
                    (item.serverMessageType != PublicChatMessage.UserServerMessage.ServerMessageType.INVITE_TO_MIC).takeIf { it }?.let {
                        SystemCardItem(
                            message = item,
                            onUserClick = onUserClick,
                            isMine = false, messages = applyMessages,
                            userInfoProvider = userInfoProvider,
                            scrollToTargetMessage = {targetMessage->
                                val index = applyMessages.indexOfFirst { it.id == targetMessage.id }
                                if (index >= 0 && index < state.firstVisibleItemIndex) {
                                    state.animateScrollToItem(index)
                                }
                            }
                        ).ChatItem(item)
                    }
                }
                is PublicChatMessage.InviteToMic -> {
                    // InviteToMicItem may return null; the safe call then leaves this slot empty.
                    InviteToMicItem(
                        mic = item,
                        onClick = onUserClick,
                        onAccept = onInviteToMicAccept,
                        onReject = onInviteToMicReject,
                        onCancel = onInviteToMicCancel,
                        userInfoProvider = userInfoProvider,
                    )?.ChatItem(item)
                }
                is PublicChatMessage.TipsMessage -> SmartText.ChatContent(item.content)
                    .ChatItem(item)
                is PublicChatMessage.GiftNotice -> PublicChatGiftNotice(
                    gift = item,
                ).ChatCenterItem(item)
            }
        }
    }

    // Lets the long-lived effect below read the latest messages without restarting every time the
    // list changes.
    val currentMessages by rememberUpdatedState(messages)
    LaunchedEffect(state) {
        // distinctUntilChanged drops repeated pairs, and collectLatest cancels a running scroll
        // when a new pair arrives.
        snapshotFlow { state.firstVisibleItemIndex to currentMessages.size }
            .distinctUntilChanged()
            .collectLatest { (firstVisibleItemIndex,msgSize) ->
                if(firstVisibleItemIndex>=(msgSize-1)){
                    // Int.MAX_VALUE is clamped to the last item, so this scrolls to the end
                    // whatever the count.
                    state.animateScrollToItem(Int.MAX_VALUE)
                }
            }
    }
}
