/*
 * Loads the payment channels for a goods id and runs a recharge through the chosen channel,
 * publishing each outcome as a new PaymentChannelUiState. Every write goes through _uiState.update
 * with copy, and the screen reads the result from uiState. Channel loading and refresh fill
 * channels or errorMessage, while recharge writes isRecharging, jumpData, showPaymentTipDialog and
 * errorTipsMessage. Google Pay channels are bought in-app through GooglePayService; any other
 * channel asks the repository for a pay URL and returns it as an outer jump. The clear and dismiss
 * methods each reset one field to its default.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.PaymentMethodType
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.wallet.PaymentChannelItem
import com.dratera.biubiuclubchat.manager.GooglePayService
import com.dratera.biubiuclubchat.manager.PurchaseResult
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.repository.PaymentRepository
import com.blankj.utilcode.util.ActivityUtils
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import language.ErrorCodeChecker
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentChannelViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val googlePayService: GooglePayService,
    val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {

    /**
     * update retries its copy on contention, so a field written by one overlapping coroutine is
     * not overwritten by another working from a stale snapshot.
     */
    private val _uiState = MutableStateFlow(PaymentChannelUiState())
    val uiState: StateFlow<PaymentChannelUiState> = _uiState.asStateFlow()

    /**
     * Initial load sets isLoading and clears any old errorMessage, then either replaces channels
     * with the displayable ones or records an error; on any error channels is left as it was, so a
     * previous list stays in the state.
     */
    fun loadChannels(goodsId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            paymentRepository.getChannels(goodsId)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // A successful response with null data yields an empty list rather than an
                        // error, and only items whose isDisplay() returns true are kept.
                        val channels = response.data ?: emptyList()
                        val displayChannels = channels.filter { item -> item.isDisplay() }
                        _uiState.update { it.copy(channels = displayChannels, isLoading = false) }
                    } else {
                        // The server answered but reported failure, so the response's own message
                        // becomes errorMessage.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = response.message
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        // The call itself failed; the exception message is used and may be null,
                        // in which case errorMessage stays null even though loading has stopped.
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message
                        )
                    }
                }
        }
    }

    /**
     * Same fetch and filtering as loadChannels, but drives isRefreshing instead of isLoading,
     * leaving isLoading untouched.
     */
    fun refreshChannels(goodsId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }

            paymentRepository.getChannels(goodsId)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        val channels = response.data ?: emptyList()
                        val displayChannels = channels.filter { item -> item.isDisplay() }
                        _uiState.update { it.copy(channels = displayChannels, isRefreshing = false) }
                    } else {
                        _uiState.update {
                            it.copy(
                                isRefreshing = false,
                                errorMessage = response.message
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            isRefreshing = false,
                            errorMessage = error.message
                        )
                    }
                }
        }
    }

    fun clearErrorMessage() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * jumpData stays in the state until this runs, so every state emitted before then still
     * carries the same jump.
     */
    fun clearJumpData() {
        _uiState.update { it.copy(jumpData = null) }
    }

    fun dismissPaymentTipDialog() {
        _uiState.update { it.copy(showPaymentTipDialog = false) }
    }

    fun dismissErrorTips() {
        _uiState.update { it.copy(errorTipsMessage = null) }
    }

    /**
     * orderNo is only used on the Google Pay path, where it is passed to the billing service as
     * androidGoodsId; the server path uses payType and goodsId alone. Each branch that sets
     * isRecharging clears it again before finishing.
     */
    fun recharge(goodsId: String, orderNo: String?, channel: PaymentChannelItem) {
        viewModelScope.launch {
            // The click is tracked before any check, so calls rejected for a missing order number
            // are also logged, with goodsId as the price code.
            analyticsManager.trackEvent(
                "recharge_click",
                AnalyticsBundles.orderAmount(
                    orderId = "",
                    amount = 0,
                    priceCode = goodsId
                )
            )
            // Google Pay is handled entirely inside this branch and returns; every other pay type
            // falls through to the server recharge below.
            if (PaymentMethodType.fromValue(channel.payType) == PaymentMethodType.GOOGLE_PAY) {
                // Checked before isRecharging is set, so this early return has no flag to undo.
                if (orderNo.isNullOrBlank()) {
                    _uiState.update {
                        it.copy(errorTipsMessage = AppLocalizer.getString(R.string.payment_missing_order_no_or_android_goods_id))
                    }
                    return@launch
                }

                _uiState.update { it.copy(isRecharging = true) }
                val activity = ActivityUtils.getTopActivity()
                // Without a foreground activity the purchase flow cannot be launched, so the flag
                // set just above is reset here along with a fixed English message.
                if (activity == null) {
                    _uiState.update { it.copy(isRecharging = false, errorTipsMessage = "No active activity found") }
                    return@launch
                }

                // Only Cancelled and Failure put a tip into errorTipsMessage; Success, Pending and
                // Busy just end the progress state and add nothing else.
                when (
                    val result = googlePayService.launchPurchase(
                        activity = activity,
                        goodsId = goodsId,
                        androidGoodsId = orderNo,
                        payType = channel.payType
                    )
                ) {
                    is PurchaseResult.Success -> {
                        _uiState.update { it.copy(isRecharging = false) }
                    }

                    is PurchaseResult.Cancelled -> {
                        _uiState.update {
                            it.copy(
                                isRecharging = false,
                                errorTipsMessage = AppLocalizer.getString(R.string.payment_in_progress)
                            )
                        }
                    }

                    is PurchaseResult.Pending, is PurchaseResult.Busy -> {
                        _uiState.update { it.copy(isRecharging = false) }
                    }

                    is PurchaseResult.Failure -> {
                        _uiState.update {
                            it.copy(
                                isRecharging = false,
                                errorTipsMessage = result.message
                            )
                        }
                    }
                }
                // Keeps the Google Pay path from also calling the server recharge.
                return@launch
            }

            _uiState.update { it.copy(isRecharging = true) }
            
            // The lambda classifies business error codes for the repository: the six listed codes
            // map to ErrorHandling.NONE and every other code maps to INTERCEPT.
            paymentRepository.recharge(channel.payType, goodsId) { code, _ ->
                when (code) {
                    1001, 1016, 1030, 2001, 2012, 4003 -> ErrorHandling.NONE
                    else -> ErrorHandling.INTERCEPT
                }
            }
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // A success whose payUrl is null, empty or blank is treated as an error
                        // with a localized tip instead of a jump.
                        val payUrl = response.data?.payUrl
                        if (!payUrl.isNullOrBlank()) {
                            // The jump is published first and the tip dialog in a second update,
                            // so a collector can briefly see jumpData set while
                            // showPaymentTipDialog is still false.
                            _uiState.update { 
                                it.copy(
                                    isRecharging = false,
                                    jumpData = JumpModel(
                                        method = "outer",
                                        url = payUrl
                                    )
                                )
                            }
                            // Show the payment tip dialog
                            _uiState.update { it.copy(showPaymentTipDialog = true) }
                        } else {
                            _uiState.update {
                                it.copy(
                                    isRecharging = false,
                                    errorTipsMessage = AppLocalizer.getString(R.string.payment_missing_pay_url)
                                )
                            }
                        }
                    } else {
                        // A declined recharge writes errorTipsMessage from response.errorMessage
                        // rather than errorMessage, keeping recharge errors apart from channel
                        // loading errors.
                        _uiState.update {
                            it.copy(
                                isRecharging = false,
                                errorTipsMessage = response.errorMessage
                            )
                        }
                    }
                }
                .onFailure { error ->
                    val finalMessage =
                        if (error is BusinessException && ErrorCodeChecker.isSilentCode(error.code)) {
                            null
                        } else {
                            error.message
                        }

                    _uiState.update {
                        it.copy(
                            isRecharging = false,
                            errorTipsMessage = finalMessage
                        )
                    }
                }
        }
    }
}
