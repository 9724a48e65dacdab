/*
 * Identifies one withdrawal order by its id for a payroll detail query.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class PayrollDetailRequest(
  @SerializedName("withdrawal_order_id") val withdrawalOrderId: String,
)
