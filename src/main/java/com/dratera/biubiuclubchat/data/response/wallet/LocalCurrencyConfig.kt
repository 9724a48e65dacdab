package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only basePoint is nullable; the other three fields are required.
 */
data class LocalCurrencyConfig(
    @c_2("local_currency")
    val localCurrency: String,
    @c_2("local_exchange_rate")
    val localExchangeRate: Double,
    @c_2("local_currency_symbol")
    val localCurrencySymbol: String,
    @c_2("base_point")
    val basePoint: String? = null,
)
