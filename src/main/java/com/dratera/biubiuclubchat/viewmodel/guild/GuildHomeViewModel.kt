/*
 * Drives the guild home screen through one GuildHomeUiState flow, which every action rewrites with
 * copy-based updates, plus a buffered channel for one-shot finish events. load fetches the guild
 * info and records the id it used. applyToJoin calls the apply use case and, on success, logs an
 * analytics event and reloads that guild. Quit and dissolve each follow a request, then dismiss or
 * confirm dialog sequence: confirm closes the dialog and sets a busy flag before the network call
 * and clears that flag on every outcome. Success in either refreshes the user profile and then
 * emits FinishWithGuildLeft.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.domain.usecase.ApplyResult
import com.dratera.biubiuclubchat.domain.usecase.GuildApplyUseCase
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 公会主页：加载公会信息、申请入会、离开与解散公会，编排状态与一次性事件。
 */
@HiltViewModel
class GuildHomeViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    private val guildApplyUseCase: GuildApplyUseCase,
    private val analyticsManager: AnalyticsManager,
    private val userRepository: UserWalletRepository,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /**
     * Every change goes through update, an atomic read-modify-write, so overlapping coroutines
     * don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(GuildHomeUiState())
    val uiState: StateFlow<GuildHomeUiState> = _uiState.asStateFlow()

    /**
     * 一次性 UI 事件（结束页面）。
     */
    private val _uiEffect = Channel<GuildEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, and the buffered channel lets send
     * proceed while the screen is not collecting, within the buffer capacity.
     */
    val uiEffect: Flow<GuildEvent> = _uiEffect.receiveAsFlow()

    fun load(guildId: String) {
        viewModelScope.launch {
            // Earlier data stays in place while loading, but any previous error is cleared.
            _uiState.update { it.copy(loading = true, error = null, lastGuildId = guildId) }
            val result = guildRepository.getGuildInfo(guildId)
            // On success, data comes from the response and error becomes null. On failure, data
            // becomes null and error takes the exception message.
            _uiState.update { state ->
                state.copy(
                    loading = false,
                    data = result.getOrNull()?.data,
                    error = result.exceptionOrNull()?.message
                )
            }
        }
    }

    /** 用户点击离开按钮时：弹出二次确认对话框 */
    fun requestQuitGuild() {
        _uiState.update { it.copy(showQuitDialog = true) }
    }

    /** 用户在对话框中点击“取消” */
    fun dismissQuitDialog() {
        _uiState.update { it.copy(showQuitDialog = false) }
    }

    /** 用户在对话框中点击“确定”：执行离开公会请求 */
    fun confirmQuitGuild() {
        // The busy flag is set synchronously before the coroutine starts, so the UI shows progress
        // at once.
        _uiState.update { it.copy(showQuitDialog = false, isQuitting = true) }
        viewModelScope.launch {
            val result = guildRepository.quitGuild()
            // There are two failure levels: a failed Result goes to onFailure, while a delivered
            // response whose isSuccess is false shows that response's message.
            result.onSuccess {
                if (it.isSuccess) {
                    _uiState.update { s -> s.copy(isQuitting = false) }
                    // 退出成功：提示 + 刷新个人信息 + 关闭页面
                    showToast(R.string.guild_quit_success)
                    // The profile request finishes before the event is sent, so the page closes
                    // only after the refresh returns.
                    userRepository.getUserProfile()
                    _uiEffect.send(GuildEvent.FinishWithGuildLeft.INSTANCE)
                } else {
                    _uiState.update { s -> s.copy(isQuitting = false) }
                    showTips(it.message)
                }
            }.onFailure {
                _uiState.update { s -> s.copy(isQuitting = false) }
                showTips(it.message)
            }
        }
    }

    /** 用户点击解散按钮时：弹出二次确认对话框 */
    fun requestDissolveGuild() {
        _uiState.update { it.copy(showDissolveDialog = true) }
    }

    /** 用户在对话框中点击“取消” */
    fun dismissDissolveDialog() {
        _uiState.update { it.copy(showDissolveDialog = false) }
    }

    /** 用户在对话框中点击“确定”：执行解散公会请求 */
    fun confirmDissolveGuild() {
        // Mirrors confirmQuitGuild, using the dissolve flags and the dissolve request.
        _uiState.update { it.copy(showDissolveDialog = false, isDissolving = true) }
        viewModelScope.launch {
            val result = guildRepository.dissolveGuild()
            result.onSuccess {
                if (it.isSuccess) {
                    _uiState.update { s -> s.copy(isDissolving = false) }
                    // 解散成功：提示 + 刷新个人信息 + 关闭页面
                    showToast(R.string.guild_dissolve_success)
                    userRepository.getUserProfile()
                    _uiEffect.send(GuildEvent.FinishWithGuildLeft.INSTANCE)
                } else {
                    _uiState.update { s -> s.copy(isDissolving = false) }
                    showTips(it.message)
                }
            }.onFailure {
                _uiState.update { s -> s.copy(isDissolving = false) }
                showTips(it.message)
            }
        }
    }

    fun applyToJoin(guildId: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(applying = true) }
            val result = guildApplyUseCase.applyToGuild(guildId)
            // Only ApplyResult.Success counts as success. Any other result that is not ApplyResult.Error
            // leaves both the success flag and the error message empty.
            val success = result is ApplyResult.Success
            _uiState.update { state ->
                state.copy(
                    applying = false,
                    showApplySuccess = success,
                    applyErrorMessage = (result as? ApplyResult.Error)?.message
                )
            }
            // Analytics and the reload run only on success. load starts its own coroutine, so the
            // refresh is not awaited here.
            if (success) {
                analyticsManager.trackEvent(
                    "guild_join_request",
                    AnalyticsBundles.guildIdBundle(guildId)
                )
                load(guildId)
            }
        }
    }

    /**
     * The flag must be reset after the success message is shown, or the message reappears whenever
     * the state is collected again.
     */
    fun dismissApplySuccess() = _uiState.update { it.copy(showApplySuccess = false) }

    /**
     * Clearing the message removes the error prompt until the next failed apply.
     */
    fun dismissApplyError() = _uiState.update { it.copy(applyErrorMessage = null) }
}
