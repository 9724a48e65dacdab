/*
 * Renders the screen for sending a mall item to a friend. The stateful entry collects
 * FriendGiftViewModel's ui state and hands it, together with the view model's callbacks, to a
 * stateless content composable. That content shows a search bar, a paged friend list whose rows
 * highlight the query match, a confirmation dialog once a friend has been picked for the gift, and
 * a success tip. Search text goes up through onSearchQueryChanged and comes back down as
 * state.searchQuery, so the view model owns the query. Tapping gift calls onGiftClick, and the
 * dialog's buttons call onConfirmGive and onDismissDialog.
 */
package app.mall

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import app.mall2.FriendGiftViewModel
import app.mall2.MallGiveFriendUiState
import app.ui.resources.safeStringResource
import kotlinx.coroutines.flow.Flow
import ui.components.BiuContainer
import ui.components.ConfirmationDialog
import ui.components.CustomSearchBar
import ui.components.CustomTipsDialog
import ui.components.CustomTopBar
import ui.components.RichText
import ui.components.ItemContent
import ui.components.NormalImage
import ui.components.TrackPageView
import ui.components.pagingLoadMoreList
import ui.components.keyProvider

/**
 * Stateful entry point: the view model defaults to a Hilt-provided instance, so a caller can pass
 * its own, while itemName and itemPrice are passed through only for display in the dialog text.
 */
@Composable
fun MallGiveFriendScreen(
    itemId: String,
    itemName: String,
    itemPrice: String,
    onBack: () -> Unit = {},
    onFriendSelected: (String) -> Unit = {},
    viewModel: FriendGiftViewModel = hiltViewModel(),
) {
    TrackPageView("mall_give_friend", "赠送好友")
    // The ui state is collected with lifecycle awareness, so each emission recomposes the content
    // while the screen is at least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    MallGiveFriendContent(
        state = uiState,
        itemName = itemName,
        itemPrice = itemPrice,
        onBack = onBack,
        onSearchQueryChanged = viewModel::onSearchQueryChanged,
        onPagingDataForTab = viewModel::getPagingDataForTab,
        onGiftClick = { friend -> viewModel.onGiftClick(friend) },
        onFriendSelected = onFriendSelected,
        onConfirmGive = viewModel::onConfirmGive,
        onDismissDialog = viewModel::onDismissDialog,
    )
}

/**
 * Stateless: it reads everything from state and reports every action through callbacks, so it can
 * be driven by any MallGiveFriendUiState.
 */
@Composable
private fun MallGiveFriendContent(
    state: MallGiveFriendUiState,
    itemName: String,
    itemPrice: String,
    onBack: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onPagingDataForTab: (ContactType) -> Flow<PagingData<UserFriend>>,
    onGiftClick: (UserFriend) -> Unit,
    onFriendSelected: (String) -> Unit,
    onConfirmGive: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    // The Scaffold's paddingValues are applied to the column so the search bar and list start
    // below the top bar.
    Scaffold(topBar = {
        CustomTopBar(
            title = safeStringResource(R.string.contact_address_book),
            onBackClick = onBack,
        )
    }, containerColor = Color.White) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
        ) {
            // The field is controlled: it shows state.searchQuery, so typed text appears only
            // after the view model updates that value, and the same value is passed to the rows
            // for highlighting.
            CustomSearchBar(
                query = state.searchQuery,
                onQueryChange = onSearchQueryChanged,
                placeholder = safeStringResource(R.string.enter_user_id),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )

            // 好友列表
            FriendList(
                pagingItems = onPagingDataForTab(ContactType.FRIENDS).collectAsLazyPagingItems(),
                searchQuery = state.searchQuery,
                onGiftClick = onGiftClick,
                onFriendSelected = onFriendSelected
            )
        }
    }

    // 赠送确认对话框
    if (state.showConfirmDialog && state.selectedFriend != null) {
        // The enclosing check guarantees selectedFriend is non-null here. The dialog appears only
        // while the confirmation is open and a friend has been chosen.
        val friendName = state.selectedFriend.nickname
        // Copied into locals that are used inside the dialog's content lambda below.
        val price = itemPrice
        val gift = itemName
        // The localized template uses positional placeholders, which are rewritten to named tokens
        // that RichText fills from contents. For example, a template "Pay %1$s to give %2$s to
        // %3$s" becomes "Pay {price} to give {itemName} to {friendName}", and each token is drawn
        // in the accent colour. isLoading follows state.isGiving while the gift request is in
        // progress.
        ConfirmationDialog(
            title = safeStringResource(R.string.gift_send_title),
            customContent = {
                RichText(
                    text = safeStringResource(R.string.mall_give_friend_confirm_text).replace("%1\$s","{price}")
                        .replace("%2\$s","{itemName}")
                        .replace("%3\$s","{friendName}"),
                    contents = mapOf(
                        "price" to ItemContent.TextContent(price, Color(0xFF68D7C6)),
                        "itemName" to ItemContent.TextContent(gift, Color(0xFF68D7C6)),
                        "friendName" to ItemContent.TextContent(friendName, Color(0xFF68D7C6))
                    ),
                    fontSize = 14.sp,
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF666666),
                    textAlign = TextAlign.Center
                )
            },
            contentText = safeStringResource(R.string.gift_send_tip),
            cancelText = safeStringResource(R.string.common_cancel),
            isLoading = state.isGiving,
            onConfirm = onConfirmGive,
            onDismiss = onDismissDialog
        )
    }

    // Dismissing the success tip calls onBack, so the screen is left rather than reset.
    if (state.giveSuccess) {
        CustomTipsDialog(message = safeStringResource(R.string.operation_success), onDismiss = onBack)
    }
}

/**
 * 好友列表组件
 */
@Composable
private fun FriendList(
    pagingItems: LazyPagingItems<UserFriend>,
    searchQuery: String,
    onGiftClick: (UserFriend) -> Unit,
    onFriendSelected: (String) -> Unit
) {
    // BiuContainer receives the paging items and the empty-state text and hands the items back to
    // the content lambda, whose parameter shadows the outer name.
    BiuContainer(
        lazyPagingItems = pagingItems,
        modifier = Modifier
            .fillMaxSize(),
        emptyTextRes = R.string.contact_empty
    ) { pagingItems ->
        val listState = rememberLazyListState()

        // 列表是否正在滚动，传给每个列表项
        val isScrolling by remember {
            // remember keeps one derived state across recompositions. Reading it here and passing
            // a plain Boolean means the rows recompose only when scrolling starts or stops.
            derivedStateOf {
                listState.isScrollInProgress
            }
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize(),
            state = listState
        ) {
            // Each slot's key comes from the friend's listItemKey. A slot that is still null
            // renders nothing.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.keyProvider { it.listItemKey },
            ) { index ->
                pagingItems[index]?.let { friend ->
                    FriendListItem(
                        friend = friend,
                        searchQuery = searchQuery,
                        isScrolling = isScrolling,
                        onGiftClick = onGiftClick,
                        onFriendSelected = onFriendSelected
                    )
                }
            }
            // The load-more footer is added after the friend rows, inside the same LazyColumn.
            pagingLoadMoreList(pagingItems = pagingItems)
        }
    }
}

/**
 * One friend row: avatar, nickname (the searched text in it highlighted) and user code; the row
 * opens the friend, the gift button asks to send the item to them.
 */
@Composable
private fun FriendListItem(
    friend: UserFriend,
    searchQuery: String,
    isScrolling: Boolean,
    onGiftClick: (UserFriend) -> Unit,
    onFriendSelected: (String) -> Unit
) {
    // Tapping the row reports the friend's userId, while the gift label at the end has its own
    // click handler.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onFriendSelected(friend.userId) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 48dp circular avatar loaded from the friend's avatarUrl.
        NormalImage(modifier = Modifier.size(48.dp), url = friend.avatarUrl, isCircle = true)
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = buildAnnotatedString {
                    val name = friend.nickname
                    // A blank query gives -1, which skips highlighting. Otherwise this finds the
                    // first case-insensitive match only, and later matches stay unstyled.
                    val start = if (searchQuery.isBlank()) -1 else name.indexOf(searchQuery, ignoreCase = true)
                    if (start < 0) {
                        append(name)
                    } else {
                        // Splits the name around the match. For name "Alice" and query "li", start
                        // is 1, giving "A", then "li" in the accent colour, then "ce".
                        append(name.substring(0, start))
                        withStyle(SpanStyle(color = Color(0xFF68D7C6))) {
                            append(name.substring(start, start + searchQuery.length))
                        }
                        append(name.substring(start + searchQuery.length))
                    }
                },
                color = Color(0xFF212121),
                fontSize = 14.sp,
                maxLines = 1
            )
            // Shows userCode, not the userId that the row click passes on.
            Text(text = "ID: ${friend.userCode}", color = Color(0xFF999999), fontSize = 12.sp)
        }
        // Passes the whole friend object, so the view model can both record the selection and open
        // the confirmation dialog.
        Text(
            text = safeStringResource(R.string.gift_send),
            modifier = Modifier.clickable { onGiftClick(friend) },
            color = Color(0xFF68D7C6),
            fontSize = 14.sp
        )
    }
}
