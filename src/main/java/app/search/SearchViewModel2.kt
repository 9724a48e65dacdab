/*
 * Holds the search screen's state and turns user intents into repository calls. Query edits and a
 * non-blank saved "keyword" go into `uiState`, and a collector started in `init` runs
 * `performSearch` once the query has been stable for 500 ms. Because that collector uses
 * `collectLatest`, a newer stable query cancels a search still in flight. Follow toggles record
 * in-flight user ids in `followLoading` and store the outcome in `followStates`. Toast messages
 * reach the UI as one-off effects through a buffered channel.
 */
package app.search

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.user.UserFollowRequest
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.SearchRepository
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
@HiltViewModel
class SearchViewModel2 @Inject constructor(@ApplicationContext private val context: Context, private val searchRepository: SearchRepository, private val userRepository: UserWalletRepository, private val globalManager: UiEventManager, private val streamRepository: StreamRepository, private val analyticsManager: AnalyticsManager, savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * All writes go through `update`, which retries on conflicting writes, so the profile
     * collector, searches and follow coroutines can change different fields concurrently without
     * losing changes.
     */
    private val _uiState = MutableStateFlow(SearchResultState()); val uiState = _uiState.asStateFlow()
    /**
     * The buffer keeps toasts sent while no collector is attached, and `receiveAsFlow` hands each
     * toast to only one collector.
     */
    private val _uiEffect = Channel<SearchEffect.ShowToast>(Channel.BUFFERED); val uiEffect = _uiEffect.receiveAsFlow()

    init {
        // A seeded keyword needs no intent to search: the debounce collector below first sees this
        // value from the StateFlow and searches after 500 ms.
        savedStateHandle.get<String>("keyword")?.takeIf {
            it.isNotBlank()
        }?.let { initialKeyword ->
            _uiState.update {
                it.copy(searchQuery = initialKeyword)
            }
        }
        viewModelScope.launch { userRepository.userProfile.collect { profile -> _uiState.update { it.copy(currentUserProfile = profile) } } }
        // Search again once the query has been stable for 500 ms
        viewModelScope.launch { _uiState.map { it.searchQuery }.debounce(500).distinctUntilChanged().collectLatest { if (it.isNotBlank()) performSearch(it) } }
    }

    fun dispatch(intent: SearchIntent2) {
        when (intent) {
            is SearchIntent2.SearchQueryChanged -> _uiState.update { it.copy(searchQuery = intent.query) }
            // Searches at once, skipping the debounce; a blank query does nothing.
            SearchIntent2.DataObject -> { val q = _uiState.value.searchQuery
                if (q.isNotBlank()) viewModelScope.launch { performSearch(q) } }
            is SearchIntent2.ToggleFollow -> { toggleFollow(intent.userId, intent.isCurrentlyFollowed) }
            is SearchIntent2.EnterRoom -> {

            }
        }
    }

    private suspend fun performSearch(keyword: String) {
        // Clears follow results kept from the previous search and any earlier error before the new
        // request.
        _uiState.update { it.copy(isLoading = true, error = null, followStates = emptyMap()) }
        analyticsManager.trackEvent("search", AnalyticsBundles.searchParams(keyword))
        searchRepository.getAggregationSearch(keyword).apply {
            // There are two failure levels: a returned response whose `isSuccess` is false shows
            // its `message`, and a thrown failure shows the exception message; both paths clear
            // `isLoading`.
            onSuccess { if (it.isSuccess) _uiState.update { s -> s.copy(isLoading = false, searchResult = it.data) } else _uiState.update { s -> s.copy(isLoading = false, error = it.message) } }
            onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
        }
    }

    /**
     * For example, a user "42" who is not followed yet: `followUser` is called, and on success
     * `followStates["42"]` becomes true, "42" leaves `followLoading` and a follow toast is sent.
     * Every outcome removes the id from `followLoading`, so the user can tap again.
     */
    private fun toggleFollow(userId: String, isCurrentlyFollowed: Boolean) {
        // Ignore taps while a follow request for this user is still running
        if (_uiState.value.followLoading.contains(userId)) return
        // The id is marked before the coroutine launches, so a second tap that arrives before the
        // request starts is already rejected.
        _uiState.update { it.copy(followLoading = it.followLoading + userId) }
        viewModelScope.launch {
            val request = UserFollowRequest(userId)
            userRepository.run { if (isCurrentlyFollowed) cancelFollowUser(request) else followUser(request) }.apply {
                onSuccess {
                    if (it.isSuccess) {
                        _uiState.update { s -> s.copy(followStates = s.followStates + (userId to !isCurrentlyFollowed), followLoading = s.followLoading - userId) }
                        // Only new follows are tracked; unfollows send no analytics event.
                        if (!isCurrentlyFollowed) analyticsManager.trackEvent("social_follow", AnalyticsBundles.targetUserSource(userId, "SEARCH_RESULT"))
                        sendToast(if (isCurrentlyFollowed) R.string.unfollow_success else R.string.follow_success)
                    } else {
                        _uiState.update { s -> s.copy(followLoading = s.followLoading - userId) }
                        sendToast(it.errorMessage)
                    }
                }
                onFailure {
                    _uiState.update { s -> s.copy(followLoading = s.followLoading - userId) }
                    sendToast(it.message ?: context.getString(if (isCurrentlyFollowed) R.string.unfollow_failed else R.string.follow_failed))
                }
            }
        }
    }

    /**
     * Resolves the resource with the application context, so no Activity is held.
     */
    private fun sendToast(@StringRes resId: Int) = sendToast(context.getString(resId))
    private fun sendToast(message: String) {
        // The send runs in its own coroutine, so callers do not need to suspend.
        viewModelScope.launch {
            _uiEffect.send(SearchEffect.ShowToast(message))
        }
    }
}
