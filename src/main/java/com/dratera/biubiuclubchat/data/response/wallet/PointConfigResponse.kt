package com.dratera.biubiuclubchat.data.response.wallet

import com.google.gson.annotations.SerializedName as c_2

/**
 * JSON keys say "crystal" where properties say "point"; dispatchMode is 1 unless a value is
 * supplied.
 */
data class PointConfigResponse(
    // 服务端字段为 withdraw_crystal_moneys
    @c_2("withdraw_crystal_moneys") val withdrawPointMoneys: List<PointMoney>,
    @c_2("transfer_crystal_moneys") val transferPointMoneys: List<PointMoney>,
    @c_2("tips") val tips: String,
    @c_2("agent_withdraw_tips") val agentWithdrawTips: String,
    @c_2("pay_pwd_config") val payPwdConfig: PayPwdConfig,
    @c_2("dispatch_mode") val dispatchMode: Int = 1
)
