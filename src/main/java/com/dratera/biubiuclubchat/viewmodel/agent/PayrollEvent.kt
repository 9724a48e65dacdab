package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import ui.components.DateRange

/**
 * 代发页面事件
 */
sealed interface PayrollEvent {
    /** 初始化 */
    data object Init : PayrollEvent

    /** 刷新数据 */
    data object Refresh : PayrollEvent

    /** Tab选中变化 */
    data class TabSelected(val index: Int) : PayrollEvent

    /** 点击订单 */
    data class OrderClicked(val orderId: String) : PayrollEvent

    /** 点击放单 */
    data class AbandonClicked(val order: PayrollListItemResponse) : PayrollEvent

    /** 显示时间筛选 */
    data object ShowTimeFilter : PayrollEvent

    /** 关闭时间筛选 */
    data object DismissTimeFilter : PayrollEvent

    /** 筛选确认 */
    data class FiltersConfirmed(val dateRange: DateRange) : PayrollEvent

    /** 关闭拒绝原因弹窗 */
    data object DismissRejectReason : PayrollEvent

    /** 确认拒绝 */
    data class ConfirmReject(val rejectId: String) : PayrollEvent

    /** 显示代发等级弹窗 */
    data object ShowLevelDialog : PayrollEvent

    /** 关闭代发等级弹窗 */
    data object DismissLevelDialog : PayrollEvent

    /** 搜索关键词变化 */
    data class SearchQueryChanged(val query: String) : PayrollEvent

    /** 关闭订单详情 */
    data object DismissOrderDetail : PayrollEvent

    /** 订单更新 */
    data class OrderUpdated(val order: PayrollListItemResponse) : PayrollEvent
}
