/*
 * Builds the seller centre screen. SellerScreen reads SellerUiState from AgentViewModel5, starts
 * the first loads and passes the state to SellerScreenContent, along with callbacks that call
 * ViewModel methods. SellerScreenContent lays out the top bar, a refresh container, the header
 * card, the quota bar and a pager of tabs. The ViewModel holds all state, and each dialog appears
 * only while a flag in uiState is set. Recharge and transfer each take two steps: RechargeDialog
 * collects an amount, then a final ConfirmationDialog starts the ViewModel call. The keys in
 * visibleTabs ("Transfer", "Exchange", or anything else for recharge) choose each tab's title,
 * which list loads and which tab composable a pager page shows.
 */
package ui.screen.agent


import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.hilt.Navigator
import app.ui.seller.SellerExchangeTab
import app.ui.seller.SellerHeaderCard
import app.ui.seller.SellerLevelDialog
import app.ui.seller.SellerRechargeTab
import app.ui.seller.SellerTransferTab
import kotlinx.coroutines.launch
import ui.components.agent.AgentQuotaAndTabs
import app.ui.seller.SellerQuotaTopUpDialog
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.agent.SellerQuotaTopUpChannel
import com.dratera.biubiuclubchat.data.model.agent.SellerQuotaTopUpSelection
import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.PointToCoinListItemResponse
import com.dratera.biubiuclubchat.viewmodel.agent.AgentViewModel5
import com.dratera.biubiuclubchat.viewmodel.agent.SellerUiState
import timber.log.Timber
import ui.components.BiuContainer
import ui.components.ConfirmationDialog
import ui.components.CustomTopBar
import ui.components.FormattedNumber
import ui.components.ImagePreviewDialog
import ui.components.TrackPageView
import ui.components.agent.RechargeDialog
import app.ui.resources.safeStringResource

/**
 * Shows one label/value line of the final confirmation. The label takes weight 1f, so it fills the
 * free width and pushes the value to the right edge, whatever the label's length.
 */
@Composable
private fun ConfirmInfoRow(label: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = Color(0xFF666666),
            fontSize = 14.sp
        )
        Text(
            text = value,
            color = Color(0xFF212121),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Body of the final recharge/transfer confirmation: action, target user, user code, amount and a
 * warning. isTransfer switches only the action text; the amount is shown as given, with no check
 * against the balance.
 */
@Composable
private fun RechargeFinalConfirmContent(
    response: AgentUserInfoResponse,
    amount: Long,
    isTransfer: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The same content serves both flows, so this row is the only place here that tells the
        // user which action they are about to submit.
        ConfirmInfoRow(
            label = safeStringResource(R.string.agent_confirm_action_label),
            value = if (isTransfer) safeStringResource(R.string.agent_transfer) else safeStringResource(R.string.agent_recharge_button)
        )
        // A blank nickname, such as "" or "  ", is shown as "--", so the row never looks empty.
        val nickname = response.nickname
        ConfirmInfoRow(
            label = safeStringResource(R.string.agent_confirm_user_label),
            value = if (nickname.isBlank()) "--" else nickname
        )
        ConfirmInfoRow(
            label = safeStringResource(R.string.agent_confirm_user_code_label),
            value = response.userCode
        )
        // The amount row is built by hand rather than with ConfirmInfoRow because it puts a coin
        // icon before a FormattedNumber instead of plain text.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = safeStringResource(R.string.agent_confirm_amount_label),
                modifier = Modifier.weight(1f),
                color = Color(0xFF666666),
                fontSize = 14.sp
            )
            // Color.Unspecified keeps the coin image in its own colours. contentDescription is
            // null because the label beside it already names the row.
            Icon(
                painter = painterResource(id = R.mipmap.wallet_icon_coin),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.padding(end = 4.dp)
            )
            FormattedNumber(
                value = amount,
                fontSize = 14.sp,
                color = Color(0xFF212121),
                fontWeight = FontWeight.Medium
            )
        }
        // The warning is centred on the full width, apart from the left-aligned rows above it.
        Text(
            text = safeStringResource(R.string.agent_confirm_submit_warning),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFFE65100),
            fontSize = 13.sp,
            lineHeight = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * 卖家中心页面。
 * - 展示卖家信息、充值/转账/兑换等操作入口。
 */
@Composable
fun SellerScreen(
    viewModel: AgentViewModel5 = hiltViewModel(),
    onBack: () -> Unit = {},
    onTopBarAction: () -> Unit = {},
    onTabTransfer: () -> Unit = {},
    onStringAction: (String) -> Unit = {},
    onRetry: () -> Unit = {}
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below its started state.
    // Every dialog and section below reads this one snapshot.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    
    // 页面级埋点：进入页面
    TrackPageView(pageName = "seller", pageTitle = "卖家")
    
    // 首次进入时拉取卖家信息（仅在没有数据时获取）
    LaunchedEffect(Unit) {
        // The key is Unit, so this runs once each time the screen enters composition. The IfNeeded
        // calls leave the fetch decision to the ViewModel, unlike onRefresh below, which always
        // calls getAgentInfo and getAgentQuota.
        viewModel.loadAgentInfoIfNeeded(AgentType.SELLER)
        viewModel.loadAgentQuotaIfNeeded()
    }

    // Each callback here calls one ViewModel method. Recharge and transfer both go to
    // showRechargeConfirmDialog and differ only in the isTransfer flag, which later selects the
    // titles and the ViewModel call.
    SellerScreenContent(
        uiState = uiState,
        onBack = onBack,
        onTopBarAction = onTopBarAction,
        onTabTransfer = onTabTransfer,
        onImageClick = { url -> viewModel.showImagePreview(url) },
        onStringAction = onStringAction,
        onShowLevel = { viewModel.showLevelDialog() },
        onRefresh = {
            viewModel.getAgentInfo(AgentType.SELLER)
            viewModel.getAgentQuota()
        },
        onRefreshQuota = { viewModel.getAgentQuota() },
        onOpenQuotaTopUp = { viewModel.openQuotaTopUpDialog() },
        onSearchUser = { code -> viewModel.searchUser(code) },
        onSearchQueryChange = { query -> viewModel.updateSearchQuery(query) },
        onUserRecharge = { user -> viewModel.showRechargeConfirmDialog(user, isTransfer = false) },
        onToast = { msg -> viewModel.showToast(msg) },
        onLoadChildList = { viewModel.getChildList() },
        onSearchSubAgent = { query -> viewModel.searchSubAgent(query) },
        onTransferSearch = { code -> viewModel.updateTransferSearchQuery(code) },
        onUserTransfer = { user -> viewModel.showRechargeConfirmDialog(user, isTransfer = true) },
        onLoadExchange = { viewModel.loadExchangeList() },
        onSelectExchange = { item -> viewModel.selectExchangeItem(item) },
        onShowExchangeConfirm = { viewModel.showExchangeConfirmDialog() },
        onDismissExchangeConfirm = { viewModel.dismissExchangeConfirmDialog() },
        onConfirmExchange = { viewModel.confirmExchange() }
    )

    // The ViewModel turns the chosen channel into a SellerQuotaTopUpSelection, and the screen acts
    // on that result rather than on the channel itself.
    if (uiState.showQuotaTopUpDialog) {
        // 两个渠道共用同一处理：按 ViewModel 返回的结果决定跳转方式
        val onSelectQuotaTopUpChannel: (SellerQuotaTopUpChannel) -> Unit = { channel ->
            when (val selection = viewModel.selectQuotaTopUpChannel(channel)) {
                // The coin-seller choice does not navigate here; it only logs and calls the
                // onRetry callback passed in by the caller.
                SellerQuotaTopUpSelection.CoinSeller -> {
                    Timber.tag("SellerQuotaTopUp").d("stage=navigate channel=COIN_SELLER")
                    onRetry()
                }

                is SellerQuotaTopUpSelection.Official -> {
                    // The log records the jump's method and mode before navigating, so each
                    // official top-up attempt leaves a trace even if navigation fails.
                    Timber.tag("SellerQuotaTopUp").d(
                        "stage=navigate channel=OFFICIAL method=%s frame=%s",
                        selection.jump.method,
                        selection.jump.mode
                    )
                    // Navigator needs the Android Context read from LocalContext above, because
                    // navigation starts outside the composable tree.
                    Navigator.navigate(context, selection.jump)
                }

                else -> Unit
            }
        }
        // The "best value" badge is hidden while isAuditMode is true. Both buttons go through
        // onSelectQuotaTopUpChannel.
        SellerQuotaTopUpDialog(
            onDismiss = { viewModel.dismissQuotaTopUpDialog() },
            onCoinSellerClick = { onSelectQuotaTopUpChannel(SellerQuotaTopUpChannel.COIN_SELLER) },
            onOfficialRechargeClick = { onSelectQuotaTopUpChannel(SellerQuotaTopUpChannel.OFFICIAL) },
            showBestValue = !uiState.isAuditMode
        )
    }

    // The preview needs both the flag and a non-empty previewUrl. previewUrl is wrapped as the
    // single entry of the list and opened at index 0.
    if (uiState.settings.showPreview && uiState.settings.previewUrl.isNotEmpty()) {
        // The dialog closes only through dismissImagePreview, which updates the ViewModel flag.
        // Hiding it locally would let the next recomposition show it again.
        ImagePreviewDialog(
            images = listOf(uiState.settings.previewUrl),
            initialIndex = 0,
            onDismiss = { viewModel.dismissImagePreview() }
        )
    }

    // The first step needs both the visibility flag and a target user. The user comes from the
    // search result or transfer row that started the flow.
    if (uiState.dialogState.isVisible && uiState.dialogState.targetUser != null) {
        // onDismiss is ignored while isRecharging is true, so a running request cannot lose its
        // dialog. Entering an amount does not submit anything; it calls
        // showFinalRechargeConfirmDialog, which leads to the second step.
        RechargeDialog(
            title = if (uiState.dialogState.isTransfer) safeStringResource(R.string.agent_transfer) else safeStringResource(R.string.agent_recharge),
            balance = uiState.quota.balance,
            amount = uiState.dialogState.pendingAmount,
            isLoading = uiState.recharge.isRecharging,
            onDismiss = { if (!uiState.recharge.isRecharging) viewModel.dismissRechargeConfirmDialog() },
            onAmountChange = { amount -> viewModel.showFinalRechargeConfirmDialog(amount) },
            onRefresh = { viewModel.getAgentQuota() }
        )
    }
    // Copying the fields into local vals lets the null checks below smart-cast user and
    // finalAmount, which the onConfirm lambda then captures.
    val user = uiState.dialogState.targetUser
    val finalAmount = uiState.dialogState.pendingAmount
    // The final step needs the flag, a user and a non-null amount. For example, if
    // isFinalConfirmVisible is true but pendingAmount is null, nothing is shown.
    if (uiState.dialogState.isFinalConfirmVisible && user != null && finalAmount != null) {
        val isTransfer = uiState.dialogState.isTransfer
        // isTransfer is read once and chooses the title, the confirm text and the ViewModel call,
        // so all three always agree.
        ConfirmationDialog(
            title = if (isTransfer) {
                safeStringResource(R.string.agent_transfer_confirm_title)
            } else {
                safeStringResource(R.string.agent_recharge_confirm_title)
            },
            content = {
                RechargeFinalConfirmContent(
                    response = user,
                    amount = finalAmount,
                    isTransfer = isTransfer
                )
            },
            confirmText = if (isTransfer) {
                safeStringResource(R.string.agent_transfer_confirm_button)
            } else {
                safeStringResource(R.string.agent_recharge_confirm_button)
            },
            cancelText = safeStringResource(R.string.common_cancel),
            isLoading = uiState.recharge.isRecharging,
            onConfirm = {
                if (isTransfer) {
                    // The dialog is not closed here. Closing is passed to the ViewModel as a
                    // callback, so the dialog stays open with isLoading until the ViewModel runs
                    // that callback.
                    viewModel.transferAmount(user.userCode, finalAmount) {
                        viewModel.dismissRechargeConfirmDialog()
                    }
                } else {
                    // Same pattern as the transfer branch: rechargeUser receives the user code and
                    // amount, and closing is passed as its callback.
                    viewModel.rechargeUser(user.userCode, finalAmount) {
                        viewModel.dismissRechargeConfirmDialog()
                    }
                }
            },
            onDismiss = { viewModel.dismissFinalRechargeConfirmDialog() }
        )
    }
    
    // The dialog shows whatever uiState.agentInfo.levelInfo holds at the moment the flag is set.
    if (uiState.agentInfo.showLevelDialog) {
        // levelInfo is passed as it is, without a null check, so SellerLevelDialog must handle
        // whatever value the state holds.
        val info = uiState.agentInfo.levelInfo
        SellerLevelDialog(
            level = info,
            onDismiss = { viewModel.dismissLevelDialog() }
        )
    }
}

/**
 * Builds the scaffolded page from uiState alone. The full-page loader appears only on the first
 * load, while sellerInfo is still null; after that, a reload shows only the pull-to-refresh
 * indicator. For example, isLoading=true with cached info gives isLoading=false and
 * isRefreshing=true. isEmpty needs no error, no loading and no info.
 */
@Composable
private fun SellerScreenContent(
    uiState: SellerUiState,
    onBack: () -> Unit,
    onTopBarAction: () -> Unit,
    onTabTransfer: () -> Unit,
    onImageClick: (String) -> Unit,
    onStringAction: (String) -> Unit,
    onShowLevel: () -> Unit,
    onRefresh: () -> Unit,
    onRefreshQuota: () -> Unit,
    onOpenQuotaTopUp: () -> Unit,
    onSearchUser: (String) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onUserRecharge: (AgentUserInfoResponse) -> Unit,
    onToast: (String) -> Unit,
    onLoadChildList: () -> Unit,
    onSearchSubAgent: (String) -> Unit,
    onTransferSearch: (String) -> Unit,
    onUserTransfer: (AgentUserInfoResponse) -> Unit,
    onLoadExchange: () -> Unit,
    onSelectExchange: (PointToCoinListItemResponse) -> Unit,
    onShowExchangeConfirm: () -> Unit,
    onDismissExchangeConfirm: () -> Unit,
    onConfirmExchange: () -> Unit
) {
    // The top bar stays outside BiuContainer, so the back and record buttons remain usable during
    // loading, error or empty states.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.seller),
                onBack = onBack,
                actions = {
                    SellerTopBarIcon(onAction = onTopBarAction)
                }
            )
        },
        containerColor = Color.White
    ) { innerPadding ->
        val pagerState = rememberPagerState(pageCount = { uiState.visibleTabs.size })
        // This scope is remembered across recompositions and tied to the composition, so tab-click
        // animations started from it are cancelled when the screen leaves.
        val scope = rememberCoroutineScope()
        // 刷新卖家信息，并按当前 Tab 加载对应列表
        val handleTabClick = {
            onRefresh()
            when (uiState.visibleTabs.getOrNull(pagerState.currentPage)) {
                "Exchange" -> onLoadExchange()
                "Transfer" -> onLoadChildList()
                else -> Unit
            }
        }
        // A tab's list loads when the tab is shown.
        LaunchedEffect(pagerState.currentPage, uiState.visibleTabs) {
            // The effect reruns when the page or the visibleTabs list changes. getOrNull covers a
            // page index past the end, such as page 2 when only two tabs remain, by doing nothing.
            // The recharge tab loads nothing here because its search is started by the user.
            when (uiState.visibleTabs.getOrNull(pagerState.currentPage)) {
                "Exchange" -> onLoadExchange()
                "Transfer" -> onLoadChildList()
                else -> Unit
            }
        }

        // The error state is built from the load error alone. Refresh and retry both run
        // handleTabClick, so they also reload the current tab's list.
        BiuContainer(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            isLoading = uiState.agentInfo.isLoading && uiState.agentInfo.sellerInfo == null,
            isEmpty = uiState.agentInfo.error == null && !uiState.agentInfo.isLoading && uiState.agentInfo.sellerInfo == null,
            errorState = uiState.agentInfo.error?.let { ErrorState.unknown(it) },
            pullToRefreshEnabled = true,
            isRefreshing = uiState.agentInfo.isLoading,
            onRefresh = handleTabClick,
            onRetry = handleTabClick
        ) {
            // The pager state and scope are created here and passed down, so the tab row and the
            // pager share one current page.
            SellerLazyColumnContent(
                uiState = uiState,
                onTabTransfer = onTabTransfer,
                onImageClick = onImageClick,
                onShowLevel = onShowLevel,
                onRefreshQuota = onRefreshQuota,
                onOpenQuotaTopUp = onOpenQuotaTopUp,
                pagerState = pagerState,
                scope = scope,
                onSearchUser = onSearchUser,
                onSearchQueryChange = onSearchQueryChange,
                onUserRecharge = onUserRecharge,
                onToast = onToast,
                onSearchSubAgent = onSearchSubAgent,
                onTransferSearch = onTransferSearch,
                onUserTransfer = onUserTransfer,
                onSelectExchange = onSelectExchange,
                onShowExchangeConfirm = onShowExchangeConfirm,
                onDismissExchangeConfirm = onDismissExchangeConfirm,
                onConfirmExchange = onConfirmExchange,
                onStringAction = onStringAction
            )
        }
    }
}

/**
 * Wraps the shared top-bar icon so the top bar's actions slot only needs a click handler.
 */
@Composable
private fun SellerTopBarIcon(onAction: () -> Unit) {
    // The record icon opens the seller's records.
    ui.components.CustomTopBarIcon(
        icon = R.drawable.icon_record,
        onClick = onAction
    )
}

/**
 * 卖家分页内容。
 */
@Composable
private fun SellerLazyColumnContent(
    uiState: SellerUiState,
    onTabTransfer: () -> Unit,
    onImageClick: (String) -> Unit,
    onShowLevel: () -> Unit,
    onRefreshQuota: () -> Unit,
    onOpenQuotaTopUp: () -> Unit,
    pagerState: androidx.compose.foundation.pager.PagerState,
    scope: kotlinx.coroutines.CoroutineScope,
    onSearchUser: (String) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onUserRecharge: (AgentUserInfoResponse) -> Unit,
    onToast: (String) -> Unit,
    onSearchSubAgent: (String) -> Unit,
    onTransferSearch: (String) -> Unit,
    onUserTransfer: (AgentUserInfoResponse) -> Unit,
    onSelectExchange: (PointToCoinListItemResponse) -> Unit,
    onShowExchangeConfirm: () -> Unit,
    onDismissExchangeConfirm: () -> Unit,
    onConfirmExchange: () -> Unit,
    onStringAction: (String) -> Unit,
) {
    // The pager's page count and these titles both come from visibleTabs, so titles line up with
    // pages by index. Any key other than Transfer or Exchange gets the recharge title.
    val info = uiState.agentInfo.sellerInfo
    // The tab titles follow the permitted tabs, in PermissionCollector's order.
    val tabTitles = uiState.visibleTabs.map { tab ->
        when (tab) {
            "Transfer" -> safeStringResource(R.string.agent_transfer)
            "Exchange" -> safeStringResource(R.string.agent_exchange_button)
            else -> safeStringResource(R.string.agent_recharge)
        }
    }
    // A plain Column is used so the pager below can take the remaining height with weight(1f).
    Column(modifier = Modifier.fillMaxSize()) {
        // The header card is shown only to sellers allowed to see it (PermissionCollector).
        if (info != null && uiState.showHeaderCard) {
            // A null payChannelList becomes an empty list. The settings button runs onTabTransfer,
            // and the avatar passes the seller's userId to onStringAction.
            SellerHeaderCard(
                modifier = Modifier.padding(horizontal = 16.dp),
                avatarUrl = info.userInfo.headImgUrl,
                nickname = info.userInfo.nickname,
                regionIconUrl = info.userInfo.countryInfo.icon,
                agentLevelUrl = info.userInfo.coinSellerLevel.bg,
                paymentMethods = info.agentInfo.payChannelList?.map { it.icon } ?: emptyList(),
                contactDetails = info.agentInfo.contact.name,
                priceList = info.agentInfo.priceImg,
                onSettingsClick = onTabTransfer,
                onPriceClick = onImageClick,
                onAvatarClick = { onStringAction(info.userInfo.userId) },
                onHelpClick = onShowLevel
            )
        }
        // With no permitted tabs, only the header card (if any) is shown. Returning early also
        // keeps a zero-page pager out of the layout.
        if (uiState.visibleTabs.isEmpty()) return@Column
        // A tab tap only animates the pager; the list then loads through the LaunchedEffect keyed
        // on currentPage. The points count appears only while the current tab is Exchange.
        AgentQuotaAndTabs(
            balance = uiState.quota.balance,
            isRefreshing = uiState.quota.isRefreshing,
            onRefreshQuota = onRefreshQuota,
            onRechargeClick = onOpenQuotaTopUp,
            selectedTab = pagerState.currentPage,
            tabs = tabTitles,
            onTabClick = { index -> scope.launch { pagerState.animateScrollToPage(index) } },
            points = uiState.quota.pointCount,
            showPoints = uiState.visibleTabs.getOrNull(pagerState.currentPage) == "Exchange"
        )
        // Each page picks its content from its own index, not from currentPage, so neighbouring
        // pages render correctly while swiping. An unknown or missing key falls back to the
        // recharge tab, and a null user from the transfer tab is ignored.
        androidx.compose.foundation.pager.HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
            when (uiState.visibleTabs.getOrNull(page)) {
                "Transfer" -> SellerTransferTab(
                    state = uiState.childManagement,
                    onSearchQueryChange = onTransferSearch,
                    onSearch = onSearchSubAgent,
                    onTransferClick = { user -> user?.let(onUserTransfer) },
                    onAvatarClick = onStringAction,
                    onShowToast = onToast
                )
                "Exchange" -> SellerExchangeTab(
                    pointToCoinList = uiState.exchange.pointToCoinList,
                    selectedItem = uiState.exchange.selectedItem,
                    isLoading = uiState.exchange.isLoading,
                    isProcessing = uiState.exchange.isExchanging,
                    showConfirmDialog = uiState.exchange.showConfirmDialog,
                    onSelectItem = onSelectExchange,
                    onShowConfirmDialog = onShowExchangeConfirm,
                    onDismissConfirmDialog = onDismissExchangeConfirm,
                    onConfirmExchange = onConfirmExchange
                )
                else -> SellerRechargeTab(
                    searchQuery = uiState.recharge.searchQuery,
                    onSearchQueryChange = onSearchQueryChange,
                    onSearch = onSearchUser,
                    response = uiState.recharge.searchResult,
                    isLoading = uiState.recharge.isSearching,
                    errorMessage = uiState.recharge.searchError,
                    isEmpty = uiState.recharge.searchEmpty,
                    onRechargeUserClick = onUserRecharge,
                    onAvatarClick = onStringAction,
                    onShowToast = onToast
                )
            }
        }
    }
}
