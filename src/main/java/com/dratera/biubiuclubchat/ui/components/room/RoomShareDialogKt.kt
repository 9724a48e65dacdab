/*
 * Shows a bottom dialog for sharing a room with contacts. It holds a search bar, a three-tab row
 * for friends, following and fans, and a horizontal pager whose pages each collect a paged contact
 * flow from the view model. RoomShare reads the view model's UI state and forwards each user
 * action back to it. RoomShareContent keeps the selected contact type in that state and the
 * pager's current page in step in both directions. ContactList draws the paged rows and marks a
 * user as already shared when their IM id is in sharedUserIds.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import app.ui.theme.BiuTheme
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.viewmodel.room.RoomShareUiState
import com.dratera.biubiuclubchat.viewmodel.room.RoomShareViewModel
import com.dratera.biubiuclubchat.viewmodel.room.UserFriendItem
import ui.components.BiuTabRow
import ui.components.BiuContainer
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.CustomSearchBar
import ui.components.user.UserInfoCard
import ui.components.pagingLoadMoreList
import ui.components.keyProvider
import ui.components.ComponentSize
import ui.components.ButtonStyle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 分享给好友对话框
 */
@Composable
fun RoomShare(
    onDismiss: () -> Unit,
    viewModel: RoomShareViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so state updates stop arriving while the screen is below
    // STARTED, and each new state recomposes the dialog.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Closing resets the view model to FRIENDS before calling the caller's onDismiss. A reused
    // view model then agrees with the pager, which starts on page 0 (FRIENDS) when the content is
    // composed again.
    RoomShareDialog(
        onDismiss = {
            viewModel.onTabSelected(ContactType.FRIENDS)
            onDismiss()
        },
        onGetContactFlow = viewModel::getPagingData,
        uiState = uiState,
        onKeywordChange = { viewModel.onKeywordChange(it) },
        onTabSelected = { viewModel.onTabSelected(it) },
        onShare = { viewModel.shareToFriend(it) }
    )
}

/**
 * 分享给好友弹窗
 */
@Composable
fun RoomShareDialog(
    onDismiss: () -> Unit,
    uiState: RoomShareUiState,
    onGetContactFlow: (ContactType) -> Flow<PagingData<UserFriendItem>>,
    onKeywordChange: (String) -> Unit,
    onTabSelected: (ContactType) -> Unit,
    onShare: (UserFriend) -> Unit,

) {

    // The dialog's top bar shows the share title, and the trailing lambda is the dialog body.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.room_menu_share_to_friends),
    ) {
        // State is hoisted: the search text is read back from uiState, and edits only reach the
        // view model through onKeywordChange.
        RoomShareContent(
            searchQuery = uiState.searchQuery,
            onSearchChange = onKeywordChange,
            selectedType = uiState.selectedContactType,
            onTabSelected = onTabSelected,
            onGetContactFlow = onGetContactFlow,
            sharedUserIds = uiState.sharedUserIds,
            onFriendClick = onShare,
        )
    }
}
// RoomShareContent组件，用于承载搜索框、TabRow和连续滑动功能
@Composable
private fun RoomShareContent(
    searchQuery: String,
    onSearchChange: (String) -> Unit,
    selectedType: ContactType,
    onTabSelected: (ContactType) -> Unit,
    onGetContactFlow: (ContactType) -> Flow<PagingData<UserFriendItem>>,
    sharedUserIds: Set<String>,
    onFriendClick: (UserFriend) -> Unit
) {
    // 使用Column组件，高度固定为500dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(500.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 搜索框
        CustomSearchBar(
            searchQuery,
            onSearchChange,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = safeStringResource(R.string.search)
        )

        // titles and types are parallel lists. The tab at index i labels the page for types[i], so
        // both lists must keep the same order and length.
        val titles = listOf(
            safeStringResource(R.string.common_friends),
            safeStringResource(R.string.common_following),
            safeStringResource(R.string.common_fans)
        )
        val types = listOf(
            ContactType.FRIENDS,
            ContactType.FOLLOWING,
            ContactType.FANS
        )

        // The page count comes from titles.size, which is 3 here, and the pager opens on page 0,
        // the FRIENDS page.
        val pagerState = rememberPagerState(
            initialPage = 0,
            pageCount = { titles.size }
        )

        // animateScrollToPage suspends, so tab clicks need this composition-bound scope to launch
        // the scroll.
        val scope = rememberCoroutineScope()

        // 同步 Tab 和 Pager
        LaunchedEffect(selectedType) {
            // For example, selectedType FOLLOWING gives index 1, and a pager on page 0 animates to
            // page 1. A type missing from the list gives -1 and leaves the pager alone.
            val index = types.indexOf(selectedType)
            if (index >= 0 && pagerState.currentPage != index) {
                pagerState.animateScrollToPage(index)
            }
        }

        // The collector below is keyed on pagerState and is never restarted. Reading selectedType
        // through rememberUpdatedState lets it compare against the latest value rather than the
        // one captured on first composition.
        val currentSelectedType by rememberUpdatedState(selectedType)
        LaunchedEffect(pagerState) {
            // snapshotFlow emits each new currentPage. A swipe to page 2 maps to FANS and calls
            // onTabSelected(FANS). When the view model changed the type first, the scrolled-to
            // page already matches currentSelectedType, so no callback fires and the two effects
            // do not loop.
            snapshotFlow { pagerState.currentPage }
                .collect { page ->
                    types.getOrNull(page)?.let { newType ->
                        if (newType != currentSelectedType) {
                            onTabSelected(newType)
                        }
                    }
                }
        }

        // A tab click only scrolls the pager. The new type reaches the view model through the
        // currentPage collector above, not from this handler.
        BiuTabRow(
            selectedIndex = pagerState.currentPage,
            tabs = titles,
            onTabSelected = { index ->
                scope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }
        )

        HorizontalDivider(
            thickness = 1.dp,
            color = Color(0xFFF5F5F5) // Light gray divider
        )
        // Pages are keyed by contact type, so each page's composed state stays tied to its type
        // rather than to its position.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { index ->
                // Fall back to the index when the page has no contact type
                types.getOrNull(index) ?: index
            }
        ) { pageIndex ->
            // Add boundary check to prevent index out of bounds exception
            val selectedContactType = types.getOrNull(pageIndex)
            
            // Only create ContactList if the contact type is valid
            selectedContactType?.let { contactType ->
                val pagingItems = onGetContactFlow(contactType).collectAsLazyPagingItems()
                
                // Each page collects its own paged flow for its contact type, and all pages share
                // the same sharedUserIds set and click handler.
                ContactList(
                    pagingItems = pagingItems,
                    sharedUserIds = sharedUserIds,
                    onFriendClick = onFriendClick
                )
            }

        }
    }
}

/**
 * 联系人列表
 */
@Composable
private fun ContactList(
    pagingItems: LazyPagingItems<UserFriendItem>,
    sharedUserIds: Set<String>,
    onFriendClick: (UserFriend) -> Unit
) {
    // Every page composes its own ContactList, so each page keeps a separate scroll position.
    val listState = rememberLazyListState()
    // The row border flag follows isScrollInProgress. Rows show their border only while the list
    // is being scrolled.
    val isScrolling by remember { derivedStateOf { listState.isScrollInProgress } }
    BiuContainer(
        lazyPagingItems = pagingItems,
        modifier = Modifier.fillMaxSize(),
        emptyMessage = R.string.room_share_empty
    ) { pagingItems ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Keys come from each item's uuid through keyProvider. Null entries, which are not
            // loaded yet, render nothing for their index.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.keyProvider { it.uuid }
            )  { index ->
                pagingItems[index]?.let { item ->
                    val isShared = item.friend.imUserId in sharedUserIds
                    // The shared flag is a membership test of the friend's imUserId in
                    // sharedUserIds. Once the view model adds that id, the row redraws with the
                    // shared label.
                    ContactItemShare(
                        friend = item.friend,
                        isShared = isShared,
                        showBorder = isScrolling,
                        onShare = {
                            onFriendClick(item.friend)
                        }
                    )
                }
            }
            // The load-more footer is appended after the contact rows inside the same LazyColumn.
            pagingLoadMoreList(pagingItems)
        }
    }

}
/**
 * 联系人项
 */
@Composable
private fun ContactItemShare(
    friend: UserFriend,
    isShared: Boolean,
    onShare: () -> Unit,
    showBorder:Boolean =false
) {

    // The user card takes all width left over by the fixed 60dp button and the 12dp spacer.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The second row shows the signature when it is non-empty. Otherwise it shows "Online" for
        // ONLINE users, or the relative time of lastOnlineTime for anyone else. For example, an
        // empty signature and an ONLINE status give "Online".
        UserInfoCard(
            avatarUrl = friend.avatarUrl,
            modifier = Modifier.weight(1f),
            status = friend.onlineStatus,
            levelConfig = friend.wealthLevel,
            secondLevelConfig = friend.charmLevel,
            regionConfig = friend.region,
            nickname = friend.nickname,
            bordered = true,
            customSecondRow = {
                val signature = friend.signature?.takeIf { it.isNotEmpty() } ?: if (friend.onlineStatus == OnlineStatus.ONLINE) "Online" else DateUtils.formatRelativeTime(friend.lastOnlineTime)
                Text(
                    text = signature,
                    fontSize = 12.sp,
                    color = Color(0xFF787878),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            },
        )
        Spacer(modifier = Modifier.width(12.dp))
        // The label switches to the shared string and the button is disabled once isShared is
        // true, so onShare cannot be triggered again for that user from this row.
        CustomButton(
            if(isShared){
                safeStringResource(R.string.room_share_shared)
            }else{
                safeStringResource(R.string.room_menu_share)
            },
            onClick = onShare,
            buttonStyle = ButtonStyle.PRIMARY,
            size = ComponentSize.SMALL,
            enabled = !isShared,

            fontSize = 12.sp,
            modifier = Modifier
                .width(60.dp)
                .height(28.dp),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RoomShareDialogPreview() {
    BiuTheme {
    }
}
