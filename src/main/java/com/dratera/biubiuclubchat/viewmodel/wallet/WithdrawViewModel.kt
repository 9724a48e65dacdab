/*
 * Drives a withdrawal screen by merging two repository streams, wallet data and point config, into
 * one WithdrawUiState and by handling user intents passed to dispatch. Intents either change the
 * state at once or launch coroutines in viewModelScope that call the repository and write the
 * results back. One-off outcomes such as success or error messages go out through a buffered
 * channel instead of the state. Payment channel lists, their loading flags, chosen amounts and
 * chosen payments are kept per AccountType in maps inside the state, and on creation both streams
 * are collected before any missing data is fetched.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.wallet.PaymentCountryInfo
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.resources.AppLocalizer

@HiltViewModel
class WithdrawViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * Starts with isLoading true, so the screen shows loading until handleLoadAllIfNeeded clears
     * it, even on the path where both parts are already cached.
     */
    private val _uiState = MutableStateFlow(WithdrawUiState(isLoading = true))
    val uiState: StateFlow<WithdrawUiState> = _uiState.asStateFlow()

    /**
     * Effects are read through receiveAsFlow, so each one reaches a single collector once, and
     * effects sent while nobody collects wait in the buffer.
     */
    private val _uiEffect = Channel<WithdrawUiEffect>(Channel.BUFFERED)
    val uiEffect: Flow<WithdrawUiEffect> = _uiEffect.receiveAsFlow()

    init {
        // 订阅钱包数据
        viewModelScope.launch {
            userRepository.walletData.collect { walletResponse ->
                val info = walletResponse?.paymentCountryInfo
                // A payment country counts as set only when its id is nonzero; a null response,
                // null info or id 0 all give false.
                val hasPayment = (info?.id ?: 0) != 0
                val country = info?.code
                // Currency label fallback: the local currency if not blank, else the country title
                // if not blank, else the fixed fallback text when a country is set, else null. For
                // example, localCurrency "" with title "X" gives "X".
                val currency = info?.localCurrencyConfig?.localCurrency?.takeIf { it.isNotBlank() }
                    ?: info?.title?.takeIf { it.isNotBlank() }
                    ?: if (hasPayment) "异常" else null

                // Only wallet-derived fields are overwritten, so selections and channel maps set
                // by intents survive each new wallet emission; a null response resets the counts
                // to 0 and both switches to false, which are true only for exactly 1.
                _uiState.update {
                    it.copy(
                        coinCount = walletResponse?.coinCount ?: 0,
                        pointCount = walletResponse?.pointCount ?: 0,
                        pointDollar = walletResponse?.pointDollar,
                        pointSwitch = walletResponse?.pointSwitch == 1,
                        withdrawSwitch = walletResponse?.withdrawSwitch == 1,
                        hasPaymentCountry = hasPayment,
                        selectedCountryCode = country,
                        currentCurrency = currency
                    )
                }
            }
        }

        // 订阅提现配置
        viewModelScope.launch {
            // Each config emission stores the config and preselects the first amount ("withdraw_0"
            // or "transfer_0") for any account type that has none yet and whose list is not empty;
            // an existing choice is kept, and a null config leaves the selections alone.
            userRepository.pointConfig.collect { config ->
                _uiState.update { state ->
                    var newState = state.copy(pointConfig = config)
                    if (config != null) {
                        if (newState.selectedAmountIds[AccountType.OFFICIAL] == null && config.withdrawPointMoneys.isNotEmpty()) {
                            newState = newState.copy(selectedAmountIds = newState.selectedAmountIds + (AccountType.OFFICIAL to "withdraw_0"))
                        }
                        if (newState.selectedAmountIds[AccountType.AGENT] == null && config.transferPointMoneys.isNotEmpty()) {
                            newState = newState.copy(selectedAmountIds = newState.selectedAmountIds + (AccountType.AGENT to "transfer_0"))
                        }
                    }
                    newState
                }
            }
        }

        // Runs after both collectors are launched, so data fetched here is picked up by them.
        handleLoadAllIfNeeded()
    }

    // ========================================
    // 单一入口
    // ========================================

    fun dispatch(intent: RechargeIntent) {
        when (intent) {
            is RechargeIntent.SelectAmount -> {
                _uiState.update {
                    // Adding the pair to the map replaces any earlier choice for the same account
                    // type.
                    it.copy(selectedAmountIds = it.selectedAmountIds + (intent.type to intent.amountId))
                }
            }
            is RechargeIntent.SelectPayment -> {
                // A null paymentId is stored too, clearing the choice for that type; the analytics
                // event is sent only for a non-null id.
                _uiState.update {
                    it.copy(selectedPaymentIds = it.selectedPaymentIds + (intent.type to intent.paymentId))
                }
                // Analytics: 提现方式选择
                intent.paymentId?.let { paymentId ->
                    analyticsManager.trackEvent(
                        "withdraw_method_select",
                        AnalyticsBundles.paymentId(paymentId)
                    )
                }
            }
            is RechargeIntent.SetSelectedAgent -> {
                val agent = intent.agent
                _uiState.update {
                    // Changing agent clears the agent payment choice; with an agent, its channels
                    // are reloaded by force, and with null the agent list is emptied without a
                    // request.
                    it.copy(
                        selectedAgent = agent,
                        selectedPaymentIds = it.selectedPaymentIds + (AccountType.AGENT to null)
                    )
                }
                if (agent != null) {
                    viewModelScope.launch {
                        loadPaymentChannelsSuspend(AccountType.AGENT, agentUserId = agent.userInfo.userId, forceRefresh = true)
                    }
                } else {
                    _uiState.update {
                        it.copy(paymentChannelsMap = it.paymentChannelsMap + (AccountType.AGENT to emptyList()))
                    }
                }
            }
            is RechargeIntent.LoadPaymentChannels -> {
                viewModelScope.launch {
                    // A null code in the intent falls back to the state's selectedCountryCode
                    // inside loadPaymentChannelsSuspend.
                    loadPaymentChannelsSuspend(intent.type, intent.agentUserId, intent.forceRefresh, intent.code)
                }
            }
            is RechargeIntent.SetPointPayment -> handleSetPointPayment(intent)
            is RechargeIntent.ShowCountryPicker -> handleShowCountryPicker()
            is RechargeIntent.DismissCountryPicker -> {
                // The fetched country list is dropped on close and is not kept between openings.
                _uiState.update { it.copy(showCountryPicker = false, countryList = emptyList()) }
            }
            is RechargeIntent.OnCountrySelected -> handleOnCountrySelected(intent.country)
            is RechargeIntent.TriggerMethodSheet -> handleTriggerMethodSheet()
            is RechargeIntent.ResetMethodSheetTrigger -> {
                _uiState.update { it.copy(isTriggerMethodSheet = false) }
            }
            is RechargeIntent.RefreshWallet -> {
                // The result is not used here; new wallet data reaches the state through the
                // walletData collector.
                viewModelScope.launch { userRepository.getMyWallet() }
            }
            is RechargeIntent.RefreshAll -> handleRefreshAll()
        }
    }

    // ========================================
    // Intent 处理方法
    // ========================================

    private fun handleLoadAllIfNeeded() {
        // Skips fetching when both wallet and config are already cached. Otherwise each child
        // below fetches only the part that is missing.
        if (userRepository.walletData.value != null &&
            userRepository.pointConfig.value != null
        ) {
            _uiState.update { it.copy(isLoading = false) }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // coroutineScope waits for both children, and the finally block clears isLoading
                // even when a child throws or the work is cancelled.
                coroutineScope {
                    launch {
                        // Each child checks its own cached value again, so only the missing part
                        // is fetched.
                        if (userRepository.walletData.value == null) {
                            userRepository.getMyWallet()
                        }
                    }
                    launch {
                        if (userRepository.pointConfig.value == null) {
                            userRepository.getPointConfig()
                        }
                    }
                }
            } finally {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Unlike the initial load, this always fetches both parts and uses isRefreshing, keeping
     * refresh separate from the first-load isLoading flag.
     */
    private fun handleRefreshAll() {
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }
            try {
                coroutineScope {
                    launch { userRepository.getMyWallet() }
                    launch { userRepository.getPointConfig() }
                }
            } finally {
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }

    private fun handleSetPointPayment(intent: RechargeIntent.SetPointPayment) {
        viewModelScope.launch {
            // A success response patches the stored form fields locally and emits Success; a
            // non-success response emits its error message; a thrown failure emits its message or
            // a localized fallback.
            userRepository.setPointPayment(
                intent.paymentId,
                intent.fieldValue
            ).onSuccess { response ->
                if (response.isSuccess) {
                    updatePaymentChannelFormFields(intent.type, intent.paymentId, intent.fieldValue)
                    _uiEffect.send(WithdrawUiEffect.Success)
                } else {
                    _uiEffect.send(WithdrawUiEffect.Error(response.errorMessage))
                }
            }.onFailure { e ->
                _uiEffect.send(WithdrawUiEffect.Error(e.message ?: AppLocalizer.getString(R.string.wallet_update_payment_failed)))
            }
        }
    }

    private fun handleShowCountryPicker() {
        // The picker opens before the request so a spinner can show; on any failure only the
        // loading flag is cleared.
        _uiState.update { it.copy(showCountryPicker = true, isLoadingCountries = true) }
        viewModelScope.launch {
            userRepository.getCurrencyCountries().onSuccess { response ->
                if (response.isSuccess) {
                    val list = response.data.orEmpty()
                    _uiState.update { it.copy(countryList = list, isLoadingCountries = false) }
                } else {
                    _uiState.update { it.copy(isLoadingCountries = false) }
                }
            }.onFailure {
                _uiState.update { it.copy(isLoadingCountries = false) }
            }
        }
    }

    private fun handleOnCountrySelected(country: PaymentCountryInfo) {
        // Same fallback chain as the wallet collector, but it always ends at the fixed text,
        // because a chosen country always counts as set.
        val currency = country.localCurrencyConfig?.localCurrency?.takeIf { it.isNotBlank() }
            ?: country.title?.takeIf { it.isNotBlank() }
            ?: "异常"

        // Raises isTriggerMethodSheet so the method sheet opens for the new country; these values
        // hold until the wallet refetch below sends server data.
        _uiState.update {
            it.copy(
                showCountryPicker = false,
                selectedCountryCode = country.code,
                currentCurrency = currency,
                hasPaymentCountry = true,
                isTriggerMethodSheet = true,
                countryList = emptyList()
            )
        }
        viewModelScope.launch {
            // Both channel types reload in parallel with forced refresh and the new code; the
            // wallet is refetched only after both finish.
            coroutineScope {
                // 选国家 → 强制刷新
                launch {
                    loadPaymentChannelsSuspend(AccountType.OFFICIAL, forceRefresh = true, code = country.code)
                }
                launch {
                    loadPaymentChannelsSuspend(
                        AccountType.AGENT,
                        agentUserId = _uiState.value.selectedAgent?.userInfo?.userId,
                        forceRefresh = true,
                        code = country.code
                    )
                }
            }
            userRepository.getMyWallet()
        }
    }

    /**
     * Not forced, so cached channel lists stay visible while the new requests run.
     */
    private fun handleTriggerMethodSheet() {
        _uiState.update { it.copy(isTriggerMethodSheet = true) }
        viewModelScope.launch {
            loadPaymentChannelsSuspend(AccountType.OFFICIAL)
        }
        viewModelScope.launch {
            loadPaymentChannelsSuspend(AccountType.AGENT, agentUserId = _uiState.value.selectedAgent?.userInfo?.userId)
        }
    }

    // ========================================
    // 支付通道加载（国家错误识别）
    // ========================================

    private suspend fun loadPaymentChannelsSuspend(
        type: AccountType,
        agentUserId: String? = null,
        forceRefresh: Boolean = false,
        code: String? = null
    ) {
        // hasData is read before any forced clear, so the failure branch below still sees the
        // state from before the call.
        val existing = _uiState.value.paymentChannelsMap[type]
        val hasData = existing?.isNotEmpty() == true

        // forceRefresh 时先清空通道列表和已选支付方式
        if (forceRefresh) {
            _uiState.update {
                it.copy(
                    paymentChannelsMap = it.paymentChannelsMap + (type to emptyList()),
                    selectedPaymentIds = it.selectedPaymentIds + (type to null)
                )
            }
        }

        // needRequest governs only the loading flag for this type.
        val needRequest = !hasData || forceRefresh

        if (needRequest) {
            _uiState.update { it.copy(loadingPaymentMap = it.loadingPaymentMap + (type to true)) }
        }

        // The request is sent whatever needRequest is; with cached data and no force it runs
        // without the loading flag and replaces the list on success.
        userRepository.getPointPaymentList(
            agentUserId = agentUserId,
            paymentChannel = type.value,
            code = code ?: _uiState.value.selectedCountryCode
        ) { errorCode, _ ->
            when (errorCode) {
                // The handler returns TREAT_AS_SUCCESS for 8003 and NONE for any other code; the
                // onSuccess branch then checks response.code for 8003.
                8003 -> ErrorHandling.TREAT_AS_SUCCESS
                else -> ErrorHandling.NONE
            }
        }.onSuccess { response ->
            when {
                response.isSuccess -> {
                    // Null data becomes an empty list, which replaces the whole entry for this
                    // type.
                    val list = response.data.orEmpty()
                    _uiState.update { state ->
                        state.copy(
                            paymentChannelsMap = state.paymentChannelsMap + (type to list),
                        )
                    }
                }
                // 国家错误：8003
                response.code == 8003 -> {
                    // For 8003 the list is emptied and the country picker opened; a non-success
                    // response with any other code leaves the state unchanged.
                    _uiState.update {
                        it.copy(paymentChannelsMap = it.paymentChannelsMap + (type to emptyList()))
                    }
                    handleShowCountryPicker()
                }
            }
        }.onFailure {
            // The list is cleared only when there was no data or the call was forced; for example,
            // a non-forced call that fails with 3 cached channels keeps all 3.
            if (!hasData || forceRefresh) {
                _uiState.update {
                    it.copy(paymentChannelsMap = it.paymentChannelsMap + (type to emptyList()))
                }
            }
        }

        if (needRequest) {
            // Cleared after either outcome, matching the flag set before the request.
            _uiState.update { it.copy(loadingPaymentMap = it.loadingPaymentMap + (type to false)) }
        }
    }

    // ========================================
    // 工具方法
    // ========================================

    private fun updatePaymentChannelFormFields(type: AccountType, paymentId: String, fieldValue: Map<String, String>) {
        // A non-numeric paymentId or a type with no stored list changes nothing, since channel ids
        // are compared as integers.
        val id = paymentId.toIntOrNull() ?: return
        val currentList = _uiState.value.paymentChannelsMap[type]?.toMutableList() ?: return
        val index = currentList.indexOfFirst { it.id == id }
        if (index >= 0) {
            val channel = currentList[index]
            // Each form field takes the submitted value for its key or keeps its own; with fields
            // a and b and fieldValue {a:"1"}, a becomes "1" and b is unchanged, and keys with no
            // matching field are ignored.
            val updatedForm = channel.form.map { field ->
                val newValue = fieldValue[field.field] ?: field.value
                field.copy(value = newValue)
            }
            currentList[index] = channel.copy(form = updatedForm)
            // The list was copied from a snapshot taken before this update and replaces the whole
            // entry for this type.
            _uiState.update {
                it.copy(paymentChannelsMap = it.paymentChannelsMap + (type to currentList))
            }
        }
    }
}
