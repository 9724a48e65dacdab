/*
 * Gson model holding two pay-password flags as raw integers from the JSON.
 */
package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName

data class PayPwdConfig(
    @SerializedName("withdraw_open_pay_pwd")
    val withdrawOpenPayPwd: Int,
    @SerializedName("is_set_pay_pwd")
    val isSetPayPwd: Int,
)
