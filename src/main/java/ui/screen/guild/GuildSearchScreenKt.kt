/*
 * Lets the user search guilds by keyword and apply to join one. GuildSearchScreen reads the view
 * model's UI state, the user's profile and the paged search results, then passes plain values and
 * callbacks to the private GuildSearchContent, which draws the search bar and the result list.
 * Tapping apply only stores a pending guild in the view model. A confirmation dialog then either
 * calls applyToGuild or clears the pending guild. The outcome returns through applyUiState, which
 * an effect turns into a toast; on success it also refreshes the list, and in both cases it then
 * clears the apply state.
 */
package ui.screen.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry
import com.dratera.biubiuclubchat.viewmodel.guild.GuildSearchViewModel
import ui.components.TrackPageView
import app.ui.resources.SafeStringUtils
import ui.components.BiuContainer
import ui.components.CustomTopBar
import ui.components.ConfirmationDialog
import ui.components.CapsuleSearchField
import ui.components.CustomTopBarIcon
import ui.components.pagingItemKey
import ui.components.pagingLoadMore
import ui.components.guild.GuildSearchItem

/**
 * Takes all of its data and actions as parameters, so the same layout can be driven by any caller.
 * The only state it holds itself is the list's scroll position.
 */
@Composable
private fun GuildSearchContent(
    searchKeyword: String,
    onSearchKeywordChange: (String) -> Unit,
    pagingItems: LazyPagingItems<GuildRankEntry>,
    onBackClick: () -> Unit,
    onApplyClick: (GuildRankEntry) -> Unit,
    onItemClick: (String) -> Unit,
    processingGuildId: String? = null,
    isApplyEnabled: Boolean = true
) {
    Scaffold(
        topBar = {
            CustomTopBar(leadingContent = {
                Row(
                    modifier = Modifier.fillMaxWidth().height(58.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    CustomTopBarIcon(R.drawable.icon_back, onClick = onBackClick)
                    // The weight of 1f lets the field take whatever width remains after the back
                    // icon and the trailing 8 dp spacer.
                    CapsuleSearchField(
                        value = searchKeyword,
                        onValueChange = onSearchKeywordChange,
                        modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                        placeholder = SafeStringUtils.safeStringResource(R.string.guild_search_guild)
                    )
                    Spacer(Modifier.width(8.dp))
                }
            })
        }
    ) { padding ->
        BiuContainer(
            pagingItems,
            Modifier.fillMaxSize().padding(padding).background(Color(0xFFF6F7F9)),
            true,
            false,
            R.string.guild_search_empty
        ) { pagingItems ->
            val listState = rememberLazyListState()
            val scrolled by remember { derivedStateOf { listState.isScrollInProgress } }

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(0.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // Each row is keyed by listItemKey through pagingItemKey, so Compose keeps a row's
                // state with its entry when a refresh inserts or reorders results.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItemKey(pagingItems) { it.listItemKey }
                ) { index ->
                    val rankEntry = pagingItems[index]
                    // LazyPagingItems returns null for a placeholder that is not yet loaded, and
                    // such a row draws nothing.
                    if (rankEntry != null) {
                        // Only the row whose guildId equals processingGuildId shows loading. When
                        // the parent passes null, no row matches.
                        val isProcessing = processingGuildId == rankEntry.guildId
                        GuildSearchItem(
                            modifier = Modifier.fillMaxWidth(),
                            item = rankEntry,
                            searchKeyword = searchKeyword,
                            onApplyClick = { onApplyClick(rankEntry) },
                            onOpenGuildHome = { onItemClick(rankEntry.guildId) },
                            isLoading = isProcessing,
                            showAction = isApplyEnabled
                        )
                    }
                }
                // Added after the result rows, so whatever it emits appears below the last result.
                pagingLoadMore(pagingItems)
            }
        }
    }
}

@Composable
fun GuildSearchScreen(
    viewModel: GuildSearchViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onItemClick: (String) -> Unit = {}
) {
    TrackPageView("guild_search", "公会搜索")

    // Collection pauses while the lifecycle is below STARTED and resumes afterwards.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val profile = viewModel.userProfile.collectAsStateWithLifecycle().value
    // The profile may still be null before it loads, and in that case a null role is passed to
    // fromValue.
    val role = UserRole.fromValue(profile?.role)
    // Members and leaders get isApplyEnabled set to false, which hides the apply action on every
    // row. For example, a GUILD_LEADER role gives isGuildMember true and therefore showAction
    // false.
    val isGuildMember = role == UserRole.GUILD_MEMBER || role == UserRole.GUILD_LEADER
    val pagingItems = viewModel.searchPagingData.collectAsLazyPagingItems()

    // Reruns whenever applyUiState changes. A success message takes priority, so if both messages
    // are set, only the success toast is shown. Clearing the state changes the key again, and the
    // rerun finds both messages null and does nothing.
    LaunchedEffect(uiState.applyUiState) {
        if (uiState.applyUiState.successMessage != null) {
            viewModel.showToast(uiState.applyUiState.successMessage!!)
            // Reloads the results after a successful application, so the rows reflect the new
            // state.
            pagingItems.refresh()
            viewModel.clearApplyState()
        } else if (uiState.applyUiState.errorMessage != null) {
            viewModel.showToast(uiState.applyUiState.errorMessage!!)
            viewModel.clearApplyState()
        }
    }

    // Apply clicks do not apply directly. They only record the tapped entry as the pending guild,
    // which opens the dialog below.
    GuildSearchContent(
        searchKeyword = uiState.searchKeyword,
        onSearchKeywordChange = viewModel::onSearchKeywordChanged,
        pagingItems = pagingItems,
        onBackClick = onBackClick,
        onApplyClick = viewModel::setPendingApplyGuild,
        onItemClick = onItemClick,
        // The applying guild is only marked while an application is in progress
        processingGuildId = if (uiState.applyUiState.isProcessing) uiState.applyUiState.targetGuildId else null,
        isApplyEnabled = !isGuildMember
    )

    // The dialog stays visible for as long as the view model holds a pending guild. Dismissing it
    // sets the pending guild to null, which closes it. Confirming sends only the guild id to
    // applyToGuild.
    val pendingGuild = uiState.pendingApplyGuild
    if (pendingGuild != null) {
        ConfirmationDialog(
            title = SafeStringUtils.safeStringResource(R.string.guild_apply_join_title),
            text = SafeStringUtils.safeStringResource(R.string.guild_apply_join_message, pendingGuild.guildName),
            confirmText = SafeStringUtils.safeStringResource(R.string.common_confirm),
            dismissText = SafeStringUtils.safeStringResource(R.string.common_cancel),
            onConfirm = {
                viewModel.applyToGuild(pendingGuild.guildId)
            },
            onDismiss = {
                viewModel.setPendingApplyGuild(null)
            }
        )
    }
}
