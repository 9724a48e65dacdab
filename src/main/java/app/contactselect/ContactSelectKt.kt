/*
 * Shows a bottom-sheet picker in which the user searches, switches between a friends tab and a
 * fans tab, ticks contacts in paged lists and confirms to pass the chosen user ids to the caller.
 * ContactSelectBottomSheet collects the view model's UI state and hands it, with callbacks, to the
 * stateless ContactSelectDialog. ContactSelectDialog lays out the confirm action and
 * ContactSelectContent. Each pager page collects its own paging flow into ContactSelectList, whose
 * rows send toggles back up. The selected tab lives both in the view model's type and in the
 * pager's current page, and two effects keep them in step.
 */
package app.contactselect

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomSearchBar
import ui.components.keyProvider
import ui.components.pagingLoadMoreList
import ui.components.user.AvatarImage
import ui.components.user.UserInfoCard
import app.ui.contact.ContactSelectItem
import app.ui.contact.ContactSelectUiState
import app.ui.contact.FriendSelectionViewModel
import app.ui.resources.SafeStringUtils
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.model.ContactSelectInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.utils.DateUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.random.Random

@Composable
fun ContactSelectBottomSheet(
    info: ContactSelectInfo?,
    onDismiss: () -> Unit,
    viewModel: FriendSelectionViewModel = hiltViewModel()
) {
    // With no info nothing is drawn, so the rest of the function can use info as non-null.
    info ?: return
    // Collection is lifecycle-aware, so state updates stop being collected while the owner is
    // below the started state.
    val uiStateHolder by viewModel.uiState.collectAsStateWithLifecycle()

    // Used both for a plain dismiss and after confirm, so selections never survive into the next
    // time the sheet opens.
    val clearAndDismiss = {
        viewModel.clearSelections()
        onDismiss()
    }
    // The view model is wired in here only, which keeps ContactSelectDialog usable with a fixed
    // state, as in the preview.
    ContactSelectDialog(
        onDismiss = clearAndDismiss,
        uiState = uiStateHolder,
        onGetContactFlow = viewModel::getPagingData,
        onKeywordChange = { keyword ->
            viewModel.onKeywordChange(keyword)
        },
        onTabSelected = {
            viewModel.onTabSelected(it)
        },
        onToggleSelection = {
            viewModel.toggleSelection(it)
        },
        onConfirm = {
            Timber.d("[ContactSelectBottomSheet] onConfirm: uiStateHolder = ${uiStateHolder.selectedUserIdSet}")
            info.onSelected(uiStateHolder.selectedUserIdSet.toList())
            clearAndDismiss()
        }
    )
}

@Composable
fun ContactSelectDialog(
    onDismiss: () -> Unit,
    uiState: ContactSelectUiState,
    onGetContactFlow: (ContactType) -> Flow<PagingData<ContactSelectItem>>,
    onKeywordChange: (String) -> Unit,
    onTabSelected: (ContactType) -> Unit,
    onToggleSelection: (ContactSelectItem) -> Unit,
    onConfirm: () -> Unit
) {
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = SafeStringUtils.safeStringResource(R.string.share_title),
        topBarActions = {
            val isSelectedNotEmpty = uiState.selectedUserIdSet.isNotEmpty()
            Text(
                text = SafeStringUtils.safeStringResource(R.string.common_confirm),
                color = if (isSelectedNotEmpty) Color(0xFF6200EE) else Color(0xFF9E9E9E),
                fontSize = 15.sp,
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clickable(
                        enabled = isSelectedNotEmpty,
                        onClick = onConfirm
                    )
            )
        }
    ) {
        ContactSelectContent(
            searchQuery = uiState.searchQuery,
            onKeywordChange = onKeywordChange,
            type = uiState.selectedContactType,
            onTabSelected = onTabSelected,
            onGetContactFlow = onGetContactFlow,
            selectedUserIdSet = uiState.selectedUserIdSet,
            selectedUsers = uiState.selectedUsers,
            onToggleSelection = onToggleSelection
        )
    }
}

/**
 * Search text, tab type and selections all come from the caller; the only state this function owns
 * is the pager position.
 */
@Composable
private fun ContactSelectContent(
    searchQuery: String,
    onKeywordChange: (String) -> Unit,
    type: ContactType,
    onTabSelected: (ContactType) -> Unit,
    onGetContactFlow: (ContactType) -> Flow<PagingData<ContactSelectItem>>,
    selectedUserIdSet: Set<String>,
    selectedUsers: List<UserFriend>,
    onToggleSelection: (ContactSelectItem) -> Unit
) {
    // The fixed 500dp height bounds the pager, which fills the space left below the search bar,
    // avatar strip and tabs.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(500.dp)
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSearchBar(
            query = searchQuery,
            onQueryChange = onKeywordChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = SafeStringUtils.safeStringResource(R.string.search)
        )
        // The avatar strip appears only once something is selected, so the tabs shift down when
        // the first contact is ticked.
        if (selectedUsers.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Avatars overlap by 12dp each and earlier ones draw on top. With three users the
                // offsets are 0, -12 and -24dp and the z-indexes are 3, 2 and 1.
                selectedUsers.forEachIndexed { index, user ->
                    AvatarImage(
                        modifier = Modifier
                            .size(40.dp)
                            .offset(x = (-12 * index).dp)
                            .zIndex((selectedUsers.size - index).toFloat())
                            .border(2.dp, Color.White, CircleShape)
                            .clip(CircleShape),
                        avatarUrl = user.avatarUrl
                    )
                }
            }
        }
        // tabTitles and tabTypes are read by the same index, so both lists must keep the same
        // order and length.
        val tabTitles = listOf(
            SafeStringUtils.safeStringResource(R.string.common_friends),
            SafeStringUtils.safeStringResource(R.string.common_fans)
        )
        val tabTypes = listOf(ContactType.FRIENDS, ContactType.FANS)

        // The page count follows the number of titles, which is 2 here.
        val pagerState = rememberPagerState(pageCount = { tabTitles.size })
        val coroutineScope = rememberCoroutineScope()

        // 同步 ViewModel tab 选中 -> Pager
        LaunchedEffect(type) {
            // indexOf gives -1 for a type that is not in tabTypes, and the guard then leaves the
            // pager where it is.
            val index = tabTypes.indexOf(type)
            // Skipping the scroll when the pager is already on that page keeps this effect from
            // feeding back into the collector below.
            if (index >= 0 && pagerState.currentPage != index) {
                pagerState.scrollToPage(index)
            }
        }

        // 同步 Pager 滑动 -> ViewModel
        val currentType by rememberUpdatedState(type)
        // The effect is keyed on pagerState, so it starts once. rememberUpdatedState lets it
        // compare against the latest type without restarting the collection.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                val selectedType = tabTypes.getOrNull(page)
                // A page change is reported only when it differs from the current type. This check
                // and the one in the effect above stop the two syncs from ping-ponging.
                if (selectedType != null && selectedType != currentType) {
                    onTabSelected(selectedType)
                }
            }
        }

        // A tab click only scrolls the pager. The page change then reaches onTabSelected through
        // the snapshotFlow collector rather than directly.
        BiuTabRow(
            selectedIndex = pagerState.currentPage,
            tabs = tabTitles,
            onTabClick = { index ->
                coroutineScope.launch { pagerState.scrollToPage(index) }
            }
        )

        HorizontalDivider(thickness = 1.dp, color = Color(0xFFF5F5F5))

        // Pages are keyed by their ContactType and fall back to the index, so each page keeps its
        // state across recompositions.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { tabTypes.getOrNull(it) ?: it }
        ) { page ->
            val pageType = tabTypes.getOrNull(page) ?: return@HorizontalPager
            // Each page asks for the flow of its own type, so the friends and fans lists page
            // independently.
            ContactSelectList(
                pagingItems = onGetContactFlow(pageType).collectAsLazyPagingItems(),
                selectedUserIdSet = selectedUserIdSet,
                onToggleSelection = onToggleSelection
            )
        }
    }
}

/**
 * Renders one tab's paged contacts inside BiuContainer, which receives the empty-state text
 * resource, and marks rows whose user is in the selected set.
 */
@Composable
private fun ContactSelectList(
    pagingItems: LazyPagingItems<ContactSelectItem>,
    selectedUserIdSet: Set<String>,
    onToggleSelection: (ContactSelectItem) -> Unit
) {
    val listState = rememberLazyListState()
    val canScrollState = remember { derivedStateOf { listState.canScrollBackward } }
    BiuContainer(
        lazyPagingItems = pagingItems,
        modifier = Modifier.fillMaxSize(),
        emptyTextRes = R.string.no_data
    ) { pagingItems ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState
        ) {
            // Rows are keyed by item uuid, so they keep their identity as pages load.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.keyProvider { it.uuid }
            ) { index ->
                val item = pagingItems[index] ?: return@items
                // Selection is matched by the friend's imUserId, which is the same id that
                // onConfirm returns to the caller.
                val isSelected = selectedUserIdSet.contains(item.friend.imUserId)
                ContactSelectItemRow(
                    item = item,
                    selected = isSelected,
                    onClick = { onToggleSelection(item) },
                    enabled = canScrollState.value
                )
            }

            // 加载更多状态
            pagingLoadMoreList(pagingItems)
        }
    }
}

/**
 * One contact row: the whole row toggles selection on tap, with a checkbox icon and a user card
 * beside it.
 */
@Composable
private fun ContactSelectItemRow(
    item: ContactSelectItem,
    selected: Boolean,
    onClick: () -> Unit,
    enabled: Boolean = false
) {
    val friend = item.friend
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Tint is Unspecified so the checkbox drawables keep their own colours.
        Icon(
            painter = painterResource(
                if (selected) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected
            ),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified
        )

        Spacer(modifier = Modifier.width(12.dp))

        // Weight 1f gives the card all the width left after the checkbox and spacer.
        UserInfoCard(
            modifier = Modifier.weight(1f),
            avatarUrl = friend.avatarUrl,
            status = OnlineStatus.fromValue(friend.isOnline),
            nickname = friend.nickname,
            levelConfig = friend.wealthLevel,
            secondLevelConfig = friend.charmLevel,
            regionConfig = friend.region,
            customSecondRow = {
                val content = friend.signature.ifEmpty {
                    // An empty signature falls back to "Online" when isOnline equals the ONLINE
                    // value, and otherwise to a relative time built from lastOnlineTime.
                    if (friend.isOnline == OnlineStatus.ONLINE.value) "Online"
                    else DateUtils.formatRelativeTime(friend.lastOnlineTime)
                }
                Text(
                    text = content,
                    color = Color(0xFF787878),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )
    }
}

/**
 * Preview with one id preselected, so the confirm action shows in its enabled colour.
 */
@Composable
@Preview
private fun ContactSelectDialogPreview() {
    // BiuTheme wraps the preview so the dialog is drawn under the app's theme.
    BiuTheme {
        // The paging flow is empty, so the pager lists show no rows.
        ContactSelectDialog(
            onDismiss = {},
            uiState = ContactSelectUiState(selectedUserIdSet = setOf("2")),
            onGetContactFlow = { type ->
                kotlinx.coroutines.flow.flowOf(androidx.paging.PagingData.empty())
            },
            onKeywordChange = {},
            onTabSelected = {},
            onToggleSelection = {},
            onConfirm = {}
        )
    }
}
