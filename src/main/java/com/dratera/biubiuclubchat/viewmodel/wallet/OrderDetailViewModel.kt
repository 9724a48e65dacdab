/*
 * Loads and holds the detail of one withdrawal order for a screen, and runs the confirm-receipt
 * and dispute actions on it. Each public call launches work in viewModelScope, calls
 * UserWalletRepository and folds the returned Result into the single WithdrawOrderDetailUiState
 * flow through copy. A refresh keeps the detail already shown and, when new data arrives, also
 * emits a WithdrawOrderUpdatedEvent. Confirm and dispute reload through loadDetail with the ids
 * stored by setCurrentOrderParams, not with their own argument, so that setter must run first.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OrderDetailViewModel @Inject constructor(
    private val userRepository: UserWalletRepository
) : ViewModel() {


    // UI状态
    private val _uiState = MutableStateFlow(WithdrawOrderDetailUiState())
    val uiState: StateFlow<WithdrawOrderDetailUiState> = _uiState.asStateFlow()

    // 订单更新事件
    private val _orderUpdatedEvent = MutableSharedFlow<WithdrawOrderUpdatedEvent>()
    /**
     * Kept apart from uiState so the status change reaches listeners as a one-off event rather
     * than as lasting state.
     */
    val orderUpdatedEvent: SharedFlow<WithdrawOrderUpdatedEvent> = _orderUpdatedEvent.asSharedFlow()

    // 当前订单参数（用于刷新）
    private var currentWithdrawalOrderId: String? = null
    /**
     * Both stay null until setCurrentOrderParams runs; loadDetail and refresh never write them.
     */
    private var currentStoreLogId: String? = null

    /**
     * 加载订单详情
     */
    fun loadDetail(
        withdrawalOrderId: String? = null,
        storeLogId: String? = null,
        isRefresh: Boolean = false
    ) {
        // 校验必填参数
        if (withdrawalOrderId == null && storeLogId == null) {
            // Either id alone is enough. With both null no request is made and only errorMessage
            // changes, so the isLoading and isRefreshing flags are left as they were.
            _uiState.update { it.copy(errorMessage = AppLocalizer.getString(R.string.withdraw_param_error)) }
            return
        }


        viewModelScope.launch {
            // A first load clears detailData so an earlier order is not shown while loading; a
            // refresh keeps the current detail on screen and raises only isRefreshing.
            if (isRefresh) {
                _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }
            } else {
                _uiState.update {
                    it.copy(isLoading = true, errorMessage = null, detailData = null)
                }
            }

            userRepository.getWithdrawDetail(withdrawalOrderId, storeLogId)
                .onSuccess { response ->
                    val detailData = response.data
                    // Both flags are cleared whichever mode started the load. A successful
                    // response with null data becomes the not-found error instead of an empty
                    // screen.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            detailData = detailData,
                            errorMessage = if (detailData == null) {
                                AppLocalizer.getString(R.string.withdraw_order_not_found)
                            } else {
                                null
                            }
                        )
                    }

                    // 如果是刷新且有数据，发送更新事件
                    if (isRefresh && detailData != null) {
                        // Only refreshes that return data emit. The SharedFlow has no replay or
                        // buffer, so the event reaches only collectors active at this moment, and
                        // emit suspends until they have taken it.
                        _orderUpdatedEvent.emit(
                            WithdrawOrderUpdatedEvent(
                                orderId = detailData.orderId,
                                status = detailData.status
                            )
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        // On failure any detailData already shown is kept. The error's own message
                        // is used when present, otherwise a localized fallback.
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorMessage = error.message
                                ?: AppLocalizer.getString(R.string.redpacket_load_failed)
                        )
                    }
                }
        }
    }


    /**
     * 刷新订单状态
     */
    fun refresh(
        withdrawalOrderId: String? = null,
        storeLogId: String? = null
    ) {
        // Runs loadDetail in refresh mode; the ids passed here are not stored for later confirm or
        // dispute calls.
        loadDetail(
            withdrawalOrderId = withdrawalOrderId,
            storeLogId = storeLogId,
            isRefresh = true
        )
    }

    fun confirmReceipt(withdrawalOrderId: String) {
        viewModelScope.launch {
            // The argument goes only to the confirm request. The reload afterwards uses the stored
            // ids, so if they were never set both are null and loadDetail ends in the parameter
            // error.
            userRepository.withdrawConfirm(withdrawalOrderId)
                .onSuccess {
                    // 刷新详情
                    loadDetail(
                        withdrawalOrderId = currentWithdrawalOrderId,
                        storeLogId = currentStoreLogId,
                        isRefresh = true
                    )
                }
                .onFailure { error ->
                    _uiState.update {
                        // Only errorMessage is set, because this action never raised isLoading or
                        // isRefreshing.
                        it.copy(
                            errorMessage = error.message
                                ?: AppLocalizer.getString(R.string.withdraw_confirm_failed)
                        )
                    }

                }
        }
    }

    fun submitDispute(withdrawalOrderId: String) {
        viewModelScope.launch {
            // Works like confirmReceipt: success reloads with the stored ids in refresh mode, and
            // failure sets only errorMessage, with the dispute fallback text.
            userRepository.withdrawDispute(withdrawalOrderId)
                .onSuccess {
                    // 刷新详情
                    loadDetail(
                        withdrawalOrderId = currentWithdrawalOrderId,
                        storeLogId = currentStoreLogId,
                        isRefresh = true
                    )
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            errorMessage = error.message
                                ?: AppLocalizer.getString(R.string.withdraw_dispute_failed)
                        )
                    }
                }


        }
    }

    /**
     * 清除错误状态
     */
    fun clearError() {
        // Leaves detailData and the loading flags unchanged, so a detail already shown stays on
        // screen.
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * 设置当前订单参数
     */
    fun setCurrentOrderParams(
        withdrawalOrderId: String?,
        storeLogId: String?
    ) {
        // Only confirmReceipt and submitDispute read these ids, so they must be set before either is called for
        // the refresh to work.
        currentWithdrawalOrderId = withdrawalOrderId
        currentStoreLogId = storeLogId
    }
}
