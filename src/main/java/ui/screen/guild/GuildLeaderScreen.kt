/*
 * Renders the guild leader center screen. GuildLeaderScreen connects GuildLeaderViewModel state
 * and actions to the stateless GuildLeaderScreenContent, and it overlays InviteDialog when the
 * state asks for it. The content draws a gradient and header image underneath a transparent
 * Scaffold, and the top bar turns white once the shared scroll position passes 40px.
 * Pull-to-refresh and a check on first entry both call refreshAll. Two keyed effects handle
 * one-shot values, the invite message and the error, by having the view model clear them after
 * they appear. Sample builders at the end supply fixed data for a preview of the content.
 */
package ui.screen.guild

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildCycleType
import com.dratera.biubiuclubchat.data.model.GuildInfo
import com.dratera.biubiuclubchat.data.model.MasterInfo
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.ShareInfo
import com.dratera.biubiuclubchat.data.response.guild.BdLevelInfo
import com.dratera.biubiuclubchat.data.response.guild.GuildDistributionStatsResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildLevelResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildMasterHomeResponse
import com.dratera.biubiuclubchat.data.response.guild.GuildRoleStats
import com.dratera.biubiuclubchat.data.response.guild.LevelInfo
import com.dratera.biubiuclubchat.data.response.guild.UpLevelProgress
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.viewmodel.guild.GuildLeaderUiState
import com.dratera.biubiuclubchat.viewmodel.guild.GuildLeaderViewModel
import com.dratera.biubiuclubchat.viewmodel.guild.InviteTarget
import ui.components.CustomTopBar
import ui.components.NormalImage
import ui.components.SystemUiController
import ui.components.TrackPageView
import ui.screen.guild.GuildLeaderEditIcon
import ui.screen.guild.GuildLeaderRefreshContent
import ui.components.guild.InviteDialog
import app.ui.resources.safeStringResource
import app.hilt.Navigator
import app.ui.theme.custom

/**
 * 公会长中心页面
 *
 * 数据：[GuildLeaderViewModel]；邀请弹层复用 [InviteDialog]（Anchor/Dist 双入口）
 */
@Composable
fun GuildLeaderScreen(
    viewModel: GuildLeaderViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onRankClick: () -> Unit = {},
    onNotice: () -> Unit = {},
    onFeature: (String) -> Unit = {},
    onGuildClick: (String) -> Unit = {},
    onPerformance: () -> Unit = {},
    onIncome: () -> Unit = {},
    onUserClick: (String) -> Unit = {}
) {
    TrackPageView("guild_leader", "公会会长")
    // Lifecycle-aware collection stops updating while the screen is below STARTED, so nothing
    // recomposes in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // 进入页面时缺少任一数据则全量刷新
    LaunchedEffect(Unit) {
        // Reads the flow's value directly instead of the collected uiState, so the check sees the
        // view model's state at the moment the effect starts. With the Unit key it runs once per
        // entry into composition, not on every state change.
        val current = viewModel.uiState.value
        // A partial cache still triggers a full refresh: if masterHome and distStats are present
        // but bdLevel is null, refreshAll reloads all three.
        if (current.masterHome == null || current.distStats == null || current.bdLevel == null) {
            viewModel.refreshAll()
        }
    }

    // Callbacks are passed as view-model method references or small lambdas, so the content
    // composable itself holds no view model and can be previewed with sample state.
    GuildLeaderScreenContent(
        state = uiState,
        onBackClick = onBack,
        onRefresh = viewModel::refreshAll,
        onStatsCycleSelected = viewModel::onStatsCycleSelected,
        onBdCycleSelected = viewModel::onBdCycleSelected,
        onClearError = viewModel::clearError,
        onRankClick = onRankClick,
        onTopBarActionClick = onNotice,
        onRulesClick = onFeature,
        onGuildIdClick = {
            uiState.masterHome?.guildInfo?.let { guildInfo ->
                onGuildClick(guildInfo.guildId)
            }
        },
        onGuildIdCopied = { viewModel.showToast("Copied") },
        onAnchorInvite = { viewModel.openInviteDialog(InviteTarget.Anchor) },
        onDistInvite = { viewModel.openInviteDialog(InviteTarget.Dist) },
        onPerformance = onPerformance,
        onIncome = onIncome,
        onBannerClick = { banner ->
            Navigator.navigate(context, banner.toJumpModel().copy(analyticsSource = "banner"))
        }
    )

    // Collected on every composition, even while the dialog is hidden, so search results and
    // invite states are already available when the dialog opens.
    val inviteItems = viewModel.inviteSearchPagingData.collectAsLazyPagingItems()
    val inviteStates by viewModel.inviteStates.collectAsStateWithLifecycle()
    val inviteLoading by viewModel.inviteLoading.collectAsStateWithLifecycle()

    // 邀请结果消息：提示后清除
    LaunchedEffect(uiState.inviteMessage) {
        // The effect restarts whenever the message changes. A non-null message is shown as a toast
        // and then cleared through the view model, while a null key does nothing.
        uiState.inviteMessage?.let { message ->
            viewModel.showToast(message)
            viewModel.clearInviteMessage()
        }
    }

    // Whether the dialog is shown is driven entirely by uiState.inviteDialog.show, which
    // openInviteDialog and closeInviteDialog change.
    if (uiState.inviteDialog.show) {
        // Arguments are positional, in this order: state, paging items, per-user invite states,
        // loading flag, close, keyword change, invite by userId, open user profile, and share.
        InviteDialog(
            uiState.inviteDialog,
            inviteItems,
            inviteStates,
            inviteLoading,
            { viewModel.closeInviteDialog() },
            viewModel::onInviteKeywordChanged,
            { item -> viewModel.inviteUser(item.userId) },
            { userId -> onUserClick(userId) },
            {
                // 按邀请对象选择分享内容
                val info: ShareInfo? = when (uiState.inviteDialog.target) {
                    // If masterHome has not loaded yet, info is null for either target and is
                    // passed to Navigator.share as null.
                    InviteTarget.Anchor -> uiState.masterHome?.shareInviteGuild
                    InviteTarget.Dist -> uiState.masterHome?.shareInviteBd
                }
                Navigator.share(context, info, "guild")
            }
        )
    }
}

/**
 * PullToRefreshBox needs the experimental Material3 opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun GuildLeaderScreenContent(
    state: GuildLeaderUiState,
    onBackClick: () -> Unit,
    onRefresh: () -> Unit,
    onStatsCycleSelected: (GuildCycleType) -> Unit,
    onBdCycleSelected: (GuildCycleType) -> Unit,
    onClearError: () -> Unit,
    onRankClick: () -> Unit,
    onTopBarActionClick: () -> Unit,
    onRulesClick: (String) -> Unit,
    onGuildIdClick: () -> Unit,
    onGuildIdCopied: () -> Unit,
    onAnchorInvite: () -> Unit,
    onDistInvite: () -> Unit,
    onPerformance: () -> Unit = {},
    onIncome: () -> Unit = {},
    onBannerClick: (CarouselResponse) -> Unit = {}
) {
    // The scroll state is created here and passed down to GuildLeaderRefreshContent, so the
    // top-bar flag follows the content's actual scroll position.
    val scrollState = rememberScrollState()
    // 滚动超过 40px 时顶栏切换为白底
    val isScrolled by remember { derivedStateOf { scrollState.value > 40 } }
    // Receives the same flag as the top bar, so the system bars and the bar colors switch
    // together.
    SystemUiController(isScrolled)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.custom.pageBackground)
            .navigationBarsPadding()
    ) {
        // Drawn first inside the Box, so it sits behind the Scaffold. The transparent
        // containerColor lets it show through.
        GuildLeaderBackground()
        Scaffold(
            topBar = {
                CustomTopBar(
                    title = safeStringResource(R.string.guild_leader_center),
                    onBackClick = onBackClick,
                    actions = { GuildLeaderEditIcon(onTopBarActionClick, isScrolled) },
                    backgroundColor = if (isScrolled) Color.White else Color.Transparent,
                    titleColor = if (!isScrolled) Color.White else null,
                    actionTint = if (isScrolled) null else Color.White
                )
            },
            containerColor = Color.Transparent
        ) { padding ->
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // Several callbacks are renamed on the way down. onPerformance becomes
                // onAnchorsClick, onIncome becomes onDistClick, onBdCycleSelected becomes
                // onCycleTypeSelect, and onRulesClick becomes onRuleClick.
                GuildLeaderRefreshContent(
                    scrollState = scrollState,
                    uiState = state,
                    onGuildClick = onGuildIdClick,
                    onGuildIdCopied = onGuildIdCopied,
                    onRankClick = onRankClick,
                    onAnchorsClick = onPerformance,
                    onAnchorInvite = onAnchorInvite,
                    onDistClick = onIncome,
                    onDistInvite = onDistInvite,
                    onStatsCycleSelect = onStatsCycleSelected,
                    onRuleClick = onRulesClick,
                    onCycleTypeSelect = onBdCycleSelected,
                    onCarouselClick = onBannerClick
                )
            }
        }
    }

    // 出现错误时清除错误状态
    LaunchedEffect(state.errorMessage) {
        // The effect is keyed on the message, so each new non-null error is cleared as soon as it
        // arrives. This composable does not display the error text.
        if (state.errorMessage != null) {
            onClearError()
        }
    }
}

/**
 * 页面背景：深色渐变底 + 顶部头图
 */
@Composable
fun GuildLeaderBackground() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(Color(0xFF192B33), Color(0xFF1A2327))
                )
            )
    ) {
        // Height follows the width through the fixed ratio. For example, a 360dp-wide screen gives
        // a header about 107.5dp tall, and FillWidth scales the image to that width.
        NormalImage(
            Modifier
                .fillMaxWidth()
                .aspectRatio(3.3482144f),
            R.mipmap.img_guild_home_header,
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
private fun GuildLeaderScreenPreview() {
    // Positional arguments: refreshing set to false, then the three sample responses, which fill
    // masterHome, distStats and bdLevel so every section has data.
    val sampleState = GuildLeaderUiState(
        false,
        sampleGuildMasterHomeResponse(),
        sampleGuildDistributionStatsResponse(),
        sampleGuildLevelResponse()
    )
    // Leaves onPerformance, onIncome and onBannerClick at their no-op defaults.
    MaterialTheme {
        GuildLeaderScreenContent(
            state = sampleState,
            onBackClick = {},
            onRefresh = {},
            onStatsCycleSelected = {},
            onBdCycleSelected = {},
            onClearError = {},
            onRankClick = {},
            onTopBarActionClick = {},
            onRulesClick = {},
            onGuildIdClick = {},
            onGuildIdCopied = {},
            onAnchorInvite = {},
            onDistInvite = {}
        )
    }
}

// 预览用示例数据
private fun sampleGuildLevelResponse() = GuildLevelResponse(
    BdLevelInfo("V3", "50000", "", "7000", "1000"),
    BdLevelInfo("V4", "100000", "", "14000", "2000"),
    "75000",
    75.0f,
    ""
)

private fun sampleGuildDistributionStatsResponse() = GuildDistributionStatsResponse(
    "150000",
    "30000",
    GuildRoleStats("100000", "20000", "50"),
    GuildRoleStats("50000", "10000", "5")
)

/**
 * The two nulls and the trailing true fill the remaining constructor parameters by position.
 */
private fun sampleGuildMasterHomeResponse() = GuildMasterHomeResponse(
    GuildInfo(
        "1",
        "666666",
        "悦享公会",
        "欢迎加入我们的公会，一起创造更多精彩！",
        "",
        "418",
        "1",
        RegionConfig(),
        "",
        ""
    ),
    MasterInfo(),
    listOf(
        CarouselResponse("", "活动1", ""),
        CarouselResponse("", "活动2", "")
    ),
    "128",
    "12",
    UpLevelProgress(LevelInfo("20", "S"), LevelInfo("25", "SS"), "8500", "10000", "1500"),
    null,
    null,
    true
)
