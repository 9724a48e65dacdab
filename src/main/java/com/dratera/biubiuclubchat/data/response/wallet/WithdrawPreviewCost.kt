package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

/**
 * 提现预览中的费用信息。
 *
 * @param money 对应 `money`
 * @param servicePrice 对应 `service_price`
 * @param serviceFixedPrice 对应 `service_fixed_price`
 * @param serviceAmount 对应 `service_amount`
 * @param point 对应 `crystal`
 * @param pointServicePrice 对应 `crystal_service_price`
 * @param pointServiceFixedPrice 对应 `crystal_service_fixed_price`
 * @param pointServiceAmount 对应 `crystal_service_amount`
 * @param pointAmount 对应 `crystal_amount`
 */
data class WithdrawPreviewCost(
    @SerializedName("money")
    val money: String,

    @SerializedName("service_price")
    val servicePrice: String,

    @SerializedName("service_fixed_price")
    val serviceFixedPrice: String,

    @SerializedName("service_amount")
    val serviceAmount: String,

    @SerializedName("crystal")
    val point: String,

    @SerializedName("crystal_service_price")
    val pointServicePrice: String,

    @SerializedName("crystal_service_fixed_price")
    val pointServiceFixedPrice: String,

    @SerializedName("crystal_service_amount")
    val pointServiceAmount: String,

    @SerializedName("crystal_amount")
    val pointAmount: String,

    @SerializedName("local_currency_symbol")
    val localCurrencySymbol: String? = null,

    @SerializedName("local_currency")
    val localCurrency: String? = null,

    @SerializedName("local_exchange_rate")
    val localExchangeRate: String? = null,

    @SerializedName("local_price")
    val localPrice: String? = null,
)
