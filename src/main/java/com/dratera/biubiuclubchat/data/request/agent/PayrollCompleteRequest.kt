/*
 * Pairs a withdrawal order id with a proof image string for completing a payroll order.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class PayrollCompleteRequest(
  @SerializedName("withdrawal_order_id") val withdrawalOrderId: String,
  @SerializedName("proof_img")           val proofImg: String,
)
