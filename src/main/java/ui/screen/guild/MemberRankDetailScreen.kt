/*
 * Renders a guild member ranking screen with the competition pool header on top, a paged and
 * pull-to-refreshable list of rank entries, and a footer pinned below it with the viewer's own
 * rank. State comes from CompetitionPoolViewModel (uiState, rankList and poolData) and from the
 * profile role in UserProfileViewModel. An outer BiuContainer switches on loading and
 * no-competition state, and an inner one handles the paging list's own loading and empty states.
 */
package ui.screen.guild

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.MyMemberRankResponse
import com.dratera.biubiuclubchat.viewmodel.guild.CompetitionPoolViewModel
import com.dratera.biubiuclubchat.viewmodel.profile.UserProfileViewModel
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.TrackPageView
import ui.components.guild.CompetitionRankItem
import ui.components.guild.MemberRankHeader
import ui.components.guild.MyMemberRankFooter
import ui.components.pagingLoadMoreList
import ui.components.keyProvider

@Composable
fun MemberRankDetailScreen(
    onBack: () -> Unit = {},
    onUserClick: (String) -> Unit = {},
    onHeaderClick: (String) -> Unit = {},
    viewModel: CompetitionPoolViewModel = hiltViewModel(),
    userProfileViewModel: UserProfileViewModel = hiltViewModel(),
) {
    TrackPageView("guild_member_rank_detail", "成员排行详情")
    // Collection follows the lifecycle, so updates stop while the screen is below STARTED.
    val myRankState by viewModel.uiState.collectAsStateWithLifecycle()
    val rankListItems = viewModel.rankList.collectAsLazyPagingItems()
    val poolData by viewModel.poolData.collectAsStateWithLifecycle()
    // The profile may still be null here; its role is only used to decide whether the footer is
    // built.
    val userProfile by userProfileViewModel.userProfile.collectAsStateWithLifecycle()

    // 构建我的排名（会长不显示）
    val myRankResponse = UserRole.fromValue(userProfile?.role).let { role ->
        if (role != UserRole.GUILD_LEADER) {
            // If there is no myRank or no rank, nothing is built and the footer is skipped, while
            // a positive rank becomes text and zero or below becomes a null rank, so 3 gives "3"
            // and 0 gives null.
            myRankState.myRank?.rank?.let {
                MyMemberRankResponse(rank = if (it > 0) it.toString() else null)
            }
        } else {
            // The guild leader role always gets null, so no footer is shown for that viewer.
            null
        }
    }
    // A retry from the outer container only calls loadPoolData, and the paging list is refreshed
    // separately by its own pull-to-refresh.
    Scaffold(
        topBar = { CustomTopBar(title = safeStringResource(R.string.rank_detail_title), onBack = onBack) },
        containerColor = androidx.compose.ui.graphics.Color.White
    ) { paddingValues ->
        BiuContainer(
            isLoading = myRankState.isLoading,
            isEmpty = myRankState.hasNoCompetition,
            onRetry = {
                viewModel.loadPoolData()
            },
            emptyText = R.string.member_rank_no_activity,
            modifier = Modifier.fillMaxSize().padding(paddingValues)
        ) {
            // The header and footer sit outside the list, and weight(1f) lets the list take the
            // remaining height so the footer stays at the bottom.
            Column(modifier = Modifier.fillMaxSize()) {
                // header
                poolData?.let { pool ->
                    MemberRankHeader(
                        response = pool,
                        showCountdown = pool.countdown > 0,
                        onHelpClick = onHeaderClick
                    )
                }
                // 列表支持下拉刷新与加载
                BiuContainer(
                    lazyPagingItems = rankListItems,
                    pullToRefreshEnabled = true,
                    emptyText = R.string.guild_rank_tab_empty,
                    modifier = Modifier.fillMaxWidth().weight(1f)
                ) { listItems ->
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(vertical = 8.dp)
                    ) {
                        // Row keys come from userInfo id, with 0 used when userInfo is absent, and
                        // slots that are not loaded yet return null and draw nothing.
                        items(listItems.itemCount, key = listItems.keyProvider { it.userInfo?.id ?: 0 }) { index ->
                            listItems[index]?.let { item ->
                                CompetitionRankItem(
                                    item = item,
                                    onSelect = onUserClick
                                )
                            }
                        }
                        // Added after the rows so the load-more indicator follows the last item,
                        // and it reads the same paging items.
                        pagingLoadMoreList(listItems)
                    }
                }
                // 底部固定我的排名
                myRankResponse?.let { response ->
                    MyMemberRankFooter(response = response)
                }
            }
        }
    }
}
