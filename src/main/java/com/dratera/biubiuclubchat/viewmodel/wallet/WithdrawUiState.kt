/*
 * Holds one immutable snapshot of the withdraw screen: balances, switches, point config, loading
 * flags, country-picker state, and per-tab selections and payment channels keyed by AccountType.
 * The helper methods read the per-tab maps with defaults, so a tab with no entry reads as not
 * selected, not loading and without channels. Whether a tab's selection is complete also depends
 * on pointConfig, for the AGENT tab only.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.model.PaymentChannel
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.data.response.wallet.PaymentCountryInfo
import com.dratera.biubiuclubchat.data.response.wallet.PointConfigResponse

data class WithdrawUiState(
    // 账户余额数据
    val coinCount: Any? = 0,
    val pointCount: Any? = 0,
    val pointDollar: String? = null,
    
    // 开关状态
    val pointSwitch: Boolean = false,
    val withdrawSwitch: Boolean = false,
    
    // 配置数据
    val pointConfig: PointConfigResponse? = null,
    
    // 加载状态
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
    
    // 各Tab的选中状态（key: Tab类型, value: 选中的ID）
    val selectedAmountIds: Map<AccountType, String?> = emptyMap(),
    val selectedPaymentIds: Map<AccountType, Int?> = emptyMap(),
    val selectedAgent: ChildListItemResponse? = null,
    
    // 各Tab的支付方式列表（key: Tab类型）
    val paymentChannelsMap: Map<AccountType, List<PaymentChannel>> = emptyMap(),
    
    // 各Tab的支付方式加载状态
    val loadingPaymentMap: Map<AccountType, Boolean> = emptyMap(),
    
    // 国家选择器
    val showCountryPicker: Boolean = false,
    val countryList: List<PaymentCountryInfo> = emptyList(),
    val isLoadingCountries: Boolean = false, // 国家列表加载状态
    val hasPaymentCountry: Boolean = false, // 是否有支持国家列表
    val selectedCountryCode: String? = null, // 当前选择的国家代码
    
    // 当前货币类型
    val currentCurrency: String? = null,
    
    // UI 交互状态
    val isTriggerMethodSheet: Boolean = false,
) {
    
    // 检查指定Tab是否选择完整
    fun isSelectionComplete(type: AccountType): Boolean {
        // A tab with no entry, or one cleared to null, counts as not selected.
        val hasAmount = selectedAmountIds[type] != null
        val hasPayment = selectedPaymentIds[type] != null
        
        val config = pointConfig
        // With dispatchMode 1 the AGENT tab also needs a chosen agent, e.g. amount "10" and
        // payment 3 with selectedAgent null gives false.
        if (type == AccountType.AGENT && config != null && config.dispatchMode == 1) {
            return hasAmount && hasPayment && selectedAgent != null
        }
        
        // Other tabs, and AGENT when pointConfig is null or dispatchMode isn't 1, need only an
        // amount and a payment.
        return hasAmount && hasPayment
    }
    
    // 获取指定Tab的加载状态
    fun isPaymentLoading(type: AccountType): Boolean {
        // A tab never put in the map reads as not loading.
        return loadingPaymentMap[type] ?: false
    }
    
    // 获取指定Tab的支付方式列表
    fun getPaymentChannels(type: AccountType): List<PaymentChannel> {
        // A missing tab yields an empty list, so callers need no null check.
        return paymentChannelsMap[type] ?: emptyList()
    }
}
