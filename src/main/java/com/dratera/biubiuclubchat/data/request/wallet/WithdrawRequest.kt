/*
 * Builds withdrawal payloads; a companion factory decides whether an agent user ID is attached.
 */
package com.dratera.biubiuclubchat.data.request.wallet

/**
 * Only agentUserId has a default (null); the other three fields must always be given.
 */
data class WithdrawRequest(
    val agentUserId: String? = null,
    val paymentId: String,    // 提现方式ID
    val money: String,                // 提现金额
    val paymentChannel: Int          // 支付渠道
) {
    /**
     * official and autoDispatchAgent build equal instances for equal arguments, because both leave
     * agentUserId null and data-class equality compares all fields.
     */
    companion object {
        /**
         * 代理提现
         * 传入代理方用户ID
         */
        fun agent(agentUserId: String, paymentId: String, money: String, paymentChannel: Int) =
            WithdrawRequest(agentUserId = agentUserId, paymentId = paymentId, money = money, paymentChannel = paymentChannel)

        /**
         * 官方提现
         * 不传代理方用户ID
         */
        fun official(paymentId: String, money: String, paymentChannel: Int) =
            WithdrawRequest(paymentId = paymentId, money = money, paymentChannel = paymentChannel)

        /**
         * 自动分发代理提现
         * 不传代理方用户ID（与官方提现相同）
         */
        fun autoDispatchAgent(paymentId: String, money: String, paymentChannel: Int) =
            WithdrawRequest(paymentId = paymentId, money = money, paymentChannel = paymentChannel)
    }
}
