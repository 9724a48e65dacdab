package com.dratera.biubiuclubchat.manager

/**
 * 购买结果类，用于表示购买的不同状态
 */
sealed class PurchaseResult {
    /**
     * 购买成功
     * @param orderNo 订单号
     * @param purchaseToken 购买token
     */
    data class Success(val orderNo: String, val purchaseToken: String ) : PurchaseResult()

    /**
     * 购买待确认
     */
    object Pending : PurchaseResult()

    /**
     * 购买已取消
     */
    object Cancelled : PurchaseResult()

    /**
     * 另一个购买流程正在进行
     */
    object Busy : PurchaseResult()

    /**
     * 购买失败
     * @param message 错误信息
     */
    data class Failure(val message: String) : PurchaseResult()
}
