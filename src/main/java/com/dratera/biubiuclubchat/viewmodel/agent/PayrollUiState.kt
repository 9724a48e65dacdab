package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.LevelInfo
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.data.response.agent.PayrollMethodsResponse
import com.dratera.biubiuclubchat.data.response.agent.PayrollTabItem

/**
 * All defaults describe the starting screen: no tab selected, nothing loading, no date range, no
 * dialog open and no order picked. Being a data class, every change goes through copy() and yields
 * a new instance. updatedOrders holds the updated copies of orders keyed by order id; its keys, like
 * the entries of removedOrderIds, are plain strings.
 */
data class PayrollUiState(
    val searchQuery: String = "",                          // 搜索关键词
    val selectedTabKey: String? = null,                    // 当前选中的tab
    val tabs: List<PayrollTabItem> = emptyList(),          // tab列表（key 唯一标识）
    val tabTitles: List<String> = emptyList(),              // tab显示标题列表
    val isLoading: Boolean = false,                        // 加载状态
    val isLoadingMethods: Boolean = false,                  // 支付方式加载状态

    val payrollInfo: AgentInfoResponse? = null,             // 员工信息
    val payrollMethods: PayrollMethodsResponse? = null,             // 支付方式
    val orderNo: String? = null,                           // 订单号
    val startDate: String? = null,                          // 时间范围筛选开始日期
    val endDate: String? = null,                             // 时间范围筛选结束日期
    val dateRangeDisplayText: String = "",                   // 日期范围显示文本

    val showLevelDialog: Boolean = false,                 // 是否显示等级列表弹窗
    val levelInfo: LevelInfo? = null,                  // 等级信息
    val showTimeFilter: Boolean = false,                      // 是否显示时间筛选对话框
    val orderToAbandon: PayrollListItemResponse? = null,             // 当前正在放弃的订单
    val isRejecting: Boolean = false,                           // 正在拒单
    val selectedOrderId: String? = null,                         // 当前选中的订单
    val countdownTicker: Int = 0,                           // 倒计时ticker
    val updatedOrders: Map<String, PayrollListItemResponse> = emptyMap(), // 保存更新后的订单
    val removedOrderIds: Set<String> = emptySet()             // 已移除的订单ID集合
)
