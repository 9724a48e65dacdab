/*
 * Shows a paged list of blocked users, with an unblock button on each row. The screen reads two
 * things from BlockListViewModel: a paging flow of user entries, laid out in a LazyColumn inside
 * BiuContainer, and a UI state whose unblockingUserId sets each button's loading and enabled
 * flags. A button press sends BlockListIntent.Unblock to the view model. A tap elsewhere on the
 * row only passes the user id to the caller's onUnblockClick. Back navigation is also left to the
 * caller.
 */
package ui.screen.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.account.BlockListIntent
import app.account.BlockListViewModel
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.utils.CdnImageUtils
import ui.components.BiuContainer
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.TrackPageView
import ui.components.pagingItemKey
import ui.components.pagingLoadMoreList
import ui.components.user.UserInfoCard

/**
 * Both callbacks default to no-ops, so a caller that passes neither still gets working unblock
 * buttons through the view model, but row taps and the back button do nothing.
 */
@Composable
fun BlockListScreen(
    viewModel: BlockListViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onUnblockClick: (String) -> Unit = {}
) {
    TrackPageView(pagePath = "block_list", pageTitle = "黑名单")
    // This is collected with lifecycle awareness, so state changes recompose every row and update
    // its button flags.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val blockListItems = viewModel.blockListFlow.collectAsLazyPagingItems()
    val listState = rememberLazyListState()
    val isScrolled by remember { derivedStateOf { listState.canScrollBackward } }

    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.settings_blacklist),
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->
        BiuContainer(
            lazyPagingItems = blockListItems,
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            emptyMessage = R.string.blacklist_empty
        ) { pagingItems ->
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Rows are keyed by userId through pagingItemKey. A null entry, such as a
                // placeholder that has not loaded yet, renders nothing for that index.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItemKey(pagingItems) { it.userId }
                ) { index ->
                    pagingItems[index]?.let { user ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onUnblockClick(user.userId) }
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) lets the card take whatever width the spacer and button
                            // leave. The avatar path goes through CdnImageUtils.completeUrl before
                            // display.
                            UserInfoCard(
                                modifier = Modifier.weight(1f),
                                avatarUrl = CdnImageUtils.completeUrl(user.avatarUrl),
                                nickname = user.nickname,
                                levelConfig = user.wealthLevel,
                                secondLevelConfig = user.charmLevel,
                                regionConfig = user.region,
                                userCode = user.userCode
                            )

                            Spacer(modifier = Modifier.width(12.dp))
                            // One unblock runs at a time. If unblockingUserId is "42", only user
                            // 42's button shows loading, and every button is disabled. Once the
                            // state returns to null, all buttons are enabled again.
                            CustomButton(
                                text = safeStringResource(R.string.room_block_setting_unblock),
                                onClick = { viewModel.handleIntent(BlockListIntent.Unblock(user.userId)) },
                                style = ButtonStyle.SECONDARY,
                                size = ComponentSize.SMALL,
                                isLoading = uiState.unblockingUserId == user.userId,
                                enabled = uiState.unblockingUserId == null
                            )
                        }
                    }
                }
                // This is added after the user rows, so whatever it emits sits at the end of the
                // list.
                pagingLoadMoreList(pagingItems)
            }
        }
    }
}
