/*
 * Backs a user profile screen. It reads the target id and visit source from the saved navigation
 * state, loads that user's info through the repository into a single UI state flow, and keeps that
 * state in step with the repository's own-profile stream whenever the ids match. On the first
 * successful load of another user, it reports a profile-view ENTER event on the application IO
 * scope and records a visitor, and onCleared sends the matching EXIT event for the same target.
 * Toggling follow flips the local follow flag after a successful call and writes the new state and
 * id into the saved state handle.
 */
package com.dratera.biubiuclubchat.viewmodel.user

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.ProfileViewEvent
import com.dratera.biubiuclubchat.data.enum_.VisitorPageType
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.repository.DiscoverRepository
import com.dratera.biubiuclubchat.repository.ErrorHandling
import com.dratera.biubiuclubchat.repository.UserWalletRepository as UserRepository
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class UserProfileViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val analyticsRepository: VisitorAnalyticsRepository,
    private val analyticsManager: AnalyticsManager,
    private val agentRepository: AgentRepository,
    val discoverRepository: DiscoverRepository,
    @ApplicationIoScope private val appScope: CoroutineScope,
    private val savedStateHandle: SavedStateHandle,
    globalManager: UiEventManager
) : BaseViewModel(globalManager)
 {

    /**
     * Holds the userId that received an ENTER report. A non-null value means ENTER was already
     * sent, so later reloads skip it and onCleared knows to send EXIT.
     */
    private var viewReportedTargetId: String? = null

    /**
     * Empty when the argument is absent, in which case loadUserInfo sets an error instead of
     * sending a request.
     */
    private val userId: String = savedStateHandle.get<String>("userId") ?: ""
    /**
     * Matched against VisitorSource values in loadUserInfo, where any unknown number falls back to
     * DIRECT.
     */
    private val source: Int = savedStateHandle.get<Int>("source") ?: VisitorSource.DIRECT.value

    private val _uiState = MutableStateFlow(UserUiState())
     val uiState = _uiState.asStateFlow()

     val sellerLevelInfo = agentRepository.getAgentLevelsFlow(AgentType.SELLER)

     init {
         loadUserInfo()
         // 按需加载卖家等级
         viewModelScope.launch {
             agentRepository.loadAgentLevelsIfNeeded(AgentType.SELLER)
         }

         if (userId.isNotBlank()) {
             // Replaces userInfo only when the emitted profile is the one requested. Ids
             // containing "@USER#" are compared with imUserId and all others with userId, so this
             // only takes effect when the page shows the current user's own profile.
             userRepository.myUserInfo.onEach { newInfo ->
                 // 匹配 userId 或 imUserId
                 val isTarget = if (userId.contains("@USER#")) {
                     newInfo?.imUserId == userId
                 } else {
                     newInfo?.userId == userId
                 }

                 // 只有当资料真的存在，且命中了请求的这个页面时，才赋值
                 if (isTarget && newInfo != null) {
                     _uiState.update { it.copy(userInfo = newInfo) }
                 }
             }.launchIn(viewModelScope)
         }
    }

    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    fun loadUserInfo() {
        if (userId.isBlank()) {
            _uiState.update { it.copy(isLoading = false, errorMessage = AppLocalizer.getString(R.string.error_missing_param,"userId")) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // The same "@USER#" rule as the stream filter decides which request field carries the
            // id.
            val request = if (userId.contains("@USER#")) {
                UserInfoRequest(imUserId = userId)
            } else {
                UserInfoRequest(userId = userId)
            }

            userRepository.getUserInfo(request, ::mapResultCode)
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        val userInfo = response.data
                        _uiState.update { it.copy(isLoading = false, userInfo = userInfo) }
                        // report profile view (only once)
                        if (!userInfo.isMyself) {
                            // This guard makes ENTER fire once per ViewModel even though refresh
                            // runs loadUserInfo again. recordVisitor below is not guarded and runs
                            // on every successful load of another user.
                            if (viewReportedTargetId == null && userInfo.userId.isNotBlank()) {
                                viewReportedTargetId = userInfo.userId
                                // Launched on the application scope rather than viewModelScope, so
                                // clearing the ViewModel does not cancel it.
                                appScope.launch {
                                    discoverRepository.reportProfileView(
                                        targetId = userInfo.userId,
                                        event = ProfileViewEvent.ENTER
                                    )
                                }
                            }
                            analyticsRepository.recordVisitor(
                                userInfo.userId,
                                VisitorSource.entries.firstOrNull { it.value == source } ?: VisitorSource.DIRECT,
                                VisitorPageType.USER_PAGE
                            )
                        }
                    } else {
                        // A failed response with code 1002 also sets shouldClose, so the screen
                        // can close rather than only show the error.
                        val shouldClose = response.code == 1002
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = response.errorMessage,
                                shouldClose = shouldClose
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message ?: AppLocalizer.getString(R.string.network_error)
                        )
                    }
                }
        }
    }

    /**
     * Maps code 1002 to TREAT_AS_SUCCESS and every other code to NONE. The message argument is not
     * used.
     */
    private fun mapResultCode(code: Int, message: String?): ErrorHandling {
        return if (code == 1002) ErrorHandling.TREAT_AS_SUCCESS else ErrorHandling.NONE
    }

    override fun onCleared() {
        super.onCleared()
        // EXIT is sent only if an ENTER was sent. It uses appScope because viewModelScope is
        // cancelled while the ViewModel is cleared.
        viewReportedTargetId?.let { target ->
            appScope.launch {
                discoverRepository.reportProfileView(targetId = target, event = ProfileViewEvent.EXIT)
            }
        }
    }

    fun refresh() {
        loadUserInfo()
    }

    /**
     * from is sent as the request channel.
     */
    fun toggleFollow(from: Int = 2) {
        // Does nothing until a profile has been loaded.
        val currentUser = _uiState.value.userInfo ?: return

        // 如果本地状态已经是我的，直接不发请求
        if (currentUser.isMyself) {
            return
        }

        // This shadows the class property with the loaded user's userId, which differs from the
        // navigation argument when that argument was an imUserId.
        val userId = currentUser.userId
        // Only isFollow == 1 counts as following. Any other value leads to followUser.
        val isFollowing = currentUser.isFollow == 1

        viewModelScope.launch {
            // 使用 isUpdating 显示按钮 Loading
            _uiState.update { it.copy(isUpdating = true, errorMessage = null) }

            val request = UserFollowRequest(userId = userId, channel = from)
            val result = if (isFollowing) {
                userRepository.cancelFollowUser(request)
            } else {
                userRepository.followUser(request)
            }

            result.onSuccess { response ->
                if (response.isSuccess) {
                    val newStatus = if (isFollowing) 0 else 1
                    // Built from currentUser as captured before the request, so any userInfo
                    // change that arrived meanwhile is overwritten. For example, isFollow 1 leads
                    // to cancelFollowUser, newStatus 0, and a copy with isFollow 0.
                    val newInfo = currentUser.copy(isFollow = newStatus)
                    if (newStatus == 1) {
                        // Tracked only when a follow is added, never on unfollow.
                        analyticsManager.trackEvent(
                            "social_follow",
                            AnalyticsBundles.targetUserSource(userId, "USER_PROFILE")
                        )
                    }

                    // 1. 更新本页 UI
                    _uiState.update { it.copy(isUpdating = false, userInfo = newInfo) }

                    // 2. 记录关注状态变化
                    savedStateHandle["updated_follow_state"] = newStatus
                    // Both keys are overwritten on each successful toggle, so only the latest
                    // change is kept.
                    savedStateHandle["updated_user_id"] = userId
                } else {
                    // isUpdating is reset on every outcome, including failures, so the button's
                    // loading state always ends.
                    _uiState.update { it.copy(isUpdating = false, errorMessage = response.errorMessage) }
                }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(
                        isUpdating = false,
                        errorMessage = error.message ?: AppLocalizer.getString(R.string.network_error)
                    )
                }
            }
        }
    }

}
