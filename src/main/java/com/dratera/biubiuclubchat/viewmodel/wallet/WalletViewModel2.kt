/*
 * Holds the wallet exchange screen state as one StateFlow of ExchangeUiState, built from the
 * repository's wallet balance together with the goods list, the exchange dialog and the refresh
 * flags. The init block copies each wallet emission's coin and point counts into that state. The
 * action methods launch coroutines in viewModelScope that set a loading flag, call a repository
 * and then clear the flag with the result or an error. Tips go out through UiEventManager, and
 * successful exchanges are sent to AnalyticsManager. An exchange needs showConfirmDialog to pick a
 * goods id first.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.wallet.WalletResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.PaymentRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WalletViewModel2 @Inject constructor(
    private val paymentRepository: PaymentRepository,
    internal val userRepository: UserWalletRepository,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    // ===== Wallet Data (All from Repository) =====
    private val walletData: StateFlow<WalletResponse?> =
        userRepository.walletData
         .stateIn(
             scope = viewModelScope,
             started =  SharingStarted.WhileSubscribed(5000),
             userRepository.walletData.value
         )


    // ===== Internal Mutable State =====
    internal val _uiState = MutableStateFlow(ExchangeUiState())

    // Job of the most recent goods request started by loadGoodsList
    private var goodsJob: Job? = null

    // ===== Public Immutable State =====
    val uiState: StateFlow<ExchangeUiState> = _uiState.asStateFlow()

    // Mirror the wallet balance into the UI state
    init {
        // This collector subscribes for the whole life of viewModelScope, so WhileSubscribed keeps
        // the upstream active while the view model lives; a null response sets both counts to
        // null.
        viewModelScope.launch {
            walletData.collect { response ->

                _uiState.update { currentState ->
                    currentState.copy(
                        coinCount = response?.coinCount,
                        pointCount = response?.pointCount
                    )
                }
            }
        }

    }

    fun confirmExchange() {
        // With no id selected, either because showConfirmDialog was never called or because
        // dismissConfirmDialog cleared it, the method does nothing.
        val selectedId = _uiState.value.selectedGoodsId ?: return

        viewModelScope.launch {
            // The dialog is hidden and the progress flag set before the request, so the user
            // cannot confirm the same exchange twice from the dialog.
            _uiState.update {
                it.copy(
                    isExchanging = true,
                    showConfirmDialog = false
                )
            }

            userRepository.exchangeCoin(selectedId)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // The new balance reaches coinCount and pointCount through the init
                        // collector, not through this branch.
                        userRepository.getMyWallet()
                        // The selection is cleared only on success; both failure paths below keep
                        // it.
                        _uiState.update {
                            it.copy(
                                isExchanging = false,
                                selectedGoodsId = null
                            )
                        }
                        globalManager.emitTips(
                            messageRes = R.string.wallet_exchange_success
                        )
                        val goodId = selectedId;
                        // The analytics amount comes from the currently loaded goodsList, for
                        // example "100" gives 100, while a missing item or a non-integer amount
                        // such as "1.5" gives 0.
                        val coinCount = _uiState.value.goodsList
                            .firstOrNull { it.id == goodId }
                            ?.amount
                            ?.toIntOrNull() ?: 0
                        analyticsManager.trackEvent("currency_exchange", AnalyticsBundles.goodsAmount(selectedId, coinCount))
                    } else {
                        // Business failure: the server's message is shown and the selection is
                        // kept.
                        _uiState.update { it.copy(isExchanging = false) }
                        globalManager.emitTips(
                            message = response.message
                        )
                    }
                }
                .onFailure { exception ->
                    _uiState.update { it.copy(isExchanging = false) }
                    // Transport or parsing failure: the exception's own message is passed on, even
                    // if it is null.
                    globalManager.emitTips(
                        message = exception.message
                    )
                }
        }
    }
    /**
     * Clearing the id makes a later confirmExchange return early.
     */
    fun dismissConfirmDialog() {
        _uiState.update {
            it.copy(
                showConfirmDialog = false,
                selectedGoodsId = null
            )
        }
    }

    fun loadGoodsList(type: String) {
        // Each call replaces goodsJob without cancelling the previous job, and refreshAll joins
        // whichever job was stored last.
        goodsJob = viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isLoadingGoods = true,
                    goodsErrorState = null
                )
            }

            paymentRepository.getGoodsList(type = type)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // Null data or goods gives an empty list, which replaces the list shown
                        // before.
                        val goods = response.data?.goods ?: emptyList()
                        _uiState.update {
                            it.copy(
                                goodsList = goods,
                                isLoadingGoods = false
                            )
                        }
                    } else {
                        // goodsList keeps its previous content, and only the error state is set.
                        _uiState.update {
                            it.copy(
                                isLoadingGoods = false,
                                goodsErrorState = ErrorState.business(
                                    response.message ?: "Unknown error"
                                )
                            )
                        }
                    }
                }
                .onFailure { error ->
                    // Using unified error parsing method
                    val errorState = ErrorState.from(error)
                    // ErrorState.from turns the throwable into the same error state the business
                    // branch uses, and goodsList is left as it was.
                    _uiState.update {
                        it.copy(
                            isLoadingGoods = false,
                            goodsErrorState = errorState
                        )
                    }
                }
        }
    }
    // Load wallet data only when none is cached
    fun loadWalletIfNeeded() {
        // If data exists, use directly; otherwise refresh
        if (userRepository.walletData.value == null) {
            // The check reads the repository's value directly, so it works even before the local
            // walletData has any subscriber.
            viewModelScope.launch {
                userRepository.getMyWallet()
            }
        }
    }
    // Handles concurrent loading and exception handling
    fun refreshAll(type: String) {
        // Both refreshes run as children of one coroutineScope, so isRefreshing drops only after
        // both have finished.
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true) }

            try {
                // loadGoodsList starts its own coroutine in viewModelScope and returns at once,
                // so its job is joined here to wait for the goods as well.
                coroutineScope {
                    // Refresh wallet data
                    launch {
                        userRepository.getMyWallet()
                    }

                    // Refresh goods list
                    launch {
                        loadGoodsList(type)
                        // loadGoodsList assigns goodsJob before it returns, so this join waits for
                        // the job just started.
                        goodsJob?.join()
                    }
                }
            } finally {
                // The finally block clears the flag even if a child throws or the refresh is
                // cancelled.
                _uiState.update { it.copy(isRefreshing = false) }
            }
        }
    }
    /**
     * The id stored here is the one confirmExchange reads.
     */
    fun showConfirmDialog(goodsId: String) {
        _uiState.update {
            it.copy(
                showConfirmDialog = true,
                selectedGoodsId = goodsId
            )
        }
    }

}
