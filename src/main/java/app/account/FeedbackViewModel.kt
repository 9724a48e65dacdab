/*
 * Holds the feedback screen's state in one StateFlow and moves it through edit, validate, confirm
 * and submit steps. Text changes go through onContentChanged. submitFeedback either queues an
 * empty-content message or opens the confirmation dialog. confirmSubmit then sends the trimmed
 * text through the repository. Results come back inside the same state as queued UserMessage
 * entries or a Dismissed event, and onEventHandled clears both once the UI has shown them.
 */
package app.account

import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.UserMessage
import com.dratera.biubiuclubchat.data.request.setting.FeedbackRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 意见反馈界面的视图模型。
 * 负责处理用户输入、表单验证和反馈提交逻辑。
 */
@HiltViewModel
class FeedbackViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /**
     * Single source of truth for the screen; every method changes it with update and copy, so
     * fields a method does not touch are kept.
     */
    private val _uiState = MutableStateFlow(FeedbackUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * 当文本输入框内容发生变化时调用。
     * 限制输入长度不超过200个字符。
     * @param newContent 输入框中的新文本内容。
     */
    fun onContentChanged(newContent: String) {
        // An edit that would go past 200 characters is dropped whole, so a long paste leaves the
        // previous text in place rather than being cut to 200.
        if (newContent.length <= 200) {
            _uiState.update { it.copy(content = newContent) }
        }
    }

    /**
     * 当用户点击提交按钮时调用。
     * 验证反馈内容是否为空，如果为空则显示提示信息，否则显示确认对话框。
     */
    fun submitFeedback() {
        // Trimming first makes whitespace-only text count as empty; each failed attempt appends
        // another message whose id is the high 64 bits of a random UUID.
        if (_uiState.value.content.trim().isEmpty()) {
            _uiState.update {
                it.copy(
                    userMessages = it.userMessages + UserMessage(
                        id = UUID.randomUUID().mostSignificantBits,
                        message = AppLocalizer.getString(R.string.feedback_content_cannot_be_empty)
                    )
                )
            }
        } else {
            _uiState.update { it.copy(showConfirmationDialog = true) }
        }
    }

    /**
     * 当用户在确认对话框中确认提交后调用。
     * 开始加载状态，发送反馈请求，并处理成功或失败的响应。
     */
    fun confirmSubmit() {
        viewModelScope.launch {
            // Loading is set and the dialog hidden in one update before the request starts, so the
            // dialog is gone while the call runs.
            _uiState.update { it.copy(isLoading = true, showConfirmationDialog = false) }
            val request = FeedbackRequest(content = _uiState.value.content.trim())
            userRepository.submitFeedback(request)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        showToast(R.string.feedback_submit_success)
                        // 提交成功后，发送事件通知UI关闭自己
                        _uiState.update { it.copy(isLoading = false, event = FeedbackEvent.Dismissed) }
                    } else {
                        // A blank error message from the server falls back to the localized
                        // failure text; it is appended to any earlier messages rather than
                        // replacing them.
                        val errorMessage = response.errorMessage.ifEmpty { AppLocalizer.getString(R.string.feedback_submit_failed) }
                        _uiState.update {
                            it.copy(isLoading = false, userMessages = it.userMessages + UserMessage(
                                id = UUID.randomUUID().mostSignificantBits,
                                message = errorMessage
                            ))
                        }
                    }
                }.onFailure { exception ->
                    val errorMessage = exception.message ?: AppLocalizer.getString(R.string.feedback_submit_failed)
                    // Thrown errors are reported the same way, using the exception's message when
                    // it has one and the localized failure text otherwise.
                    _uiState.update {
                        it.copy(isLoading = false, userMessages = it.userMessages + UserMessage(
                            id = UUID.randomUUID().mostSignificantBits,
                            message = errorMessage
                        ))
                    }
                }
        }
    }

    /**
     * 当用户取消确认对话框时调用。
     */
    fun dismissConfirmationDialog() {
        _uiState.update { it.copy(showConfirmationDialog = false) }
    }
    
    /**
     * 当一个一次性事件（如消息提示或关闭页面）被UI处理后调用，用于重置事件状态。
     */
    fun onEventHandled() {
        // Clears all queued messages and the event in one update, so it should run only after the
        // UI has handled everything pending.
        _uiState.update { it.copy(userMessages = emptyList(), event = null) }
    }
    
}
