/*
 * Shows a guild's paged competition rank history under a top bar with a back action, on a white
 * background. The screen collects paged history items from GuildHistoryViewModel and the current
 * user's profile from UserProfileViewModel, and uses the profile only to decide whether the user
 * is guild leader. Both results go to BiuContainer, which has pull-to-refresh enabled and the
 * no-data string as its empty text, and then to a LazyColumn of MemberRankHistoryCard rows. The
 * three click callbacks pass through to each card unchanged.
 */
package ui.screen.guild

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.CompetitionHistoryItem
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.TrackPageView
import ui.components.keyProvider
import ui.components.guild.MemberRankHistoryCard
import com.dratera.biubiuclubchat.viewmodel.guild.GuildHistoryViewModel
import com.dratera.biubiuclubchat.viewmodel.profile.UserProfileViewModel

/**
 * 成员排行历史页面
 */
@Composable
fun MemberRankHistoryScreen(
    onBackClick: () -> Unit = {},
    onTextClick: (String) -> Unit = {},
    onIndexChanged: (Int) -> Unit = {},
    onLabelClick: (String) -> Unit = {},
    guildHistoryViewModel: GuildHistoryViewModel = hiltViewModel(),
    userProfileViewModel: UserProfileViewModel = hiltViewModel()
) {
    // Reports this screen to page tracking with a fixed path and title.
    TrackPageView(pagePath = "guild_member_rank_history", pageTitle = "成员排行历史")

    // The same LazyPagingItems feeds both BiuContainer and the list rows.
    val historyItems = guildHistoryViewModel.historyList.collectAsLazyPagingItems()
    // Collection is lifecycle-aware, so updates stop while the screen is not at least started, and
    // the profile is nullable.
    val userProfile by userProfileViewModel.userProfile.collectAsStateWithLifecycle()
    // Card details are shown only when the role maps to GUILD_LEADER; while the profile is null,
    // the result depends on how fromValue handles a null role.
    val isGuildLeader = UserRole.fromValue(userProfile?.role) == UserRole.GUILD_LEADER

    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.rank_history_title),
                onBackClick = onBackClick
            )
        },
        containerColor = Color.White
    ) { paddingValues ->
        BiuContainer(
            lazyPagingItems = historyItems,
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues),
            pullToRefreshEnabled = true,
            emptyTextRes = R.string.no_data
        ) { pagingItems ->
            RankHistoryList(
                pagingItems = pagingItems,
                isGuildLeader = isGuildLeader,
                onTextClick = onTextClick,
                onIndexChanged = onIndexChanged,
                onLabelClick = onLabelClick
            )
        }
    }
}

/**
 * The callbacks are renamed on the way in: onTextClick becomes onTitleClick, onLabelClick becomes
 * onUserClick and onIndexChanged becomes onItemClick.
 */
@Composable
private fun RankHistoryList(
    pagingItems: LazyPagingItems<CompetitionHistoryItem>,
    isGuildLeader: Boolean,
    onTextClick: (String) -> Unit,
    onIndexChanged: (Int) -> Unit,
    onLabelClick: (String) -> Unit
) {
    // Zero padding and zero spacing leave all gaps between rows to the cards themselves.
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(0.dp),
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keying by each item's id keeps row identity stable as pages load, and indexing
        // pagingItems can trigger further page loads. A null entry, which is a placeholder not yet
        // loaded, renders nothing.
        items(
            count = pagingItems.itemCount,
            key = pagingItems.keyProvider { it.id }
        ) { index ->
            pagingItems[index]?.let { item ->
                MemberRankHistoryCard(
                    historyItem = item,
                    showDetail = isGuildLeader,
                    onTitleClick = onTextClick,
                    onUserClick = onLabelClick,
                    onItemClick = onIndexChanged
                )
            }
        }
    }
}
