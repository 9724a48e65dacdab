/*
 * Shows a bottom dialog where contacts from three tabs (friends, following and fans) can be made
 * room admins, up to a limit. RoomAddAdmin reads ContactViewModel state and hands it to the
 * stateless RoomAddAdminDialog, passing view model actions in as callbacks. The dialog keeps a
 * pager and a tab row in step with the view model's selected tab index. Each pager page collects
 * paging data for its ContactType and renders AddAdminList, which builds one AdminListItem per
 * user. Set-admin clicks go back up to RoomAddAdmin, which checks the limit before calling the
 * view model.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.viewmodel.room.ContactViewModel
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import kotlinx.coroutines.launch
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomSearchBar
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.user.UserInfoCard
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider

/**
 * 设置管理员对话框
 *
 * 从联系人中选择用户设置为房间管理员
 * Tab 切换联系人分组
 *
 * @param onDismiss 关闭对话框回调
 * @param onUserSelected 用户选择回调
 * @param baseAdminCount 原始管理员数量
 * @param adminLimit 房间管理员上限
 * @param onConfirm 关闭对话框时，若做过改变则回调
 * @param viewModel 联系人ViewModel
 */
@Composable
fun RoomAddAdmin(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = {},
    onUserSelected: (userId: String, userName: String) -> Unit = { _, _ -> },
    baseAdminCount: Int = 0,
    adminLimit: Int = 20,
    viewModel: ContactViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The count is the admins the room had before plus the ids set in this dialog session. For
    // example, a base of 18 plus 2 set ids gives 20, which equals the default limit of 20, so the
    // dialog treats the limit as reached.
    val currentAdminCount = baseAdminCount + uiState.adminUserIds.size

    RoomAddAdminDialog(
        searchQuery = uiState.searchQuery,
        selectedTabIndex = uiState.selectedTabIndex,
        adminUserIds = uiState.adminUserIds,
        adminCount = currentAdminCount,
        adminLimit = adminLimit,
        onSearchQueryChanged = { viewModel.onSearchQueryChanged(it) },
        onTabSelected = { viewModel.onTabSelected(it) },
        getPagingData = { type -> viewModel.getPagingDataForTab(type).collectAsLazyPagingItems() },
        onDismiss = {
            if (uiState.hasChanges) {
                // hasChanges is read before reset is called, and the caller's onDismiss runs last.
                // onConfirm fires only when the view model reports a change made in this session.
                onConfirm.invoke()
            }
            viewModel.reset()
            onDismiss()
        },
        onUserClick = { userId -> onUserSelected(userId, "") },
        onSetAdmin = { userId ->
            if (currentAdminCount < adminLimit) {
                // This guard works alongside the disabled button. With a count of 19 and a limit
                // of 20, one more setAdmin goes through. The count then becomes 20 and further
                // calls are dropped.
                viewModel.setAdmin(userId)
            }
        }
    )
}

/**
 * 设置管理员弹窗
 *
 * @param searchQuery 搜索关键字
 * @param selectedTabIndex 当前选中标签页索引
 * @param adminUserIds 已设为管理员的用户ID集合
 * @param adminCount 当前管理员数量
 * @param adminLimit 房间管理员上限
 */
@Composable
fun RoomAddAdminDialog(
    searchQuery: String,
    selectedTabIndex: Int,
    adminUserIds: Set<String>,
    adminCount: Int = 0,
    adminLimit: Int = 20,
    onSearchQueryChanged: (String) -> Unit,
    onTabSelected: (Int) -> Unit,
    getPagingData: @Composable (ContactType) -> LazyPagingItems<UserFriend>,
    onDismiss: () -> Unit,
    onUserClick: (String) -> Unit,
    onSetAdmin: (String) -> Unit
) {
    // The order of tabs must match tabTitles and the pager page indexes. selectedTabIndex and
    // currentPage index into both lists, so index 1 is FOLLOWING.
    val tabs = listOf(ContactType.FRIENDS, ContactType.FOLLOWING, ContactType.FANS)
    val tabTitles = listOf(
        SafeStringUtils.safeStringResource(R.string.common_friends),
        SafeStringUtils.safeStringResource(R.string.common_following),
        SafeStringUtils.safeStringResource(R.string.common_fans)
    )
    // The check uses >=, so the limit counts as reached when the count equals it. This also holds
    // if a large base count already exceeds it.
    val isLimitReached = adminCount >= adminLimit
    // The pager starts on the view model's tab and has one page per entry in tabs, so three pages.
    val pagerState = rememberPagerState(initialPage = selectedTabIndex) { tabs.size }
    val coroutineScope = rememberCoroutineScope()

    // 选中标签变化时同步 pager 页面
    LaunchedEffect(selectedTabIndex) {
        // Together with the effect below, this forms a two-way sync. The inequality checks stop a
        // change from bouncing back and forth between the pager and the view model. A change that
        // comes from the view model jumps straight to the page without animation.
        if (pagerState.currentPage != selectedTabIndex) {
            pagerState.scrollToPage(selectedTabIndex)
        }
    }

    // pager 滚动导致页面变化时通知 ViewModel
    LaunchedEffect(pagerState.currentPage) {
        // A swipe changes currentPage. The new page is reported to the view model only when it
        // differs from the index the view model already holds.
        if (pagerState.currentPage != selectedTabIndex) {
            onTabSelected(pagerState.currentPage)
        }
    }

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = SafeStringUtils.safeStringResource(R.string.room_add_admin_title)
    ) {
        // The fixed 450dp height gives the pager, and the lists inside it, a bounded height to
        // fill.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(450.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 管理员人数上限提示
            if (isLimitReached) {
                // adminCount and adminLimit are passed as the format arguments of the limit
                // message.
                Text(
                    text = SafeStringUtils.safeStringResource(
                        R.string.room_add_admin_limit_reached,
                        adminCount,
                        adminLimit
                    ),
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    color = Color(0xFFFF6B6B),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }

            val enterUserIdText = SafeStringUtils.safeStringResource(R.string.enter_user_id)

            CustomSearchBar(
                query = searchQuery,
                onQueryChange = { onSearchQueryChanged(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = enterUserIdText
            )

            // The tab row follows pagerState.currentPage rather than selectedTabIndex, so its
            // indicator tracks swipes. A click updates the view model first and then animates the
            // pager to the clicked page.
            BiuTabRow(
                selectedTabIndex = pagerState.currentPage,
                tabs = tabTitles,
                onTabSelected = { index ->
                    onTabSelected(index)
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                },
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // Pages are keyed by their ContactType, so each page's state stays tied to its contact
            // group.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                key = { page -> tabs[page] }
            ) { page ->
                val pagingItems = getPagingData(tabs[page])
                // getPagingData is called inside each page's composition, so each page collects
                // the paging data for its own contact type.
                AddAdminList(
                    pagingItems = pagingItems,
                    adminUserIds = adminUserIds,
                    isLimitReached = isLimitReached,
                    onUserClick = onUserClick,
                    onSetAdmin = onSetAdmin
                )
            }
        }
    }
}

/**
 * 设置管理员列表
 */
@Composable
private fun AddAdminList(
    pagingItems: LazyPagingItems<UserFriend>,
    adminUserIds: Set<String>,
    isLimitReached: Boolean,
    onUserClick: (String) -> Unit,
    onSetAdmin: (String) -> Unit
) {
    // BiuContainer gets pull-to-refresh and the empty-list text, and passes the paging items to
    // the content lambda.
    BiuContainer(lazyPagingItems = pagingItems, modifier = Modifier.fillMaxSize(), pullToRefreshEnabled = true, emptyTextRes = R.string.room_add_admin_empty) { items ->
        val listState = rememberLazyListState()
        // derivedStateOf makes this value change only when canScrollBackward flips. Scrolling
        // therefore recomposes only when the list leaves or returns to its top.
        val showTopDivider by remember { derivedStateOf { listState.canScrollBackward } }
        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
            // Row keys come from each user's listItemKey through keyProvider. A null item, such as
            // a placeholder that has not loaded yet, renders nothing.
            items(
                count = items.itemCount,
                key = items.keyProvider { it.listItemKey },
            ) { index ->
                val friend = items[index] ?: return@items
                // Users already admins of this room show the admin mark instead of the set button.
                val isViewAdmin = friend.isRoomAdmin == 1
                // Membership in the session set marks users already chosen in this dialog.
                // isRoomAdmin marks users who were admins before.
                val isSetAdmin = adminUserIds.contains(friend.userId)
                // Rows already set stay enabled when the limit is reached, and only unset rows are
                // disabled.
                AdminListItem(
                    userImageUrl = friend.avatarUrl,
                    userName = friend.nickname,
                    showViewAdminButton = isViewAdmin,
                    showTopDivider = showTopDivider,
                    isSetAdmin = isSetAdmin,
                    isAdminButtonDisabled = isLimitReached && !isSetAdmin,
                    onItemClick = { onUserClick(friend.userId) },
                    onSetAdmin = { onSetAdmin(friend.userId) }
                )
            }
            // The load-more footer is appended after all user rows.
            pagingLoadMoreList(items)
        }
    }
}

/**
 * One user of the add-admin list: the user card, then the room-admin mark for a user who already
 * is one, or the set-admin button, which shows as done once set and is off once the limit is reached.
 */
@Composable
private fun AdminListItem(
    userImageUrl: String,
    userName: String,
    showViewAdminButton: Boolean,
    showTopDivider: Boolean,
    isSetAdmin: Boolean,
    isAdminButtonDisabled: Boolean,
    onItemClick: () -> Unit,
    onSetAdmin: () -> Unit
) {
    // Every row gets the same flag, so once the list can scroll back, a thin divider is drawn
    // above each row.
    if (showTopDivider) HorizontalDivider(thickness = 0.5.dp, color = Color(0xFFEEEEEE))
    // A tap anywhere on the row reports the user. In RoomAddAdmin that tap reaches onUserSelected
    // with an empty name.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onItemClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The card takes all the width left over after the spacer and the trailing label or
        // button.
        UserInfoCard(
            modifier = Modifier.weight(1f),
            avatarUrl = userImageUrl,
            nickname = userName
        )
        Spacer(modifier = Modifier.width(12.dp))
        // An existing admin gets a plain text label in place of the button, so it cannot be set
        // again.
        if (showViewAdminButton) {
            Text(
                text = SafeStringUtils.safeStringResource(R.string.room_live_admin),
                color = Color(0xFF999999),
                fontSize = 12.sp
            )
        } else {
            // The button is enabled only when the user is not set yet and the row is not disabled.
            // A user already set shows the secondary style and stays off. An unset user at the
            // limit shows the primary style but is off. Only an unset user below the limit can be
            // clicked.
            CustomButton(
                text = SafeStringUtils.safeStringResource(R.string.room_action_type_set_admin),
                onClick = onSetAdmin,
                variant = if (isSetAdmin) ButtonStyle.SECONDARY else ButtonStyle.PRIMARY,
                size = ComponentSize.SMALL,
                enabled = !isSetAdmin && !isAdminButtonDisabled
            )
        }
    }
}

/**
 * The preview renders only the theme wrapper, with no dialog content inside it.
 */
@Preview(showBackground = true)
@Composable
private fun RoomAddAdminDialogPreview() {
    BiuTheme {
    }
}
