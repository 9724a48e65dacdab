/*
 * Backs a guild ranking screen with cached rank paging data, the current user profile, and one
 * GuildRankUiState flow. On creation it fetches the profile if the wallet repository has none yet.
 * applyToGuild moves the apply state from processing to a success or error message from
 * GuildApplyUseCase, and clearApplyState resets it. loadMyGuildInfo turns fetched guild info into
 * a GuildRankEntry kept as myGuildEntry, while setPendingApplyGuild records a guild that a later
 * apply clears.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry
import com.dratera.biubiuclubchat.domain.usecase.ApplyResult
import com.dratera.biubiuclubchat.domain.usecase.GuildApplyUseCase
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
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
class GuildViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    private val userRepository: UserWalletRepository,
    private val guildApplyUseCase: GuildApplyUseCase,
    globalManager: UiEventManager
) : BaseViewModel(globalManager) {

    /* -------------------------------------------------
     * State
     * ------------------------------------------------- */

    val userProfile = userRepository.userProfile
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            userRepository.userProfile.value
        )

    /**
     * Fetches the profile only when the repository has nothing cached; the call's return value is
     * discarded here.
     */
    init {
        if (userRepository.userProfile.value == null) {
            viewModelScope.launch { userRepository.getUserProfile() }
        }
    }

    /**
     * Guild 排行分页数据。
     */
    val rankPagingData = guildRepository.getGuildRankPager(null)
        .cachedIn(viewModelScope)

    /* -------------------------------------------------
     * UI State
     * ------------------------------------------------- */

    private val _uiState = MutableStateFlow(GuildRankUiState())
    /**
     * Read-only view of the state; every change goes through _uiState.update so each edit copies
     * the latest state.
     */
    val uiState: StateFlow<GuildRankUiState> = _uiState.asStateFlow()

    /* -------------------------------------------------
     * Actions
     * ------------------------------------------------- */

    fun applyToGuild(guildId: String) {
        // Ignores a new apply while one is marked as processing, so repeated taps do not send
        // duplicate requests.
        if (_uiState.value.applyUiState.isProcessing) return

        viewModelScope.launch {
            // Clears the pending guild and marks this guild as processing before the request
            // suspends, which arms the guard above.
            _uiState.update {
                it.copy(
                    pendingApplyGuild = null,
                    applyUiState = GuildApplyUiState(isProcessing = true, targetGuildId = guildId)
                )
            }

            // Suspends until the use case returns; the when below maps its result to a finished
            // state.
            val result = guildApplyUseCase.applyToGuild(guildId)

            // Both branches keep targetGuildId and set isProcessing to false, so the UI knows
            // which guild the message concerns and new applies are allowed again.
            _uiState.update {
                it.copy(
                    applyUiState = when (result) {
                        is ApplyResult.Success ->
                            GuildApplyUiState(
                                isProcessing = false,
                                targetGuildId = guildId,
                                successMessage = result.message
                            )
                        is ApplyResult.Error ->
                            GuildApplyUiState(
                                isProcessing = false,
                                targetGuildId = guildId,
                                errorMessage = result.message
                            )
                    }
                )
            }
        }
    }

    /**
     * Restores the default apply state, dropping messages and the target id; myGuildEntry and
     * pendingApplyGuild are left unchanged.
     */
    fun clearApplyState() {
        _uiState.update { it.copy(applyUiState = GuildApplyUiState()) }
    }

    /**
     * 加载本家族信息。
     */
    fun loadMyGuildInfo(guildId: String) {
        // Blank ids such as "" or "  " skip the network call and leave the state untouched.
        if (guildId.isBlank()) return
        viewModelScope.launch {
            // A failed call and a response whose isSuccess is false are both ignored, so
            // myGuildEntry keeps its previous value.
            guildRepository.getGuildInfo(guildId).onSuccess { response ->
                if (response.isSuccess) {
                    // Missing data or guildInfo also exits early without changing state.
                    val info = response.data?.guildInfo ?: return@onSuccess
                    // guildMemberNum arrives as text: "42" becomes 42, while "" or "n/a" becomes
                    // 0.
                    _uiState.update { state ->
                        state.copy(
                            myGuildEntry = GuildRankEntry(
                                guildId = info.guildId,
                                guildRank = info.guildRank,
                                guildLevelImg = info.guildLevelImg,
                                faceUrl = info.faceUrl,
                                guildCode = info.guildCode,
                                guildName = info.guildName,
                                memberCount = info.guildMemberNum.toIntOrNull() ?: 0,
                                region = info.regionInfo
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Passing null clears the pending guild; applyToGuild also clears it when an application
     * starts.
     */
    fun setPendingApplyGuild(guild: GuildRankEntry?) {
        _uiState.update { it.copy(pendingApplyGuild = guild) }
    }
}
