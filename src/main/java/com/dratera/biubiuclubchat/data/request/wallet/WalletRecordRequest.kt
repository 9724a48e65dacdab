package com.dratera.biubiuclubchat.data.request.wallet

import com.google.gson.annotations.SerializedName as Json

/**
 * 钱包记录请求
 */
data class WalletRecordRequest(
    @Json("type")
    val type: String? = null,
    @Json("filter")
    val filter: String? = null,
    @Json("start_date")
    val startTime: String? = null,
    @Json("end_date")
    val endTime: String? = null,
    @Json("page")
    val page: Int = 1
)
