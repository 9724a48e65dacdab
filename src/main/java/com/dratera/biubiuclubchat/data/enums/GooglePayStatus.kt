package com.dratera.biubiuclubchat.data.enums

/**
 * Google Play 在线支付订单状态码。
 */
enum class GooglePayStatus(val value: String) {
    /**
     * The code is a String, so compare it as text, not Int.
     */
    PAYMENT_PENDING("7")
}
