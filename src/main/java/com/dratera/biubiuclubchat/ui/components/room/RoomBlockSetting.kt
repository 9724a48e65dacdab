/*
 * Shows a bottom dialog with two swipeable pages, a paged blacklist and a paged mute list, for
 * moderating a room. RoomBlockSetting reads state and paging flows from RoomManagementViewModel,
 * keeps a one-second counter, and passes everything to the stateless RoomBlockSettingDialog, which
 * keeps the caller's tab index and the pager in step and draws BlackList or MuteList for each
 * page. Row actions and the mute-all switch go back as view model calls; the confirmation dialogs
 * drawn after the main dialog appear while uiState holds a pending confirmAction or
 * showMuteAllConfirmDialog is set. Dismissing resets the view model before calling the caller's
 * onDismiss.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.stream.MutedUserItem
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistItem
import com.dratera.biubiuclubchat.viewmodel.room.ModerationAction
import com.dratera.biubiuclubchat.viewmodel.room.RoomManagementViewModel
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialogWithTopBar
import ui.components.pagingItemKey
import ui.components.pagingLoadMoreList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Preview on the blacklist page with empty paging data and mute-all off, so the empty state of
 * BlackList is what renders.
 */
@Composable
@Preview
private fun RoomBlockSettingDialogPreview() {
    BiuTheme {
        RoomBlockSettingDialog(
            tabIndex = 0,
            blacklistItems = flowOf(PagingData.empty<RoomBlacklistItem>()).collectAsLazyPagingItems(),
            mutedUsersItems = flowOf(PagingData.empty<MutedUserItem>()).collectAsLazyPagingItems(),
            removedBlockIds = emptySet(),
            removedMuteIds = emptySet(),
            elapsedTime = 0,
            showMuteAll = false,
            muteAllLoading = false,
            onTabSelected = {},
            onDismiss = {},
            onUserClick = {},
            onUnblock = { _, _ -> },
            onUnmute = { _, _ -> }
        )
    }
}

/**
 * Preview with showMuteAll set, but tabIndex is 0, so the switch and warning banner only show
 * after moving to the mute page.
 */
@Composable
@Preview
private fun RoomBlockSettingDialogMuteAllEnabledPreview() {
    BiuTheme {
        RoomBlockSettingDialog(
            tabIndex = 0,
            blacklistItems = flowOf(PagingData.empty<RoomBlacklistItem>()).collectAsLazyPagingItems(),
            mutedUsersItems = flowOf(PagingData.empty<MutedUserItem>()).collectAsLazyPagingItems(),
            removedBlockIds = emptySet(),
            removedMuteIds = emptySet(),
            elapsedTime = 0,
            showMuteAll = true,
            muteAllLoading = false,
            onTabSelected = {},
            onDismiss = {},
            onUserClick = {},
            onUnblock = { _, _ -> },
            onUnmute = { _, _ -> }
        )
    }
}

/**
 * Preview that opens on page 1, the mute list, with mute-all off.
 */
@Composable
@Preview
private fun RoomBlockSettingDialogMuteTabPreview() {
    BiuTheme {
        RoomBlockSettingDialog(
            tabIndex = 1,
            blacklistItems = flowOf(PagingData.empty<RoomBlacklistItem>()).collectAsLazyPagingItems(),
            mutedUsersItems = flowOf(PagingData.empty<MutedUserItem>()).collectAsLazyPagingItems(),
            removedBlockIds = emptySet(),
            removedMuteIds = emptySet(),
            elapsedTime = 0,
            showMuteAll = false,
            muteAllLoading = false,
            onTabSelected = {},
            onDismiss = {},
            onUserClick = {},
            onUnblock = { _, _ -> },
            onUnmute = { _, _ -> }
        )
    }
}

/**
 * Stateless dialog: the caller owns the selected tab and reports changes through onTabSelected,
 * while removed id sets and elapsedTime pass straight through to the list rows. onUnblock and
 * onUnmute receive a user id and a user name; onMuteAllToggle defaults to a no-op, so callers that
 * omit it get a switch that does nothing.
 */
@Composable
fun RoomBlockSettingDialog(
    tabIndex: Int,
    blacklistItems: LazyPagingItems<RoomBlacklistItem>,
    mutedUsersItems: LazyPagingItems<MutedUserItem>,
    removedBlockIds: Set<String> = emptySet(),
    removedMuteIds: Set<String> = emptySet(),
    elapsedTime: Int = 0,
    showMuteAll: Boolean = false,
    muteAllLoading: Boolean = false,
    onMuteAllToggle: (Boolean) -> Unit = {},
    onTabSelected: (Int) -> Unit,
    onDismiss: () -> Unit,
    onUserClick: (String) -> Unit,
    onUnblock: (String, String) -> Unit,
    onUnmute: (String, String) -> Unit,
) {
    // The order of this list fixes the page indices, 0 for block and 1 for mute, and must match
    // the when branches in the pager below.
    val tabs = listOf(
        SafeStringUtils.safeStringResource(R.string.room_block_setting_block),
        SafeStringUtils.safeStringResource(R.string.room_block_setting_mute)
    )
    // initialPage is only read when the pager state is first created; later tabIndex changes reach
    // the pager through the effect below.
    val pagerState = rememberPagerState(initialPage = tabIndex) { tabs.size }
    val coroutineScope = rememberCoroutineScope()

    // Synchronize pagerState and tabIndex
    LaunchedEffect(tabIndex) {
        // The guard skips the animation when the pager already shows the page, for example after a
        // swipe whose page was already reported upward and echoed back as tabIndex.
        if (pagerState.currentPage != tabIndex) {
            pagerState.animateScrollToPage(tabIndex)
        }
    }
    // Swipe path: if the user swipes from page 0 to 1 while tabIndex is still 0, page 1 is
    // reported; once the caller passes tabIndex 1 back, both effects see equal values and stop, so
    // there is no loop.
    LaunchedEffect(pagerState.currentPage) {
        if (pagerState.currentPage != tabIndex) {
            onTabSelected(pagerState.currentPage)
        }
    }

    CustomBottomDialogWithTopBar(
        onDismissRequest = onDismiss,
        title = SafeStringUtils.safeStringResource(R.string.room_live_block_setting)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(450.dp)
        ) {
            // A tap reports the page at once and animates the pager in a coroutine, since
            // animateScrollToPage suspends and this callback is not a coroutine.
            BiuTabRow(
                selectedTabIndex = pagerState.currentPage,
                tabs = tabs,
                onTabSelected = { page ->
                    onTabSelected(page)
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(page)
                    }
                },
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // Pages are keyed by their own index, which is stable because the page count is fixed
            // at two.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                key = { it }
            ) { page ->
                when (page) {
                    0 -> {
                        BlackList(
                            items = blacklistItems,
                            removedBlockIds = removedBlockIds,
                            elapsedTime = elapsedTime,
                            onUserClick = onUserClick,
                            onUnblock = onUnblock
                        )
                    }

                    1 -> {
                        MuteList(
                            items = mutedUsersItems,
                            removedMuteIds = removedMuteIds,
                            elapsedTime = elapsedTime,
                            showMuteAll = showMuteAll,
                            muteAllLoading = muteAllLoading,
                            onMuteAllToggle = onMuteAllToggle,
                            onUserClick = onUserClick,
                            onUnmute = onUnmute
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stateful entry point that wires the view model into the dialog and draws the confirmation
 * dialogs on top of it.
 */
@Composable
fun RoomBlockSetting(
    onDismiss: () -> Unit,
    onUserClick: (String, String) -> Unit = { _, _ -> },
    viewModel: RoomManagementViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isMuteAll by viewModel.isMuteAll.collectAsStateWithLifecycle()
    
    // Collect paging data
    val blacklistItems = viewModel.blacklistPagingData.collectAsLazyPagingItems()
    val mutedUsersItems = viewModel.mutedUsersPagingData.collectAsLazyPagingItems()

    // Timer effect for elapsed time
    var startTime by remember { mutableIntStateOf(0) }
    // Keyed on Unit, so the loop starts once when this composable enters composition and is
    // cancelled when it leaves; startTime counts seconds shown, e.g. 5 after five seconds, and
    // restarts at 0 on a fresh composition.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1000)
            startTime += 1
        }
    }

    RoomBlockSettingDialog(
        tabIndex = uiState.selectedTabIndex,
        blacklistItems = blacklistItems,
        mutedUsersItems = mutedUsersItems,
        removedBlockIds = uiState.removedBlockIds,
        removedMuteIds = uiState.removedMuteIds,
        elapsedTime = startTime,
        showMuteAll = isMuteAll,
        muteAllLoading = uiState.isMuteAllLoading,
        onMuteAllToggle = { enabled ->
            if (enabled) {
                viewModel.showMuteAllConfirm()
            } else {
                viewModel.disableMuteAll()
            }
        },
        onTabSelected = viewModel::onTabSelected,
        onDismiss = {
            viewModel.reset()
            onDismiss()
        },
        onUserClick = { userId ->
            onUserClick(userId, "")
        },
        onUnblock = { userId, userName ->
            viewModel.showUnblockConfirm(userId, userName)
        },
        onUnmute = { userId, userName ->
            viewModel.showUnmuteConfirm(userId, userName)
        }
    )

    // 确认对话框
    uiState.confirmAction?.let { action ->
        val (title, message, confirmButton) = when (action.type) {
            // Both branches format the confirmation message with action.userId; the when covers
            // only UNBLOCK and UNMUTE, and being used as an expression it must cover every
            // ModerationAction value to compile.
            ModerationAction.UNBLOCK -> Triple(
                SafeStringUtils.safeStringResource(R.string.room_block_setting_unblock_confirm_title),
                SafeStringUtils.safeStringResource(
                    R.string.room_block_setting_unblock_confirm_message,
                    action.userId
                ),
                SafeStringUtils.safeStringResource(R.string.room_block_setting_unblock)
            )

            ModerationAction.UNMUTE -> Triple(
                SafeStringUtils.safeStringResource(R.string.room_block_setting_unmute_confirm_title),
                SafeStringUtils.safeStringResource(
                    R.string.room_block_setting_unmute_confirm_message,
                    action.userId
                ),
                SafeStringUtils.safeStringResource(R.string.room_block_setting_unmute)
            )
        }

        // Confirming or cancelling both go to the view model, which decides what happens to
        // confirmAction afterwards.
        ConfirmationDialog(
            title = title,
            text = message,
            confirmText = confirmButton,
            dismissText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            onConfirm = { viewModel.confirmAction() },
            onDismiss = { viewModel.dismissConfirm() }
        )
    }

    // 全员禁言确认对话框
    if (uiState.showMuteAllConfirmDialog) {
        // isLoading follows the mute-all request state, so the dialog can show progress while
        // confirmMuteAll is in flight.
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.room_mute_all_confirm_title),
            text = SafeStringUtils.safeStringResource(R.string.room_mute_all_confirm_message),
            confirmText = SafeStringUtils.safeStringResource(R.string.room_mute_all_confirm_button),
            dismissText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            isLoading = uiState.isMuteAllLoading,
            onConfirm = { viewModel.confirmMuteAll() },
            onDismiss = { viewModel.dismissMuteAllConfirm() }
        )
    }
}

/**
 * Blacklist page; rows receive removedBlockIds and elapsedTime to render, and whether the list is
 * scrolling.
 */
@Composable
internal fun BlackList(
    items: LazyPagingItems<RoomBlacklistItem>,
    removedBlockIds: Set<String>,
    elapsedTime: Int,
    onUserClick: (String) -> Unit,
    onUnblock: (userId: String, username: String) -> Unit
) {
    val listState = rememberLazyListState()
    // derivedStateOf means readers recompose only when the scrolling flag flips, not on every
    // scroll frame.
    val isScrolling by remember {
        derivedStateOf { listState.isScrollInProgress }
    }
    BiuContainer(
        items,
        Modifier.fillMaxSize(),
        emptyText = R.string.room_block_setting_empty_block
    ) { pagingItems ->
        LazyColumn(Modifier.fillMaxSize(), state = listState) {
            // Keys come from each item's listItemKey through pagingItemKey, which keeps row state
            // attached to the same user as pages load.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.pagingItemKey { it.listItemKey }
            ) { index ->
                val item = pagingItems[index]
                BlackListItemRow(
                    item = item,
                    removedBlockIds = removedBlockIds,
                    elapsedTime = elapsedTime,
                    isScrolling = isScrolling,
                    onUserClick = onUserClick,
                    onUnblock = onUnblock
                )
            }
            // Appends the paging load-more footer after the last row.
            pagingLoadMoreList(pagingItems)
        }
    }
}

/**
 * Mute list page with a mute-all switch above the muted users.
 */
@Composable
internal fun MuteList(
    items: LazyPagingItems<MutedUserItem>,
    removedMuteIds: Set<String>,
    elapsedTime: Int,
    showMuteAll: Boolean = false,
    muteAllLoading: Boolean = false,
    onMuteAllToggle: (Boolean) -> Unit = {},
    onUserClick: (String) -> Unit,
    onUnmute: (userId: String, username: String) -> Unit
) {
    val listState = rememberLazyListState()
    // Rows get a State instead of a Boolean, so they can read the latest showMuteAll value without
    // receiving a new parameter.
    val muteAllState = rememberUpdatedState(showMuteAll)
    BiuContainer(
        items,
        Modifier.fillMaxSize(),
        emptyText = R.string.room_block_setting_empty_mute
    ) { pagingItems ->
        LazyColumn(Modifier.fillMaxSize(), state = listState) {
            // mute all
            item(
                key = "mute_all_switch"
            ) {
                // The switch is disabled while a mute-all request is loading, so it cannot be
                // toggled again mid-request; Content is called in the scope of the MuteAllItem
                // instance.
                with(MuteAllItem(checked = showMuteAll, enabled = !muteAllLoading, onChange = onMuteAllToggle)) {
                    Content()
                }
            }
            // The warning banner is only added while mute-all is on, so toggling the switch
            // inserts or removes this item.
            if (showMuteAll) {
                item(
                    key = "mute_all_warning"
                ) {
                    MuteAllWarningBanner()
                }
            }
            // Rows look up their own entry by index in the paging items, skip ids listed in
            // removedMuteIds, and are marked disabled while mute-all is on; the row's
            // onUnmuteClick is fed onUserClick, and onUnmute is passed as its nickname variant.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.pagingItemKey { it.listItemKey }
            ) { index ->
                MutedUserItem(
                    items = pagingItems,
                    index = index,
                    excludedIds = removedMuteIds,
                    currentTime = elapsedTime,
                    onUnmuteClick = onUserClick,
                    onUnmuteWithNicknameClick = onUnmute,
                    isDisabled = showMuteAll,
                    isMuteAllActive = muteAllState
                )
            }
            // Same load-more footer as the blacklist, placed after all muted users.
            pagingLoadMoreList(pagingItems)
        }
    }
}
