/*
 * Builds a four-page guild screen: a tab row in the top bar over a HorizontalPager whose pages
 * follow rankTabs in order, each page reading its own Hilt-provided view model. The public entry
 * point records a page view and hands every callback to the content composable. The content
 * composable keeps the highlighted tab in step with the pager's current page and routes the
 * callbacks into the pages. The rank page reloads pool data on each resume, the member page
 * confirms actions through dialogs and clears view-model messages after a delay, the data page
 * feeds GuildDataCard, and the live page loads rooms once a guild id is known.
 */
package ui.screen.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildJoinDateType
import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.response.guild.GuildCollectResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.viewmodel.guild.GuildRankViewModel
import com.dratera.biubiuclubchat.viewmodel.guild.GuildMemberManageViewModel
import com.dratera.biubiuclubchat.viewmodel.guild.GuildDataViewModel
import com.dratera.biubiuclubchat.viewmodel.guild.GuildRoomsViewModel
import com.dratera.biubiuclubchat.viewmodel.profile.UserProfileViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.components.BiuContainer
import ui.components.guild.MemberRankActionBar
import ui.components.guild.MemberRankHeader
import ui.components.guild.MemberRankTabContent
import ui.components.CustomSearchBar
import ui.components.CustomTopBar
import ui.components.BiuTabRow
import ui.components.ConfirmationDialog
import ui.components.TrackPageView
import ui.components.FormattedNumber
import ui.components.CustomBadge
import ui.components.PopularRoomItem
import ui.components.pagingItemKey
import ui.components.loadMoreFooter
import app.ui.resources.safeStringResource
import app.ui.theme.custom

/**
 * Order of tabs and pages alike: pager page i renders rankTabs[i] and tab title i comes from the
 * same entry, so reordering this list moves titles and page contents together.
 */
private val rankTabs = listOf(
    GuildAnchorTab.RANK,
    GuildAnchorTab.DATA,
    GuildAnchorTab.LIVE,
    GuildAnchorTab.MEMBERS
)
@Composable
fun GuildAnchorListScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onTabSelected: (String) -> Unit = {},
    onItemClick: (Int) -> Unit = {},
    onRefresh: () -> Unit = {},
    onSearch: () -> Unit = {},
    onGuildData: () -> Unit = {},
    onMore: () -> Unit = {}
) {
    // Reports the page under a fixed id and display name before any page content is composed.
    TrackPageView(pageId = "guild_anchor_list", pageName = "公会主播列表")
    
    // Every callback is passed through unchanged; only the content composable decides which page
    // receives which callback.
    GuildAnchorListScreenContent(
        onBack = onBack,
        onTabSelected = onTabSelected,
        onItemClick = onItemClick,
        onRefresh = onRefresh,
        onSearch = onSearch,
        onGuildData = onGuildData,
        onMore = onMore,
        modifier = modifier
    )
}

@Composable
private fun GuildAnchorListScreenContent(
    onBack: () -> Unit,
    onTabSelected: (String) -> Unit,
    onItemClick: (Int) -> Unit,
    onRefresh: () -> Unit,
    onSearch: () -> Unit,
    onGuildData: () -> Unit = {},
    onMore: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Titles are resolved from each tab's titleRes, so tabs.size always equals rankTabs.size and
    // the pager's page count matches the list of pages.
    val tabs = rankTabs.map { safeStringResource(it.titleRes) }
    // pageCount is a lambda the pager reads on demand; initialPage 0 means the RANK page shows
    // first.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { tabs.size })
    val scope = rememberCoroutineScope()

    // Separate index for the tab row; it is written only by the effect below, never by a tab click
    // directly.
    val selectedIndex = remember { mutableIntStateOf(0) }

    val currentPage = pagerState.currentPage
    // Keyed on the page read at composition, so it relaunches whenever currentPage changes, and
    // the body rereads pagerState.currentPage to store the latest value. A tab click only animates
    // the pager, so the highlight moves once the animation changes currentPage, the same path a
    // swipe takes.
    LaunchedEffect(currentPage) { selectedIndex.intValue = pagerState.currentPage }
    val onTabClick: (Int) -> Unit = { index ->
        scope.launch { pagerState.animateScrollToPage(index) }
    }
    Scaffold(
        topBar = {
            CustomTopBar(
                leadingContent = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Back arrow sits to the left of the tabs; the tab row takes the rest of
                        // the width through weight(1f).
                        IconButton(onClick = onBack) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                        BiuTabRow(
                            tabs = tabs,
                            selectedIndex = selectedIndex.intValue,
                            onTabSelected = onTabClick,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { innerPadding ->
        HorizontalPager(
            state = pagerState, modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) { page ->
            when (rankTabs[page]) {
                // page runs from 0 up to pageCount, which equals rankTabs.size, so this lookup
                // stays in range; each page receives only a subset of the screen's callbacks.
                GuildAnchorTab.RANK -> GuildLeaderRankTabContent(
                    onItemClick = onTabSelected,
                    onBack = onGuildData,
                    onMore = onMore
                )
                GuildAnchorTab.DATA -> GuildDataTabContent(
                    onTabSelected = onItemClick,
                    onRefresh = onRefresh,
                    onGuildData = onSearch
                )
                // The live page takes no callbacks; room clicks are built inside it from the local
                // context and the room.
                GuildAnchorTab.LIVE -> LiveTabContent()
                GuildAnchorTab.MEMBERS -> GuildMemberTabContent(onSearch = onTabSelected)
            }
        }
    }
}

@Composable
private fun GuildLeaderRankTabContent(
    viewModel: GuildRankViewModel = hiltViewModel(),
    onItemClick: (String) -> Unit = {},
    onBack: () -> Unit = {},
    onMore: () -> Unit = {},
    onSearch: (String) -> Unit = {}
) {
    // Paging items go straight to MemberRankTabContent; poolState is the latest pool response from
    // the view model's state flow and feeds the header.
    val items = viewModel.rankPagingData.collectAsLazyPagingItems()
    val poolState by viewModel.poolData.collectAsStateWithLifecycle()
    
    val lifecycleOwner = LocalLifecycleOwner.current
    // This composable only requests pool data on ON_RESUME. An observer added while the owner is
    // already resumed is brought up to the current state and receives ON_RESUME at once, so first
    // display and every return to the screen both reload. Keyed on lifecycleOwner, so a new owner
    // moves the observer, and onDispose removes it when the page leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.loadPoolData()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    
    // The header slot stacks the action bar above the pool header. This page is created without
    // onSearch, so help clicks go to the empty default.
    MemberRankTabContent(
        rankPagingItems = items,
        header = {
            MemberRankActionBar(
                onBonusConfigClick = onBack,
                onHistoryClick = onMore
            )

            MemberRankHeader(
                response = poolState,
                onHelpClick = onSearch
            )
        },
        onItemClick = onItemClick
    )
}

@Composable
private fun GuildMemberTabContent(
    viewModel: GuildMemberManageViewModel = hiltViewModel(),
    profileViewModel: UserProfileViewModel = hiltViewModel(),
    onSearch: (String) -> Unit = {},
) {
    // The query lives in the view model: typing calls onSearchQueryChanged and the bar shows the
    // flow's value back, so the field only changes when that flow emits.
    val searchQuery by viewModel.searchQuery.collectAsStateWithLifecycle()
    val removeMemberMessage by viewModel.removeMemberMessage.collectAsStateWithLifecycle()
    // These three values describe per-member request state and are handed unchanged to every row,
    // so each row can compare them with its own userId.
    val removingUserId by viewModel.removeMemberLoading.collectAsStateWithLifecycle()
    val removedUserIds by viewModel.removedUserIds.collectAsStateWithLifecycle()
    val convertingUserId by viewModel.convertToBdLoading.collectAsStateWithLifecycle()
    val convertToBdMessage by viewModel.convertToBdMessage.collectAsStateWithLifecycle()
    
    val userProfile by profileViewModel.userProfile.collectAsStateWithLifecycle()
    // Keyed on userProfile, so a new profile object creates a fresh derived role; before any
    // profile arrives, fromValue receives null.
    val userRole by remember(userProfile) {
        derivedStateOf { UserRole.fromValue(userProfile?.role) }
    }
    // Keyed on userRole, so it is recomputed when the role changes.
    val isGuildLeader by remember(userRole) {
        // Only GUILD_LEADER counts; any other result of fromValue gives false, and isGuildLeader
        // is passed unchanged to every row.
        derivedStateOf { userRole == UserRole.GUILD_LEADER }
    }
    // Read once and kept across recompositions of this page; rows get it to compare with each
    // member's userId.
    val myUserId = remember { UserSessionStore.userId }
    
    // Confirmation dialog state for removing member
    var showConfirmDialog by remember { mutableStateOf(false) }
    // The remove dialog needs both this member and showConfirmDialog: the row callback sets both,
    // and confirm or dismiss clears both.
    var memberToRemove by remember { mutableStateOf<GuildMember?>(null) }

    // Confirmation dialog state for converting to BD
    var showConvertToBdDialog by remember { mutableStateOf(false) }
    // Same pairing for the convert-to-BD dialog; the two dialogs keep separate state, so setting
    // one pair leaves the other untouched.
    var memberToConvert by remember { mutableStateOf<GuildMember?>(null) }

    // Paged member list; BiuContainer receives it for pull-to-refresh and the empty text, and the
    // LazyColumn reads rows from it.
    val members = viewModel.guildMemberPagingData.collectAsLazyPagingItems()
    
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.custom.pageBackground)
    ) {
        // Search header
        CustomSearchBar(
            query = searchQuery,
            onQueryChange = viewModel::onSearchQueryChanged,
            placeholder = safeStringResource(R.string.guild_search_placeholder),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )

        // Member list with paging
        BiuContainer(
            lazyPagingItems = members,
            modifier = Modifier.fillMaxSize(),
            pullToRefreshEnabled = true,
            emptyText = R.string.guild_anchor_list_empty
        ) { pagingItems ->
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // Keys come from each member's listItemKey through pagingItemKey, so rows keep
                // their identity when pages reload or items shift.
                items(
                    count = pagingItems.itemCount,
                    key = pagingItemKey(pagingItems) { it.listItemKey }
                ) { index ->
                    val member = pagingItems[index]
                    // Indexing the paging items also lets paging load data near this index; a null
                    // slot is a placeholder and draws nothing.
                    if (member != null) {
                        // The two action callbacks capture this row's member and only store it and
                        // raise the matching dialog flag; no request is sent until the dialog is
                        // confirmed.
                        GuildMemberItemContent(
                            member = member,
                            isGuildLeader = isGuildLeader,
                            myUserId = myUserId,
                            removingUserId = removingUserId,
                            removedUserIds = removedUserIds,
                            convertingUserId = convertingUserId,
                            onUserClick = onSearch,
                            onRemoveMember = {
                                memberToRemove = member
                                showConfirmDialog = true
                            },
                            onConvertToBd = {
                                memberToConvert = member
                                showConvertToBdDialog = true
                            }
                        )
                    }
                }
                // Footer items are added after the member rows in the same LazyColumn and read the
                // same paging items.
                loadMoreFooter(pagingItems)
            }
        }
    }

    // Remove member confirmation dialog
    memberToRemove?.let { member ->
        if (showConfirmDialog) {
            // Confirm sends removeMember with the stored member's userId, then clears the flag and
            // the member so the dialog closes and the next tap starts fresh; the message string
            // embeds the member's nickname.
            ConfirmationDialog(
                title = safeStringResource(R.string.guild_confirm_kick_title),
                message = safeStringResource(R.string.guild_confirm_kick_message, member.nickname),
                confirmText = safeStringResource(R.string.guild_confirm_kick_button),
                cancelText = safeStringResource(R.string.common_cancel),
                onConfirm = {
                    viewModel.removeMember(member.userId)
                    showConfirmDialog = false
                    memberToRemove = null
                },
                onDismiss = {
                    showConfirmDialog = false
                    memberToRemove = null
                }
            )
        }
    }

    // Convert to BD confirmation dialog
    memberToConvert?.let { member ->
        if (showConvertToBdDialog) {
            // Confirm sends convertMemberToBd with the stored member's userId and clears both
            // values; dismiss clears them without any call.
            ConfirmationDialog(
                title = safeStringResource(R.string.guild_convert_to_bd_title),
                message = safeStringResource(R.string.guild_convert_to_bd_message, member.nickname),
                confirmText = safeStringResource(R.string.guild_convert_to_bd_confirm),
                cancelText = safeStringResource(R.string.common_cancel),
                onConfirm = {
                    viewModel.convertMemberToBd(member.userId)
                    showConvertToBdDialog = false
                    memberToConvert = null
                },
                onDismiss = {
                    showConvertToBdDialog = false
                    memberToConvert = null
                }
            )
        }
    }

    // Clear the remove-member message after a delay
    removeMemberMessage?.let { message ->
        LaunchedEffect(message) {
            // Keyed on the message, so each new message restarts the 2000 ms timer. If the message
            // turns null first, the effect leaves composition and is cancelled before it clears
            // anything.
            delay(2000)
            viewModel.clearRemoveMemberMessage()
        }
    }

    // Clear the convert-to-BD message after a delay
    convertToBdMessage?.let { message ->
        LaunchedEffect(message) {
            // Same timer for the convert-to-BD message; it runs independently of the remove-member
            // timer.
            delay(2000)
            viewModel.clearConvertToBdMessage()
        }
    }
}

/**
 * Data page: wraps GuildDataCard in pull-to-refresh and a vertical scroll, and keeps the
 * this-month or last-month choice here as tabIndex.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GuildDataTabContent(
    viewModel: GuildDataViewModel = hiltViewModel(),
    onTabSelected: (Int) -> Unit = {},
    onRefresh: () -> Unit = {},
    onGuildData: () -> Unit = {}
) {
    // Local to this page and never sent to the view model; it starts at 0, the this-month tab,
    // whenever this composition is created.
    val tabIndex = remember { mutableIntStateOf(0) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()
    val data = uiState.data
    
    val contentScrollState = rememberScrollState()
    
    // Pulling calls viewModel.refresh; the spinner follows the view model's isRefreshing flow, not
    // uiState.isLoading.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = { viewModel.refresh() },
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.custom.pageBackground)
                .verticalScroll(contentScrollState)
                .padding(16.dp)
        ) {
            // isLoading is true while the view model loads, and also before the first result, when
            // data and errorMessage are both null. Example: data null with an errorMessage set
            // gives isLoading false, so the card shows zeros instead of dashes. The date tiles
            // report a GuildJoinDateType code through onTabSelected, the applications tile calls
            // onRefresh and the more-data tile calls onGuildData.
            GuildDataCard(
                type = tabIndex.intValue,
                onTabSelected = { tabIndex.intValue = it },
                isLoading = uiState.isLoading || (data == null && uiState.errorMessage == null),
                data = data,
                onTodayClick = { onTabSelected(GuildJoinDateType.TODAY.code) },
                onThisMonthClick = onRefresh,
                onLastMonthClick = { onTabSelected(GuildJoinDateType.THIS_MONTH.code) },
                onMoreClick = onGuildData
            )
        }
    }
}

/**
 * 公会主播数据卡片（页面级）
 */
@Composable
fun GuildDataCard(
    modifier: Modifier = Modifier,
    type: Int,
    onTabSelected: (Int) -> Unit,
    isLoading: Boolean = false,
    data: GuildCollectResponse? = null,
    onTodayClick: () -> Unit = {},
    onThisMonthClick: () -> Unit = {},
    onLastMonthClick: () -> Unit = {},
    onMoreClick: () -> Unit = {}
) {
    // Stateless card: the month choice arrives as type and leaves through onTabSelected, so the
    // caller must store the index and pass it back before the tab moves.
    val todayNewAnchorsText = safeStringResource(R.string.guild_today_new_anchors)
    val thisMonthNewAnchorsText = safeStringResource(R.string.guild_anchor_apply)
    val moreDataText = safeStringResource(R.string.guild_view_more_data)
    
    // 根据标签选择对应的值显示：
    // 本月时（0）：显示 monthAmount（本月流水），monthHost（本月主播）
    // 上月时（1）：显示 lastMonthAmount（上月总流水），lastMonthHost（上月主播）
    val amount = remember(type, data) {
        // Amounts stay strings for FormattedNumber. Examples: type 0 with monthAmount null gives
        // "0"; type 1 with data null falls to the else branch and gives "0"; any type other than 0
        // or 1 also gives "0". Keyed on type and data, so switching tabs recomputes it.
        when {
            type == 0 -> data?.monthAmount ?: "0"
            type == 1 && data != null -> data.lastMonthAmount ?: "0"
            else -> "0"
        }
    }
    // Counts arrive as strings; toIntOrNull turns a missing or non-numeric value into 0, so "12"
    // gives 12 while "1.5" or "abc" give 0.
    val todayHost = remember(data) { data?.todayHost?.toIntOrNull() ?: 0 }
    // applyNum fills the second tile's number and applyingNum its badge, which appears only when
    // that count is above 0 and the card is not loading.
    val thisMonthHost = remember(data) { data?.applyNum?.toIntOrNull() ?: 0 }
    val thisMonthPendingHost = remember(data) { data?.applyingNum?.toIntOrNull() ?: 0 }
    // 本月主播（type==0 时）或上月主播（type==1 时）
    val secondMonthHost = remember(type, data) {
        // Example: type 1 with lastMonthHost "7" gives 7, and any type other than 0 or 1 gives 0.
        when (type) {
            0 -> data?.monthHost?.toIntOrNull() ?: 0
            1 -> data?.lastMonthHost?.toIntOrNull() ?: 0
            else -> 0
        }
    }
    
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFFFFFFF)),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // 本月/上月标签切换
            BiuTabRow(
                selectedIndex = type,
                tabs = listOf(
                    safeStringResource(R.string.guild_data_this_month),
                    safeStringResource(R.string.guild_data_last_month)
                ),
                onTabSelected = onTabSelected,
                modifier = Modifier.fillMaxWidth()
            )
            
            Spacer(modifier = Modifier.height(24.dp))
            
            // 本月/上月总流水
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 显示金额
                if (isLoading) {
                    // While loading, dashes replace the amount, so the "0" fallback computed above
                    // is not displayed.
                    Text(
                        text = "--",
                        color = Color(0xFFCCCCCC),
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    // The amount string is formatted with digit grouping and no decimal places.
                    FormattedNumber(
                        value = amount,
                        fontSize = 36.sp,
                        color = Color(0xFF212121),
                        fontWeight = FontWeight.Bold,
                        useGrouping = true,
                        decimalPlaces = 0
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = safeStringResource(R.string.guild_total_revenue),
                    color = Color(0xFF999999),
                    fontSize = 14.sp
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            
            // 分隔线
            HorizontalDivider(
                thickness = 1.dp,
                color = Color(0xFFEEEEEE)
            )
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // Two rows of two equal-width tiles, each weight 1f. A tile with a null value draws a
            // spacer in place of the number, which is how loading tiles and the more-data tile are
            // drawn.
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // 第一行：今日新增主播 和 待处理申请
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // 第一列：今日新增主播
                    DataItem(
                        value = if (isLoading) null else todayHost.toString(),
                        label = todayNewAnchorsText,
                        modifier = Modifier.weight(1f),
                        onClick = onTodayClick
                    )
                    // 第二列：待处理申请
                    DataItem(
                        value = if (isLoading) null else thisMonthHost.toString(),
                        label = thisMonthNewAnchorsText,
                        modifier = Modifier.weight(1f),
                        badge = if (!isLoading && thisMonthPendingHost > 0) thisMonthPendingHost else null,
                        onClick = onThisMonthClick
                    )
                }
                
                // 第二行：本月/上月新增主播 和 查看更多数据
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The label follows type: 0 picks the this-month string and any other value
                    // the last-month string, while secondMonthHost gives 0 for types other than 0
                    // and 1.
                    DataItem(
                        value = if (isLoading) null else secondMonthHost.toString(),
                        label = if (type == 0) {
                            safeStringResource(R.string.guild_month_new_anchors)
                        } else {
                            safeStringResource(R.string.guild_last_month_new_anchors)
                        },
                        modifier = Modifier.weight(1f),
                        onClick = onLastMonthClick
                    )

                    // 第二列：查看更多数据
                    DataItem(
                        value = null,
                        label = moreDataText,
                        modifier = Modifier.weight(1f),
                        onClick = onMoreClick
                    )
                }
            }
        }
    }
}

/**
 * 数据项组件
 */
@Composable
private fun DataItem(
    value: String?,
    label: String,
    modifier: Modifier = Modifier,
    badge: Int? = null,
    onClick: () -> Unit
) {
    // clickable is applied before padding, so the touch area includes the padding. The text column
    // takes the remaining width through weight(1f), leaving the badge and arrow at the end.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // 数值
            if (value != null) {
                // Numbers get the same grouping and zero decimals as the main amount, at a smaller
                // size.
                FormattedNumber(
                    value = value,
                    fontSize = 24.sp,
                    color = Color(0xFF212121),
                    fontWeight = FontWeight.Bold,
                    useGrouping = true,
                    decimalPlaces = 0
                )
                Spacer(modifier = Modifier.height(4.dp))
            } else {
                // 无数值时的占位空间
                Spacer(modifier = Modifier.height(32.dp))
            }
            // 标签
            Text(
                text = label,
                color = Color(0xFF666666),
                fontSize = 14.sp
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge is drawn only for a positive count; null, 0 or a negative count shows just
            // the arrow, whatever the caller passes.
            if (badge != null && badge > 0) {
                CustomBadge(
                    count = badge,
                    size = 18.dp,
                    fontSize = 10.sp,
                    backgroundColor = Color(0xFFF44336)
                )
            }
            Icon(
                painter = painterResource(R.drawable.icon_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF999999)
            )
        }
    }
}

/**
 * 直播页面
 */
@Composable
private fun LiveTabContent(
    viewModel: GuildRoomsViewModel = hiltViewModel(),
) {
    // Rooms and the loading and refreshing flags all come from uiState; guildId is a separate flow
    // that gates the first load.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val guildId by viewModel.guildId.collectAsStateWithLifecycle()
    
    // 加载在线直播间
    LaunchedEffect(guildId) {
        // Keyed on guildId: a null id skips the load, and each new non-null id loads that guild's
        // online rooms.
        guildId?.let { viewModel.loadOnlineRooms(it) }
    }
    val context = LocalContext.current
    // Emptiness is judged on the current rooms list, and pull-to-refresh calls viewModel.refresh
    // rather than loadOnlineRooms.
    BiuContainer(
        modifier = Modifier.fillMaxSize(),
        isRefreshing = uiState.isRefreshing,
        isEmpty = uiState.rooms.isEmpty(),
        isLoading = uiState.isLoading,
        onRefresh = { viewModel.refresh() },
        emptyText = R.string.guild_live_empty
    ) {
        val gridState = rememberLazyGridState()
        // derivedStateOf limits recomposition to changes in isScrollInProgress; while the grid
        // scrolls, every item gets disableCover set to true.
        val isScrolling by remember { derivedStateOf { gridState.isScrollInProgress } }
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            itemsIndexed(
                items = uiState.rooms,
                key = { index, room -> "${room.listItemKey}_$index" }
            ) { _, room ->
                PopularRoomItem(
                    room = room,
                    onClick = OpenRoomAction(context, room),
                    disableCover = isScrolling
                )
            }
        }
    }
}
