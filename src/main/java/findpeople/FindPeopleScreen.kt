/*
 * Renders a user-search screen: a search bar at the top and a pull-to-refresh list where each row
 * shows a user card and a follow toggle. FindPeopleScreen gets the view model from Hilt, collects
 * its UI state in a lifecycle-aware way, and hands that state plus view-model method references to
 * a stateless content composable, which passes them on to SearchResultList. Data flows only
 * downward from the state object, and user actions return only through the callbacks. For each
 * row, the follow state held in the view model's followStates map takes precedence over the
 * server's isFollow flag.
 */
package findpeople

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.OnlineStatus
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.contact.ContactSearchUserResponse
import ui.components.BiuContainer
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.TrackPageView
import ui.components.uniqueKey
import ui.components.user.UserInfoCard
import app.ui.contact.ContactFindUserUiState
import app.ui.contact.ContactSearchViewModel
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.utils.DateUtils

// ========== 交友页面 ==========
/**
 * FindPeopleScreen - 交朋友页面
 * 使用Hilt进行依赖注入
 */
@Composable
fun FindPeopleScreen(
    onBack: () -> Unit = {},
    onUserClick: (String) -> Unit = { _ -> },  // 点击用户时回调
    viewModel: ContactSearchViewModel = hiltViewModel()
) {
    // Records a page view under the id find_people as part of composing this screen, before any
    // state is read.
    TrackPageView("find_people", "交友")
    
    // 收集 UI 状态
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // The content composable receives only plain state and lambdas, so it has no direct reference
    // to the view model; toggleFollow is handed the row's current followed value, not the desired
    // one.
    FindPeopleScreenContent(
        uiState = uiState,
        onBack = onBack,
        onSearchQueryChanged = viewModel::onSearchQueryChanged,
        onRefresh = viewModel::refreshSearch,
        onToggleFollow = { userId, followed -> viewModel.toggleFollow(userId, followed) },
        onUserClick = onUserClick
    )
}

/**
 * FindPeopleScreen 内容组件
 */
@Composable
private fun FindPeopleScreenContent(
    uiState: ContactFindUserUiState,
    onBack: () -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    onRefresh: () -> Unit,
    onToggleFollow: (String, Boolean) -> Unit,
    onUserClick: (String) -> Unit
) {
    // This stays null until the profile is loaded, and while it is null no row counts as the
    // current user, so every row shows a follow button.
    val currentUserId = uiState.currentUserProfile?.userId
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.find_people),
                onBackClick = onBack
            )
        },
        containerColor = Color.White
    ) { innerPadding ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The query text lives in uiState, so each keystroke goes to onSearchQueryChanged
                // and appears in the bar only after the state emits again.
                CustomSearchBar(
                    query = uiState.searchQuery,
                    onQueryChange = onSearchQueryChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = safeStringResource(R.string.enter_user_id)
                )

                SearchResultList(
                    results = uiState.searchResults,
                    searchQuery = uiState.searchQuery,
                    isLoading = uiState.isLoading,
                    searchError = uiState.searchError,
                    followStates = uiState.followStates,
                    followLoading = uiState.followLoading,
                    currentUserId = currentUserId,
                    onRefresh = onRefresh,
                    onToggleFollow = onToggleFollow,
                    onUserClick = onUserClick
                )
            }
        }
    }
}

@Composable
private fun SearchResultList(
    results: List<ContactSearchUserResponse>,
    searchQuery: String,
    isLoading: Boolean,
    searchError: String?,
    followStates: Map<String, Boolean>,
    followLoading: Set<String>,
    currentUserId: String?,
    onRefresh: () -> Unit,
    onToggleFollow: (String, Boolean) -> Unit,
    onUserClick: (String) -> Unit
) {
    // The not-found overlay needs a non-blank query, no loading, no error and no results; for
    // example, query "abc" with a finished, error-free, empty search shows search_user_not_found.
    // A blank query with no results shows the hint prompt whatever the loading or error state,
    // while a blank query that still has results keeps the list visible.
    val showEmpty = searchQuery.isNotBlank() && !isLoading && searchError == null && results.isEmpty()
    val showPromptWhenBlank = searchQuery.isBlank() && results.isEmpty()
    val showEmptyOverlay = showEmpty || showPromptWhenBlank

    // The loading and error overlays apply only when results is empty; once rows exist, loading is
    // shown by the pull-to-refresh indicator and an error is not surfaced here. The empty message
    // and icon switch between the hint and not-found variants on the same blank-query test as
    // above.
    BiuContainer(

        modifier = Modifier.fillMaxSize(),
        isLoading = isLoading && results.isEmpty(),
        isEmpty = showEmptyOverlay,
        errorState = if (searchError != null && results.isEmpty()) ErrorState(searchError) else null,
        emptyMessage = if (showPromptWhenBlank) R.string.search_user_id_hint else R.string.search_user_not_found,
        emptyIcon = if (showPromptWhenBlank) R.drawable.img_global_not_search else R.drawable.img_global_empty
    ) {
        // Refreshing is reported only when results already exist, so a first load uses the
        // container's loading overlay and the two indicators are never shown together.
        PullToRefreshBox(
            isRefreshing = isLoading && results.isNotEmpty(),
            onRefresh = onRefresh,
        ) {
            val listState = rememberLazyListState()
            // Wrapping canScrollForward in derivedStateOf means readers recompose only when that
            // boolean flips, not on every scroll offset change.
            val canLoadMore by remember {
                derivedStateOf { listState.canScrollForward }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Each item key is built by uniqueKey from the row's userId together with its
                // index.
                items(
                    count = results.size,
                    key = { index -> uniqueKey(results[index].userId, index) }
                ) { index ->
                    val user = results[index]
                    // A locally tracked follow state overrides the server flag; for example,
                    // isFollow 0 with followStates["u1"] = true renders user u1 as following.
                    val followed = followStates[user.userId] ?: (user.isFollow == 1)
                    // While the user's id is in followLoading, the button is disabled and shows a
                    // loading state, so another toggle cannot be sent for that row until the set
                    // no longer contains the id.
                    val followingInProgress = followLoading.contains(user.userId)
                    // Requiring a non-null currentUserId keeps a null id from ever matching a row.
                    val isCurrentUser = currentUserId != null && user.userId == currentUserId

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onUserClick(user.userId) }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        UserInfoCard(
                        modifier = Modifier.weight(1f),
                        avatarUrl = user.avatarUrl,
                        status = OnlineStatus.fromValue(user.isOnline),
                        nickname = user.nickname,
                        levelConfig = user.level,
                        regionConfig = user.region,
                        customSecondRow = {
                            Text(
                                text = user.signature.ifEmpty {
                                    // When the signature is empty, an online user shows the
                                    // literal "Online" and anyone else shows lastOnlineTime
                                    // formatted as a relative time.
                                    if (user.isOnline == OnlineStatus.ONLINE.value) "Online" else DateUtils.formatRelativeTime(user.lastOnlineTime)
                                },
                                color = Color(0xFF787878),
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    )

                    // 隐藏当前用户的关注按钮
                    if (!isCurrentUser) {
                        // The spacer sits inside the same condition as the button, so on the
                        // current user's row the card keeps the full width with no trailing gap.
                        Spacer(modifier = Modifier.width(12.dp))
                        CustomButton(
                            text = if (followed) {
                                safeStringResource(R.string.common_following)
                            } else {
                                safeStringResource(R.string.common_follow)
                            },
                            onClick = { onToggleFollow(user.userId, followed) },
                            style = if (followed) ButtonStyle.OUTLINED else ButtonStyle.PRIMARY,
                            size = ComponentSize.SMALL,
                            enabled = !followingInProgress,
                            isLoading = followingInProgress
                        )
                    }
                }
                }
            }
        }
    }
}
// ========== 交友页面结束 ==========
