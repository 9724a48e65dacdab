/*
 * Shows the wealth and charm leaderboards from RankViewModel's single state. The screen reads one
 * state object and picks the list and time type of the selected tab from it. Tab clicks, time type
 * changes and the initial tab go to the view model, and the screen never writes state itself. The
 * content area picks its case in order: spinner, error text, podium plus rows, or rows alone.
 */
package app.ui.rank

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.RankTab
import rank.ui.RankViewModel
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.TrackPageView
import ui.components.rank.CurrentUserRank
import ui.components.rank.CustomRankTabRow
import ui.components.rank.RankListItem
import ui.components.rank.TimeTypeSelector
import ui.components.rank.TopThreeRankItem

/** Tab order of the rank page: wealth first, then charm. */
private val rankTabs = listOf(RankTab.WEALTH, RankTab.CHARM)

/**
 * The wealth/charm leaderboard. It opens on initialTab; each tab keeps its own time type. The
 * first three users stand on the podium, the rest are listed, and the signed-in user's own rank
 * sits at the bottom. The help icon hands the current tab to onTrack.
 */
@Composable
fun RankScreen(
    initialTab: RankTab,
    onBack: () -> Unit,
    onNavigateToUser: (String) -> Unit,
    onTrack: (RankTab) -> Unit,
    viewModel: RankViewModel = hiltViewModel(),
) {
    TrackPageView("rank", "排行榜")
    // Keyed on initialTab, so initialize runs on first composition and again only if a different
    // initialTab arrives; plain recomposition does not repeat it.
    LaunchedEffect(initialTab) { viewModel.initialize(initialTab) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val tab = uiState.selectedTab
    // The state holds both lists at once. Only the selected tab's list and time type are drawn, so
    // a tab switch shows the other stored list.
    val list = if (tab == RankTab.CHARM) uiState.charmList else uiState.wealthList
    val timeType = if (tab == RankTab.CHARM) uiState.charmTimeType else uiState.wealthTimeType

    Scaffold(
        topBar = {
            CustomTopBar(
                onBackClick = onBack,
                actions = { CustomTopBarIcon(R.drawable.ic_help_outline, onClick = { onTrack(tab) }) },
            )
        },
        bottomBar = {
            uiState.currentUser?.let { CurrentUserRank(it, tab, onNavigateToUser) }
        },
        containerColor = Color(0xFF1B1033),
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // The labels must follow rankTabs order, since the selected index comes from
            // rankTabs.indexOf and a clicked index maps back through rankTabs[it]; for example,
            // index 1 is CHARM.
            CustomRankTabRow(
                selectedTabIndex = rankTabs.indexOf(tab),
                tabs = listOf(safeStringResource(R.string.rank_wealth), safeStringResource(R.string.rank_charm)),
                onTabClick = { viewModel.onTabSelected(rankTabs[it]) },
                modifier = Modifier.fillMaxWidth(),
            )
            // The change is sent with the tab captured in this composition, so it applies to the
            // tab that was on screen when the selector was drawn.
            TimeTypeSelector(
                selectedTimeType = timeType,
                selectedTab = tab,
                onTimeTypeSelected = { viewModel.onTimeTypeSelected(tab, it) },
                modifier = Modifier.padding(16.dp),
            )
            val error = uiState.errorState
            when {
                // The spinner and the error text show only while the list is empty. A reload or an
                // error over an existing list keeps the list on screen.
                uiState.isLoading && list.isEmpty() -> CircularProgressIndicator(modifier = Modifier.padding(24.dp))
                error != null && list.isEmpty() -> Text(error.message, color = Color.White, modifier = Modifier.padding(24.dp))
                // With three or more users, indexes 0 to 2 fill the podium and the rows start at
                // the fourth; for example, 10 users give a podium and 7 rows.
                list.size >= 3 -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item {
                        TopThreeRankItem(list[0], list[1], list[2], tab, onUserClick = onNavigateToUser)
                    }
                    itemsIndexed(list.drop(3)) { _, user ->
                        RankListItem(user = user, rankTab = tab, onUserClick = onNavigateToUser)
                    }
                }
                // One or two users skip the podium and are all drawn as rows. An empty list with
                // no loading and no error matches no branch, so the area stays blank.
                list.isNotEmpty() -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    itemsIndexed(list) { _, user ->
                        RankListItem(user = user, rankTab = tab, onUserClick = onNavigateToUser)
                    }
                }
            }
        }
    }
}
