/*
 * Pairs a withdrawal order id with a reject id for rejecting a payroll order.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class PayrollRejectRequest(
  @SerializedName("withdrawal_order_id") val withdrawalOrderId: String,
  @SerializedName("reject_id")           val rejectId: String,
)
