/*
 * Gson model of a country offering payment, with its ISO 3166-1 code and an optional currency
 * config that stays null when absent.
 */
package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

data class PaymentCountryInfo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("iso_3166_1")
    val code: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("local_currency_config")
    val localCurrencyConfig: LocalCurrencyConfig? = null,
)
