package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/**
 * 钱包输出模型
 */
data class WalletResponse(
    @SerializedName("mizuan") val coinCount: String,
    @SerializedName("jinbi") val pointCount: String,
    @SerializedName("crystal_dollar") val pointDollar: String,
    @SerializedName("crystal_switch") val pointSwitch: Int,
    @SerializedName("withdraw_switch") val withdrawSwitch: Int,
    @SerializedName("payment_country_info") val paymentCountryInfo: PaymentCountryInfo? = null,
)
