/*
 * Renders the history of whichever tab the view model has selected. uiState carries the selected
 * type, and a paging flow fetched for that type is collected into lazy items that feed the list.
 * Effects started here load the wallet once and reload the list whenever the view model's refresh
 * flow emits. They also show the disliked banner on entering that tab and turn the recharge flag
 * into a single navigation. Tab clicks, banner dismissal and the reward dialog all call back into
 * the view model, which changes uiState and so drives the next recomposition.
 */
package app.ui.discover

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.discover2.DiscoverHistoryType
import app.discover2.DiscoverHistoryViewModel
import app.ui.resources.safeStringResource
import coil3.compose.AsyncImage
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.match.MatchUser
import ui.components.CustomTopBar
import ui.components.TrackPageView

/**
 * Discover history: the users I liked, disliked or recently viewed, one tab each, paged from the
 * server. A liked user can be sent the configured reward; a low balance opens the recharge page.
 */
@Composable
fun DiscoverHistoryScreen(
    onBack: () -> Unit,
    onNavigateToUserPage: (String) -> Unit,
    onNavigateToRecharge: () -> Unit,
    viewModel: DiscoverHistoryViewModel = hiltViewModel(),
) {
    TrackPageView("discover_history", "发现历史")
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val type = uiState.selectedType
    // Keyed on type, so the flow is requested once per tab; without remember, each recomposition
    // would get a new flow and restart collection from scratch.
    val pagingFlow = remember(type) { viewModel.getPagingDataForType(type) }
    val items = pagingFlow.collectAsLazyPagingItems()

    LaunchedEffect(Unit) { viewModel.loadWalletIfNeeded() }
    // Keyed on items, so when a new tab yields new lazy items the collector restarts, and each
    // refresh signal reloads the list now on screen.
    LaunchedEffect(items) { viewModel.historyRefreshFlow.collect { items.refresh() } }
    // Runs on every change of type, including the first composition, so coming back to the
    // disliked tab triggers the banner again.
    LaunchedEffect(type) {
        if (type == DiscoverHistoryType.DISLIKED) viewModel.triggerDislikedBanner()
    }
    // The recharge sheet is the recharge page here: open it once, then clear the flag.
    LaunchedEffect(uiState.showRechargeSheet) {
        // hideRechargeSheet clears the flag before navigating, so the effect's rerun on false does
        // nothing and one true value leads to one navigation.
        if (uiState.showRechargeSheet) {
            viewModel.hideRechargeSheet()
            viewModel.resetUiState()
            onNavigateToRecharge()
        }
    }

    Scaffold(
        topBar = { CustomTopBar(title = safeStringResource(R.string.discover_matches), onBackClick = onBack) },
        containerColor = Color.White,
    ) { padding ->
        Column(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Tabs are built from entries in declaration order, so ordinal equals the tab index:
            // the third entry, ordinal 2, highlights the third tab.
            TabRow(selectedTabIndex = type.ordinal) {
                DiscoverHistoryType.entries.forEach { entry ->
                    Tab(
                        selected = entry == type,
                        onClick = { viewModel.onTypeSelected(entry) },
                        text = { Text(safeStringResource(entry.titleRes)) },
                    )
                }
            }
            if (uiState.isDislikedBannerVisible && type == DiscoverHistoryType.DISLIKED) {
                Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(safeStringResource(R.string.discover_gift_banner_message), modifier = Modifier.weight(1f), fontSize = 12.sp)
                    TextButton(onClick = viewModel::dismissDislikedBanner) { Text("×") }
                }
            }
            // itemCount is also 0 before the first page arrives, so the empty text shows while
            // loading as well, above the still-present list.
            if (items.itemCount == 0) {
                Text(safeStringResource(type.emptyRes), color = Color(0xFF888888), modifier = Modifier.padding(24.dp))
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(items.itemCount) { index ->
                    val user = items[index] as? MatchUser ?: return@items
                    // The reward button needs both the liked tab and a positive amount: with
                    // rewardAmount 0, no row shows it.
                    HistoryUserRow(
                        user = user,
                        showReward = type == DiscoverHistoryType.LIKED && uiState.rewardAmount > 0,
                        onClick = { onNavigateToUserPage(user.userId) },
                        onReward = { viewModel.showRewardConfirm(user) },
                    )
                }
            }
        }
    }

    // Copied to a local so the null check smart-casts it for the dialog; the dialog needs both the
    // flag and a target.
    val target = uiState.targetUser
    if (uiState.showRewardConfirmDialog && target != null) {
        // Confirm is disabled while isRewardLoading is true, so repeated taps during a request are
        // ignored; outside taps and Cancel both call hideRewardConfirm.
        AlertDialog(
            onDismissRequest = viewModel::hideRewardConfirm,
            text = { Text(safeStringResource(R.string.reward_guide_message, uiState.rewardAmount)) },
            confirmButton = {
                TextButton(
                    onClick = { viewModel.rewardUser(target.userId, uiState.rewardAmount) },
                    enabled = !uiState.isRewardLoading,
                ) { Text(safeStringResource(R.string.confirm)) }
            },
            dismissButton = { TextButton(onClick = viewModel::hideRewardConfirm) { Text(safeStringResource(R.string.cancel)) } },
        )
    }
}

@Composable
private fun HistoryUserRow(user: MatchUser, showReward: Boolean, onClick: () -> Unit, onReward: () -> Unit) {
    // clickable comes before padding, so the padded area is tappable too; the weighted column
    // takes the width left over and pushes the reward button to the end.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(model = user.avatarUrl, contentDescription = user.nickname, modifier = Modifier.size(44.dp).clip(CircleShape))
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(user.nickname, fontSize = 15.sp, color = Color(0xFF222222))
            Text(user.signature, fontSize = 12.sp, color = Color(0xFF888888), maxLines = 1)
        }
        if (showReward) {
            TextButton(onClick = onReward) { Text(safeStringResource(R.string.reward_action)) }
        }
    }
}
