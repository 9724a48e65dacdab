/*
 * Shows the home screen as a row of tab titles and a search button above a horizontal pager of
 * voice, video, new and, when enabled, game content. HomeScreen collects the view model's UI
 * state, refreshes it when the session goes from logged out to logged in, and builds the tab list
 * from the game-tab flag. It wraps most outward callbacks so they run only while logged in and
 * call onLoginRequired otherwise. HomeScreenContent owns the pager state and changes pages only
 * from tab clicks or a non-null query.
 */
package ui.screen.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import app.video.VideoTabContent
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RankTab
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.viewmodel.home.HomeViewModel2
import kotlinx.coroutines.launch
import ui.components.CustomTabRow
import ui.components.RoundIconButton
import ui.components.TrackPageView

/**
 * Home entry with Top Tabs.
 * Structure: Tab Row + Pager.
 */
@Composable
fun HomeScreen(
    modifier: Modifier,
    viewModel: HomeViewModel2 = hiltViewModel<HomeViewModel2>(),
    query: String? = null,
    onQueryChange: (String) -> Unit = {},
    onLoginRequired: () -> Unit = {},
    onNavigateToSearch: () -> Unit = {},
    onRefreshAction: () -> Unit = {},
    onRankTabSelected: (RankTab) -> Unit = {},
    onJumpClick: (JumpModel?) -> Unit = {},
    onRoomClick: (String) -> Unit = {},
    onTabLoginAction: () -> Unit = {}
) {
    // Records a view of this screen under the "home" key.
    TrackPageView("home", "首页")

    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Refresh once the user goes from logged out to logged in
    LaunchedEffect(Unit) {
        // Starting from the current session value means no refresh happens when the user is
        // already logged in. Only a false-to-true change triggers one: the values false then true
        // give one refresh, while true then true gives none.
        var lastLoggedIn = UserSessionStore.isLoggedIn()
        UserSessionStore.isLoggedInFlow.collect { loggedIn ->
            if (!lastLoggedIn && loggedIn) {
                viewModel.refresh()
            }
            lastLoggedIn = loggedIn
        }
    }

    // Rebuilt only when showGameTab changes. The order is fixed, so page indices are VOICE 0,
    // VIDEO 1, NEW 2 and GAME 3 when it is shown.
    val tabs by remember(state.showGameTab) {
        derivedStateOf {
            buildList {
                add(HomeTab.VOICE)
                add(HomeTab.VIDEO)
                add(HomeTab.NEW)
                if (state.showGameTab) {
                    add(HomeTab.GAME)
                }
            }
        }
    }

    // onGameJump gets the raw onJumpClick with no login check, while onJumpClick gets the gated
    // version. Room clicks are reduced to the room's roomId before leaving this screen.
    HomeScreenContent(
        query = query,
        onQueryChange = onQueryChange,
        modifier = modifier.fillMaxSize(),
        tabs = tabs,
        onLoginRequired = onLoginRequired,
        onGameJump = onJumpClick,
        onJumpClick = { model ->
            if (UserSessionStore.isLoggedIn()) {
                onJumpClick(model)
            } else {
                onLoginRequired()
            }
        },
        onRefresh = viewModel::refresh,
        onSearchAction = {
            if (UserSessionStore.isLoggedIn()) {
                onNavigateToSearch()
            } else {
                onLoginRequired()
            }
        },
        onRoomClick = { room ->
            if (UserSessionStore.isLoggedIn()) {
                onRoomClick(room.roomId)
            } else {
                onLoginRequired()
            }
        },
        onRefreshAction = {
            if (UserSessionStore.isLoggedIn()) {
                onRefreshAction()
            } else {
                onLoginRequired()
            }
        },
        onRankTabSelected = { tab ->
            if (UserSessionStore.isLoggedIn()) {
                onRankTabSelected(tab)
            } else {
                onLoginRequired()
            }
        },
        onTabLoginAction = {
            if (UserSessionStore.isLoggedIn()) {
                onTabLoginAction()
            } else {
                onLoginRequired()
            }
        }
    )
}

@Composable
private fun HomeScreenContent(
    query: String?,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    tabs: List<HomeTab>,
    onLoginRequired: () -> Unit,
    onGameJump: (JumpModel?) -> Unit,
    onJumpClick: (JumpModel?) -> Unit,
    onRefresh: () -> Unit,
    onSearchAction: () -> Unit,
    onRoomClick: (PopularRoomResponse) -> Unit,
    onRefreshAction: () -> Unit,
    onRankTabSelected: (RankTab) -> Unit,
    onTabLoginAction: () -> Unit
) {
    // Starts on the video tab, index 1. If VIDEO were absent, indexOf gives -1 and
    // coerceAtLeast(0) falls back to page 0. The pageCount lambda reads tabs.size, so adding GAME
    // grows the pager to four pages.
    val pagerState = rememberPagerState(
        initialPage = tabs.indexOf(HomeTab.VIDEO).coerceAtLeast(0),
        pageCount = { tabs.size }
    )
    val scope = rememberCoroutineScope()

    // Re-runs for each new query value. A non-null query first jumps to the video page and then
    // forwards the query. A null query does nothing, and the query is not forwarded if VIDEO is
    // missing.
    LaunchedEffect(query) {
        val q = query
        if (q != null) {
            val index = tabs.indexOf(HomeTab.VIDEO)
            if (index >= 0) {
                pagerState.scrollToPage(index)
                onQueryChange(q)
            }
        }
    }
    // Titles follow the same order as tabs, so a title index from CustomTabRow is also a pager
    // page index.
    val tabNames = tabs.map { 
                tab -> safeStringResource(tab.titleResId)
            }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // scrollToPage is a suspend call, so the click launches it in the composition's scope.
            // It jumps without animation.
            CustomTabRow(
                selectedTabIndex = pagerState.currentPage,
                tabs = tabNames,
                onTabClick = { index ->
                    scope.launch { pagerState.scrollToPage(index) }
                },
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(16.dp))
            // Calls onSearchAction only when logged in, otherwise onLoginRequired.
            RoundIconButton(
                icon = R.drawable.icon_search,
                text = safeStringResource(R.string.search),
                onClick = {
                    if (UserSessionStore.isLoggedIn()) {
                        onSearchAction()
                    } else {
                        onLoginRequired()
                    }
                }
            )
        }

        // Swiping is disabled, so the page changes only from tab clicks or the query effect. One
        // neighbouring page on each side stays composed, which is why the tabs receive a
        // visibility flag. Keying pages by tab keeps each page's state with its tab when GAME
        // appears or disappears.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            beyondViewportPageCount = 1,
            userScrollEnabled = false,
            key = { index -> tabs[index] }
        ) { page ->
            when (tabs[page]) {
                HomeTab.VOICE -> VoiceChatTabContent(
                    isVisible = pagerState.currentPage == page,
                    onRefresh = onRefresh,
                    onRoomClick = onRoomClick,
                    onStartLiveClick = onRefreshAction,
                    onRankTabSelected = onRankTabSelected,
                    onTabAction = onTabLoginAction,
                    onJump = onJumpClick
                )
                // The same callbacks are passed under this tab's names: onRefreshAction becomes
                // onMoreRoomsClick and onTabLoginAction becomes onMoreRanksClick.
                HomeTab.VIDEO -> VideoTabContent(
                    isVisible = pagerState.currentPage == page,
                    onRefreshFinished = onRefresh,
                    onRoomClick = onRoomClick,
                    onMoreRoomsClick = onRefreshAction,
                    onRankTabSelected = onRankTabSelected,
                    onMoreRanksClick = onTabLoginAction,
                    onJumpModelClick = onJumpClick
                )
                // This tab receives only the room click and no visibility flag.
                HomeTab.NEW -> NewAnchorTabContent(
                    onRoomClick = onRoomClick
                )
                // Enabled only while this is the current page. Jumps from here skip the login
                // check.
                HomeTab.GAME -> GameTabContent(
                    enabled = pagerState.currentPage == page,
                    onJump = onGameJump
                )
            }
        }
    }
}
