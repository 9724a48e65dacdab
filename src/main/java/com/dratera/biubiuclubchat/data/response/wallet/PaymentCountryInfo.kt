package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/**
 * code holds the iso_3166_1 value; currency config may be null.
 */
data class PaymentCountryInfo(
    @c_2("id")
    val id: Int,
    @c_2("title")
    val title: String,
    @c_2("iso_3166_1")
    val code: String,
    @c_2("icon")
    val icon: String,
    @c_2("local_currency_config")
    val localCurrencyConfig: LocalCurrencyConfig? = null,
)
