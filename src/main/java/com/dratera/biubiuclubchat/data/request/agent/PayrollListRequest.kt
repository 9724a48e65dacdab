/*
 * Carries optional status, order number and date range filters for a paged payroll list query,
 * with page defaulting to 1.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

data class PayrollListRequest(
  @SerializedName("status")     val status: String? = null,
  @SerializedName("order_no")   val orderNo: String? = null,
  @SerializedName("start_date") val startDate: String? = null,
  @SerializedName("end_date")   val endDate: String? = null,
  @SerializedName("page")       val page: Int = 1,
)
