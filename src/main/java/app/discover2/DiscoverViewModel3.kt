/*
 * Drives the Discover screen by holding one immutable DiscoverUiState in a MutableStateFlow and
 * replacing it through copy-based updates, so the UI only reads uiState. On creation it loads the
 * like count when a session exists, loads the recommendation list, and starts two collectors in
 * viewModelScope: one reloads on Discover tab re-clicks and the other acts on login transitions.
 * Filter selections go into selectedFilterValues, the list loaders turn them into comma-joined
 * request parameters, and a snapshot taken when the sheet opens lets edits be rolled back. Like
 * and unlike remove the card at once, then call the repository and send analytics, and a mutual
 * like opens a match dialog.
 */
package app.discover2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.VisitorPageType
import com.dratera.biubiuclubchat.data.enum_.VisitorSource
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.DiscoverRepository
import com.dratera.biubiuclubchat.repository.VisitorAnalyticsRepository
import com.dratera.biubiuclubchat.storage.DiscoverStorage
import com.dratera.biubiuclubchat.storage.UserSessionStore
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.navigation2.MainTab
import app.ui.resources.AppLocalizer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Discover screen ViewModel.
 *
 * Manages the recommend card list, filters, and swipe actions.
 */
@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val discoverRepository: DiscoverRepository,
    private val analyticsRepository: VisitorAnalyticsRepository,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
) : ViewModel() {

    /**
     * Every mutation goes through update { copy(...) }, which applies against the latest value
     * atomically, so coroutines finishing in any order do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(DiscoverUiState())
    /**
     * Read-only view for the UI; callers cannot emit into it.
     */
    val uiState: StateFlow<DiscoverUiState> = _uiState.asStateFlow()

    // Filter values saved when the filter sheet opens, used by restoreFilterValues().
    private var savedFilterValues: Map<String, List<String>> = emptyMap()

    /**
     * Each loader launches its own coroutine, so the like-count and list requests run concurrently
     * and write to separate fields of the state.
     */
    init {
        // loadLikeCount also checks the session itself; guarding here skips even its logged-out
        // reset at startup.
        if (UserSessionStore.isLoggedIn()) {
            loadLikeCount()
        }

        // loadRecommendList() runs even when the user is logged out (guest mode).
        loadRecommendList()

        // Collectors started with launchIn(viewModelScope) are cancelled automatically when the
        // ViewModel is cleared.
        observeTabReclicks()

        // Listen for login state changes.
        observeLoginState()
    }

    /**
     * Load recommendation filter options.
     */
    private fun loadRecommendOptions() {
        // The loading flag is set before the request so the sheet can show progress; every branch
        // below clears it again.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingFilterOptions = true) }

            // The result is consumed with onSuccess/onFailure, so there are two failure layers: a
            // thrown failure handled in onFailure, and an unsuccessful or empty response handled
            // in the else branch.
            val result = discoverRepository.getRecommendOptions()
            result.onSuccess { response ->
                if (response.isSuccess && response.data != null) {
                    // Each filter's defaults map its keys to a one-element list holding its first
                    // option's value, e.g. options [a, b, c] default to [a]; a filter with no
                    // options defaults to an empty list, which the list loaders later skip.
                    val options = response.data
                    // Initialize selectedFilterValues to the default value for each key.
                    val initialSelectedValues = options.associate { filterKey ->
                        filterKey.keys to (filterKey.options.firstOrNull()?.let { listOf(it.value) } ?: emptyList())
                    }
                    // Defaults apply only when nothing is selected yet, so reopening the sheet
                    // keeps the user's earlier choices instead of resetting them.
                    _uiState.update {
                        it.copy(
                            filterOptions = options,
                            isLoadingFilterOptions = false,
                            selectedFilterValues = if (it.selectedFilterValues.isEmpty()) initialSelectedValues else it.selectedFilterValues
                        )
                    }
                    Timber.d("DiscoverViewModel: Loaded ${options.size} filter options, defaults: $initialSelectedValues")
                } else {
                    // The options are cleared but the current selection is kept, so a later
                    // successful load will not replace it with defaults.
                    _uiState.update {
                        it.copy(
                            filterOptions = emptyList(),
                            isLoadingFilterOptions = false
                        )
                    }
                    Timber.e("DiscoverViewModel: Failed to load filter options: ${response.errorMessage}")
                }
            }.onFailure { exception ->
                _uiState.update {
                    it.copy(
                        filterOptions = emptyList(),
                        isLoadingFilterOptions = false
                    )
                }
                Timber.e(exception, "DiscoverViewModel: Error loading filter options")
            }
        }
    }

    // ==================== Filter-related methods ====================

    /**
     * Show the filter bottom sheet.
     */
    fun showFilterBottomSheet() {
        // Save the current filter values.
        savedFilterValues = _uiState.value.selectedFilterValues.toMap()
        // toMap() copies the current selection before the sheet opens and before the options
        // reload, so edits made in the sheet can be discarded with restoreFilterValues().
        _uiState.update { it.copy(showFilterBottomSheet = true) }
        // Reload filter options.
        loadRecommendOptions()
    }

    /**
     * Hide the filter bottom sheet.
     */
    fun hideFilterBottomSheet() {
        // Only the visibility flag changes; the selected values stay as edited unless
        // restoreFilterValues() is called.
        _uiState.update { it.copy(showFilterBottomSheet = false) }
    }

    /**
     * Restore the previously saved filter values.
     */
    fun restoreFilterValues() {
        // If the sheet was never opened, the snapshot is still the initial empty map, and
        // restoring it clears every selection.
        _uiState.update { it.copy(selectedFilterValues = savedFilterValues) }
    }

    /**
     * Apply selected filters and refresh the recommendation list.
     */
    fun applyFilters() {
        Timber.d("DiscoverViewModel: Applying filters: ${_uiState.value.selectedFilterValues}")
        // The sheet closes before the reload so the UI goes back to the cards while the filtered
        // list loads.
        hideFilterBottomSheet()
        loadRecommendList() // Refresh the list.
        // When no session exists this returns after zeroing the counters, without a request.
        refreshLikeCount() // Refresh the like count.
    }

    /**
     * Reset every filter to its default value.
     */
    fun resetFilters() {
        // Defaults are rebuilt from the options currently held, using the same first-option rule
        // as loadRecommendOptions; if the options failed to load, filterOptions is empty and the
        // selection becomes an empty map. The list is not reloaded here.
        _uiState.update { state ->
            val defaultValues = state.filterOptions.associate { filterKey ->
                filterKey.keys to (filterKey.options.firstOrNull()?.let { listOf(it.value) } ?: emptyList())
            }
            state.copy(selectedFilterValues = defaultValues)
        }
    }

    /**
     * Show the image preview dialog.
     */
    fun showImagePreview(images: List<String>, index: Int) {
        // index is stored as given and is not checked against images.size.
        _uiState.update {
            it.copy(
                showImagePreviewDialog = true,
                previewImages = images,
                previewInitialIndex = index
            )
        }
    }

    /**
     * Hide the image preview dialog.
     */
    fun hideImagePreview() {
        // previewImages and previewInitialIndex are left in place; only the visibility flag
        // changes.
        _uiState.update { it.copy(showImagePreviewDialog = false) }
    }

    /**
     * Load the like count.
     */
    fun loadLikeCount() {
        // Logged out: zero both counters and clear isLoading without a network call.
        if (!UserSessionStore.isLoggedIn()) {
            _uiState.update { it.copy(likesCount = 0, newLikesCount = 0, isLoading = false) }
            return
        }

        viewModelScope.launch {
            // Only the like-count request sets isLoading; the list loaders track progress through
            // recommendListState instead.
            _uiState.update { it.copy(isLoading = true) }
            val result = discoverRepository.getLikeCount()
            result.onSuccess { response ->
                if (response.isSuccess && response.data != null) {
                    val totalCount = response.data.num
                    val lastReadCount = DiscoverStorage.lastReadLikeCount
                    // New likes are the growth since the last mark-as-read, floored at zero: a
                    // total of 12 with lastRead 9 gives 3, and a total of 7 with lastRead 9 gives
                    // 0 rather than -2.
                    val newCount = (totalCount - lastReadCount).coerceAtLeast(0)
                    _uiState.update {
                        it.copy(
                            likesCount = totalCount,
                            newLikesCount = newCount,
                            isLoading = false
                        )
                    }
                    Timber.d("DiscoverViewModel: Loaded likes count: total=$totalCount, lastRead=$lastReadCount, new=$newCount")
                } else {
                    // An unsuccessful response and a thrown failure both reset the counters to 0
                    // rather than keeping the last known values.
                    _uiState.update { it.copy(likesCount = 0, newLikesCount = 0, isLoading = false) }
                    Timber.e("DiscoverViewModel: Failed to load likes count: ${response.errorMessage}")
                }
            }.onFailure { exception ->
                _uiState.update { it.copy(likesCount = 0, newLikesCount = 0, isLoading = false) }
                Timber.e(exception, "DiscoverViewModel: Error loading likes count")
            }
        }
    }

    /**
     * Mark all likes as read.
     */
    fun markLikesAsRead() {
        val currentTotal = _uiState.value.likesCount
        // The stored baseline is the count currently shown, not a fresh server value, so likes
        // that arrived after the last load count as new on the next load.
        DiscoverStorage.lastReadLikeCount = currentTotal
        _uiState.update { it.copy(newLikesCount = 0) }
        Timber.d("DiscoverViewModel: Marked likes as read, lastReadCount=$currentTotal")
    }

    /**
     * Refresh the like count.
     */
    fun refreshLikeCount() {
        // Delegates directly; behaves exactly like loadLikeCount().
        loadLikeCount()
    }

    /**
     * Load the recommendation list.
     */
    fun loadRecommendList() {
        // LOADING is set and the previous error cleared in one update, so the UI never shows an
        // old error alongside the loading state.
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    recommendListState = LoadState.LOADING,
                    errorMessage = null
                )
            }

            // Build the filter parameters.
            val filterParams = mutableMapOf<String, String>()
            // Each filter's selection becomes one request value: [a] becomes a, [a, b] becomes
            // a,b, and an empty list drops the key entirely.
            _uiState.value.selectedFilterValues.forEach { (key, values) ->
                // Only include non-empty values.
                if (values.isNotEmpty()) {
                    // Join multiple values with commas.
                    val joinedValue = if (values.size == 1) values.first() else values.joinToString(",")
                    filterParams[key] = joinedValue
                }
            }

            // An all-empty selection becomes null rather than an empty map, so no filter is sent
            // at all.
            val finalFilterParams = filterParams.toMap().takeIf { it.isNotEmpty() }

            // Always start from page 1.
            val result = discoverRepository.getRecommendList(page = 1, filter = finalFilterParams)

            // The response replaces the whole list without filtering by swipedUserIds; only
            // preloadRecommendList() applies that filter.
            result.onSuccess { response ->
                if (response.isSuccess && response.data != null) {
                    val finalList = response.data
                    _uiState.update {
                        it.copy(
                            recommendList = finalList,
                            recommendListState = LoadState.SUCCESS,
                            errorMessage = null
                        )
                    }

                    Timber.d("DiscoverViewModel: Recommend list loaded: ${finalList.size} users")
                } else {
                    // An unsuccessful response empties the list and sets ERROR with the server's
                    // message.
                    val errorMsg = response.errorMessage
                    _uiState.update {
                        it.copy(
                            recommendList = emptyList(),
                            recommendListState = LoadState.ERROR,
                            errorMessage = errorMsg
                        )
                    }
                    Timber.e("DiscoverViewModel: Failed to load recommend list: $errorMsg")
                }
            }.onFailure { exception ->
                val exceptionMsg = exception.message ?: AppLocalizer.getString(R.string.operation_failed)
                // When the exception carries no message, a localized generic string is shown
                // instead.
                _uiState.update {
                    it.copy(
                        recommendList = emptyList(),
                        recommendListState = LoadState.ERROR,
                        errorMessage = exceptionMsg
                    )
                }
                Timber.e(exception, "DiscoverViewModel: Error loading recommend list")
            }
        }
    }

    /**
     * Preload the recommendation list (appends new results).
     */
    fun preloadRecommendList() {
        // Unlike loadRecommendList, this neither sets LOADING nor clears errors, and its failures
        // are only logged, so the visible cards stay as they are if the request fails.
        viewModelScope.launch {
            Timber.d("DiscoverViewModel: Preloading recommend list (appending more data)")

            // Build the filter parameters.
            val filterParams = mutableMapOf<String, String>()
            _uiState.value.selectedFilterValues.forEach { (key, values) ->
                // Only include non-empty values.
                if (values.isNotEmpty()) {
                    // Join multiple values with commas.
                    val joinedValue = if (values.size == 1) values.first() else values.joinToString(",")
                    filterParams[key] = joinedValue
                }
            }

            val finalFilterParams = filterParams.toMap().takeIf { it.isNotEmpty() }

            // Always fetch page 1 and append the results.
            val result = discoverRepository.getRecommendList(page = 1, filter = finalFilterParams)

            result.onSuccess { response ->
                if (response.isSuccess && response.data != null) {
                    // A returned user is appended only if it is neither in the list nor swiped:
                    // current [A, B], swiped {C} and response [B, C, D] append only D.
                    val currentList = _uiState.value.recommendList.toMutableList()
                    val existingUserIds = currentList.map { it.userId }.toSet()

                    // Treat previously swiped users as already seen too.
                    val swipedUserIds = _uiState.value.swipedUserIds

                    val newUsers = response.data.filter {
                        it.userId !in existingUserIds && it.userId !in swipedUserIds
                    }
                    // Existing cards keep their order; new users go to the end in response order.
                    currentList.addAll(newUsers)

                    // The state is set to SUCCESS even when nothing new was appended, which also
                    // leaves an earlier ERROR state.
                    _uiState.update {
                        it.copy(
                            recommendList = currentList,
                            recommendListState = LoadState.SUCCESS
                        )
                    }

                    Timber.d("DiscoverViewModel: Appended ${newUsers.size} new users, total ${currentList.size} users")
                } else {
                    Timber.e("DiscoverViewModel: Failed to preload recommend list: ${response.errorMessage}")
                }
            }.onFailure { exception ->
                Timber.e(exception, "DiscoverViewModel: Error preloading recommend list")
            }
        }
    }

    /**
     * Observe tab re-click events; refreshes when the Discover tab is re-clicked.
     */
    private fun observeTabReclicks() {
        // Only DISCOVER re-clicks act. The like count refreshes only with a session, while the
        // list reloads either way, as it does for guests at startup.
        globalManager.tabReclickFlow
            .onEach { tabEvent ->
                if (tabEvent == MainTab.DISCOVER) {
                    if (UserSessionStore.isLoggedIn()) {
                        refreshLikeCount()
                    }
                    loadRecommendList()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Observe login state changes: load the like count on login, clear it on logout.
     */
    private fun observeLoginState() {
        // wasLoggedIn is seeded from the current session and captured by the collector, so only
        // real transitions act: if the flow first emits the value already held, neither branch
        // fires.
        var wasLoggedIn = UserSessionStore.isLoggedIn()
        UserSessionStore.isLoggedInFlow
            .onEach { isLoggedIn ->
                if (!wasLoggedIn && isLoggedIn) {
                    Timber.d("DiscoverViewModel: User logged in, loading likes count")
                    loadLikeCount()
                } else if (wasLoggedIn && !isLoggedIn) {
                    Timber.d("DiscoverViewModel: User logged out, clearing likes count")
                    // Logout only zeroes the counters; isLoading and the stored lastReadLikeCount
                    // are left unchanged.
                    _uiState.update { it.copy(likesCount = 0, newLikesCount = 0) }
                }
                // Updated after the checks so each emission is compared with the one before it.
                wasLoggedIn = isLoggedIn
            }
            .launchIn(viewModelScope)
    }

    /**
     * Like a user.
     */
    fun likeUser(user: UserInfoResponse) {
        // Remove the user from the list immediately (optimistic update).
        markUserAsSwiped(user.userId)

        // The card is already removed before the request; on failure it is not put back and the id
        // stays in swipedUserIds.
        viewModelScope.launch {
            val result = discoverRepository.likeUser(user.userId)
            result.onSuccess { response ->
                if (response.isSuccess) {
                    Timber.d("DiscoverViewModel: Liked user: ${user.userId}")

                    // Refresh the like count.
                    refreshLikeCount()
                    // Analytics and the mutual-match check run only when the response reports
                    // success.
                    analyticsManager.trackEvent(
                        "discover_action",
                        AnalyticsBundles.targetAction(user.userId, "LIKE")
                    )

                    // Check whether the like is mutual.
                    val likeResponse = response.data
                    // data can be null even on success; then no match dialog is shown.
                    if (likeResponse != null && likeResponse.isMutualLike) {
                        // Show the mutual-like match dialog.
                        showMutualMatchDialog(user)
                        analyticsManager.trackEvent(
                            "discover_match",
                            AnalyticsBundles.targetOnly(user.userId)
                        )
                    }
                } else {
                    Timber.e("DiscoverViewModel: Failed to like user: ${response.errorMessage}")
                }
            }.onFailure { exception ->
                Timber.e(exception, "DiscoverViewModel: Error liking user: ${user.userId}")
            }
        }
    }

    /**
     * Mark the user as swiped and remove them from the recommendation list.
     */
    private fun markUserAsSwiped(userId: String) {
        // The list and the swiped set change in one update so they never disagree; every list
        // entry with that id is removed, and the id keeps the user out of later
        // preloadRecommendList() appends.
        _uiState.update { state ->
            val newSwipedIds = state.swipedUserIds + userId
            val newRecommendList = state.recommendList.filter { it.userId != userId }
            state.copy(
                recommendList = newRecommendList,
                swipedUserIds = newSwipedIds
            )
        }
    }

    /**
     * Unlike a user.
     */
    fun unlikeUser(targetUserId: String) {
        // Remove the user from the list immediately (optimistic update).
        markUserAsSwiped(targetUserId)

        // Unlike likeUser, no like-count refresh or match check follows a successful call.
        viewModelScope.launch {
            val result = discoverRepository.unlikeUser(targetUserId)
            result.onSuccess { response ->
                if (response.isSuccess) {
                    Timber.d("DiscoverViewModel: Unliked user: $targetUserId")
                    analyticsManager.trackEvent(
                        "discover_action",
                        AnalyticsBundles.targetAction(targetUserId, "UNLIKE")
                    )
                } else {
                    Timber.e("DiscoverViewModel: Failed to unlike user: ${response.errorMessage}")
                }
            }.onFailure { exception ->
                Timber.e(exception, "DiscoverViewModel: Error unliking user: $targetUserId")
            }
        }
    }

    /**
     * Show the mutual-like match dialog.
     */
    private fun showMutualMatchDialog(user: UserInfoResponse) {
        // Only the liked user's IM id and avatar are kept; the dialog reads them from
        // mutualMatchInfo.
        _uiState.update {
            it.copy(
                showMutualMatchDialog = true,
                mutualMatchInfo = MutualMatchInfo(
                    targetImUserId = user.imUserId,
                    targetAvatarUrl = user.avatarUrl
                )
            )
        }
    }

    /**
     * Hide the mutual-like match dialog.
     */
    fun hideMutualMatchDialog() {
        // mutualMatchInfo is cleared together with the flag, so the next dialog always gets fresh
        // data from showMutualMatchDialog().
        _uiState.update { it.copy(showMutualMatchDialog = false, mutualMatchInfo = null) }
    }

    /**
     * Clear the error message.
     */
    fun clearError() {
        // recommendListState is not changed, so an ERROR state remains after the message is
        // dismissed.
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * Record a card-view visit event.
     */
    fun recordCardVisitor(userId: String) {
        // Nothing from recordVisitor is read, and the UI state is not touched.
        viewModelScope.launch {
            analyticsRepository.recordVisitor(
                targetId = userId,
                source = VisitorSource.DISCOVER,
                pageType = VisitorPageType.DISCOVER_CARD
            )
        }
    }

    /**
     * Update the selected filter values.
     */
    fun updateFilterValues(selectedValues: Map<String, List<String>>) {
        // The whole selection map is replaced rather than merged, so callers must pass every key
        // they want to keep; the list reloads only through applyFilters().
        _uiState.update { it.copy(selectedFilterValues = selectedValues) }
    }
}
