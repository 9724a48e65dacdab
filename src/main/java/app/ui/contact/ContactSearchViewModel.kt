/*
 * Holds the state of a user search screen: a keyword search with a debounce, and follow or
 * unfollow actions on the results. A query change clears the old results and cancels both the
 * pending debounce job and any request in flight. Then, after 500 ms, searchUsers runs, and its
 * result or error is written into one ContactFindUserUiState. toggleFollow uses the followLoading
 * set as a per-user lock and records each successful change in the followStates map. The init
 * block copies every profile emission from the repository into the same state.
 */
package app.ui.contact

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.ContactRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ContactSearchViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val contactRepository: ContactRepository,
    private val userRepository: UserWalletRepository,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    companion object {
        /**
         * Sent as the request channel when a caller of toggleFollow passes no source.
         */
        const val FOLLOW_SOURCE_DEFAULT = 0
    }

    /** 防抖搜索定时器 */
    private var searchJob: Job? = null
    /** 当前进行中的搜索请求 */
    private var searchRequestJob: Job? = null
    /**
     * All writes go through update, which applies the change atomically, so coroutines that write
     * at the same time do not lose each other's changes.
     */
    private val _uiState = MutableStateFlow(ContactFindUserUiState())
    val uiState: StateFlow<ContactFindUserUiState> = _uiState.asStateFlow()

    /**
     * WhileSubscribed(5000) keeps the upstream alive for 5 s after the last collector leaves. The
     * seed is the repository's current value, so the first state already holds a profile.
     */
    private val userProfileFlow = userRepository.userProfile
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), userRepository.userProfile.value)

    init {
        viewModelScope.launch {
            userProfileFlow.collect { profile ->
                _uiState.update { it.copy(currentUserProfile = profile) }
            }
        }
    }

    /** 消费一次性操作提示 */
    fun clearOperationMessage() {
        // Clearing the message after the UI shows it keeps the same prompt from being shown twice.
        _uiState.update { it.copy(operationMessage = null) }
    }

    /** 更新搜索词（500ms 防抖） */
    fun onSearchQueryChanged(query: String) {
        // followStates is cleared because its overrides belong to the results of the previous
        // query.
        _uiState.update { it.copy(searchQuery = query, followStates = emptyMap()) }
        // Both jobs are cancelled, so an older query can never overwrite the results of a newer
        // one.
        searchJob?.cancel()
        searchRequestJob?.cancel()
        // A blank query resets the results at once and sends no request.
        if (query.isBlank()) {
            _uiState.update { it.copy(searchResults = emptyList(), isLoading = false, searchError = null) }
            return
        }
        searchJob = viewModelScope.launch {
            // If "a" and then "ab" are typed within 500 ms, the first job is cancelled, and only
            // "ab" is searched, 500 ms after the last change.
            delay(500)
            searchUsers(query)
        }
    }

    /** 重新发起当前关键词搜索 */
    fun refreshSearch() {
        val query = _uiState.value.searchQuery
        // This skips the debounce and searches again right away.
        if (query.isNotBlank()) searchUsers(query)
    }

    /** 按关键词搜索用户 */
    fun searchUsers(keyword: String) {
        if (keyword.isBlank()) return
        // The latest call wins, because any earlier request is cancelled first.
        searchRequestJob?.cancel()
        searchRequestJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, searchError = null) }
            // If this job was cancelled while the call ran, ensureActive throws, and the
            // superseded response is discarded.
            contactRepository.searchUserList(keyword).also { ensureActive() }
                .onSuccess { result ->
                    if (result.isSuccess) {
                        analyticsManager.trackEvent("search", AnalyticsBundles.searchParams(keyword))

                        _uiState.update {
                            // A null data field counts as an empty list.
                            it.copy(
                                searchResults = result.data ?: emptyList(),
                                isLoading = false
                            )
                        }
                    } else {
                        // 业务错误
                        val errorMsg = result.message
                        _uiState.update {
                            it.copy(
                                searchResults = emptyList(),
                                isLoading = false,
                                searchError = errorMsg
                            )
                        }
                    }
                }
                .onFailure { error ->
                    // 请求失败
                    val errorMsg = error.message ?: AppLocalizer.getString(R.string.contact_search_failed)
                    // If the exception has no message, the localized fallback is shown.
                    _uiState.update {
                        it.copy(
                            searchResults = emptyList(),
                            isLoading = false,
                            searchError = errorMsg
                        )
                    }
                }
        }
    }

    /** 关注/取消关注用户，loading 期间防重复提交 */
    fun toggleFollow(userId: String, isFollowed: Boolean, source: Int = FOLLOW_SOURCE_DEFAULT) {
        // A second tap is ignored while a request for that user is in flight. Every outcome path
        // below removes the id again.
        if (_uiState.value.followLoading.contains(userId)) return
        viewModelScope.launch {
            _uiState.update { it.copy(followLoading = it.followLoading + userId) }
            val request = UserFollowRequest(userId = userId, channel = source)
            // isFollowed is the state before the action, so true sends an unfollow.
            val result = if (isFollowed) {
                userRepository.cancelFollowUser(request)
            } else {
                userRepository.followUser(request)
            }
            result
                .onSuccess { res ->
                    if (res.isSuccess) {
                        // For example, isFollowed = true leads to an unfollow; on success,
                        // followStates[userId] becomes false.
                        val newFollowStatus = !isFollowed
                        _uiState.update { currentState ->
                            currentState.copy(
                                followLoading = currentState.followLoading - userId,
                                followStates = currentState.followStates + (userId to newFollowStatus)
                            )
                        }
                        // Only new follows are tracked; unfollows are not.
                        if (newFollowStatus) {
                            analyticsManager.trackEvent("social_follow", AnalyticsBundles.targetUserSource(userId, "CONTACT_FIND"))
                        }
                        showToast(
                            if (isFollowed) AppLocalizer.getString(R.string.unfollow_success)
                            else AppLocalizer.getString(R.string.follow_success)
                        )
                    } else {
                        // On a business failure, only the lock is released, and followStates keeps
                        // its earlier value.
                        _uiState.update { it.copy(followLoading = it.followLoading - userId) }
                        showToast(
                            res.errorMessage.ifEmpty {
                                if (isFollowed) AppLocalizer.getString(R.string.unfollow_failed)
                                else AppLocalizer.getString(R.string.follow_failed)
                            }
                        )
                    }
                }
                .onFailure { error ->
                    _uiState.update { it.copy(followLoading = it.followLoading - userId) }
                    // The exception message is used unless it is null or empty.
                    showToast(
                        error.message?.takeIf { it.isNotEmpty() }
                            ?: if (isFollowed) AppLocalizer.getString(R.string.unfollow_failed)
                            else AppLocalizer.getString(R.string.follow_failed)
                    )
                }
        }
    }

    /** 直接设置用户关注状态 */
    fun updateFollowState(userId: String, isFollowed: Boolean) {
        // This sets an override with no request and no loading flag. The next query change clears
        // it.
        _uiState.update {
            it.copy(
                followStates = it.followStates + (userId to isFollowed)
            )
        }
    }

}
