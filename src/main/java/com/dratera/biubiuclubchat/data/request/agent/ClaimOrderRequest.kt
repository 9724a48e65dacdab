/*
 * Wraps the withdrawal order id that is sent when claiming that order.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class ClaimOrderRequest(
  @SerializedName("withdrawal_order_id") val withdrawalOrderId: String
)
