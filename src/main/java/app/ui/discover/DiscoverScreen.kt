/*
 * Builds the discover screen from the view model's UI state, collected with lifecycle awareness.
 * It keeps a stable copy of the recommendation list and feeds a swipeable card stack, a top bar,
 * filter and image-preview overlays, and a mutual-match dialog. User actions become view model
 * calls; the visitor and likes entry points first check the session store. DiscoverContent owns
 * the stack state: it resyncs the stack when the list changes, asks for more users at set
 * remaining counts, and records each card that becomes current. BiuContainer shows loading, empty
 * and error states based on the load state.
 */
package app.ui.discover

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.storage.UserSessionStore
import app.discover.DiscoverOverlays
import app.discover.DiscoverTopBar
import app.discover.MutualMatchDialog
import app.discover2.DiscoverViewModel
import app.discover2.LoadState
import app.ui.resources.safeStringResource
import fenmenix.rememberFenmeNixState
import ui.components.BiuContainer
import ui.components.TrackPageView

@Composable
fun DiscoverScreen(
    modifier: Modifier = Modifier,
    viewModel: DiscoverViewModel = hiltViewModel(),
    onLoginRequired: () -> Unit = {},
    onOpenVisitors: () -> Unit = {},
    onOpenLikes: () -> Unit = {},
    onOpenProfile: (String) -> Unit = {},
    onOpenChat: (String) -> Unit = {},
    onMoreClick: (String) -> Unit = {},
) {
    TrackPageView("discover", "发现")

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Seeded once with the list from the first composition, which may be empty; later values
    // arrive only through the effect below.
    val currentList = remember { mutableStateOf(uiState.recommendList) }

    // Keep the last non-empty list so the stack is not cleared while reloading
    LaunchedEffect(uiState.recommendList) {
        if (uiState.recommendList.isNotEmpty()) {
            currentList.value = uiState.recommendList
        }
    }

    // This value gates swipes and card actions, while the top-bar handlers below read the store
    // again at click time.
    val isLoggedIn = UserSessionStore.isLoggedIn()

    // Retry and pull-to-refresh do the same thing: clear the error, then reload. A like passes the
    // full user, while an unlike passes only its id.
    DiscoverContent(
        modifier            = modifier,
        unreadLikeCount     = uiState.newLikesCount,
        recommendList       = currentList,
        recommendListState  = uiState.recommendListState,
        errorMessage        = uiState.errorMessage,
        isLoggedIn          = isLoggedIn,
        onLoginRequired     = onLoginRequired,
        onVisitorsClick     = { runIfLoggedIn(onOpenVisitors, onLoginRequired) },
        onLikesClick        = { markLikesIfLoggedIn(viewModel, onOpenLikes, onLoginRequired) },
        onOpenFilter        = { viewModel.showFilterBottomSheet() },
        onLikeUser          = { viewModel.likeUser(it) },
        onUnlikeUser        = { viewModel.unlikeUser(it.userId) },
        onOpenProfile       = onOpenProfile,
        onPreloadRecommendList = { viewModel.preloadRecommendList() },
        onRetryLoad         = { viewModel.clearError(); viewModel.loadRecommendList() },
        onRefreshIfNeeded   = { viewModel.clearError(); viewModel.loadRecommendList() },
        onCardVisited       = { viewModel.recordCardVisitor(it) },
        onShowImagePreview  = { images, index -> viewModel.showImagePreview(images, index) },
        onMoreClick         = onMoreClick,
    )

    // Overlays read the whole uiState, so filter sheet and image preview visibility come from the
    // view model, not from local state.
    DiscoverOverlays(
        uiState = uiState,
        onDismissFilter = { viewModel.restoreFilterValues(); viewModel.hideFilterBottomSheet() },
        onFilterChange = { viewModel.updateFilterValues(it) },
        onApplyFilter = { viewModel.applyFilters() },
        onResetFilter = { viewModel.resetFilters() },
        onDismissImagePreview = { viewModel.hideImagePreview() },
    )

    // uiState is a delegated property, so this null check does not smart-cast and the next line
    // asserts it instead.
    if (uiState.showMutualMatchDialog && uiState.mutualMatchInfo != null) {
        val match = uiState.mutualMatchInfo!!
        // The second and third callbacks both only hide the dialog.
        MutualMatchDialog(
            match.targetAvatarUrl,
            {
                // The dialog is hidden before navigating; a blank IM user id skips opening chat,
                // so this button then only closes the dialog.
                viewModel.hideMutualMatchDialog()
                match.targetImUserId.takeUnless { it.isBlank() }?.let { onOpenChat(it) }
            },
            { viewModel.hideMutualMatchDialog() },
            { viewModel.hideMutualMatchDialog() },
        )
    }
}

@Composable
private fun DiscoverContent(
    modifier: Modifier,
    unreadLikeCount: Int,
    recommendList: MutableState<List<UserInfoResponse>>,
    recommendListState: LoadState,
    errorMessage: String?,
    isLoggedIn: Boolean,
    onLoginRequired: () -> Unit,
    onVisitorsClick: () -> Unit,
    onLikesClick: () -> Unit,
    onOpenFilter: () -> Unit,
    onLikeUser: (UserInfoResponse) -> Unit,
    onUnlikeUser: (UserInfoResponse) -> Unit,
    onOpenProfile: (String) -> Unit,
    onPreloadRecommendList: () -> Unit,
    onRetryLoad: () -> Unit,
    onRefreshIfNeeded: () -> Unit,
    onCardVisited: (String) -> Unit,
    onShowImagePreview: (List<String>, Int) -> Unit,
    onMoreClick: (String) -> Unit,
) {
    val stackState = rememberFenmeNixState(recommendList.value)
    // Holds the remaining-card thresholds that have already triggered a preload for the current
    // list.
    var preloadedGate by remember { mutableStateOf(emptySet<Int>()) }

    // Runs when a new list value arrives: it pushes the list into the stack state and clears the
    // gate, so the new list can preload at 5 and 2 again.
    LaunchedEffect(recommendList.value) {
        stackState.updateItems(recommendList.value)
        preloadedGate = emptySet()
    }

    // Preload more users once when 5 or 2 cards remain
    LaunchedEffect(stackState.index) {
        // Example: with 20 users, index 15 gives remaining 5 and fires a preload; index 18 gives 2
        // and fires once more. Only exact matches count.
        val remaining = recommendList.value.size - stackState.index
        for (threshold in listOf(5, 2)) {
            // The gate prevents a second preload if this effect runs again with the same remaining
            // count for the same list.
            if (remaining == threshold && threshold !in preloadedGate) {
                preloadedGate = preloadedGate + threshold
                onPreloadRecommendList()
                break
            }
        }
    }

    // Keyed on both the index and the list, so a new list at an unchanged index still records its
    // current card.
    LaunchedEffect(stackState.index, recommendList.value) {
        val currentIndex = stackState.index
        // An index outside the list, such as past the last card, records nothing.
        if (currentIndex in recommendList.value.indices) {
            onCardVisited(recommendList.value[currentIndex].userId)
        }
    }

    Scaffold(
        topBar = {
            DiscoverTopBar(unreadLikeCount, onVisitorsClick, onLikesClick, onOpenFilter)
        },
        containerColor = Color.Transparent,
    ) { padding ->
        val contentModifier = modifier
            .fillMaxWidth()
            .padding(top = 40.dp)
            .navigationBarsPadding()

        // Content is offset by a fixed 40 dp from the top plus the navigation bar inset.
        Box(modifier = contentModifier) {
            // The swipe indicators are drawn as extensions of this outer BoxScope rather than the
            // inner padded Box.
            val boxScope = this
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                // isEmpty parses as (SUCCESS and empty list) or a finished stack, so a finished
                // stack shows the empty text even when the list is non-empty. An error appears
                // only in ERROR state with a message present.
                BiuContainer(
                    modifier = Modifier.fillMaxWidth(),
                    isLoading = recommendListState == LoadState.LOADING,
                    isEmpty = recommendListState == LoadState.SUCCESS && recommendList.value.isEmpty() || stackState.isFinished,
                    errorState = if (recommendListState == LoadState.ERROR && errorMessage != null) {
                        ErrorState(errorMessage)
                    } else {
                        null
                    },
                    onRetry = onRetryLoad,
                    onRefresh = onRefreshIfNeeded,
                    emptyText = safeStringResource(R.string.discover_no_recommend_users),
                    enablePullRefresh = true,
                ) {
                    // A left swipe maps to likeUser and a right swipe to unlikeUser.
                    DiscoverStackContent(
                        state = stackState,
                        isLoggedIn = isLoggedIn,
                        onLeftSwipe = onLikeUser,
                        onRightSwipe = onUnlikeUser,
                        boxScope = boxScope,
                        onLoginRequired = onLoginRequired,
                        onOpenProfile = onOpenProfile,
                        onShowImagePreview = onShowImagePreview,
                        onMoreClick = onMoreClick,
                    )
                }
            }
        }
    }
}

/**
 * Reads the session when clicked, not the isLoggedIn value captured during composition.
 */
private fun runIfLoggedIn(onLoggedIn: () -> Unit, onNotLoggedIn: () -> Unit) {
    if (UserSessionStore.isLoggedIn()) {
        onLoggedIn()
    } else {
        onNotLoggedIn()
    }
}

private fun markLikesIfLoggedIn(
    viewModel: DiscoverViewModel,
    onLoggedIn: () -> Unit,
    onNotLoggedIn: () -> Unit,
) {
    // Likes are marked as read only for a logged-in user, and before navigating.
    if (UserSessionStore.isLoggedIn()) {
        viewModel.markLikesAsRead()
        onLoggedIn()
    } else {
        onNotLoggedIn()
    }
}
