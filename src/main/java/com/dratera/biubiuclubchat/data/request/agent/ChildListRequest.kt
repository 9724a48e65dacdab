/*
 * Holds filters and a page number for a child list query, each sent under its annotated key.
 */
package com.dratera.biubiuclubchat.data.request.agent

import com.google.gson.annotations.SerializedName

/**
 * Filters default to null and page defaults to 1, so the no-argument form requests page one.
 */
data class ChildListRequest(
    @SerializedName("pay_channel")   val payChannel: Int? = null,
    @SerializedName("country")       val country: String? = null,
    @SerializedName("get_sub_agent") val getSubAgent: Int? = null,
    @SerializedName("is_transfer")   val isTransfer: Int? = null,
    @SerializedName("transfer_quota_auth") val transferQuotaAuth: Int? = null,
    @SerializedName("recharge_auth") val rechargeAuth: Int? = null,
    @SerializedName("page")          val page: Int = 1,
)
