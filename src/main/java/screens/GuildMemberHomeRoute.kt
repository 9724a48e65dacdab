/*
 * Builds the guild-member home screen from three streams: GuildViewModel4's uiState (guild info,
 * rooms, selected tab, search query, refreshing flag), the signed-in profile, and the members
 * paging flow. Every user action becomes a GuildIntent sent through onIntent. Only a member tap
 * returns to the screen, as a GuildEffect. Loading has to wait for the profile: InitIntent is sent
 * only after the profile yields a non-blank guild id. Pull-to-refresh and tab selection then act
 * on that loaded state.
 */
package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.guild.GuildEffect
import com.dratera.biubiuclubchat.viewmodel.guild.GuildIntent
import com.dratera.biubiuclubchat.viewmodel.guild.GuildViewModel4
import com.dratera.biubiuclubchat.viewmodel.profile.UserProfileViewModel
import ui.components.BiuTabRow
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.MemberItem
import ui.components.PopularRoomItem
import ui.components.TrackPageView
import ui.components.guild.GuildInfoCard
import ui.components.loadMoreFooter
import ui.components.pagingItemKey
import ui.screen.guild.GuildHomeBackground
import ui.screen.guild.OpenRoomAction

/**
 * Guild page of a guild member: the member's own guild (its id comes from the signed-in profile),
 * with a live-rooms tab and a members tab. All state and actions go through [GuildViewModel4]'s
 * intents; a member tap comes back as an effect and opens that user's page.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GuildMemberHomeRoute(
    onBack: () -> Unit,
    onUserClick: (String) -> Unit,
    onGuildClick: (String) -> Unit,
    viewModel: GuildViewModel4 = hiltViewModel(),
    profileViewModel: UserProfileViewModel = hiltViewModel()
) {
    // Records a page view under a fixed page id each time this screen is composed into the tree.
    TrackPageView(pageId = "guild_member_home", pageName = "公会成员首页")
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // off-screen updates are picked up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val profile by profileViewModel.userProfile.collectAsStateWithLifecycle()
    // Members come from their own paging flow rather than uiState, so the list and its footer
    // follow the pager's load states.
    val members = viewModel.memberPagingData.collectAsLazyPagingItems()
    // The context is captured here for OpenRoomAction, which needs it to open a tapped room.
    val context = LocalContext.current
    // A null profile or a null guildId both become an empty string, which the effect below treats
    // as nothing to load.
    val guildId = profile?.guildId.orEmpty()

    // Loads once the profile names the member's guild, and again if it names another one.
    LaunchedEffect(guildId) {
        // A blank id, for example while the profile is still loading, sends no intent. The effect
        // re-runs when the id changes.
        if (guildId.isNotBlank()) viewModel.onIntent(GuildIntent.InitIntent(guildId))
    }
    // Keyed on Unit, this collector starts once and lives as long as the screen stays in
    // composition.
    LaunchedEffect(Unit) {
        // Each MemberClickEffect is turned into the caller's navigation with that member's id.
        viewModel.effect.collect { effect ->
            when (effect) {
                is GuildEffect.MemberClickEffect -> onUserClick(effect.memberId)
            }
        }
    }

    // The Box stacks the guild background under the Scaffold. The Scaffold's transparent container
    // lets the background show through.
    Box(modifier = Modifier.fillMaxSize()) {
        GuildHomeBackground()
        Scaffold(
            topBar = {
                CustomTopBar(
                    title = safeStringResource(R.string.guild_title_home),
                    onBack = onBack,
                    isTransparent = true,
                    titleColor = Color.White,
                    actionTint = Color.White
                )
            },
            containerColor = Color.Transparent
        ) { padding ->
            PullToRefreshBox(
                isRefreshing = uiState.isRefreshing,
                onRefresh = { viewModel.onIntent(GuildIntent.RefreshIntent) },
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Guild info is null until loaded. The avatar tap only forwards a guild id
                    // once one exists, and the rank is not clickable on this page.
                    GuildInfoCard(
                        info = uiState.guildInfo?.guildInfo,
                        modifier = Modifier.padding(horizontal = 16.dp),
                        rankClickable = false,
                        onAvatarClick = { uiState.guildInfo?.guildInfo?.guildId?.let(onGuildClick) },
                        onCopyDone = { viewModel.onIntent(GuildIntent.CopyGuildIdIntent) }
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // The selected tab lives in uiState, so a tap only takes effect after the view
                    // model handles SelectTabIntent.
                    BiuTabRow(
                        tabs = listOf(
                            safeStringResource(R.string.guild_tab_live),
                            safeStringResource(R.string.guild_members)
                        ),
                        selectedIndex = uiState.selectedTab,
                        onTabSelected = { viewModel.onIntent(GuildIntent.SelectTabIntent(it)) },
                        selectedColor = Color.White
                    )
                    // Index 0 shows the live-rooms grid; any other index shows the member search
                    // and list.
                    if (uiState.selectedTab == 0) {
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Rooms are keyed by listItemKey so that items keep their identity
                            // when the room list is refreshed.
                            items(uiState.rooms, key = { it.listItemKey }) { room ->
                                PopularRoomItem(room = room, onClick = OpenRoomAction(context, room))
                            }
                        }
                    } else {
                        // The shown query is read back from uiState, and each keystroke is sent as
                        // a SearchMembersIntent.
                        CustomSearchBar(
                            query = uiState.searchQuery,
                            onQueryChange = { viewModel.onIntent(GuildIntent.SearchMembersIntent(it)) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            placeholder = safeStringResource(R.string.guild_search_placeholder)
                        )
                        LazyColumn(modifier = Modifier.fillMaxSize()) {
                            // Reading members[index] lets the pager fetch more pages as the end
                            // nears. A null entry (a not-yet-loaded placeholder) draws nothing.
                            items(
                                count = members.itemCount,
                                key = pagingItemKey(members) { it.listItemKey }
                            ) { index ->
                                members[index]?.let { member ->
                                    MemberItem(
                                        member = member,
                                        onMemberClick = { viewModel.onIntent(GuildIntent.ClickMemberIntent(it)) },
                                        whiteText = true
                                    )
                                }
                            }
                            // The footer is appended after the member rows, so it reflects the
                            // paging load state below the list.
                            loadMoreFooter(members)
                        }
                    }
                }
            }
        }
    }
}
