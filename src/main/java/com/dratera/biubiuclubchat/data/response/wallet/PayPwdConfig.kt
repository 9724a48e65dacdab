package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both flags are Ints rather than Booleans, read from the JSON as-is.
 */
data class PayPwdConfig(
    @c_2("withdraw_open_pay_pwd")
    val withdrawOpenPayPwd: Int,
    @c_2("is_set_pay_pwd")
    val isSetPayPwd: Int,
)
