/*
 * Models a withdrawal as a closed set of states, so a `when` over them covers every case. Each
 * state except Idle carries the WithdrawRequest, so the request moves with each step.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import com.dratera.biubiuclubchat.data.request.wallet.WithdrawRequest

sealed class WithdrawState {
    object Idle : WithdrawState() // 初始空闲状态
    data class Processing(val request: WithdrawRequest) : WithdrawState() // 核心流程进行中
    data class PendingPreview(val request: WithdrawRequest) : WithdrawState() // 等待提现预览
    data class PendingSetPassword(val request: WithdrawRequest) : WithdrawState() // 等待设置密码
    /**
     * errorMessage and isSubmitting default to null and false, so this state can be built from the
     * request alone.
     */
    data class PendingPassword(val request: WithdrawRequest, val errorMessage: String? = null, val isSubmitting: Boolean = false) : WithdrawState() // 等待输入密码
    data class PendingForm(val request: WithdrawRequest, val formFields: List<Any>) : WithdrawState() // 等待填写表单
    data class Success(val request: WithdrawRequest, val message: String) : WithdrawState() // 提现成功
}
