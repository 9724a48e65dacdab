/*
 * Holds the state of a two-tab activity feed and turns UI events into loads, tab switches,
 * analytics and navigation. The UI sends each ActivityEvent through dispatch and observes uiState,
 * and every change goes through _uiState.update, which copies ActivityUiState. Each tab has its
 * own list and TabLoadState. loadCurrentTabData picks the fetch by reading currentTab, so
 * currentTab must be set before a load is started. Loads run in viewModelScope and stop when the
 * ViewModel is cleared.
 */
package activity.feed

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.hilt.Navigator
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.repository.ActivityRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FeedViewModel @Inject constructor(
    private val repository: ActivityRepository,
    private val analyticsManager: AnalyticsManager,
    @param:ApplicationContext private val context: Context,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * The official tab starts out in the loading state before init starts any fetch, while the
     * user-activity tab starts with a default TabLoadState.
     */
    private val _uiState = MutableStateFlow(ActivityUiState(officialLoadState = TabLoadState(isLoading = true)))
    val uiState: StateFlow<ActivityUiState> = _uiState.asStateFlow()
    /**
     * With a buffered channel, a send does not suspend until the buffer fills. receiveAsFlow hands
     * each effect to only one collector, so an effect that has been taken is not replayed.
     */
    private val _uiEffect = Channel<ActivityEffect>(Channel.BUFFERED)
    val uiEffect = _uiEffect.receiveAsFlow()
    init {
        // Fetches whichever tab currentTab holds at construction. The other tab loads on its first
        // switch if its list is still empty.
        loadCurrentTabData(isRefresh = false)
    }

    private fun jump(jumpModel: JumpModel?) {
        // A null jump model is ignored. Otherwise the copy tags the navigation with the activity
        // source and leaves the caller's model unchanged.
        jumpModel ?: return
        Navigator.navigate(context, jumpModel.copy(analyticsSource = "activity"))
    }

    private fun loadCurrentTabData(isRefresh: Boolean) {
        // Reads currentTab at call time, so callers must update the tab first. For example,
        // switchTab sets UserActivities, and then this call goes to loadUserActivityList.
        when (_uiState.value.currentTab) {
            ActivityTab.Official -> loadOfficialList(isRefresh)
            ActivityTab.UserActivities -> loadUserActivityList(isRefresh)
        }
    }

    private fun loadOfficialList(isRefresh: Boolean) {
        viewModelScope.launch {
            // Replacing the whole TabLoadState clears any earlier errorState. Refresh sets
            // isRefreshing, while the first load and LoadMore set isLoading.
            _uiState.update {
                it.copy(
                    officialLoadState = if (isRefresh) {
                        TabLoadState(isRefreshing = true)
                    } else {
                        TabLoadState(isLoading = true)
                    }
                )
            }
            // There are three outcomes. A successful response with data replaces officialList
            // wholesale and resets the state. A response that is unsuccessful or has null data
            // keeps the old list and stores a business error. A thrown failure keeps the list and
            // maps the exception with ErrorState.from.
            repository.getActivityList()
                .onSuccess { response ->
                if (response.isSuccess && response.data != null) {
                    _uiState.update {
                        it.copy(
                            officialList = response.data,
                            officialLoadState = TabLoadState()
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            officialLoadState = TabLoadState(
                                errorState = ErrorState.business(response.errorMessage)
                            )
                        )
                    }
                }
            }.onFailure { e ->
                _uiState.update {
                    it.copy(
                        officialLoadState = TabLoadState(
                            errorState = ErrorState.from(e)
                        )
                    )
                }
            }
        }
    }

    /**
     * Follows the same flow as loadOfficialList but writes only userActivityList and
     * userActivityLoadState, so the official tab's data stays as it was.
     */
    private fun loadUserActivityList(isRefresh: Boolean) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    userActivityLoadState = if (isRefresh) {
                        TabLoadState(isRefreshing = true)
                    } else {
                        TabLoadState(isLoading = true)
                    }
                )
            }
            repository.getUserActivityList()
                .onSuccess { response ->
                if (response.isSuccess && response.data != null) {
                    _uiState.update {
                        it.copy(
                            userActivityList = response.data,
                            userActivityLoadState = TabLoadState()
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            userActivityLoadState = TabLoadState(
                                errorState = ErrorState.business(response.errorMessage)
                            )
                        )
                    }
                }
            }.onFailure { e ->
                _uiState.update {
                    it.copy(
                        userActivityLoadState = TabLoadState(
                            errorState = ErrorState.from(e)
                        )
                    )
                }
            }
        }
    }

    private fun switchTab(tab: ActivityTab) {
        // Selecting the tab already shown does nothing, so it triggers no reload.
        if (_uiState.value.currentTab == tab) return
        _uiState.update { it.copy(currentTab = tab) }
        // 如果当前Tab数据为空，自动加载
        when (tab) {
            ActivityTab.Official -> {
                // An empty list means either the tab was never loaded or a load failed before any
                // data arrived, so switching back retries. A tab that already has data is not
                // refetched, while a tab that loaded an empty list is fetched again on each
                // switch.
                if (_uiState.value.officialList.isEmpty()) {
                    loadCurrentTabData(isRefresh = false)
                }
            }

            ActivityTab.UserActivities -> {
                if (_uiState.value.userActivityList.isEmpty()) {
                    loadCurrentTabData(isRefresh = false)
                }
            }
        }
    }

    /**
     * Clears only the visible tab's error and keeps its loading flags. The other tab's error stays
     * in place.
     */
    fun clearErrorState() {
        _uiState.update { state ->
            when (state.currentTab) {
                ActivityTab.Official -> state.copy(
                    officialLoadState = state.officialLoadState.copy(errorState = null)
                )

                ActivityTab.UserActivities -> state.copy(
                    userActivityLoadState = state.userActivityLoadState.copy(errorState = null)
                )
            }
        }
    }

    /**
     * This is the single entry point for UI events. Refresh and LoadMore act on whichever tab is
     * current at the moment of dispatch.
     */
    fun dispatch(intent: ActivityEvent) {
        when (intent) {
            is ActivityEvent.Refresh -> loadCurrentTabData(isRefresh = true)
            is ActivityEvent.LoadMore -> loadCurrentTabData(isRefresh = false)
            is ActivityEvent.SwitchTab -> switchTab(intent.tab)
            is ActivityEvent.ClickOfficialActivity -> {
                // Official activity clicks are tracked before navigation. User activity clicks
                // navigate without sending an analytics event.
                analyticsManager.trackEvent(
                    "activity_click",
                    AnalyticsBundles.activityParams(
                        activityId = intent.activity.id,
                        activityName = intent.activity.title,
                    ),
                )
                jump(intent.activity.toJumpModel())
            }
            is ActivityEvent.ClickUserActivity -> jump(intent.activity.toJumpModel())
        }
    }
}
