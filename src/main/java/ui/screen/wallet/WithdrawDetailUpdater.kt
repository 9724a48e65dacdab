/*
 * Collects withdraw order update events and, when an event matches the order currently loaded in
 * the detail view model, copies that detail into a list record and sends it to the record view
 * model as an UpdateOrder intent. The detail state is read when each event arrives, so it must
 * already hold the refreshed data by then, or stale values get copied.
 */
package ui.screen.wallet

import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import com.dratera.biubiuclubchat.viewmodel.wallet.OrderDetailViewModel
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawOrderUpdatedEvent
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordIntent
import com.dratera.biubiuclubchat.viewmodel.wallet.WithdrawRecordViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 详情页更新后的状态同步。
 */
class WithdrawDetailUpdater(
    private val orderDetailViewModel: OrderDetailViewModel,
    private val recordViewModel: WithdrawRecordViewModel
) : FlowCollector<WithdrawOrderUpdatedEvent> {
    override suspend fun emit(value: WithdrawOrderUpdatedEvent) {
        val detail = orderDetailViewModel.uiState.value.detailData
        // Events for any other order, or arriving while no detail is loaded, are dropped with no
        // effect.
        if (detail != null && detail.orderId == value.orderId) {
            // The detail holds pointAmount as text but the record needs an Int, so a non-numeric
            // or decimal string such as "12.5" becomes 0.
            val pointAmount = detail.pointAmount.toIntOrNull() ?: 0
            val updatedRecord = WithdrawRecordResponse(
                orderId = detail.orderId,
                channel = detail.channel,
                orderNo = detail.orderNo,
                status = detail.status,
                price = detail.price,
                point = detail.point,
                pointServiceAmount = detail.pointServiceAmount,
                pointAmount = pointAmount,
                completeAt = detail.completeAt,
                paidAt = detail.paidAt,
                expiredAt = detail.expiredAt,
                createdAt = detail.createdAt,
                countdown = detail.countdown,
                statusText = detail.statusText,
                localCurrencySymbol = detail.localCurrencySymbol,
                localCurrency = detail.localCurrency,
                localExchangeRate = detail.localExchangeRate,
                localPrice = detail.localPrice
            )
            recordViewModel.dispatch(
                WithdrawRecordIntent.UpdateOrder(
                    orderId = value.orderId,
                    response = updatedRecord
                )
            )
        }
    }
}
