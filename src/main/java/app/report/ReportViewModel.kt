/*
 * Runs the report flow for one target, taken from the navigation arguments, and publishes each
 * change as a new `ReportUiState` on `uiState`. `loadReportTypes` fills in the module map and the
 * type list. `selectOption` records a choice for the current step. `handleButtonClick` either
 * moves on to the type step or calls `submitReport`. `goBack` steps back from type to module.
 * Until loading has filled the lists, the button only shows toasts.
 */
package app.report

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ReportTargetType
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 举报ViewModel
 */
@HiltViewModel
class ReportViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    savedStateHandle: SavedStateHandle
) : BaseViewModel(globalManager) {


    /**
     * If the argument is missing, or it is an int that `fromValue` does not recognize, the target
     * falls back to `USER`.
     */
    private val reportTargetType: ReportTargetType = savedStateHandle.get<Int>("reportTargetType")
        ?.let { ReportTargetType.fromValue(it) ?: ReportTargetType.USER }
        ?: ReportTargetType.USER
    /**
     * A missing id becomes empty here. It is not rejected until submit time, when a toast is shown
     * and nothing is sent.
     */
    private val targetId: String = savedStateHandle.get<String>("targetId") ?: ""

    // 使用 UiState

    private val _uiState = MutableStateFlow(
        ReportUiState(
            reportTargetType = reportTargetType,
            targetId = targetId,
            currentStep = if (reportTargetType == ReportTargetType.USER)
                ReportStatus.SELECT_MODULE
            else
                ReportStatus.SELECT_TYPE,
            isLoading = false
        )
    )

    /**
     * In the initial state a user target starts on `SELECT_MODULE` and every other target starts
     * on `SELECT_TYPE`. Loading is left for the screen to trigger.
     */
    val uiState: StateFlow<ReportUiState> = _uiState.asStateFlow()


    /**
     * 提交举报
     */
    private fun submitReport() {
        val currentState = uiState.value

        // This returns early while a previous submission is still in flight. The flag itself is
        // set only once the coroutine below starts running.
        if (currentState.isSubmitLoading) {
            return
        }

        val selectedType = currentState.selectedType

        // `handleButtonClick` has already checked this. The check is repeated here so that
        // `selectedType` becomes a non-null local.
        if (selectedType == null) {
            return
        }

        // 检查 targetId 是否为空
        if (currentState.targetId.isEmpty()) {
            showToast(R.string.report_error_target_id_empty)
            return
        }

        viewModelScope.launch {

            _uiState.update { it.copy(isSubmitLoading = true) }

            // These values come from the snapshot taken before the launch, so anything selected
            // while the request runs does not change what is sent or tracked.
            val targetType = currentState.reportTargetType
            val targetId = currentState.targetId

            // `selectedModule` stays null for targets that are not users, because only the module
            // step ever sets it. `response.isSuccess` separates a rejection from the server from a
            // failed call.
            userRepository.submitReport(
                type = targetType,
                userReportType = currentState.selectedModule,
                reportType = selectedType,
                target = targetId
            ).onSuccess { response ->

                if (response.isSuccess) {

                    // 更新成功步骤
                    _uiState.update { it.copy(
                        currentStep = ReportStatus.SUCCESS,
                        isSubmitLoading = false
                    )}

                    // Analytics are recorded only after the server accepts the report. The target
                    // type is sent as its enum name.
                    analyticsManager.trackEvent("report_submit", AnalyticsBundles.reportTarget(targetType.name, targetId, selectedType))
                } else {
                    // Both failure paths clear `isSubmitLoading`, so the button can be used again
                    // for a retry.
                    showToast(response.message)
                    _uiState.update { it.copy(isSubmitLoading = false) }
                }
            }.onFailure { error ->
                showToast(error.message)
                _uiState.update { it.copy(isSubmitLoading = false) }
            }
        }
    }

    /**
     * 返回上一步
     * @return true: 已处理返回键；false: 需要由调用方处理返回
     */
    fun goBack(): Boolean {
        val currentState = uiState.value
        when {
            // A `false` result tells the caller to handle the back press itself.
            currentState.currentStep == ReportStatus.SUCCESS -> {
                // 成功页不处理，交给调用方
                return false
            }
            // This is the only step the view model undoes. For example, a user target on
            // `SELECT_TYPE` goes back to `SELECT_MODULE` and returns `true`. `selectedType` is
            // cleared, but `selectedModule` is kept highlighted.
            currentState.isUserTarget && currentState.currentStep == ReportStatus.SELECT_TYPE -> {
                // 返回模块选择
                _uiState.update { it.copy(
                    currentStep = ReportStatus.SELECT_MODULE,
                    selectedType = null
                )}
                return true
            }
            else -> {
                // 其他情况交给调用方处理
                return false
            }
        }
    }

    /**
     * 处理按钮点击
     */
    fun handleButtonClick() {
        val currentState = uiState.value
        when {
            // 用户举报且是模块选择步骤：进入类型选择
            currentState.isUserTarget && currentState.currentStep == ReportStatus.SELECT_MODULE -> {
                // The checks run in order, and the first failing check decides the toast. The type
                // list has to be loaded even on the module step, because the next step shows that
                // list.
                if (currentState.userReportTypeMap.isEmpty()) {
                    showToast(R.string.report_error_no_module_data)
                    return
                }
                if (currentState.reportTypeList.isEmpty()) {
                    showToast(R.string.report_error_loading_wait)
                    return
                }
                if (currentState.selectedModule == null) {
                    showToast(R.string.report_error_select_module)
                    return
                }
                // Moving forward also clears any type left over from an earlier visit to the type
                // step.
                _uiState.update { it.copy(
                    currentStep = ReportStatus.SELECT_TYPE,
                    selectedType = null
                )}
            }
            else -> {
                // 其他情况：提交举报
                if (currentState.reportTypeList.isEmpty()) {
                    // An empty type list shows the same wait message as on the module step,
                    // whether it is still loading or came back empty.
                    showToast(R.string.report_error_loading_wait) // 列表加载中
                    return
                }
                if (currentState.selectedType == null) {
                    showToast(R.string.report_error_select_type)
                    return
                }
                // The button has already validated its input, but `submitReport` repeats the
                // guards for the submit-in-progress flag, the type and an empty target id.
                submitReport()
            }
        }
    }


    /**
     * 加载举报类型
     */
    fun loadReportTypes() {
        val currentState = uiState.value
        // This stops a second concurrent load, although `isLoading` only becomes true once the
        // coroutine begins.
        if (currentState.isLoading) return

        viewModelScope.launch {

            _uiState.update { it.copy(isLoading = true) }

            userRepository.getReportTypes()
                .onSuccess { response ->
                if (response.isSuccess) {
                    // If `data` is null, both collections are set to empty, so later button
                    // presses show the no-data or wait toasts.
                    val data = response.data
                    _uiState.update { it.copy(
                        userReportTypeMap = data?.userReportTypeMap ?: emptyMap(),
                        reportTypeList = data?.reportTypeList ?: emptyList(),
                        isLoading = false,
                        errorMessage = null
                    )}
                } else {
                    // On a server-side failure the previously loaded lists are kept, and only the
                    // error and loading flags change.
                    _uiState.update { it.copy(
                        isLoading = false,
                        errorMessage = response.message
                    )}
                }
            }.onFailure { error ->

                val errorMessage = error.message
                    ?: AppLocalizer.getString(R.string.report_error_loading)

                // A thrown error without a message gets a localized fallback, so `errorMessage` is
                // never null on this path.
                _uiState.update { it.copy(
                    isLoading = false,
                    errorMessage = errorMessage
                )}
            }
        }
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        // Refreshing goes through the same `isLoading` guard, so it does nothing while a load is
        // running.
        loadReportTypes()
    }

    /**
     * 选择了选项
     */
    fun selectOption(optionId: String) {
        // The value is written to the field that matches the current step, using the same test as
        // `options`. The id is not checked against the list.
        _uiState.update { currentState ->
            if (currentState.isUserTarget && currentState.currentStep == ReportStatus.SELECT_MODULE) {
                // 用户举报模块选择
                currentState.copy(selectedModule = optionId)
            } else {
                // 通用类型选择
                currentState.copy(selectedType = optionId)
            }
        }
    }
}
