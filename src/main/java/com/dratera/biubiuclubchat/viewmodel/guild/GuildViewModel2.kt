/*
 * Backs a guild-join screen through one GuildJoinUiState flow that the UI observes. The user ID is
 * filled in from the profile stream of UserWalletRepository. searchAgent stores the first guild
 * found for the typed keyword. applyToGuild works only on that stored result: it marks the apply
 * as processing, calls GuildApplyUseCase, and writes a success or error message into applyUiState,
 * which clearApplyState resets after the UI handles it. So a search must succeed before applying
 * does anything.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.GuildApplyStatus
import com.dratera.biubiuclubchat.data.response.profile.UserProfile
import com.dratera.biubiuclubchat.domain.usecase.ApplyResult
import com.dratera.biubiuclubchat.domain.usecase.GuildApplyUseCase
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.utils.ClipboardUtils
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class GuildViewModel2 @Inject constructor(
    private val guildRepository: GuildRepository,
    private val userRepository: UserWalletRepository,
    private val guildApplyUseCase: GuildApplyUseCase,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
) : BaseViewModel(globalManager) {

    /**
     * Every method changes this through update, which retries its lambda atomically, so writes
     * from different coroutines do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(GuildJoinUiState())
    val uiState: StateFlow<GuildJoinUiState> = _uiState.asStateFlow()

    // 用户资料
    val userProfile: StateFlow<UserProfile?> = userRepository.userProfile.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = userRepository.userProfile.value
    )

    init {
        // 监听用户资料变化，更新用户ID
        viewModelScope.launch {
            // Runs for the whole life of viewModelScope. A null profile or a null userCode leaves
            // the previous userId in place instead of clearing it.
            userRepository.userProfile.collect { profile ->
                profile?.userCode?.let { code->
                    _uiState.update { it.copy(userId = code) }
                }
            }
        }
    }

    fun onSearchKeywordChange(keyword: String) {
        _uiState.update { it.copy(searchKeyword = keyword) }
    }

    /**
     * 搜索公会长
     */
    fun searchAgent() {
        // Trimmed first, so a keyword made only of spaces counts as empty and returns at the next
        // line.
        val keyword = _uiState.value.searchKeyword.trim()
        if (keyword.isEmpty()) return

        // Drops the call while an earlier search is still flagged as running.
        if (_uiState.value.isSearching) return

        viewModelScope.launch {
            // Clears the old result at the start, so a stale guild is not shown while the new
            // search runs.
            _uiState.update { it.copy(isSearching = true, searchResult = null) }

            val result = guildRepository.searchGuildByKeyword(keyword)
            result.onSuccess { response ->
                val first = response.data?.firstOrNull()
                // Only the first match is used. Both the response's own success flag and a
                // non-null first entry are needed; otherwise the user gets the not-found toast.
                if (response.isSuccess && first != null) {
                    _uiState.update {
                        it.copy(
                            isSearching = false,
                            searchResult = AgentSearchResult(
                                agentId = first.guildCode,
                                agentName = first.guildName,
                                agentAvatar = first.faceUrl,
                                guildLevelImg = first.guildLevelImg,
                                memberCount = first.memberCount,
                                guildId = first.guildId,
                                applyStatus = first.applyStatus
                            )
                        )
                    }
                } else {
                    _uiState.update { it.copy(isSearching = false) }
                    showToast(R.string.guild_join_agent_not_found)
                }
            }.onFailure {
                // A failed request only resets the flag and shows no toast.
                _uiState.update { it.copy(isSearching = false) }
            }
        }
    }

    /**
     * 一键复制用户 ID
     */
    fun copyUserId() {
        // Stays empty until a profile with a userCode has arrived, and nothing is copied in that
        // case.
        val userId = _uiState.value.userId
        if (userId.isNotEmpty()) {
            ClipboardUtils.copy(userId)
        }
    }

    /**
     * 申请加入公会
     */
    fun applyToGuild() {
        // Applying needs a guild from searchAgent. A result with an empty guildId returns
        // silently.
        val agent = _uiState.value.searchResult ?: return
        val guildId = agent.guildId
        if (guildId.isEmpty()) return

        // 如果已经申请过，给用户提示
        if (agent.applyStatus == GuildApplyStatus.APPLIED.value) {
            // The raw applyStatus from the search response is compared with APPLIED.value to
            // decide this case.
            showToast(R.string.guild_join_already_applied)
            return
        }

        // 如果已在处理中，忽略重复点击
        if (_uiState.value.applyUiState.isProcessing) return

        // From here on applyUiState carries the target guildId, so the UI can tell which guild a
        // processing, success or error state belongs to.
        viewModelScope.launch {
            // 进入处理中状态
            _uiState.update {
                it.copy(
                    applyUiState = GuildApplyUiState(
                        isProcessing = true,
                        targetGuildId = guildId
                    )
                )
            }

            // 调用 UseCase 执行业务逻辑
            val result = guildApplyUseCase.applyToGuild(guildId)

            // 根据结果更新 UI 状态
            when (result) {
                is ApplyResult.Success -> {
                    analyticsManager.trackEvent(
                        "guild_join_apply",
                        AnalyticsBundles.guildBundle(guildId)
                    )
                    // Setting the stored result's applyStatus to APPLIED makes a second tap hit
                    // the already-applied toast above instead of calling the use case again.
                    _uiState.update { state ->
                        // 申请成功后，更新当前的搜索结果，将 applyStatus 设为 1，防止重复申请
                        val updatedResult = state.searchResult?.copy(applyStatus = GuildApplyStatus.APPLIED.value)
                        state.copy(
                            applyUiState = GuildApplyUiState(
                                successMessage = result.message,
                                targetGuildId = guildId
                            ),
                            searchResult = updatedResult
                        )
                    }
                }
                is ApplyResult.Error -> {
                    // searchResult is left unchanged on error, so the user can tap apply again.
                    _uiState.update {
                        it.copy(
                            applyUiState = GuildApplyUiState(
                                errorMessage = result.message,
                                targetGuildId = guildId
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 清除申请结果状态
     */
    fun clearApplyState() {
        // Replaces the apply state with a fresh default, dropping the message and the target
        // guildId.
        _uiState.update { it.copy(applyUiState = GuildApplyUiState()) }
    }
}
