package com.dratera.biubiuclubchat.viewmodel.agent

/**
 * 支付方式设置意图
 */
sealed interface PaymentMethodsIntent {

    /**
     * 显示支付方式设置弹窗
     */
    data object ShowPaymentMethodsDialog : PaymentMethodsIntent

    /**
     * 隐藏支付方式设置弹窗
     */
    data object DismissPaymentMethodsDialog : PaymentMethodsIntent

    /**
     * 保存支付方式设置
     */
    data class SavePaymentMethods(val selectedChannelIds: Set<String>) : PaymentMethodsIntent

    /**
     * 刷新
     */
    data object Refresh : PaymentMethodsIntent

    /**
     * 初始化页面
     */
    data object Init : PaymentMethodsIntent

}
