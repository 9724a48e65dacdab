/*
 * Builds the bottom sheet for managing one room mic seat: a pager with an apply tab that lists
 * seat requests, split into regular and paid, and an invite tab that lists friends and paged
 * audience members. The sheet also has edit, lock and settings actions. RoomLink is the stateful
 * entry: it reads RoomMicViewModel state and the paged audience data, and turns every user action
 * into a view model call. RoomLinkDialog and the tab and row composables below it only render the
 * values and callbacks they are given. The selected tab lives in the view model and is mirrored
 * into the pager in both directions, so swipes and tab clicks both reach selectTab. The mic name
 * editor and the chat settings sheet are drawn on top while their ui state flags are set.
 */
package com.dratera.biubiuclubchat.ui.components.room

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.stream.AudienceItem
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem
import com.dratera.biubiuclubchat.viewmodel.room.RoomMicViewModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.custom
import ui.components.user.AvatarImage
import ui.components.user.UserInfoCard
import ui.components.BiuContainer
import ui.components.BiuIcon
import ui.components.BiuTabRow
import ui.components.ButtonSize
import ui.components.ButtonType
import ui.components.CustomBottomDialog
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.LimitedTextField
import ui.components.uniqueKey
import ui.components.pagingItemKey

/**
 * Stateful entry for the sheet. The seat passed as position is pushed into the view model, and
 * later seat actions such as lock, accept and remark save read it back from uiState.position
 * rather than from this argument.
 */
@Composable
fun RoomLink(
    position: Int,
    onDismiss: () -> Unit,
    viewModel: RoomMicViewModel = hiltViewModel(),
) {
    // State is collected with lifecycle awareness, so collection pauses while the host lifecycle
    // is below started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Audience members arrive as paging data; the resulting LazyPagingItems is handed down
    // unchanged to the invite tab, which reads it by index.
    val audienceItems = viewModel.audiencePagingData.collectAsLazyPagingItems()

    // keep the view model's mic position in sync
    LaunchedEffect(position) {
        viewModel.setPosition(position)
    }

    // dialog is opened only, trigger the update onetime
    LaunchedEffect(Unit) {
        // Both lists are requested when the sheet is first composed, while onRetry below reloads
        // only the apply list.
        viewModel.loadApplyList()
        viewModel.loadFriendList()
        // A refresh is requested only when no refresh is already in flight, so opening the sheet
        // while the first audience page is still loading does not start a second load; after a
        // finished or failed load the list is fetched again.
        if (audienceItems.loadState.refresh !is LoadState.Loading) {
            audienceItems.refresh()
        }
    }

    // isRefreshing is fed from uiState.isInitialized. The lock and accept lambdas read uiState as
    // captured at the last recomposition, and the lock call also passes the current lock flag. The
    // fifth invite argument, the audience level, is dropped here, so only the user id, im user id,
    // nickname and avatar url reach inviteUpMic.
    RoomLinkDialog(
        micIndex = uiState.position,
        selectedTab = uiState.selectedTab,
        isMicLocked = uiState.isLocked,
        isApplyLoading = uiState.isListLoading,
        isLockLoading = uiState.isLockLoading,
        isRefreshing = uiState.isInitialized,
        errorState = uiState.errorState,
        applyList = uiState.applyList,
        paidApplyList = uiState.payList,
        applyTab = uiState.selectedApplyTab,
        friendList = uiState.friendList,
        audienceItems = audienceItems,
        invitedUserIds = uiState.invitedUserIds,
        acceptingUserId = uiState.acceptingUserId,
        invitingUserId = uiState.invitingUserId,
        canInvite = uiState.canInvite,
        onDismiss = onDismiss,
        onTabSelected = { viewModel.selectTab(it) },
        onApplyTabSelected = { viewModel.selectApplyTab(it) },
        onEditClick = { viewModel.showEditDialog() },
        onLockClick = { viewModel.toggleMicLock(uiState.position, uiState.isLocked) },
        onSettingsClick = { viewModel.showSettingDialog() },
        onRetry = { viewModel.loadApplyList() },
        onInviteUpMic = { userId, imUserId, nickname, avatarUrl, _ ->
            viewModel.inviteUpMic(userId, imUserId, nickname, avatarUrl)
        },
        onInviteFriend = { friend -> viewModel.inviteFriend(friend) },
        onAccept = { item -> viewModel.acceptApply(item, uiState.position) },
    )

    // The editor is drawn on top of the main sheet while showEditDialog is set; clearing the flag
    // removes this branch and its effect from composition.
    if (uiState.showEditDialog) {
        // prefill with the mic remark, or the mic index when there is none
        LaunchedEffect(Unit) {
            // Because the effect is keyed on Unit inside this branch, it runs again each time the
            // editor opens. For example, a remark of null or "" at position 3 prefills "3", while
            // a remark "VIP" prefills "VIP".
            val micName = uiState.micRemark?.takeIf { it.isNotEmpty() } ?: uiState.position.toString()
            viewModel.initEditMicName(micName)
        }
        MicNameEditDialog(
            value = uiState.editMicName,
            onValueChange = { viewModel.updateEditMicName(it) },
            isSaving = uiState.isRemarkLoading,
            onDismiss = { viewModel.hideEditDialog() },
            onSave = {
                viewModel.saveMicRemark(uiState.position, uiState.editMicName) {
                    // The editor closes only from this callback passed to saveMicRemark, so it
                    // stays open with the typed name until the view model invokes it.
                    viewModel.hideEditDialog()
                }
            },
        )
    }
    // The chat settings sheet shows while showSettingDialog is set and is closed through
    // hideSettingDialog.
    if (uiState.showSettingDialog) {
        RoomChatSetting({ viewModel.hideSettingDialog() })
    }
}

/**
 * Stateless sheet body: every value comes in as a parameter and every action goes out through a
 * callback. This is what lets the preview below render it with plain lists and an empty paging
 * source.
 */
@Composable
private fun RoomLinkDialog(
    micIndex: Int,
    selectedTab: Int,
    isMicLocked: Boolean,
    isApplyLoading: Boolean = false,
    isLockLoading: Boolean = false,
    isRefreshing: Boolean = true,
    errorState: ErrorState? = null,
    applyList: List<MicApplyItem>,
    paidApplyList: List<MicApplyItem> = emptyList(),
    applyTab: Int = 0,
    friendList: List<UserFriend>,
    audienceItems: LazyPagingItems<AudienceItem>,
    invitedUserIds: Set<String> = emptySet(),
    acceptingUserId: String? = null,
    invitingUserId: String? = null,
    canInvite: Boolean = true,
    onDismiss: () -> Unit,
    onTabSelected: (Int) -> Unit,
    onApplyTabSelected: (Int) -> Unit = {},
    onEditClick: () -> Unit,
    onLockClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onRetry: () -> Unit = {},
    onInviteUpMic: (String, String, String, String, UserLevelConfig) -> Unit = { _, _, _, _, _ -> },
    onInviteFriend: (UserFriend) -> Unit = {},
    onAccept: (MicApplyItem) -> Unit = {},
) {
    // The order of this list is the page order of the pager: index 0 is the apply tab and index 1
    // the invite tab, matching the when block below.
    val tabs = listOf(
        safeStringResource(R.string.room_link_tab_apply),
        safeStringResource(R.string.room_link_tab_invite),
    )
    // The pager starts on the tab held in state, and its page count follows the tab list, giving
    // two pages.
    val pagerState = rememberPagerState(initialPage = selectedTab) { tabs.size }
    val coroutineScope = rememberCoroutineScope()
    // The swipe collector below is launched once and never restarted, so it reads the latest
    // selectedTab through this updated state holder instead of the value captured at launch.
    val currentSelectedTab by rememberUpdatedState(selectedTab)

    // report pages reached by swiping
    LaunchedEffect(pagerState) {
        // Only the settled page is reported, so a swipe that is still moving or snaps back does
        // not change the tab. The comparison stops a settle caused by a tab click or a state
        // change, whose page already matches, from reporting the same tab a second time.
        snapshotFlow { pagerState.settledPage }
            .collect { page ->
                if (page != currentSelectedTab) onTabSelected(page)
            }
    }

    // follow tab changes coming from the state
    LaunchedEffect(selectedTab) {
        // The check skips the animation when the pager already shows the tab. For example, after a
        // swipe settles on page 1 and reports it, selectedTab becomes 1 and no extra scroll runs.
        if (pagerState.currentPage != selectedTab) {
            pagerState.animateScrollToPage(selectedTab)
        }
    }

    CustomBottomDialog(onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
        ) {
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BiuTabRow(
                    selectedTab,
                    tabs,
                    { index ->
                        onTabSelected(index)
                        // A click reports the tab first and then animates the pager from a
                        // coroutine, since animateScrollToPage suspends and cannot run in the
                        // click handler itself.
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    Modifier.weight(1f)
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // edit and lock only apply to an actual mic seat
                    if (micIndex >= 0) {
                        BiuIcon(
                            R.drawable.icon_edit,
                            safeStringResource(R.string.room_link_edit),
                            size = 40.dp,
                            padding = 8.dp,
                            tint = MaterialTheme.colorScheme.custom.textPrimary,
                            onClick = onEditClick,
                        )
                        // The icon and its description both follow isMicLocked: a locked seat
                        // shows the lock icon with the unlock label, and an unlocked one shows the
                        // unlock icon with the lock label. The spinner follows isLockLoading from
                        // state.
                        BiuIcon(
                            if (isMicLocked) R.drawable.icon_lock else R.drawable.icon_unlock,
                            safeStringResource(if (isMicLocked) R.string.room_link_unlock else R.string.room_link_lock),
                            size = 40.dp,
                            padding = 8.dp,
                            tint = MaterialTheme.colorScheme.custom.textPrimary,
                            loading = isLockLoading,
                            onClick = onLockClick,
                        )
                    }
                    // Settings stays visible even when micIndex is negative, unlike edit and lock.
                    BiuIcon(
                        R.drawable.icon_settings,
                        safeStringResource(R.string.room_link_settings),
                        size = 40.dp,
                        padding = 8.dp,
                        tint = MaterialTheme.colorScheme.custom.textPrimary,
                        onClick = onSettingsClick,
                    )
                }
            }
            // The fixed 300 dp height gives both pages the same size whatever the length of their
            // lists.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
            ) { page ->
                when (page) {
                    // Any page other than 0 renders the invite tab.
                    0 -> MicApplyListTab(
                        regularList = applyList,
                        paidList = paidApplyList,
                        applyTab = applyTab,
                        isLoading = isApplyLoading,
                        isRefreshing = isRefreshing,
                        errorState = errorState,
                        acceptingUserId = acceptingUserId,
                        onApplyTabSelected = onApplyTabSelected,
                        onAccept = onAccept,
                        onRetry = onRetry,
                    )
                    else -> MicInviteListTab(
                        friendList = friendList,
                        audienceItems = audienceItems,
                        invitedUserIds = invitedUserIds,
                        invitingUserId = invitingUserId,
                        canInvite = canInvite,
                        onInviteUpMic = onInviteUpMic,
                        onInviteFriend = onInviteFriend,
                    )
                }
            }
        }
    }
}

/**
 * Apply tab with a switch between regular and paid requests. The switch only calls
 * onApplyTabSelected; the shown list changes once the new applyTab comes back from the caller.
 */
@Composable
private fun MicApplyListTab(
    regularList: List<MicApplyItem>,
    paidList: List<MicApplyItem> = emptyList(),
    applyTab: Int = 0,
    isLoading: Boolean = false,
    isRefreshing: Boolean = true,
    errorState: ErrorState? = null,
    acceptingUserId: String? = null,
    onApplyTabSelected: (Int) -> Unit = {},
    onAccept: (MicApplyItem) -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // Any applyTab other than 0 shows the paid list, while the labels below highlight only the
    // values 0 and 1.
    val items = if (applyTab != 0) paidList else regularList
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .clickable { onApplyTabSelected(0) }
                    .padding(vertical = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = safeStringResource(R.string.room_link_apply_regular),
                    color = if (applyTab == 0) MaterialTheme.colorScheme.custom.textPrimary
                    else MaterialTheme.colorScheme.custom.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = if (applyTab == 0) FontWeight.Bold else FontWeight.Normal,
                )
            }
            Spacer(modifier = Modifier.width(20.dp))
            Box(
                modifier = Modifier
                    .clickable { onApplyTabSelected(1) }
                    .padding(vertical = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The paid label carries the request count: three paid requests read as the label
                // plus " (3)", and an empty paid list adds no suffix.
                Text(
                    text = safeStringResource(R.string.room_link_apply_paid) +
                        (if (paidList.isNotEmpty()) " (${paidList.size})" else ""),
                    color = if (applyTab == 1) MaterialTheme.colorScheme.custom.textPrimary
                    else MaterialTheme.colorScheme.custom.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = if (applyTab == 1) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        // The container receives the loading flag as isLoading && !isRefreshing, so with
        // isRefreshing true it gets false even during a load. Emptiness is judged only on the list
        // currently shown, not on both lists.
        BiuContainer(
            Modifier
                .weight(1f)
                .fillMaxWidth(),
            isLoading && !isRefreshing,
            items.isEmpty(),
            errorState,
            onRetry = onRetry,
            emptyTextRes = R.string.room_link_no_apply,
        ) {
            val listState = rememberLazyListState()
            // derivedStateOf limits recomposition to changes of the scrolling flag itself, and
            // that flag is passed into every row.
            val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Keys combine each item's listItemKey with its index through uniqueKey. Only the
                // row whose user id equals acceptingUserId shows the accepting state, so one
                // accept at a time is tracked here.
                itemsIndexed(
                    items = items,
                    key = { index, item -> uniqueKey(item.listItemKey, index) }
                ) { _, item ->
                    MicApplyItemRow(
                        item = item,
                        isAccepting = acceptingUserId == item.userInfo.userId,
                        onAccept = { onAccept(item) },
                        isScrolling = isScrolling,
                    )
                }
            }
        }
    }
}

/**
 * Invite tab that stacks a horizontal row of friends above a vertical, paged audience list. Each
 * section and its header appear only when that section has entries.
 */
@Composable
private fun MicInviteListTab(
    friendList: List<UserFriend>,
    audienceItems: LazyPagingItems<AudienceItem>,
    invitedUserIds: Set<String> = emptySet(),
    invitingUserId: String? = null,
    canInvite: Boolean = true,
    onInviteUpMic: (String, String, String, String, UserLevelConfig) -> Unit = { _, _, _, _, _ -> },
    onInviteFriend: (UserFriend) -> Unit = {},
) {
    // The whole tab counts as empty only when there are no friends and the paging list holds no
    // audience items.
    BiuContainer(
        Modifier.fillMaxSize(),
        isEmpty = friendList.isEmpty() && audienceItems.itemCount == 0,
        emptyTextRes = R.string.room_link_no_invite,
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            if (friendList.isNotEmpty()) {
                Text(
                    text = safeStringResource(R.string.room_link_friends),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp),
                    color = MaterialTheme.colorScheme.custom.textSecondary,
                    fontSize = 12.sp,
                )
                val friendListState = rememberLazyListState()
                val isFriendListScrolling by remember { derivedStateOf { friendListState.isScrollInProgress } }
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    state = friendListState,
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Friends are matched against invitedUserIds and invitingUserId by imUserId,
                    // the same id used for audience members below.
                    itemsIndexed(
                        items = friendList,
                        key = { index, friend -> uniqueKey(friend.listItemKey, index) }
                    ) { _, friend ->
                        FriendAvatarItem(
                            friend = friend,
                            isInvited = friend.imUserId in invitedUserIds,
                            isInviting = friend.imUserId == invitingUserId,
                            canInvite = canInvite,
                            onInvite = { onInviteFriend(friend) },
                            isScrolling = isFriendListScrolling,
                        )
                    }
                }
            }
            if (audienceItems.itemCount > 0) {
                Text(
                    text = safeStringResource(R.string.room_link_audience),
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 4.dp),
                    color = MaterialTheme.colorScheme.custom.textSecondary,
                    fontSize = 12.sp,
                )
                val audienceListState = rememberLazyListState()
                val isAudienceListScrolling by remember { derivedStateOf { audienceListState.isScrollInProgress } }
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = audienceListState
                ) {
                    // Keys come from pagingItemKey over listItemKey. audienceItems[index] is read
                    // inside the item, so paging can load further pages as rows are reached, and a
                    // null entry at an index draws nothing. The invite carries the row's user id,
                    // im user id, nickname, avatar url and level.
                    items(
                        count = audienceItems.itemCount,
                        key = pagingItemKey(audienceItems) { it.listItemKey }
                    ) { index ->
                        audienceItems[index]?.let { item ->
                            AudienceItemRow(
                                item = item,
                                isInvited = item.imUserId in invitedUserIds,
                                isInviting = item.imUserId == invitingUserId,
                                canInvite = canInvite,
                                onInvite = {
                                    onInviteUpMic(item.userId, item.imUserId, item.nickname, item.avatarUrl, item.level)
                                },
                                isScrolling = isAudienceListScrolling,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * One request row: the user card takes the remaining width, and the accept button sits at the end.
 */
@Composable
private fun MicApplyItemRow(
    item: MicApplyItem,
    isAccepting: Boolean = false,
    onAccept: () -> Unit = {},
    isScrolling: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserInfoCard(
            Modifier.weight(1f),
            item.userInfo.avatarUrl,
            48.dp,
            nickname = item.userInfo.nickname,
            highlighted = true,
            levelConfig = item.userInfo.level,
            regionConfig = item.userInfo.region,
            userCode = item.userInfo.userCode,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // While the request is being accepted the button is disabled and shows loading, so
        // repeated taps on the same row send nothing more.
        CustomButton(
            safeStringResource(R.string.room_link_accept),
            onAccept,
            type = ButtonType.PRIMARY,
            size = ButtonSize.SMALL,
            enabled = !isAccepting,
            isLoading = isAccepting,
        )
    }
}

/**
 * Friend cell 60 dp wide, with the avatar above a one-line nickname; the whole cell is the invite
 * target.
 */
@Composable
private fun FriendAvatarItem(
    friend: UserFriend,
    isInvited: Boolean = false,
    isInviting: Boolean = false,
    canInvite: Boolean = true,
    onInvite: () -> Unit = {},
    isScrolling: Boolean = false,
) {
    // Setting indication to null drops the press ripple. The cell is enabled only when canInvite
    // holds and the friend is neither invited nor being invited, so a tap during or after an
    // invitation does nothing.
    Column(
        modifier = Modifier
            .width(60.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = canInvite && !isInvited && !isInviting,
                onClick = { onInvite() }
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(contentAlignment = Alignment.Center) {
            AvatarImage(Modifier.size(48.dp), friend.avatarUrl)
            // dimmed overlay with a spinner while inviting, a check once invited
            if (isInvited || isInviting) {
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .background(Color.Black.copy(alpha = 0.5f), CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    if (isInviting) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.icon_check),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.White,
                        )
                    }
                }
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The nickname dims to the secondary color in both the inviting and the invited states.
        Text(
            text = friend.nickname,
            modifier = Modifier.fillMaxWidth(),
            color = if (!isInvited && !isInviting) MaterialTheme.colorScheme.custom.textPrimary
            else MaterialTheme.colorScheme.custom.textSecondary,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Audience row with the same invite rules as the friend cell, shown as a labelled button instead
 * of an overlay.
 */
@Composable
private fun AudienceItemRow(
    item: AudienceItem,
    isInvited: Boolean = false,
    isInviting: Boolean = false,
    canInvite: Boolean = true,
    onInvite: () -> Unit = {},
    isScrolling: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UserInfoCard(
            Modifier.weight(1f),
            item.avatarUrl,
            48.dp,
            nickname = item.nickname,
            levelConfig = item.level,
            regionConfig = item.region,
            userCode = item.userCode,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Label, style and enablement switch together. An invited user shows the invited label in
        // the secondary style and the button stays disabled; an inviting user keeps the invite
        // label on a loading button.
        CustomButton(
            safeStringResource(if (isInvited) R.string.room_link_invited else R.string.room_link_invite),
            onInvite,
            type = if (isInvited) ButtonType.SECONDARY else ButtonType.PRIMARY,
            size = ButtonSize.SMALL,
            enabled = canInvite && !isInvited && !isInviting,
            isLoading = isInviting,
        )
    }
}

/**
 * Editor for the seat's display name. The text lives in the caller's state, and this dialog only
 * forwards edits, save and dismiss.
 */
@Composable
private fun MicNameEditDialog(
    value: String,
    onValueChange: (String) -> Unit,
    isSaving: Boolean,
    onDismiss: () -> Unit,
    onSave: () -> Unit,
) {
    // Save is disabled and shows loading while isSaving is true, so a save already in progress
    // cannot be sent again.
    CustomBottomDialogWithTopBar(
        onDismiss,
        title = safeStringResource(R.string.room_link_edit_mic_name),
        actions = {
            CustomButton(
                safeStringResource(R.string.room_link_save),
                onSave,
                type = ButtonType.TEXT,
                size = ButtonSize.SMALL,
                enabled = !isSaving,
                isLoading = isSaving,
            )
        },
    ) {
        // imePadding keeps the field above the soft keyboard.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .imePadding()
        ) {
            // Height is capped at 120 dp while maxLines is null, so longer text grows the field
            // only up to that cap.
            LimitedTextField(
                value,
                onValueChange,
                Modifier.fillMaxWidth().heightIn(max = 120.dp),
                safeStringResource(R.string.room_link_mic_name_placeholder),
                24,
                maxLines = null,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The preview feeds an empty PagingData flow, giving zero audience items, and empty lists, so both
 * tabs take their empty branch. micIndex 0 shows the edit and lock icons.
 */
@Composable
private fun RoomLinkDialogPreview() {
    val audienceItems = flowOf(PagingData.empty<AudienceItem>()).collectAsLazyPagingItems()
    BiuTheme {
        RoomLinkDialog(
            micIndex = 0,
            selectedTab = 0,
            isMicLocked = false,
            applyList = emptyList(),
            friendList = emptyList(),
            audienceItems = audienceItems,
            onDismiss = {},
            onTabSelected = {},
            onEditClick = {},
            onLockClick = {},
            onSettingsClick = {},
        )
    }
}

@Composable
private fun MicApplyItemRowPreview() {
    BiuTheme {
        // The row is previewed with a MicApplyItem built from its defaults and a no-op accept.
        MicApplyItemRow(
            item = MicApplyItem(),
            onAccept = {},
        )
    }
}

@Composable
private fun MicNameEditDialogPreview() {
    BiuTheme {
        // The preview uses "1" as the current name with saving off, so the save action is enabled.
        MicNameEditDialog(
            value = "1",
            onValueChange = {},
            isSaving = false,
            onDismiss = {},
            onSave = {},
        )
    }
}

@Composable
private fun FriendAvatarItemPreview() {
    BiuTheme {
        // The friend cell is previewed in its default state, neither invited nor inviting, so it
        // is tappable.
        FriendAvatarItem(
            friend = UserFriend(),
            onInvite = {},
        )
    }
}

@Composable
private fun AudienceItemRowPreview() {
    BiuTheme {
        // The audience row is previewed in its default state, showing the invite label on an
        // enabled primary button.
        AudienceItemRow(
            item = AudienceItem(),
            onInvite = {},
        )
    }
}
