/*
 * Gson model of a local currency's name, symbol and exchange rate; base_point may be absent,
 * leaving null.
 */
package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

data class LocalCurrencyConfig(
    @SerializedName("local_currency")
    val localCurrency: String,
    @SerializedName("local_exchange_rate")
    val localExchangeRate: Double,
    @SerializedName("local_currency_symbol")
    val localCurrencySymbol: String,
    @SerializedName("base_point")
    val basePoint: String? = null,
)
