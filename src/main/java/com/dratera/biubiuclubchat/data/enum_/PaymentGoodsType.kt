/*
 * Maps string codes to the two kinds of goods on a payment order.
 */
package com.dratera.biubiuclubchat.data.enum_

/**
 * 商品类型
 * 用于标识支付订单的业务类型
 * 
 * 商品类型: 1=金币充值 2=积分换金币
 * 
 */
enum class PaymentGoodsType(val value: String) {
    /** 金币充值 */
    COIN_RECHARGE("1"),
    
    /** 积分换金币 */
    POINT_EXCHANGE_COIN("2");
    
    companion object {
        /**
         * Matching is exact, so " 1" or an unknown code returns null.
         */
        fun fromValue(value: String): PaymentGoodsType? {
            return entries.find { it.value == value }
        }
    }
}
