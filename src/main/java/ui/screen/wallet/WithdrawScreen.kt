/*
 * Builds the withdraw screen: a balance header above a two-tab pager for agent and official
 * withdrawals, where the user picks an amount tier and a payment channel and then submits. On
 * submit, the selections become a WithdrawRequest that goes to the flow view model. That view
 * model's flowState then drives the overlays for preview, password entry, password setup, progress
 * and result. A channel that carries a form first stores the request in local state and shows a
 * form sheet, and that stored request starts only when the wallet view model emits a uiEffect.
 * WithdrawContent and WithdrawOverlays only render state and report actions, while changes go
 * through dispatched RechargeIntent values.
 */
package ui.screen.wallet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.PasswordType
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.request.wallet.WithdrawRequest
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawState
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawPwdViewModel
import com.dratera.biubiuclubchat.viewmodel.wallet.AccountType
import com.dratera.biubiuclubchat.viewmodel.wallet.RechargeIntent
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawUiState
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawViewModel
import kotlinx.coroutines.launch
import ui.components.BiuContainer
import ui.components.ConfirmationDialog
import ui.components.CurrencyDisplay
import ui.components.CustomTipsDialog
import ui.components.CustomTopBar
import ui.components.SixDigitPasswordDialog
import ui.components.TrackPageView
import ui.components.wallet.CountryPickerBottomSheet
import ui.components.wallet.PaymentFormBottomSheet
import ui.components.wallet.WithdrawOrderPreviewBottomSheet
import app.ui.theme.custom
import app.ui.resources.AppLocalizer
import app.ui.resources.safeStringResource

/**
 * 提现页面
 * 支持代理提现和官方提现两种类型。
 */
@Composable
fun WithdrawScreen(
    withdrawViewModel: WithdrawPwdViewModel = hiltViewModel(),
    walletViewModel: WithdrawViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onNavigateToHistory: () -> Unit = {},
    onNavigateToSecurityPassword: (PasswordType) -> Unit = {},
    onNavigateToAgentSelect: (AgentType) -> Unit = {},
    onNavigate: (String) -> Unit = {}
) {
    TrackPageView("withdraw", "提现")
    // uiState holds the wallet data, config and the tab selections. flowState holds the current
    // step of the withdraw flow, which WithdrawOverlays renders.
    val state by walletViewModel.uiState.collectAsStateWithLifecycle()
    val flowState by withdrawViewModel.flowState.collectAsStateWithLifecycle()
    // These hold the request and tab while the payment form sheet is open. onSubmit sets both
    // together, and the uiEffect collector clears both together.
    var pendingTypeSelected by remember {mutableStateOf<AccountType?>(null)}
    var pendingRequest by remember { mutableStateOf<WithdrawRequest?>(null) }

    // This flag controls the payment form sheet, not a password dialog. The sheet shows only when
    // this flag and both stored values are set. Closing the sheet only clears this flag, so the
    // stored request and type remain until the next uiEffect or the next submit overwrites them.
    var showPasswordDialog by remember { mutableStateOf(false) }
    val closePasswordDialog = {
        showPasswordDialog = false
    }

    // The key is Unit, so the full refresh runs once when the screen enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) {
        walletViewModel.dispatch(RechargeIntent.RefreshAll)
    }

    // 监听一次性事件
    LaunchedEffect(Unit) {
        // Every emission is handled the same way without reading its value: close the sheet, start
        // the stored request with false if there is one, then clear the stored state. An effect
        // with nothing stored only resets the flags.
        walletViewModel.uiEffect.collect {
            showPasswordDialog = false
            pendingRequest?.let { request -> withdrawViewModel.startWithdrawFlow(request, false) }
            pendingRequest = null
            pendingTypeSelected = null
        }
    }

    // 无提现权限时提示并返回
    val withdrawPermissionDisabledMessage = safeStringResource(R.string.withdraw_permission_disabled)
    // The effect is keyed on both values, so the check runs again as loading finishes. A false
    // switch is ignored while loading is still true. Only once isLoading is false does the tip
    // show and the screen go back. The message is read during composition and captured by the
    // effect.
    LaunchedEffect(state.withdrawSwitch, state.isLoading) {
        if (!state.isLoading && !state.withdrawSwitch) {
            withdrawViewModel.showTips(withdrawPermissionDisabledMessage)
            onBack()
        }
    }

    val payPwdConfig = state.pointConfig?.payPwdConfig
    // Sends the pay-password config to the flow view model whenever it changes, including the
    // first null before the config has loaded.
    LaunchedEffect(payPwdConfig) {
        withdrawViewModel.setPayPwdConfig(state.pointConfig?.payPwdConfig)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // 渲染UI内容
        WithdrawContent(
            state = state,
            onRefresh = { walletViewModel.dispatch(RechargeIntent.RefreshAll) },
            onBack = onBack,
            onNavigateToHistory = onNavigateToHistory,
            onSelectChannel = { type, id ->
                walletViewModel.dispatch(RechargeIntent.SelectPayment(type, id.toIntOrNull()))
            },
            onSelectAmount = { type, index ->
                walletViewModel.dispatch(RechargeIntent.SelectAmount(type, amountKey(type, index)))
            },
            onSelectAgent = {
                if (state.selectedAmountIds[AccountType.AGENT] != null) {
                    // The agent picker opens only after an amount tier is selected on the agent
                    // tab. Otherwise a toast asks for the amount first.
                    onNavigateToAgentSelect(AgentType.PAYROLL)
                } else {
                    withdrawViewModel.showToast(AppLocalizer.getString(R.string.withdraw_select_amount_first))
                }
            },
            onNavigate = onNavigate,
            onSubmit = { type ->
                val selectedAmountKey = state.selectedAmountIds[type]
                val selectedChannelId = state.selectedPaymentIds[type]
                val pointMoneys = if (type == AccountType.AGENT) {
                    // Agent-tab tiers come from transferPointMoneys and official-tab tiers from
                    // withdrawPointMoneys, matching the prefixes that amountKey uses.
                    state.pointConfig?.transferPointMoneys
                } else {
                    state.pointConfig?.withdrawPointMoneys
                }
                // 金额键的最后一段是档位下标
                val amountIndex = selectedAmountKey?.substringAfter("_")?.toIntOrNull() ?: -1
                val dollar = pointMoneys?.getOrNull(amountIndex)?.dollar ?: ""
                val channels = state.getPaymentChannels(type)
                if (dollar.isNotBlank() && selectedChannelId != null) {
                    // The lookup compares raw ids, and the channel is used only to check whether
                    // it has a form.
                    val channel = channels.firstOrNull { it.id == selectedChannelId }
                    val request = if (type == AccountType.AGENT) {
                        // dispatchMode 0 builds an auto-dispatch request with no agent id. Any
                        // other value, including a null config, builds a request for the selected
                        // agent, with an empty user id when no agent is chosen.
                        if (state.pointConfig?.dispatchMode == 0) {
                            WithdrawRequest.autoDispatchAgent(selectedChannelId.toString(), dollar, type.value)
                        } else {
                            WithdrawRequest.agent(
                                state.selectedAgent?.userInfo?.userId ?: "",
                                selectedChannelId.toString(),
                                dollar,
                                type.value
                            )
                        }
                    } else {
                        // The official tab involves no agent, only the channel, the amount and the
                        // tab's value.
                        WithdrawRequest.official(selectedChannelId.toString(), dollar, type.value)
                    }
                    // 渠道需要填写表单时先弹出表单
                    if (!channel?.form.isNullOrEmpty()) {
                        // A channel with a form stores the request and opens the form sheet
                        // instead of starting the flow now.
                        pendingRequest = request
                        pendingTypeSelected = type
                        showPasswordDialog = true
                    } else {
                        // A channel whose form is null or empty starts the flow at once.
                        withdrawViewModel.startWithdrawFlow(request, false)
                    }
                }
            },
            onLoadChannels = { type ->
                val agentUserId = if (type == AccountType.AGENT && state.pointConfig?.dispatchMode == 1) {
                    // Only dispatchMode 1 loads channels for a specific agent. For example,
                    // dispatchMode 0 or a null config loads agent-tab channels with a null agent
                    // id, just as the official tab does.
                    state.selectedAgent?.userInfo?.userId
                } else {
                    null
                }
                walletViewModel.dispatch(RechargeIntent.LoadPaymentChannels(type, agentUserId))
            },
            isCountrySelectable = state.hasPaymentCountry,
            onOpenCountryPicker = { walletViewModel.dispatch(RechargeIntent.ShowCountryPicker) },
            balanceLabel = state.currentCurrency
        )

        // All three checks must pass before the !! reads below. Only onSubmit sets the flag to
        // true, so reopening the sheet after it closes needs a new submit.
        if (showPasswordDialog && pendingRequest != null && pendingTypeSelected != null) {
            val request = pendingRequest!!
            val accountType = pendingTypeSelected!!
            // The channel is looked up again by the request's paymentId in string form, so the
            // form follows the current channel list. If no channel matches, an empty form is
            // shown.
            val channel = state.getPaymentChannels(accountType).firstOrNull { it.id.toString() == request.paymentId }
            val form = channel?.form ?: emptyList()
            // Submitting the sheet only dispatches SetPointPayment. The withdraw flow itself
            // starts later, from the uiEffect collector, using the parked request.
            PaymentFormBottomSheet(
                form,
                onDismiss = closePasswordDialog,
                onConfirm = { fieldValues ->
                    walletViewModel.dispatch(
                        RechargeIntent.SetPointPayment(accountType, request.paymentId, fieldValues)
                    )
                }
            )
        }

        // Dismissing any overlay resets the flow view model, and closing the success tip also
        // refreshes the wallet. Changing the agent from the preview dispatches TriggerMethodSheet
        // rather than navigating.
        WithdrawOverlays(
            flowState = flowState,
            onDismiss = { withdrawViewModel.reset() },
            onTipsDismissed = { walletViewModel.dispatch(RechargeIntent.RefreshWallet) },
            onConfirmPreview = { withdrawViewModel.confirmPreview(it) },
            onConfirmPassword = { req, pwd -> withdrawViewModel.confirmPassword(req, pwd) },
            onNavigateToSecurityPassword = { onNavigateToSecurityPassword(PasswordType.SECURITY) },
            onOpenCountryPicker = { walletViewModel.dispatch(RechargeIntent.ShowCountryPicker) },
            onChangeAgent = { walletViewModel.dispatch(RechargeIntent.TriggerMethodSheet) }
        )

        // The picker shows purely from uiState. Selecting or dismissing a country is dispatched
        // back, and the picker hides only when the view model clears showCountryPicker.
        if (state.showCountryPicker) {
            CountryPickerBottomSheet(
                state.countryList,
                state.isLoadingCountries,
                { country -> walletViewModel.dispatch(RechargeIntent.OnCountrySelected(country)) },
                { walletViewModel.dispatch(RechargeIntent.DismissCountryPicker) }
            )
        }
    }
}

// ══════════════════════════════════════════════
//  UI 内容
// ══════════════════════════════════════════════

@Composable
private fun WithdrawBalanceHeader(
    count: Any?,
    balanceLabel: String?
) {
    // The clip comes before the background, so the surface colour fills only the shape with its
    // two rounded bottom corners.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp))
            .background(MaterialTheme.colorScheme.surface)
            .padding(horizontal = 16.dp, vertical = 20.dp)
    ) {
        Row {
            Text(
                text = safeStringResource(R.string.balance),
                color = MaterialTheme.colorScheme.custom.textSecondary,
                fontSize = 14.sp
            )
            // The currency label is added in parentheses only when it is present and not blank,
            // for example " (USD)" after the balance title.
            if (!balanceLabel.isNullOrBlank()) {
                Text(
                    text = " ($balanceLabel)",
                    color = MaterialTheme.colorScheme.custom.textSecondary,
                    fontSize = 14.sp
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The amount is passed untyped, straight from pointCount, and CurrencyDisplay does the
        // formatting.
        CurrencyDisplay(
            amount = count,
            iconRes = R.mipmap.wallet_icon_point,
            iconSize = 24.dp,
            fontSize = 28.sp,
            color = MaterialTheme.colorScheme.custom.textPrimary,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * The key an amount tier is selected under: its index in the tab's list, after the tab's prefix.
 */
private fun amountKey(type: AccountType, index: Int): String =
    if (type == AccountType.AGENT) "transfer_$index" else "withdraw_$index"

/**
 * Renders the two tabs from WithdrawUiState without changing it, and reports every user action
 * through its callbacks. Only the pager state and a coroutine scope are kept locally. The order of
 * pageTabs maps page indices to account types, so page 0 is agent and page 1 is official. The
 * full-page loader shows only while loading with no balance yet; later refreshes show through
 * isRefreshing instead.
 */
@Composable
private fun WithdrawContent(
    state: WithdrawUiState,
    onRefresh: () -> Unit,
    onBack: () -> Unit,
    onNavigateToHistory: () -> Unit,
    onSelectChannel: (AccountType, String) -> Unit,
    onSelectAmount: (AccountType, Int) -> Unit,
    onSelectAgent: () -> Unit,
    onNavigate: (String) -> Unit,
    onSubmit: (AccountType) -> Unit,
    onLoadChannels: (AccountType) -> Unit,
    isCountrySelectable: Boolean,
    onOpenCountryPicker: () -> Unit,
    isAgentSelectable: Boolean = false,
    onOpenAgentPicker: () -> Unit = {},
    balanceLabel: String? = null
) {
    val pageTabs = remember { listOf(AccountType.AGENT, AccountType.OFFICIAL) }
    val pageTitles = mapOf(
        AccountType.AGENT to safeStringResource(R.string.withdraw_agent),
        AccountType.OFFICIAL to safeStringResource(R.string.withdraw_official)
    )
    // The page count is read from pageTabs, so the pager and the tab row always agree on the
    // number of pages.
    val pagerState = rememberPagerState { pageTabs.size }
    val coroutineScope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.wallet_withdraw),
                onBack = onBack,
                actions = {
                    IconButton(onClick = onNavigateToHistory) {
                        Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.custom.pageBackground
    ) { innerPadding ->
        BiuContainer(
            modifier = Modifier.padding(innerPadding),
            isLoading = state.isLoading && state.pointCount == null,
            enablePullRefresh = true,
            isRefreshing = state.isRefreshing,
            onRefresh = onRefresh
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                WithdrawBalanceHeader(state.pointCount, balanceLabel)
                // The selected tab follows the pager's current page, so swiping and tapping stay
                // in step. A tap only animates the pager, and the tab row updates from the pager.
                TabRow(selectedTabIndex = pagerState.currentPage) {
                    pageTabs.forEachIndexed { index, accountType ->
                        Tab(
                            selected = pagerState.currentPage == index,
                            onClick = { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                            text = { Text(pageTitles[accountType].orEmpty()) }
                        )
                    }
                }
                HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { page ->
                    val accountType = pageTabs[page]
                    // This effect runs whenever a page enters composition. The pager may do that
                    // again as pages scroll in and out, so channels can reload more than once per
                    // screen visit.
                    LaunchedEffect(accountType) {
                        onLoadChannels(accountType)
                    }
                    val pointMoneys = if (accountType == AccountType.AGENT) {
                        state.pointConfig?.transferPointMoneys
                    } else {
                        state.pointConfig?.withdrawPointMoneys
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(16.dp)
                    ) {
                        Row {
                            if (isCountrySelectable) {
                                IconButton(onClick = onOpenCountryPicker) {
                                    Icon(imageVector = Icons.Default.Place, contentDescription = null)
                                }
                            }
                            if (accountType == AccountType.AGENT) {
                                // WithdrawScreen does not pass isAgentSelectable, so it stays
                                // false there and the icon calls onSelectAgent, which first checks
                                // for a selected amount.
                                IconButton(onClick = if (isAgentSelectable) onOpenAgentPicker else onSelectAgent) {
                                    Icon(imageVector = Icons.Default.Person, contentDescription = null)
                                }
                            }
                        }
                        if (accountType == AccountType.AGENT) {
                            // The chosen agent's user id shows only on the agent tab, and tapping
                            // it passes the id unchanged to onNavigate.
                            state.selectedAgent?.userInfo?.userId?.let { userId ->
                                Text(
                                    text = userId,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onNavigate(userId) }
                                        .padding(vertical = 8.dp)
                                )
                            }
                        }
                        // Each tier reports its list index, which WithdrawScreen turns into a key
                        // such as "withdraw_0". On submit the index is resolved against the list
                        // again, so it only makes sense if the list order has not changed.
                        pointMoneys.orEmpty().forEachIndexed { index, pointMoney ->
                            Text(
                                text = pointMoney.dollar.orEmpty(),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onSelectAmount(accountType, index) }
                                    .padding(vertical = 8.dp)
                            )
                        }
                        // A channel is selected when the stored id equals channel.id. A tap sends
                        // the id as a string, which WithdrawScreen parses back with toIntOrNull,
                        // so a non-numeric id is dispatched as null.
                        state.getPaymentChannels(accountType).forEach { channel ->
                            RadioButton(
                                selected = state.selectedPaymentIds[accountType] == channel.id,
                                onClick = { onSelectChannel(accountType, channel.id.toString()) }
                            )
                        }
                        // Submit sends only the tab type. WithdrawScreen reads that tab's amount
                        // and channel from state and does nothing if either is missing.
                        Button(
                            onClick = { onSubmit(accountType) },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(safeStringResource(R.string.wallet_withdraw))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Maps each flow step to at most one overlay, and states not listed render nothing. Callbacks that
 * close an overlay and then do something else call onDismiss first. This resets the flow before
 * refreshing, opening a picker or navigating.
 */
@Composable
private fun WithdrawOverlays(
    flowState: WithdrawState,
    onDismiss: () -> Unit,
    onTipsDismissed: () -> Unit,
    onConfirmPreview: (WithdrawRequest) -> Unit,
    onConfirmPassword: (WithdrawRequest, String) -> Unit,
    onNavigateToSecurityPassword: () -> Unit,
    onOpenCountryPicker: () -> Unit = {},
    onChangeAgent: () -> Unit = {}
) {
    when (flowState) {
        is WithdrawState.Success -> {
            CustomTipsDialog(
                message = flowState.message,
                onDismiss = {
                    onDismiss()
                    onTipsDismissed()
                }
            )
        }

        is WithdrawState.Processing -> {
            // Back press and outside taps are turned off and onDismissRequest is empty, so the
            // spinner stays until flowState leaves Processing.
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                CircularProgressIndicator()
            }
        }

        is WithdrawState.PendingPreview -> {
            val pendingRequest = flowState.request
            // Changing country or channel first resets the flow, closing the preview, then opens the
            // matching picker.
            WithdrawOrderPreviewBottomSheet(
                pendingRequest.agentUserId,
                pendingRequest.paymentId,
                pendingRequest.money,
                pendingRequest.paymentChannel,
                onDismiss = onDismiss,
                onConfirm = { onConfirmPreview(flowState.request) },
                onChangeCountry = {
                    onDismiss()
                    onOpenCountryPicker()
                },
                onChangeAgent = {
                    onDismiss()
                    onChangeAgent()
                }
            )
        }

        is WithdrawState.PendingPassword -> {
            // The error and the submitting flag come from the flow state, so the dialog shows the
            // last password failure and its busy state without any local state. Confirming sends
            // the password along with this state's request.
            val errorMessage = flowState.errorMessage
            val isSubmitting = flowState.isSubmitting
            SixDigitPasswordDialog(
                title = safeStringResource(R.string.withdraw_enter_payment_password),
                onDismiss = onDismiss,
                onConfirm = { password ->
                    onConfirmPassword(flowState.request, password)
                },
                error = errorMessage,
                submitting = isSubmitting
            )
        }

        is WithdrawState.PendingSetPassword -> {
            // Confirming resets the flow before opening the security password screen, so no
            // set-password prompt remains in flowState.
            ConfirmationDialog(
                title = safeStringResource(R.string.withdraw_set_payment_password_title),
                message = safeStringResource(R.string.withdraw_set_payment_password_message),
                confirmText = safeStringResource(R.string.withdraw_go_to_set),
                cancelText = safeStringResource(R.string.common_cancel),
                onDismiss = onDismiss,
                onConfirm = {
                    onDismiss()
                    onNavigateToSecurityPassword()
                }
            )
        }

        else -> {}
    }
}
