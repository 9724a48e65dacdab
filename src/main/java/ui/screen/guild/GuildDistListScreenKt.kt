/*
 * Shows a searchable, paged list of guild agents under a header that pairs an agent count with a
 * cycle selector. GuildDistListScreen collects the view model's UI state, which is tied to the
 * lifecycle, and its paging flow. It passes plain values and view-model callbacks to a stateless
 * content composable. The content stacks a top bar, the search field, the header row and a
 * refreshable container, whose LazyColumn draws one card per loaded item and then a load-more
 * footer. The search text and the selected cycle are owned by the view model. The screen only
 * reads them back from uiState and forwards user changes, so each edit goes through the view model
 * before it shows up again.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.data.response.guild.GuildDistAgentItem
import com.dratera.biubiuclubchat.viewmodel.guild.GuildHomeViewModel2
import ui.components.BiuContainer
import ui.components.CapsuleSearchField
import ui.components.CustomTopBar
import ui.components.FormattedNumber
import ui.components.GuildCycleSelector
import ui.components.RichText
import ui.components.ItemContent
import ui.components.TrackPageView
import ui.components.pagingItemKey
import ui.components.pagingLoadMoreFooter
import ui.components.user.UserInfoCard

/**
 * The view model defaults to a Hilt-provided instance, so callers normally pass only the
 * navigation callbacks. onUserSelected receives the user id of the agent whose card was activated.
 */
@Composable
fun GuildDistListScreen(
    viewModel: GuildHomeViewModel2 = hiltViewModel(),
    onBack: () -> Unit = {},
    onUserSelected: (String) -> Unit = {}
) {
    // 页面浏览埋点
    TrackPageView(pageId = "guild_dist_list", pageName = "公会分配列表")

    // Collection happens only while the lifecycle is at least STARTED, so updates to the count,
    // keyword or cycle are not gathered while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // This single LazyPagingItems instance supplies both the item count and the load states that
    // the container, the list and the footer below all read.
    val pagingItems = viewModel.distListPagingData.collectAsLazyPagingItems()

    // Passing method references instead of the view model leaves the content depending only on
    // values and callbacks. Every state change still round-trips through the view model.
    GuildDistListScreenContent(
        distCount = uiState.distCount,
        selectedCycle = uiState.selectedCycle,
        searchKeyword = uiState.searchKeyword,
        onSearchKeywordChanged = viewModel::onSearchKeywordChanged,
        pagingItems = pagingItems,
        onBack = onBack,
        onCycleSelected = viewModel::onCycleSelected,
        onUserSelected = onUserSelected
    )
}

/**
 * Stateless layout. A null distCount selects the plain title in the header instead of the
 * highlighted count.
 */
@Composable
private fun GuildDistListScreenContent(
    distCount: String?,
    selectedCycle: GuildCycleType,
    searchKeyword: String,
    onSearchKeywordChanged: (String) -> Unit,
    pagingItems: LazyPagingItems<GuildDistAgentItem>,
    onBack: () -> Unit,
    onCycleSelected: (GuildCycleType) -> Unit,
    onUserSelected: (String) -> Unit
) {
    // The scaffold's innerPadding is applied to the column, which keeps the search field and list
    // below the top bar rather than under it.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.guild_bd_list),
                onBack = onBack
            )
        },
        containerColor = Color.White
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // 搜索框
            CapsuleSearchField(
                value = searchKeyword,
                onValueChange = onSearchKeywordChanged,
                placeholder = safeStringResource(R.string.guild_bd_search_placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            )

            // 统计头部：代理数量 + 周期选择
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The count is shown only once it is known. For example, distCount "12" is
                // rendered in the accent colour inside the localized sentence, while null falls
                // back to a fixed bold title.
                if (distCount != null) {
                    // The resource uses a positional %1$s placeholder. It is rewritten to the
                    // {count} token so RichText can match the "count" key in contents. If the
                    // resource has no %1$s, the replace leaves the text unchanged.
                    RichText(
                        text = safeStringResource(R.string.guild_my_agents_count).replace("%1\$s", "{count}"),
                        contents = mapOf(
                            "count" to ItemContent.TextContent(
                                text = distCount,
                                color = getCustom(MaterialTheme.colorScheme).accent
                            )
                        ),
                        fontSize = 16f.sp,
                        color = Color(0xFF212121)
                    )
                } else {
                    // Fallback header used while distCount is null.
                    Text(
                        text = safeStringResource(R.string.guild_my_bd),
                        color = Color(0xFF212121),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // The selector only reports the chosen cycle. The highlighted value comes back
                // from uiState, so it changes only after the view model updates its state.
                GuildCycleSelector(
                    selected = selectedCycle,
                    onSelect = onCycleSelected
                )
            }

            // 列表区
            BiuContainer(
                lazyPagingItems = pagingItems,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                pullToRefreshEnabled = true,
                emptyTextRes = R.string.guild_dist_list_empty
            ) { pagingItems ->
                val listState = rememberLazyListState()
                // derivedStateOf makes readers recompose only when the scroll-in-progress flag
                // flips, not on every scroll frame. The flag is handed to every card as
                // isScrolled.
                val isScrolled by remember { derivedStateOf { listState.isScrollInProgress } }
                // Horizontal content padding matches the 16 dp used by the search field and
                // header, so cards line up with them.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The key comes from listItemKey through pagingItemKey. Stable keys let
                    // Compose keep each card's state and position when pages are refreshed or
                    // prepended.
                    items(
                        count = pagingItems.itemCount,
                        key = pagingItems.pagingItemKey { it.listItemKey }
                    ) { index ->
                        val item = pagingItems[index]
                        // Reading pagingItems[index] also tells Paging which position is being
                        // viewed, which can trigger loading the next page. A null entry is a
                        // not-yet-loaded placeholder and renders nothing.
                        if (item != null) {
                            // Only the user id leaves this screen; the caller decides what opening
                            // a user means.
                            GuildDistAgentListItem(
                                item = item,
                                isScrolled = isScrolled,
                                onClick = { onUserSelected(item.userInfo.userId) }
                            )
                        }
                    }
                    // 加载更多状态
                    pagingLoadMoreFooter(pagingItems)
                }
            }
        }
    }
}

/**
 * 公会代理列表项卡片
 */
@Composable
private fun GuildDistAgentListItem(
    item: GuildDistAgentItem,
    isScrolled: Boolean = false,
    onClick: () -> Unit
) {
    // Short alias, because the user fields are read many times in the card below.
    val info = item.userInfo
    // The surface has no click handler of its own. The only tap target wired to onClick is the
    // avatar in UserInfoCard.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = Color.White,
        shadowElevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // 用户信息区：头像 + 昵称（通过Weight占满空间） + 分佣比例
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the user block take whatever width is left, which keeps the
                // commission-rate label pinned to the end of the row.
                UserInfoCard(
                    avatarUrl = info.avatarUrl,
                    nickname = info.nickname,
                    regionConfig = info.region,
                    levelConfig = info.level,
                    userCode = info.userCode,
                    modifier = Modifier.weight(1f),
                    onAvatarClick = onClick,
                    avatarSize = 54.dp
                )
                // A blank or whitespace-only rate hides both the spacer and the label. The user
                // block then spans the whole row.
                if (item.commissionRate.isNotBlank()) {
                    Spacer(modifier = Modifier.width(4.dp))
                    // Same placeholder rewrite as the header: %1$s becomes {rate} so the "rate"
                    // highlight can place commissionRate in the accent colour.
                    RichText(
                        text = safeStringResource(R.string.guild_ratio_label).replace("%1\$s", "{rate}"),
                        contents = mapOf(
                            "rate" to ItemContent.TextContent(
                                text = item.commissionRate,
                                color = getCustom(MaterialTheme.colorScheme).accent
                            )
                        ),
                        fontSize = 14f.sp,
                        color = Color(0xFF212121)
                    )
                }
            }

            // 12 dp above and 18 dp below the divider separate the identity row from the
            // statistics row.
            Spacer(modifier = Modifier.height(12.dp))

            // 分割线
            HorizontalDivider(color = Color(0xFFEEEEEE))

            Spacer(modifier = Modifier.height(18.dp))

            // 数据统计区域：业绩 + 佣金
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // 代理业绩
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The amount is shown with thousand separators and no decimal places. Any
                    // fractional part is handled by FormattedNumber, not here.
                    FormattedNumber(
                        value = item.amount,
                        fontSize = 18.sp,
                        color = Color(0xFF212121),
                        fontWeight = FontWeight.Bold,
                        grouping = true,
                        decimalPlaces = 0
                    )
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = safeStringResource(R.string.guild_performance_label),
                        color = Color(0xFF8C8E95),
                        fontSize = 12.sp
                    )
                }

                // 公会佣金
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The commission number and the wallet icon sit 4 dp apart and are centred
                    // vertically on each other.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same formatting as the amount, but drawn in green to set the commission
                        // apart from performance.
                        FormattedNumber(
                            value = item.commission,
                            fontSize = 18.sp,
                            color = Color(0xFF00B377),
                            fontWeight = FontWeight.Bold,
                            grouping = true,
                            decimalPlaces = 0
                        )
                        // Color.Unspecified disables tinting, so the icon keeps its own colours.
                        // contentDescription is null, so accessibility services skip it.
                        Icon(painter = painterResource(R.mipmap.wallet_icon_point),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color.Unspecified)
                    }
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = safeStringResource(R.string.guild_commission_label),
                        color = Color(0xFF8C8E95),
                        fontSize = 12.sp
                    )
                }
            }

            // The join-time line gets its own divider, with equal 12 dp spacing above and below.
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalDivider(color = Color(0xFFEEEEEE))
            Spacer(modifier = Modifier.height(12.dp))
            // Only the time value is highlighted in dark text against the grey label.
            RichText(
                text = safeStringResource(R.string.guild_join_time_label).replace("%1\$s", "{time}"),
                contents = mapOf(
                    "time" to ItemContent.TextContent(
                        text = item.joinTime,
                        color = Color(0xFF212121)
                    )
                ),
                fontSize = 12f.sp,
                color = Color(0xFF8C8E95)
            )
        }
    }
}
