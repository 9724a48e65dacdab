/*
 * Renders a guild member data screen: the public entry records a page view and hands off to a
 * private content composable, which reads several state flows from GuildMemberCenterViewModel and
 * the current profile from UserProfileViewModel. The content shows a header with the member count
 * and a cycle selector, a search bar and a paged list of member cards. Kicking goes card button,
 * then stored member and dialog flag, then confirmation, then removeMember. The resulting message
 * is shown as a toast by a LaunchedEffect and then cleared. Members listed in removedUserIds are
 * hidden from the list without reloading any page.
 */
package ui.screen.guild

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.GuildMemberData
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberCenterViewModel
import com.dratera.biubiuclubchat.viewmodel.profile.UserProfileViewModel
import ui.components.BiuContainer
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.ConfirmationDialog
import ui.components.CustomButton
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.FormattedNumber
import ui.components.GuildCycleSelector
import ui.components.ItemContent
import ui.components.RichText
import ui.components.TrackPageView
import ui.components.user.UserInfoCard
import ui.components.loadMoreFooter
import ui.components.pagingItemKey
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom

/**
 * Public entry point; both callbacks default to no-ops, so a caller can omit back or member
 * navigation and those taps simply do nothing.
 */
@Composable
fun GuildDataDetailScreen(
    onBack: () -> Unit = {},
    onMemberClick: (String) -> Unit = {},
) {
    // Records the page view under a fixed key and display title before the content is drawn.
    TrackPageView("guild_data_detail", "公会数据详情")
    GuildDataDetailScreenContent(onBack, onMemberClick)
}

/**
 * Screen content listing the guild's members for the selected cycle, with search
 * and, for guild leaders, a confirmed kick action.
 */
@Composable
private fun GuildDataDetailScreenContent(
    onBack: () -> Unit,
    onMemberClick: (String) -> Unit,
) {
    // Both view models come from Hilt and are scoped to the nearest ViewModelStoreOwner, so they
    // outlive recompositions and configuration changes.
    val guildViewModel = hiltViewModel<GuildMemberCenterViewModel>()
    val profileViewModel = hiltViewModel<UserProfileViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value afterwards.
    val uiState by guildViewModel.uiState.collectAsStateWithLifecycle()
    val searchQuery by guildViewModel.searchQuery.collectAsStateWithLifecycle()
    val selectedCycle by guildViewModel.selectedCycle.collectAsStateWithLifecycle()
    val removeMemberMessage by guildViewModel.removeMemberMessage.collectAsStateWithLifecycle()
    // Holds the id of the member whose removal is in progress
    val removeMemberLoading by guildViewModel.removeMemberLoading.collectAsStateWithLifecycle()
    // Ids collected here let the list drop removed members at once, even though the paged data
    // still contains them.
    val removedUserIds by guildViewModel.removedUserIds.collectAsStateWithLifecycle()
    val userProfile by profileViewModel.userProfile.collectAsStateWithLifecycle()
    // Recomputed only when the profile object changes; until the profile loads, null is passed to
    // fromValue.
    val isLeader = remember(userProfile) {
        UserRole.fromValue(userProfile?.role) == UserRole.GUILD_LEADER
    }
    // Keyless remember reads the session id once for this composition, so a later change to the
    // session is not picked up here.
    val currentUserId = remember { UserSessionStore.userId }

    // The dialog needs both this flag and a selected member, and both are reset together on
    // confirm or dismiss.
    var showKickDialog by remember { mutableStateOf(false) }
    var selectedKickMember by remember { mutableStateOf<GuildMemberData?>(null) }

    val memberCenterPagingData = guildViewModel.memberCenterPagingData.collectAsLazyPagingItems()

    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.guild_data),
                onBackClick = onBack,
            )
        },
        containerColor = MaterialTheme.colorScheme.getCustom().pageBackground
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a known count, the resource placeholder is swapped for a token so RichText
                // can colour the number. For example, "%1$s members" becomes "{memberCount}
                // members" and a count of 42 is drawn in green. With a null count, a plain bold
                // title is shown instead.
                uiState.memberCount?.let { count ->
                    RichText(
                        text = safeStringResource(R.string.guild_members_count).replace("%1\$s", "{memberCount}"),
                        contents = mapOf("memberCount" to ItemContent.TextContent(count.toString(), color = Color(0xFF0AD4A9))),
                        fontSize = 16.sp,
                        color = Color(0xFF212121),
                    )
                } ?: Text(safeStringResource(R.string.guild_members), color = Color(0xFF212121), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // The chosen cycle is only forwarded to the view model; the screen itself keeps no
                // copy.
                GuildCycleSelector(
                    selected = selectedCycle,
                    onSelect = { guildViewModel.onCycleSelected(it) },
                )
            }
            // Each keystroke goes to onSearchQueryChanged; the view model owns the query text, and
            // the bar shows it back.
            CustomSearchBar(
                query = searchQuery,
                onQueryChange = { guildViewModel.onSearchQueryChanged(it) },
                placeholder = safeStringResource(R.string.guild_search_user_id),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            )
            // weight(1f) gives the list all the height left below the header row and the search
            // bar.
            BiuContainer(
                lazyPagingItems = memberCenterPagingData,
                modifier = Modifier.fillMaxSize().weight(1f),
                true,
                emptyText = R.string.guild_data_detail_empty,
                content = { pagingItems ->
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Keys come from listItemKey so rows keep their identity and remembered
                        // state as pages load or items shift.
                        items(
                            count = pagingItems.itemCount,
                            key = pagingItems.pagingItemKey { member -> member.listItemKey }
                        ) { idx ->
                            val member = pagingItems[idx]
                            // Skipped entries still take an index in items() but emit nothing.
                            // This covers null placeholders, blank ids and locally removed
                            // members.
                            if (member != null && member.userId.isNotEmpty() && member.userId !in removedUserIds) {
                                // A row is kickable only when the viewer is a leader, the member's
                                // guildRole is not 2 and the member is not the viewer. A leader
                                // viewing their own row therefore gets no kick button.
                                val canKick = remember(isLeader, member.guildRole, member.userId) {
                                    isLeader && member.guildRole != 2 && member.userId != currentUserId
                                }
                                GuildMemberDataListItem(
                                    member = member,
                                    onClick = { onMemberClick(member.userId) },
                                    onKick = if (canKick) {
                                        {
                                            // The member is stored before the flag is raised so
                                            // the dialog has a target on the next composition.
                                            selectedKickMember = member
                                            showKickDialog = true
                                        }
                                    } else null,
                                    isRemoving = removeMemberLoading == member.userId,
                                )
                            }
                        }
                        // Appended after the member rows so the loading or retry footer always
                        // sits at the end of the list.
                        loadMoreFooter(pagingItems)
                    }
                }
            )
        }
    }

    // Copying the delegated state into a local value allows the null check below to smart-cast,
    // which a delegated property does not.
    val kickMember = selectedKickMember
    if (kickMember != null && showKickDialog) {
        // Confirming calls removeMember and closes the dialog at once. Progress then shows on the
        // row through isRemoving, not in the dialog.
        ConfirmationDialog(
            title = safeStringResource(R.string.guild_confirm_kick_title),
            message = safeStringResource(R.string.guild_confirm_kick_message, kickMember.nickname),
            confirmText = safeStringResource(R.string.guild_confirm_kick_button),
            cancelText = safeStringResource(R.string.common_cancel),
            onConfirm = {
                guildViewModel.removeMember(kickMember.userId)
                showKickDialog = false
                selectedKickMember = null
            },
            onDismiss = {
                showKickDialog = false
                selectedKickMember = null
            },
        )
    }

    // Keyed on the message, so the effect restarts whenever the message changes. Clearing it after
    // the toast stops a repeated value from being skipped or shown twice.
    LaunchedEffect(removeMemberMessage) {
        removeMemberMessage?.let { msg ->
            guildViewModel.showToast(msg)
            guildViewModel.clearRemoveMemberMessage()
        }
    }
}

/**
 * A single member card in the [GuildDataDetailScreen], displaying identity and join time on top,
 * a two-column stats bar, the last live time and an optional kick button.
 */
@Composable
private fun GuildMemberDataListItem(
    member: GuildMemberData,
    onClick: () -> Unit,
    onKick: (() -> Unit)? = null,
    isRemoving: Boolean = false,
) {
    // Shared text colours for the labels and values used throughout the card.
    val textPrimary = Color(0xFF212121)
    val textSecondary = Color(0xFF8C8E95)

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White,
        shadowElevation = 2.dp,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the identity block take the leftover width while the join-time
                // column keeps its natural size. Tapping the avatar triggers the same member
                // navigation as the card's onClick.
                UserInfoCard(
                    modifier = Modifier.weight(1f),
                    avatarUrl = member.avatarUrl,
                    avatarSize = 54.dp,
                    nickname = member.nickname,
                    avatarGap = 16.dp,
                    onAvatarClick = onClick,
                    userCode = member.userCode,
                )
                Column(horizontalAlignment = Alignment.End) {
                    Text(safeStringResource(R.string.guild_join_time), fontSize = 12.sp, color = textSecondary)
                    Spacer(modifier = Modifier.height(2.dp))
                    // joinAt is shown exactly as received, with no formatting here.
                    Text(member.joinAt, fontSize = 12.sp, color = textPrimary)
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            HorizontalDivider(color = Color(0xFFEEEEEE))

            Spacer(modifier = Modifier.height(18.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Party earnings are rendered with zero decimal places through
                    // FormattedNumber.
                    FormattedNumber(
                         value = member.roomTotalAmount,
                         fontSize = 18.sp,
                         color = textPrimary,
                         fontWeight = FontWeight.Bold,
                         decimalPlaces = 0,
                     )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(safeStringResource(R.string.guild_party_earnings), fontSize = 12.sp, color = textSecondary)
                }
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Live duration is a preformatted string from the data and is shown as is.
                    Text(member.roomTotalUpTime, fontSize = 18.sp, color = textPrimary, fontWeight = FontWeight.Bold)
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(safeStringResource(R.string.guild_live_duration), fontSize = 12.sp, color = textSecondary)
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            HorizontalDivider(color = Color(0xFFEEEEEE))

            Spacer(modifier = Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // lastLiveAt is passed as the format argument of the string resource.
                Text(safeStringResource(R.string.guild_last_live_time, member.lastLiveAt), fontSize = 12.sp, color = textSecondary)
                // The button appears only when the list supplied a kick callback. It is disabled
                // while this member's removal is in progress, which blocks repeat taps from
                // issuing another removeMember.
                if (onKick != null) {
                    CustomButton(
                        text = safeStringResource(R.string.guild_kick_member),
                        onClick = onKick,
                        variant = ButtonVariant.PRIMARY,
                        size = ButtonSize.SMALL,
                        enabled = !isRemoving,
                    )
                }
            }
        }
    }
}
