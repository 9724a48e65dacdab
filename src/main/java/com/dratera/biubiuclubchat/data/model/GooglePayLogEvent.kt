/*
 * Turns a Google Pay log type and optional purchase details into an AppLogEvent on the Google Pay
 * channel. Each non-null argument is stored under its snake_case key in the event data. The one
 * exception is errorMessage, which is set on the event itself.
 */
package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

/**
 * The timestamp default reads the clock at each call unless a value is passed.
 */
fun createGooglePayLogEvent(
    type: GooglePayLogType,
    timestamp: Long = System.currentTimeMillis(),
    traceId: String? = null,
    userId: String? = null,
    productId: String? = null,
    orderNo: String? = null,
    goodsId: String? = null,
    androidGoodsId: String? = null,
    payType: String? = null,
    source: String? = null,
    obfuscatedAccountId: String? = null,
    obfuscatedProfileId: String? = null,
    responseCode: Int? = null,
    errorMessage: String? = null,
    debugMessage: String? = null,
    purchaseState: String? = null,
    purchaseToken: String? = null,
    isAcknowledged: Boolean? = null,
    extraData: Map<String, Any?>? = null
): AppLogEvent {
    val data = mutableMapOf<String, Any?>()
    traceId?.let { data["trace_id"] = it }
    userId?.let { data["user_id"] = it }
    productId?.let { data["product_id"] = it }
    orderNo?.let { data["order_no"] = it }
    goodsId?.let { data["goods_id"] = it }
    androidGoodsId?.let { data["android_goods_id"] = it }
    payType?.let { data["pay_type"] = it }
    source?.let { data["source"] = it }
    obfuscatedAccountId?.let { data["obfuscated_account_id"] = it }
    obfuscatedProfileId?.let { data["obfuscated_profile_id"] = it }
    responseCode?.let { data["response_code"] = it }
    debugMessage?.let { data["debug_message"] = it }
    purchaseState?.let { data["purchase_state"] = it }
    purchaseToken?.let { data["purchase_token"] = it }
    isAcknowledged?.let { data["is_acknowledged"] = it }
    // Extra entries are merged last, so they overwrite named fields with the same key. An extra
    // key mapped to null is then dropped by the final filter: orderNo "A1" with extraData order_no
    // to null leaves no order_no.
    extraData?.let { data.putAll(it) }

    // errorMessage goes on the event, not into data; the enum constant name becomes the event
    // type.
    return AppLogEvent(
        channel = ClientLogChannel.GOOGLE_PAY.value,
        eventType = type.name,
        timestamp = timestamp,
        data = data.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
        errorMessage = errorMessage,
    )
}
