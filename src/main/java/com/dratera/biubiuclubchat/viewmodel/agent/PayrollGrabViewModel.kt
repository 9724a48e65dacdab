/*
 * Backs the order-grab screen, where every view event enters through onIntent. A MutableStateFlow
 * holds the confirm-dialog order id, the in-flight flag and the success-dialog message, and a
 * buffered channel delivers one-shot navigation events. The paging list is rebuilt whenever the
 * refresh counter changes. A claim needs requestClaim to set an order id before confirmClaim will
 * do anything, and the in-flight flag blocks further dialog changes until the repository call
 * returns.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 抢单页 ViewModel。
 * 管理抢单分页列表与「发起抢单 → 抢单成功弹窗」状态机。
 */
@HiltViewModel
class PayrollGrabViewModel @Inject constructor(
    private val agentRepository: AgentRepository,
    globalManager: UiEventManager,
) : BaseViewModel(globalManager) {

    /**
     * Single source of dialog state; every change goes through update so concurrent writers do not
     * lose each other's fields.
     */
    private val _uiState = MutableStateFlow(PayrollGrabUiState())
    val uiState: StateFlow<PayrollGrabUiState> = _uiState.asStateFlow()

    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val _effect = Channel<NavigationEvent>(Channel.BUFFERED)
    val effect: Flow<NavigationEvent> = _effect.receiveAsFlow()

    /**
     * 手动刷新触发：通过 value+1 重新触发列表加载
     * （Paging 已 cachedIn(viewModelScope)，这里仅用于刷新语义）
     */
    private val _refreshTrigger = MutableStateFlow(0)

    /** 可抢单分页数据（可下拉刷新 / 加载更多） */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingData = _refreshTrigger
        .transformLatest { emitAll(agentRepository.getAvailableOrdersPager()) }
        .cachedIn(viewModelScope)

    private fun init() {
        //暂无需要
    }

    /** 统一事件入口：接收 View 抛出的事件 */
    fun onIntent(intent: PayrollGrabEvent) {
        when (intent) {
            is PayrollGrabEvent.Init -> init()
            is PayrollGrabEvent.Refresh -> refresh()
            is PayrollGrabEvent.RequestClaim -> requestClaim(intent.orderId)
            is PayrollGrabEvent.ConfirmClaim -> confirmClaim()
            is PayrollGrabEvent.CancelClaim -> cancelClaim()
            is PayrollGrabEvent.DismissSuccess -> dismissSuccess()
            is PayrollGrabEvent.PayImmediately -> payImmediately()
            is PayrollGrabEvent.OpenMyOrders -> openMyOrders()
        }
    }

    /** 手动下拉刷新列表（复用现有刷新机制） */
    private fun refresh() {
        // A new value is needed because StateFlow does not re-emit an equal value; going from 0 to
        // 1 makes transformLatest drop the old pager and emit a fresh one.
        _refreshTrigger.value = _refreshTrigger.value + 1
    }

    /** 点「发起抢单」：弹出金额确认弹窗 */
    private fun requestClaim(orderId: String) {
        // Ignored while a claim is in flight, so the order being confirmed cannot change
        // mid-request.
        if (_uiState.value.isConfirmLoading) return
        _uiState.update { it.copy(confirmingOrderId = orderId) }
    }

    /** 关闭抢单确认弹窗 */
    private fun cancelClaim() {
        if (_uiState.value.isConfirmLoading) return
        _uiState.update { it.copy(confirmingOrderId = null) }
    }

    /**
     * 确认抢单：调用抢单接口。
     * - 成功：关闭确认弹窗、展示「抢单成功」弹窗，并刷新列表（该单已被领走移除）。
     * - 失败：关闭确认弹窗，将 message toast 展示给用户。
     */
    private fun confirmClaim() {
        // Returns when no dialog is open, meaning requestClaim has not run or cancelClaim cleared
        // it.
        val orderId = _uiState.value.confirmingOrderId ?: return
        if (_uiState.value.isConfirmLoading) return
        // Set before launching so a second tap is rejected by the check above.
        _uiState.update { it.copy(isConfirmLoading = true) }
        viewModelScope.launch {
            agentRepository.claimOrder(orderId)
                .onSuccess { response ->
                    _uiState.update { it.copy(isConfirmLoading = false, confirmingOrderId = null) }
                    // A completed call can still report a business failure through isSuccess; both
                    // branches close the dialog and refresh the list.
                    if (response.isSuccess) {
                        // 抢单成功 → 展示成功弹窗
                        _uiState.update { it.copy(claimSuccessMessage = response.message) }
                        // 已领走的订单需从可抢列表剔除，刷新列表
                        refresh()
                    } else {
                        // 失败 → 直接 toast message
                        showTips(response.message)
                        // 刷新列表同步数据
                        refresh()
                    }
                }
                .onFailure {
                    // A thrown failure only closes the dialog and shows the message; unlike both
                    // success branches, it does not refresh.
                    _uiState.update { it.copy(isConfirmLoading = false, confirmingOrderId = null) }
                    showTips(it.message)
                }
        }
    }

    /** 关闭「抢单成功」弹窗 */
    private fun dismissSuccess() {
        _uiState.update { it.copy(claimSuccessMessage = null) }
    }

    /**
     * 弹窗「点击登记信息支付」→ 引导到「我的订单」进行登记信息支付。
     */
    private fun payImmediately() {
        // Clears the success dialog before navigating, whereas openMyOrders leaves the dialog
        // state untouched.
        _uiState.update { it.copy(claimSuccessMessage = null) }
        viewModelScope.launch {
            _effect.send(NavigationEvent.NavigateToMyOrders.INSTANCE)
        }
    }

    /** 弹窗「查看我的订单」→ 导航至「我的订单」 */
    private fun openMyOrders() {
        viewModelScope.launch {
            _effect.send(NavigationEvent.NavigateToMyOrders.INSTANCE)
        }
    }
}
