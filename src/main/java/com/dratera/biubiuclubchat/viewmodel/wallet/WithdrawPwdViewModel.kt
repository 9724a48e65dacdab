/*
 * Drives one withdrawal through a state machine exposed as flowState, from Idle through a form,
 * preview, password or set-password step to Processing, then Success or back to Idle. Callers
 * start with startWithdrawFlow. submitForm saves the form's payment data before the preview step.
 * confirmPreview picks the next step from the pay-password config, so setPayPwdConfig must run
 * before it. submitWithdraw calls the repository's withdraw API and blocks a second submission
 * while one is in flight; when the password is wrong it keeps the password step open with an
 * inline message.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.exception.BusinessException
import com.dratera.biubiuclubchat.data.model.FormField
import com.dratera.biubiuclubchat.data.request.wallet.WithdrawRequest
import com.dratera.biubiuclubchat.data.response.wallet.PayPwdConfig
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * 提现密码验证 + 动态表单 + 全流程状态 ViewModel。
 *
 * 职责：
 * - 管理整个提现链路的 [WithdrawState] 状态机
 * - 持有 [payPwdConfig]，[confirmPreview] 据此做三段式分支
 * - 执行所有 API 调用（setPointPayment / pointWithdrawApply）
 * - 弹窗内联错误（托管错误处理）+ 成功埋点
 */
@HiltViewModel
class WithdrawPwdViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val analyticsManager: AnalyticsManager,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /** 支付密码配置（是否开启提现密码 / 是否已设置支付密码） */
    private var payPwdConfig: PayPwdConfig? = null

    /**
     * This is the flow's only state. Each method writes it with update, and submitForm and
     * submitWithdraw read its current value to decide whether to act at all.
     */
    private val _flowState = MutableStateFlow<WithdrawState>(WithdrawState.Idle)
    /** 提现全流程状态机（对外可观测） */
    val flowState: StateFlow<WithdrawState> = _flowState.asStateFlow()

    /**
     * 托管错误处理：支付密码错误（2024）时拦截，由弹窗内联提示，不弹全局 Tips。
     */
    private val payPwdErrorInterceptor: (Int, String) -> ErrorHandling = { code, _ ->
        if (code == 2024) ErrorHandling.INTERCEPT else ErrorHandling.NONE
    }

    /** 设置支付密码配置，供 [confirmPreview] 分支判断 */
    fun setPayPwdConfig(config: PayPwdConfig?) {
        // The config is stored as given. A null config makes confirmPreview refuse to proceed
        // until a non-null one is set.
        payPwdConfig = config
        Timber.tag("WithdrawPwd").d("setPayPwdConfig: withdrawOpenPayPwd=%s, isSetPayPwd=%s",
            config?.withdrawOpenPayPwd, config?.isSetPayPwd)
    }

    /**
     * 标准流程：
     * 1. 根据是否配置了动态表单，判断进入 [WithdrawState.PendingForm] 还是 [WithdrawState.PendingPreview]。
     *
     * @param request 提现请求参数
     * @param hasFormFields 当前提现方法是否配置了动态表单
     * @param formFields 该提现方法配置的动态表单字段列表
     */
    fun startWithdrawFlow(request: WithdrawRequest, hasFormFields: Boolean, formFields: List<FormField> = emptyList()) {
        Timber.tag("WithdrawPwd").d("startWithdrawFlow: money=%s, paymentId=%s, agentUserId=%s, paymentChannel=%s, formFields=%d",
            request.money, request.paymentId, request.agentUserId, request.paymentChannel, formFields.size)

        // 有动态表单字段时先填表单，否则直接进入提现确认
        if (hasFormFields && formFields.isNotEmpty()) {
            Timber.tag("WithdrawPwd").d("startWithdrawFlow → PendingForm（有动态字段）")
            _flowState.update { WithdrawState.PendingForm(request, formFields) }
        } else {
            Timber.tag("WithdrawPwd").d("startWithdrawFlow → PendingPreview（无动态字段）")
            _flowState.update { WithdrawState.PendingPreview(request) }
        }
    }

    /**
     * 用户填完动态字段表单后调用：更新支付资料 → 成功进入提现确认。
     *
     * @param paymentId 支付方式 ID
     * @param fieldValues 表单输入值
     */
    fun submitForm(paymentId: String, fieldValues: Map<String, String>) {
        val currentState = _flowState.value
        // The method only acts from the form step; a call in any other state returns without
        // effect.
        if (currentState !is WithdrawState.PendingForm) return
        // The request comes from the state, so the preview reuses the same withdrawal parameters
        // that started the flow.
        val req = currentState.request
        Timber.tag("WithdrawPwd").d("submitForm: paymentId=%s, fields=%d", paymentId, fieldValues.size)
        viewModelScope.launch {
            _flowState.update { WithdrawState.Processing(req) }
            // A successful call whose response isSuccess is false and a thrown failure both end in
            // Idle with a tip. Only a successful response moves on to the preview.
            userRepository.setPointPayment(paymentId, fieldValues)
                .onSuccess { resp ->
                    if (resp.isSuccess) {
                        Timber.tag("WithdrawPwd").d("submitForm success → PendingPreview(提现确认)")
                        _flowState.update { WithdrawState.PendingPreview(req) }
                    } else {
                        Timber.tag("WithdrawPwd").w("submitForm biz-fail: code=%d, msg=%s", resp.code, resp.errorMessage)
                        showTips(resp.errorMessage)
                        _flowState.update { WithdrawState.Idle }
                    }
                }
                .onFailure { ex ->
                    Timber.tag("WithdrawPwd").e(ex, "submitForm fail")
                    // A localized text is used when the exception carries no message.
                    val msg = ex.message ?: AppLocalizer.getString(R.string.withdraw_update_payment_failed)
                    showTips(msg)
                    _flowState.update { WithdrawState.Idle }
                }
        }
    }

    /**
     * 弹窗点"下一步"触发，按 [payPwdConfig] 分支：
     * 开启提现密码且已设置 → PendingPassword；开启但未设置 → PendingSetPassword；否则直接提交。
     *
     * @param request 提现请求参数
     */
    fun confirmPreview(request: WithdrawRequest) {
        val config = payPwdConfig
        // The state is left unchanged, so the user can tap "next" again once the config has been
        // set.
        if (config == null) {
            Timber.tag("WithdrawPwd").w("confirmPreview: payPwdConfig 未就绪，拦截提交")
            showTips(AppLocalizer.getString(R.string.withdraw_config_loading_retry))
            return
        }
        // The flags are compared with 1, so any other value, such as 0 or 2, counts as off.
        val withdrawOpenPayPwd = config.withdrawOpenPayPwd == 1
        val hasSetPayPwd = config.isSetPayPwd == 1
        if (withdrawOpenPayPwd && hasSetPayPwd) {
            Timber.tag("WithdrawPwd").d("confirmPreview → PendingPassword")
            _flowState.update { WithdrawState.PendingPassword(request) }
        } else if (!withdrawOpenPayPwd || hasSetPayPwd) {
            Timber.tag("WithdrawPwd").d("confirmPreview: 免密直接提交")
            // fromPassword stays false here, so the state becomes Processing and no error
            // interceptor is passed.
            submitWithdraw(request, "")
        } else {
            Timber.tag("WithdrawPwd").d("confirmPreview → PendingSetPassword（未设置支付密码）")
            _flowState.update { WithdrawState.PendingSetPassword(request) }
        }
    }

    /**
     * 用户输入密码并点"确认"时调用。
     *
     * @param request 提现请求参数
     * @param password 支付密码
     */
    fun confirmPassword(request: WithdrawRequest, password: String) {
        Timber.tag("WithdrawPwd").d("confirmPassword: passwordLen=%d", password.length)
        // fromPassword=true keeps the dialog in PendingPassword while the call runs, and it
        // enables inline handling of code 2024.
        submitWithdraw(request, password, fromPassword = true)
    }

    /** 重置为 Idle（退出流程时调用） */
    fun reset() {
        Timber.tag("WithdrawPwd").d("reset: fromState=%s", _flowState.value::class.simpleName)
        _flowState.update { WithdrawState.Idle }
    }

    /**
     * This is reached directly or through confirmPreview and confirmPassword. It sets the
     * in-flight state synchronously before launching, which is what the duplicate guard below
     * checks.
     */
    fun submitWithdraw(request: WithdrawRequest, password: String, fromPassword: Boolean = false) {
        val currentState = _flowState.value
        // A second submission, such as a double tap on confirm, is dropped because the first call
        // has already set Processing or PendingPassword(isSubmitting=true).
        if (currentState is WithdrawState.Processing || (currentState is WithdrawState.PendingPassword && currentState.isSubmitting)) {
            Timber.tag("WithdrawPwd").w("submitWithdraw 忽略：已有提交在途 state=%s", currentState::class.simpleName)
            return
        }
        Timber.tag("WithdrawPwd").d(
            "submitWithdraw: fromPassword=%b, passwordLen=%d, money=%s, paymentId=%s, agentUserId=%s, paymentChannel=%s",
            fromPassword, password.length, request.money, request.paymentId, request.agentUserId, request.paymentChannel
        )
        // 将状态机切换到 PendingPassword(isSubmitting=true) 或 Processing
        _flowState.update {
            // The password path stays on the dialog state so the dialog can show progress and
            // later an inline error; other paths switch to Processing.
            if (fromPassword) WithdrawState.PendingPassword(request, isSubmitting = true)
            else WithdrawState.Processing(request)
        }
        viewModelScope.launch {
            val result = userRepository.pointWithdrawApply(
                agentUserId = request.agentUserId,
                paymentId = request.paymentId,
                money = request.money.toFloatOrNull() ?: 0f,
                password = password,
                paymentChannel = request.paymentChannel,
                checkPermission = if (fromPassword) payPwdErrorInterceptor else null
            )

            result.onSuccess { response ->
                if (response.isSuccess) {
                    Timber.tag("WithdrawPwd").i("submitWithdraw success: fromPassword=%b, money=%s, paymentId=%s", fromPassword, request.money, request.paymentId)
                    // Success is published before the analytics event. The event's amount is
                    // parsed separately as a Double that defaults to 0.0.
                    _flowState.update { WithdrawState.Success(request, AppLocalizer.getString(R.string.withdraw_apply_success)) }
                    // 埋点：提现申请 withdraw_request（金额 + paymentId）
                    analyticsManager.trackEvent(
                        "withdraw_request",
                        AnalyticsBundles.paymentValue(
                            request.money.toDoubleOrNull() ?: 0.0,
                            request.paymentId
                        )
                    )
                } else {
                    // A response with isSuccess false throws no exception, so this branch has to
                    // show the tip itself before resetting.
                    Timber.tag("WithdrawPwd").w("submitWithdraw biz-fail(onSuccess 兜底): code=%d, msg=%s", response.code, response.errorMessage)
                    showTips(response.errorMessage)
                    _flowState.update { WithdrawState.Idle }
                }
            }.onFailure { ex ->
                val code = if (ex is BusinessException) ex.code else -1
                // fromPassword is required because only that path installed the interceptor. A
                // 2024 code from the passwordless path goes to Idle instead.
                if (fromPassword && code == 2024) {
                    // 2024 已被 interceptor 拦截，不走全局 Tips；
                    // 切回 PendingPassword 把错误提示写进弹窗 errorMessage，用户可在弹窗内重试或取消。
                    Timber.tag("WithdrawPwd").w("submitWithdraw fail: code=%d(支付密码错误) → 弹窗内联提示重试", code)
                    _flowState.update { WithdrawState.PendingPassword(request, errorMessage = ex.message ?: AppLocalizer.getString(R.string.api_password_wrong)) }
                } else {
                    // 其他错误：全局 Tips 已由执行器处理，
                    // 这里仅关闭弹窗回到 Idle，『**不再二次 showTips**』，避免重复展示。
                    Timber.tag("WithdrawPwd").e(ex, "submitWithdraw fail: code=%d, fromPassword=%b → 关闭弹窗回到 Idle（全局 Tips 已由执行器处理）", code, fromPassword)
                    _flowState.update { WithdrawState.Idle }
                }
            }
        }
    }

    private companion object {
        const val TAG = "WithdrawPwd"
    }
}
