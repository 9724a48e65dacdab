/*
 * Shows guild members grouped by join-date type as swipeable tabs, with each tab holding a paged
 * member list and a search bar above the tabs. The public entry reads a join-date code from the
 * view model to choose the starting tab, then hands off to a content composable that keeps a tab
 * row and a horizontal pager in step. Each pager page asks the view model for a paging flow for
 * its own type and renders members followed by a load-more footer. All three composables call
 * hiltViewModel, so under the same owner they resolve to one view model and one search query.
 */
package ui.screen.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildJoinDateType
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberListViewModel
import kotlinx.coroutines.launch
import ui.components.BiuContainer
import ui.components.BiuTabRow
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.MemberItem
import ui.components.TrackPageView
import ui.components.pagingItemKey
import ui.components.pagingLoadMoreFooter
import app.ui.theme.custom
import app.ui.resources.safeStringResource

/**
 * 公会新主播页面（Compose）
 */
@Composable
fun GuildNewAnchorScreen(
    vm: GuildMemberListViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onMemberClick: (String) -> Unit = {}
) {
    TrackPageView("guild_new_anchor", "公会新主播")

    // The code is captured once and kept across recompositions, so a later change to
    // vm.joinDateTypeCode does not move the starting tab.
    val joinDateTypeCode = remember { vm.joinDateTypeCode }
    val initialType = remember(joinDateTypeCode) {
        // When fromCode yields null for the stored code, the screen opens on TODAY.
        GuildJoinDateType.fromCode(joinDateTypeCode) ?: GuildJoinDateType.TODAY
    }

    GuildNewAnchorScreenContent(
        onBack = onBack,
        initialType = initialType,
        onMemberClick = onMemberClick
    )
}

@Composable
private fun GuildNewAnchorScreenContent(
    onBack: () -> Unit,
    initialType: GuildJoinDateType = GuildJoinDateType.TODAY,
    onMemberClick: (String) -> Unit
) {
    // This fetches the view model again instead of receiving the caller's vm, so an explicitly
    // passed vm is not the one used here.
    val vm: GuildMemberListViewModel = hiltViewModel()
    val searchQuery by vm.searchQuery.collectAsStateWithLifecycle()
    val tabs = remember { GuildJoinDateType.entries }
    // indexOf gives -1 if initialType is not among the entries, and coerceAtLeast(0) turns that -1
    // into the first tab.
    val initialPage = remember(initialType) { tabs.indexOf(initialType).coerceAtLeast(0) }

    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { tabs.size }
    )
    val scope = rememberCoroutineScope()
    // The highlighted tab is driven only by the pager's current page, through the effect below,
    // and not directly by taps.
    var selectedTab by remember { mutableIntStateOf(initialPage) }

    // 选中 tab 跟随分页当前页
    LaunchedEffect(pagerState.currentPage) {
        // This runs for every currentPage change, whether it comes from a swipe or from the
        // animation started by a tab tap.
        selectedTab = pagerState.currentPage
    }

    // A tap only animates the pager and does not set selectedTab, so the highlight moves when
    // currentPage changes.
    val onTabSelected: (Int) -> Unit = { index ->
        scope.launch { pagerState.animateScrollToPage(index) }
    }

    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.guild_add_anchor),
                onBack = onBack
            )
        },
        containerColor = Color.White
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部 Tab
            BiuTabRow(
                selectedTabIndex = selectedTab,
                tabs = tabs.map { it.title },
                onTabSelected = onTabSelected,
                modifier = Modifier.padding(horizontal = 16.dp)
            )

            // 搜索栏
            CustomSearchBar(
                query = searchQuery,
                onQueryChange = vm::onSearchQueryChanged,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                placeholder = safeStringResource(R.string.guild_search_placeholder)
            )

            // 分页内容
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                GuildNewAnchorTabContent(
                    type = tabs.getOrNull(page),
                    onMemberClick = onMemberClick
                )
            }
        }
    }
}

@Composable
private fun GuildNewAnchorTabContent(
    type: GuildJoinDateType?,
    onMemberClick: (String) -> Unit
) {
    val vm: GuildMemberListViewModel = hiltViewModel()
    // Because the pager uses getOrNull, type may be null here, and it is passed on unchanged; each
    // page collects its own flow.
    val pagingItems: LazyPagingItems<GuildMember> = vm.getPagingDataForJoinDateType(type).collectAsLazyPagingItems()

    BiuContainer(
        lazyPagingItems = pagingItems,
        modifier = Modifier.fillMaxSize(),
        emptyText = R.string.guild_new_anchor_empty
    ) { pagingItems ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.custom.listBackground),
            contentPadding = PaddingValues(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            // Row keys come from each member's listItemKey, so rows keep their identity as more
            // pages load.
            items(
                count = pagingItems.itemCount,
                key = pagingItems.pagingItemKey { it.listItemKey }
            ) { index ->
                val member = pagingItems[index]
                // Indexing LazyPagingItems returns null for a slot whose data has not loaded yet,
                // and such slots draw nothing.
                if (member != null) {
                    // The clicked value is converted with toString, because onMemberClick takes a
                    // String.
                    MemberItem(member = member, onMemberClick = { onMemberClick(it.toString()) })
                }
            }

            // The footer is appended after all the rows, so it always sits at the end of the list.
            pagingLoadMoreFooter(pagingItems = pagingItems)
        }
    }
}
