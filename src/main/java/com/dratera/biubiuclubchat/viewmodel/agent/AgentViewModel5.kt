/*
 * Keeps one SellerUiState for the seller screens. Init starts long-lived collectors over the
 * repository, wallet, permission, loading and audit-mode flows, then runs the first permission,
 * level and wallet fetches. Dialog toggles are plain synchronous state updates. Network actions
 * launch a coroutine that raises a busy flag, calls the repository, shows a tip through
 * UiEventManager and clears the flag. After a success, money moves reload the quota (exchanges
 * also reload the wallet) and settings saves reload agent info, instead of copying the call's
 * response into the state.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.model.agent.SellerQuotaTopUpChannel
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.model.agent.SellerQuotaTopUpRules
import com.dratera.biubiuclubchat.data.model.agent.SellerQuotaTopUpSelection
import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.PointToCoinListItemResponse
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UpgradeManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The coin seller centre (SellerScreen, its settings and the price list sheet): the seller's profile, level and
 * quota, recharging or transferring coins to a user found by code, exchanging points for coins, and the seller
 * settings (payment methods, contact, price list). The repository flows reach [uiState] through the collectors
 * of this package.
 */
@HiltViewModel
class AgentViewModel5 @Inject constructor(
    internal val agentRepository: AgentRepository,
    internal val userRepository: UserWalletRepository,
    private val analyticsManager: AnalyticsManager,
    val uploadManager: UploadManager,
    private val upgradeManager: UpgradeManager,
    private val globalConfigManager: GlobalConfigManager,
    private val uiEventManager: UiEventManager
) : ViewModel() {

    /**
     * Internal rather than private, so other code in the module can write it; screens only get the
     * read-only uiState below.
     */
    internal val _uiState = MutableStateFlow(SellerUiState())
    val uiState: StateFlow<SellerUiState> = _uiState.asStateFlow()

    /**
     * Raised and cleared only by getAgentInfo here; its value reaches the rest of the code only
     * through the LoadingCollector started in init.
     */
    private val loading = MutableStateFlow(false)

    init {
        // Each flow gets its own coroutine because collect suspends for as long as the flow is
        // active. With a flow that never completes, such as a StateFlow, a second collect in the
        // same launch would never start.
        viewModelScope.launch { agentRepository.getAgentInfoFlow(AgentType.SELLER).collect(AgentInfoCollector(this@AgentViewModel5)) }
        viewModelScope.launch {
            // filterNotNull drops null level info, so the collector is handed only non-null
            // values.
            agentRepository.getAgentLevelsFlow(AgentType.SELLER).filterNotNull().collect(LevelInfoCollector(this@AgentViewModel5))
        }
        viewModelScope.launch { agentRepository.agentBalance.collect(BalanceCollector(this@AgentViewModel5)) }
        viewModelScope.launch { userRepository.walletData.collect(WalletCollector(this@AgentViewModel5)) }
        viewModelScope.launch { agentRepository.agentPermission.collect(PermissionCollector(this@AgentViewModel5)) }
        viewModelScope.launch { loading.collect(LoadingCollector(this@AgentViewModel5)) }
        // Audit mode is copied straight into the state, where selectQuotaTopUpChannel reads it.
        viewModelScope.launch { upgradeManager.isAuditMode.collect { audit -> _uiState.update { it.copy(isAuditMode = audit) } } }
        viewModelScope.launch {
            // These three run in the order written, one after another in a single coroutine. That
            // coroutine is separate from the collectors above, so it is not blocked by them.
            FetchAgentPermission(this@AgentViewModel5)()
            FetchAgentLevels(this@AgentViewModel5)()
            FetchMyWallet(this@AgentViewModel5)()
        }
    }

    // ==================== 卖家信息 / 额度 ====================

    fun loadAgentInfoIfNeeded(type: AgentType) {
        // Only a missing entry for this type triggers a fetch, so a cached entry is never reloaded
        // here. Call getAgentInfo directly to force a reload.
        if (agentRepository.agentInfoCache.value[type] == null) getAgentInfo(type)
    }

    fun getAgentInfo(type: AgentType) {
        viewModelScope.launch {
            // Busy is shown twice: the shared loading flow and agentInfo.isLoading are both set
            // before the call and both cleared after it.
            loading.value = true
            _uiState.update { it.copy(agentInfo = it.agentInfo.copy(isLoading = true, error = null)) }
            // Collapses the result to an error text. It is null for a successful response and the
            // server's errorMessage for an unsuccessful one. A thrown failure gives its message,
            // or "" when there is none, so even a message-less failure leaves a non-null error.
            val error = agentRepository.getAgentInfo(type).fold(
                onSuccess = { response -> if (response.isSuccess) null else response.errorMessage },
                onFailure = { it.message ?: "" }
            )
            // Writing error unconditionally also clears an error left by an earlier attempt when
            // this one succeeds.
            _uiState.update { it.copy(agentInfo = it.agentInfo.copy(isLoading = false, error = error)) }
            loading.value = false
        }
    }

    fun loadAgentQuotaIfNeeded() {
        // A null balance is taken to mean the quota was never loaded; any loaded value, even zero,
        // skips the fetch.
        if (agentRepository.agentBalance.value == null) getAgentQuota()
    }

    fun getAgentQuota() {
        viewModelScope.launch {
            // The call's result is not read here; only isRefreshing brackets it.
            _uiState.update { it.copy(quota = it.quota.copy(isRefreshing = true)) }
            agentRepository.getAgentQuota()
            _uiState.update { it.copy(quota = it.quota.copy(isRefreshing = false)) }
        }
    }

    fun showLevelDialog() = _uiState.update { it.copy(agentInfo = it.agentInfo.copy(showLevelDialog = true)) }

    fun dismissLevelDialog() = _uiState.update { it.copy(agentInfo = it.agentInfo.copy(showLevelDialog = false)) }

    fun openQuotaTopUpDialog() = _uiState.update { it.copy(showQuotaTopUpDialog = true) }

    fun dismissQuotaTopUpDialog() = _uiState.update { it.copy(showQuotaTopUpDialog = false) }

    /**
     * Decides where a quota top-up goes (SellerQuotaTopUpRules); the dialog closes when the choice leads
     * somewhere (a coin seller list or the official jump).
     */
    fun selectQuotaTopUpChannel(channel: SellerQuotaTopUpChannel): SellerQuotaTopUpSelection {
        // Works from one snapshot: dialog visibility, audit mode and the quota's jump data are all
        // passed to the rules together with the chosen channel.
        val state = _uiState.value
        val selection = SellerQuotaTopUpRules.select(state.showQuotaTopUpDialog, state.isAuditMode, state.quota.jumpData, channel)
        // Only these two selection kinds close the dialog. Any other kind leaves it open and is
        // handed back to the caller to act on.
        if (selection is SellerQuotaTopUpSelection.CoinSeller || selection is SellerQuotaTopUpSelection.Official) {
            dismissQuotaTopUpDialog()
        }
        return selection
    }

    fun showImagePreview(url: String) = _uiState.update { it.copy(settings = it.settings.copy(showPreview = true, previewUrl = url)) }

    fun dismissImagePreview() = _uiState.update { it.copy(settings = it.settings.copy(showPreview = false, previewUrl = "")) }

    fun showToast(message: String) {
        viewModelScope.launch { uiEventManager.emitTips(message) }
    }

    // ==================== 充值 ====================

    fun updateSearchQuery(query: String) = _uiState.update { it.copy(recharge = it.recharge.copy(searchQuery = query)) }

    /** Finds the user to recharge by user code. */
    fun searchUser(userCode: String) {
        // A blank code returns before any state change, so the previous result and error stay on
        // screen.
        if (userCode.isBlank()) return
        viewModelScope.launch {
            // The old searchResult stays visible until the new one replaces it; only the error and
            // empty flags are reset up front.
            _uiState.update { it.copy(recharge = it.recharge.copy(isSearching = true, searchError = null, searchEmpty = false)) }
            // searchEmpty is true only when there is neither a user nor an error. For example, a
            // successful response with null data or a blank userId shows "no result" rather than
            // an error.
            val (user, error) = findUser(userCode)
            _uiState.update {
                it.copy(recharge = it.recharge.copy(isSearching = false, searchResult = user, searchError = error, searchEmpty = user == null && error == null))
            }
        }
    }

    // ==================== 转账（下级代理） ====================

    fun updateTransferSearchQuery(query: String) =
        _uiState.update { it.copy(childManagement = it.childManagement.copy(searchQuery = query)) }

    /** Finds the user to transfer quota to by user code. */
    fun searchSubAgent(userCode: String) {
        // Same flow as searchUser, but the result is written to childManagement instead of
        // recharge.
        if (userCode.isBlank()) return
        viewModelScope.launch {
            _uiState.update { it.copy(childManagement = it.childManagement.copy(isSearching = true, searchError = null, searchEmpty = false)) }
            val (user, error) = findUser(userCode)
            _uiState.update {
                it.copy(
                    childManagement = it.childManagement.copy(
                        isSearching = false, searchResult = user, searchError = error, searchEmpty = user == null && error == null
                    )
                )
            }
        }
    }

    fun getChildList() {
        viewModelScope.launch {
            _uiState.update { it.copy(childManagement = it.childManagement.copy(isLoading = true, error = null)) }
            agentRepository.getChildList()
                .onSuccess { response ->
                    _uiState.update {
                        it.copy(
                            childManagement = if (response.isSuccess) {
                                // Missing data or a missing list becomes an empty list rather than
                                // keeping the old one.
                                it.childManagement.copy(isLoading = false, childList = response.data?.list.orEmpty())
                            } else {
                                // On an unsuccessful response the previous childList is kept and
                                // only isLoading and error change.
                                it.childManagement.copy(isLoading = false, error = response.errorMessage)
                            }
                        )
                    }
                }
                .onFailure { e -> _uiState.update { it.copy(childManagement = it.childManagement.copy(isLoading = false, error = e.message)) } }
        }
    }

    /** A found user, or null with the failure message (null when the code matches no user). */
    private suspend fun findUser(userCode: String): Pair<AgentUserInfoResponse?, String?> =
        agentRepository.searchUser(userCode).fold(
            onSuccess = { response ->
                if (response.isSuccess) response.data?.takeIf { it.userId.isNotBlank() } to null else null to response.errorMessage
            },
            onFailure = { null to (it.message ?: "") }
        )

    // ==================== 充值 / 转账确认 ====================

    fun showRechargeConfirmDialog(user: AgentUserInfoResponse, isTransfer: Boolean) =
        _uiState.update { it.copy(dialogState = RechargeDialogState(isVisible = true, targetUser = user, isTransfer = isTransfer)) }

    /** The amount was entered: the final confirmation shows it. */
    fun showFinalRechargeConfirmDialog(amount: Long) =
        _uiState.update { it.copy(dialogState = it.dialogState.copy(pendingAmount = amount, isFinalConfirmVisible = true)) }

    /**
     * Hides only the final step; the target user, transfer flag and pending amount stay, so the
     * first dialog can continue.
     */
    fun dismissFinalRechargeConfirmDialog() =
        _uiState.update { it.copy(dialogState = it.dialogState.copy(isFinalConfirmVisible = false)) }

    /**
     * Replaces the whole dialog state with a fresh default, dropping the target user and pending
     * amount.
     */
    fun dismissRechargeConfirmDialog() = _uiState.update { it.copy(dialogState = RechargeDialogState()) }

    /** Recharges coins to the user from the seller's quota; onDone runs after a success. */
    fun rechargeUser(userCode: String, amount: Long, onDone: () -> Unit) =
        moveCoins(onDone, R.string.agent_recharge_success) { agentRepository.rechargeUser(userCode, amount.toInt()) }

    /** Transfers quota to the user; onDone runs after a success. */
    fun transferAmount(userCode: String, amount: Long, onDone: () -> Unit) =
        moveCoins(onDone, R.string.agent_recharge_success) { agentRepository.transferAmount(userCode, amount.toInt()) }

    /**
     * Shared by recharge and transfer. Both use the same success text and the same
     * recharge.isRecharging busy flag.
     */
    private fun moveCoins(
        onDone: () -> Unit,
        successText: Int,
        call: suspend () -> Result<ApiResponse<*>>
    ) {
        // While either a recharge or a transfer is in flight, any new call returns at once without
        // launching.
        if (_uiState.value.recharge.isRecharging) return
        viewModelScope.launch {
            _uiState.update { it.copy(recharge = it.recharge.copy(isRecharging = true)) }
            call()
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // On success the order is fixed: tip, then a quota reload, then onDone, so
                        // onDone runs only after the reload call has returned.
                        uiEventManager.emitTips(successText)
                        agentRepository.getAgentQuota()
                        onDone()
                    } else {
                        uiEventManager.emitTips(response.errorMessage)
                    }
                }
                .onFailure { uiEventManager.emitTips(it.message) }
            // Cleared after every outcome, success, server error or thrown failure, so the next
            // recharge or transfer is allowed again.
            _uiState.update { it.copy(recharge = it.recharge.copy(isRecharging = false)) }
        }
    }

    // ==================== 积分兑换 ====================

    fun loadExchangeList() {
        viewModelScope.launch {
            _uiState.update { it.copy(exchange = it.exchange.copy(isLoading = true)) }
            // A thrown failure, an unsuccessful response and null data all give null here, with no
            // error shown.
            val list = agentRepository.getPointToCoinList().getOrNull()?.takeIf { it.isSuccess }?.data
            _uiState.update {
                // A null list keeps whatever was loaded before. If the first load fails, the list
                // stays at SellerUiState's default.
                it.copy(exchange = it.exchange.copy(isLoading = false, pointToCoinList = list ?: it.exchange.pointToCoinList))
            }
        }
    }

    fun selectExchangeItem(item: PointToCoinListItemResponse) =
        _uiState.update { it.copy(exchange = it.exchange.copy(selectedItem = item)) }

    fun showExchangeConfirmDialog() {
        // Without a selected item the confirm dialog is never opened.
        if (_uiState.value.exchange.selectedItem != null) {
            _uiState.update { it.copy(exchange = it.exchange.copy(showConfirmDialog = true)) }
        }
    }

    fun dismissExchangeConfirmDialog() = _uiState.update { it.copy(exchange = it.exchange.copy(showConfirmDialog = false)) }

    /** Exchanges the selected item's points for coins; the balances are reloaded after a success. */
    fun confirmExchange() {
        // Needs a selected item and no exchange in flight. Either missing condition returns before
        // anything is launched.
        val item = _uiState.value.exchange.selectedItem ?: return
        if (_uiState.value.exchange.isExchanging) return
        viewModelScope.launch {
            // The confirm dialog closes in the same update that raises the busy flag.
            _uiState.update { it.copy(exchange = it.exchange.copy(isExchanging = true, showConfirmDialog = false)) }
            // Only the selected item's price is sent.
            agentRepository.pointToCoin(item.price)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        uiEventManager.emitTips(R.string.wallet_exchange_success)
                        // After the tip, the wallet is reloaded first and then the quota, in that
                        // order.
                        userRepository.getMyWallet()
                        agentRepository.getAgentQuota()
                    } else {
                        uiEventManager.emitTips(response.errorMessage)
                    }
                }
                .onFailure { uiEventManager.emitTips(it.message) }
            // The busy flag is cleared after every outcome.
            _uiState.update { it.copy(exchange = it.exchange.copy(isExchanging = false)) }
        }
    }

    // ==================== 设置 ====================

    fun showPaymentMethodsDialog() = _uiState.update { it.copy(settings = it.settings.copy(showPaymentMethodsDialog = true)) }

    fun dismissPaymentMethodsDialog() = _uiState.update { it.copy(settings = it.settings.copy(showPaymentMethodsDialog = false)) }

    fun showContactDetailsDialog() = _uiState.update { it.copy(settings = it.settings.copy(showContactDetailsDialog = true)) }

    fun dismissContactDetailsDialog() = _uiState.update { it.copy(settings = it.settings.copy(showContactDetailsDialog = false)) }

    fun showPriceListDialog() = _uiState.update { it.copy(settings = it.settings.copy(showPriceListDialog = true)) }

    fun dismissPriceListDialog() = _uiState.update { it.copy(settings = it.settings.copy(showPriceListDialog = false)) }

    /** Saves the payment channels the seller accepts. */
    fun updatePaymentMethods(agentType: AgentType, channelIds: Set<String>, onDone: () -> Unit) = saveSettings(
        agentType, onDone, { copy(isUpdatingPaymentMethods = it) }
    ) { agentRepository.setSellerInfo(agentType, channelIds) }

    /** Saves the contact (a contact type's id and the seller's account there). */
    fun updateContactDetails(agentType: AgentType, contactId: String, account: String, onDone: () -> Unit) = saveSettings(
        agentType, onDone, { copy(isUpdatingContactDetails = it) }
    ) { agentRepository.setSellerInfo(agentType, null, null, contactId.toIntOrNull(), account) }

    /** Saves the price list image (an uploaded key, or empty to remove it). */
    fun updatePriceList(agentType: AgentType, priceListUrl: String, onDone: () -> Unit) = saveSettings(
        agentType, onDone, { copy(isUpdatingPriceList = it) }
    ) { agentRepository.setSellerInfo(agentType, null, priceListUrl) }

    /**
     * Each setting has its own busy flag in SettingsState. The saving lambda sets that one flag,
     * so saves of different settings do not share a flag. Nothing here checks the flag before
     * launching.
     */
    private fun saveSettings(
        agentType: AgentType,
        onDone: () -> Unit,
        saving: SettingsState.(Boolean) -> SettingsState,
        call: suspend () -> Result<ApiResponse<*>>
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(settings = it.settings.saving(true)) }
            call()
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // All three settings show this same success text.
                        uiEventManager.emitTips(R.string.agent_payment_methods_update_success)
                        // Agent info for the given type is reloaded before onDone runs.
                        agentRepository.getAgentInfo(agentType)
                        onDone()
                    } else {
                        uiEventManager.emitTips(response.errorMessage)
                    }
                }
                .onFailure { uiEventManager.emitTips(it.message) }
            // The setting's busy flag is cleared after every outcome.
            _uiState.update { it.copy(settings = it.settings.saving(false)) }
        }
    }
}
