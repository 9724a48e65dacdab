/*
 * Fetches a point-withdrawal preview from the wallet repository and exposes the outcome as a
 * single immutable UI state flow. loadPreview stores its arguments, cancels any running request,
 * clears old data and starts a fresh fetch. refreshPreview replays the stored arguments and keeps
 * the shown data while it reloads. clearPreview forgets the arguments, cancels the request and
 * resets the state. Both fetch paths pass one interceptor, so codes 8001 and 8002 arrive as
 * responses and become the needSelectCountry or needReselectChannel flags rather than error
 * messages.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 提现预览
 */
@HiltViewModel
class WithdrawPreviewViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
) : ViewModel() {

    /**
     * Only this class writes the state; the UI observes the read-only uiState view.
     */
    private val _uiState = MutableStateFlow(WithdrawOrderPreviewUiState())
    val uiState: StateFlow<WithdrawOrderPreviewUiState> = _uiState.asStateFlow()

    // 记录最近一次 loadPreview 的参数，供 refreshPreview 复用
    private var currentAgentUserId: String? = null
    /**
     * Only loadPreview sets these and only clearPreview nulls them. refreshPreview needs paymentId
     * and money to be non-null, while agentUserId and the channel may stay null and are passed
     * through as they are.
     */
    private var currentPaymentId: String? = null
    private var currentMoney: String? = null
    private var currentPaymentChannel: Int? = null

    // 当前进行中的预览请求（loadPreview / refreshPreview）
    private var previewJob: Job? = null

    /**
     * 加载提现预览。
     * 错误处理：8001/8002 由拦截器放行，转为 needSelectCountry/needReselectChannel 状态。
     */
    fun loadPreview(agentUserId: String? = null, paymentId: String, money: String, paymentChannel: Int? = null) {
        currentAgentUserId = agentUserId
        currentPaymentId = paymentId
        currentMoney = money
        currentPaymentChannel = paymentChannel
        Timber.tag(TAG).d("preview load: payment=%s, money=%s, paymentChannel=%s", paymentId, money, paymentChannel)
        // Cancelling first stops a slower response from an earlier call from overwriting the state
        // built for the new arguments.
        previewJob?.cancel()
        previewJob = viewModelScope.launch {
            // 清空旧数据并进入加载状态
            _uiState.update {
                // copy clears the data and error but leaves needSelectCountry and
                // needReselectChannel as they were.
                it.copy(
                    previewData = null,
                    isLoading = true,
                    isRefreshing = false,
                    errorMessage = null,
                )
            }
            // The interceptor maps codes 8001 and 8002 to TREAT_AS_SUCCESS, so those cases reach
            // onSuccess with response.code set and are branched on below.
            userRepository.pointWithdrawPreview(agentUserId, paymentId, money, paymentChannel, previewErrorInterceptor)
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        Timber.tag(TAG).d("preview load success")
                        // Both conditions must hold. A response with isSuccess but null data skips
                        // this branch and, unless its code is 8001 or 8002, ends in the error
                        // branch with response.errorMessage.
                        _uiState.update { it.copy(isLoading = false, isRefreshing = false, previewData = response.data) }
                    } else if (response.code == 8001) {
                        // 需要选择支付国家
                        Timber.tag(TAG).i("preview load: 8001 需要选择支付国家 → 关弹窗弹国家选择")
                        _uiState.update { it.copy(isLoading = false, isRefreshing = false, needSelectCountry = true) }
                    } else if (response.code == 8002) {
                        // 支付渠道已变更 → 重选支付方式
                        Timber.tag(TAG).i("preview load: 8002 支付渠道已变更 → 关弹窗重选支付方式")
                        _uiState.update { it.copy(isLoading = false, isRefreshing = false, needReselectChannel = true) }
                    } else {
                        Timber.tag(TAG).i("preview load biz-fail: code=%d, msg=%s", response.code, response.errorMessage)
                        _uiState.update { it.copy(isLoading = false, isRefreshing = false, errorMessage = response.errorMessage) }
                    }
                }
                .onFailure { e ->
                    Timber.tag(TAG).e(e, "preview load fail")
                    // A thrown failure shows its own message, or the localized
                    // withdraw_preview_failed text when the message is null.
                    _uiState.update { it.copy(isLoading = false, isRefreshing = false, errorMessage = e.message ?: AppLocalizer.getString(R.string.withdraw_preview_failed)) }
                }
        }
    }

    /** previewErrorInterceptor: 允许 8001/8002 透传，由 ViewModel 自行处理 */
    private val previewErrorInterceptor: (Int, String) -> ErrorHandling = { code, _ ->
        if (code == 8001 || code == 8002) ErrorHandling.TREAT_AS_SUCCESS else ErrorHandling.NONE
    }

    /** 清空预览数据，重置所有状态 */
    fun clearPreview() {
        currentAgentUserId = null
        currentPaymentId = null
        currentMoney = null
        currentPaymentChannel = null
        // Cancelling before the reset stops an in-flight response from writing old results into
        // the fresh state.
        previewJob?.cancel()
        // The state is replaced with defaults instead of copied, so every flag, including both
        // navigation flags, returns to its initial value.
        _uiState.value = WithdrawOrderPreviewUiState()
    }

    /**
     * 下拉刷新。复用上次 loadPreview 的参数；参数缺失时直接返回。
     */
    fun refreshPreview() {
        // These are copied into locals because mutable properties cannot be smart-cast. After the
        // null check, paymentId and money are non-null Strings.
        val agentUserId = currentAgentUserId
        val paymentId = currentPaymentId
        val money = currentMoney
        if (paymentId == null || money == null) {
            Timber.tag(TAG).i("preview refresh 忽略：参数缺失 paymentId=%s, money=%s", paymentId, money)
            return
        }
        Timber.tag(TAG).d("preview refresh: payment=%s, money=%s, paymentChannel=%s", paymentId, money, currentPaymentChannel)
        previewJob = viewModelScope.launch {
            // isLoading and previewData are left untouched, so the existing preview stays visible
            // during a pull-to-refresh.
            _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }
            // currentPaymentChannel is read here inside the coroutine, not captured with the other
            // arguments, so it reflects the value at the moment the request starts.
            userRepository.pointWithdrawPreview(agentUserId, paymentId, money, currentPaymentChannel, previewErrorInterceptor)
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        Timber.tag(TAG).d("preview refresh success")
                        _uiState.update { it.copy(isRefreshing = false, previewData = response.data) }
                    } else if (response.code == 8001) {
                        Timber.tag(TAG).i("preview refresh: 8001 需要选择支付国家 → 关弹窗弹国家选择")
                        _uiState.update { it.copy(isRefreshing = false, needSelectCountry = true) }
                    } else if (response.code == 8002) {
                        Timber.tag(TAG).i("preview refresh: 8002 支付渠道已变更 → 关弹窗重选支付方式")
                        _uiState.update { it.copy(isRefreshing = false, needReselectChannel = true) }
                    } else {
                        Timber.tag(TAG).i("preview refresh biz-fail: code=%d, msg=%s", response.code, response.errorMessage)
                        _uiState.update { it.copy(isRefreshing = false, errorMessage = response.errorMessage) }
                    }
                }
                .onFailure { e ->
                    Timber.tag(TAG).e(e, "preview refresh fail")
                    // Only isRefreshing is cleared here, because this path never set isLoading.
                    _uiState.update { it.copy(isRefreshing = false, errorMessage = e.message ?: AppLocalizer.getString(R.string.withdraw_preview_failed)) }
                }
        }
    }

    private companion object {
        /**
         * The tag prefixes every Timber log line written by this view model.
         */
        const val TAG = "WithdrawPwd"
    }
}
