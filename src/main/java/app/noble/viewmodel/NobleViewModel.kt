/*
 * Holds the noble (VIP) screen state in one NobleUiState StateFlow and changes it only through
 * update with copy. On creation it shows any NobleResponse cached in AppStorage, then fetches the
 * list from NobleRepository and writes fresh data back to the cache. The purchase dialogs move
 * through PurchaseFlowState. subscribeNoble calls the repository, patches the user's nobles
 * locally, emits a one-shot SubscribeResult plus a global success signal, and then refreshes
 * wallet and user info in the background.
 */
package app.noble.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.dratera.biubiuclubchat.data.enum_.NobleStatus
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.data.response.noble.NobleInfo
import com.dratera.biubiuclubchat.data.response.noble.NobleResponse
import com.dratera.biubiuclubchat.data.response.noble.NobleUserNoble
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.NobleRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.AppStorage
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Noble ViewModel
 * Manages VIP list display and purchase flow
 */
@HiltViewModel
class NobleViewModel @Inject constructor(
    private val repository: NobleRepository,
    globalManager: UiEventManager,
    private val analyticsManager: app.analytics.AnalyticsManager,
    internal val userRepository: UserWalletRepository
) : BaseViewModel(globalManager) {

    companion object {
        /**
         * Shared by loadFromCache and saveToCache; both store the whole NobleResponse as JSON
         * under this key.
         */
        private const val CACHE_KEY_NOBLE_DATA = "cache_noble_data"
    }

    private val _uiState = MutableStateFlow(NobleUiState())
    val uiState: StateFlow<NobleUiState> = _uiState.asStateFlow()

    /**
     * One-shot event when subscribe succeeds/fails
     */
    private val _events = MutableSharedFlow<SubscribeResult>(extraBufferCapacity = 1)
    /**
     * tryEmit never suspends: the buffer of one lets a result wait for a slow collector, but with
     * no collector and no replay the result is lost.
     */
    val events: SharedFlow<SubscribeResult> = _events.asSharedFlow()

    init {
        // The cache must load first so that loadNobleList sees nobleData and shows the refresh
        // indicator instead of the full loading spinner.
        loadFromCache()
        loadNobleList()
    }

    /**
     * Load cached data
     */
    private fun loadFromCache() {
        // The empty default means nothing is cached; a null parse result or an exception leaves
        // the initial state untouched.
        val cachedJson = AppStorage.get(CACHE_KEY_NOBLE_DATA, "")
        if (cachedJson.isNotEmpty()) {
            try {
                val nobleData = JsonUtils.fromJson(cachedJson, NobleResponse::class.java)
                if (nobleData != null) {
                    _uiState.update {
                        it.copy(
                            nobleData = nobleData,
                            isLoading = false
                        )
                    }
                }
            } catch (e: Exception) {
                // If cache parsing fails, ignore and reload from remote
                Timber.tag("NobleViewModel").e(e, "loadFromCache: Error parsing cached data")
            }
        }
    }

    /**
     * Load Noble list (VIP data)
     */
    private fun loadNobleList() {
        viewModelScope.launch {
            // Only show full loading spinner on first load
            val hadData = _uiState.value.nobleData != null
            // hadData also decides error reporting: while cached or earlier content is on screen,
            // every failure below leaves errorMessage null, so stale data stays visible with no
            // error.
            if (hadData) {
                _uiState.update { it.copy(isRefreshing = true, errorMessage = null) }
            } else {
                _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            }

            // Both result branches clear isLoading and isRefreshing, whichever one was set above.
            repository.getNobleList()
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isRefreshing = false,
                                nobleData = response.data,
                                errorMessage = null
                            )
                        }
                        // The state is already updated, so a cache write failure only affects the
                        // next start.
                        saveToCache(response.data)
                    } else {
                        // A server-level failure, where isSuccess is false or data is null, keeps
                        // the existing nobleData.
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                isRefreshing = false,
                                errorMessage = if (hadData) null else response.errorMessage
                            )
                        }
                    }
                }
                .onFailure { exception ->
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            errorMessage = if (hadData) null else (exception.message ?: "Network error")
                        )
                    }
                }
        }
    }

    /**
     * Save data to cache
     */
    private fun saveToCache(nobleData: NobleResponse) {
        // Serialization runs in its own coroutine, and any exception is only logged.
        viewModelScope.launch {
            try {
                val json = JsonUtils.toJson(nobleData)
                AppStorage.put(CACHE_KEY_NOBLE_DATA, json)
            } catch (e: Exception) {
                Timber.tag("NobleViewModel").e(e, "saveToCache: Error saving data")
            }
        }
    }

    /**
     * Show price selection dialog
     */
    fun showPriceSelector(noble: NobleInfo) {
        _uiState.update {
            // The dialogs go Idle, then SelectingPrice, then Confirming. Each call replaces the
            // previous step, and the purchase flow fields sit in the same copy as the data.
            it.copy(purchaseFlowState = PurchaseFlowState.SelectingPrice(noble))
        }
    }

    /**
     * Show purchase confirmation dialog
     */
    fun showPurchaseConfirm(noble: NobleInfo, priceCode: String) {
        _uiState.update {
            it.copy(purchaseFlowState = PurchaseFlowState.Confirming(noble, priceCode))
        }
    }

    /**
     * Hide purchase flow
     */
    fun hidePurchaseFlow() {
        _uiState.update {
            it.copy(purchaseFlowState = PurchaseFlowState.Idle)
        }
    }

    /**
     * Subscribe to a Noble
     */
    fun subscribeNoble(nobleId: Int, priceCode: String) {
        viewModelScope.launch {
            // Mark the subscription as in progress
            _uiState.update { it.copy(isSubscribing = true) }

            repository.subscribeNoble(nobleId, priceCode)
                .onSuccess { response ->
                    if (response.isSuccess && response.data != null) {
                        analyticsManager.trackEvent(
                            "noble_purchase",
                            AnalyticsBundles.noblePurchase(nobleId, _uiState.value.nobleList.find { it.id == nobleId }?.title ?: "", priceCode)
                        )
                        // The list patch and the success dialog flags are set before the event and
                        // the global signal are sent, and the purchase dialogs close last.
                        handleSuccessfulSubscription(nobleId, response.data)
                        _uiState.update { it.copy(isSubscribing = false) }
                        _events.tryEmit(SubscribeResult.Success)
                        globalManager.emitNobleSubscribeSuccess()
                        hidePurchaseFlow()

                        // Refresh wallet and user info in the background
                        viewModelScope.launch {
                            // Results of these calls are ignored here, and the outer coroutine
                            // does not wait for them.
                            userRepository.getMyWallet()
                            userRepository.getUserInfo(UserInfoRequest())
                        }
                    } else {
                        _uiState.update { it.copy(isSubscribing = false) }
                        _events.tryEmit(SubscribeResult.SubscribeError(response.errorMessage))
                    }
                }
                .onFailure { exception ->
                    _uiState.update { it.copy(isSubscribing = false) }
                    _events.tryEmit(SubscribeResult.SubscribeError(exception.message ?: "Network error"))
                }
        }
    }

    /**
     * Handle successful subscription by incrementally updating the local state.
     * Also handles exclusion: new ACTIVE noble suspends all other ACTIVE nobles.
     */
    private fun handleSuccessfulSubscription(targetNobleId: Int, updatedUserNoble: NobleUserNoble) {
        // Works on a single snapshot of nobleData, read before the state is updated below.
        val currentData = _uiState.value.nobleData
        // The id returned by the server takes precedence, and the requested id is the fallback.
        val effectiveNobleId = updatedUserNoble.nobleId ?: targetNobleId

        // 1. Get the purchased noble info for the success dialog
        val purchasedNoble = currentData?.nobleList?.find { it.id == effectiveNobleId }

        // 2. Update userNoble list by replacing or adding the item
        val updatedUserNobles = if (currentData != null) {
            // Replace or append: with user nobles [1, 3], buying 3 replaces index 1, while buying
            // 5 gives [1, 3, 5].
            val existingIndex = currentData.userNoble.indexOfFirst { it.nobleId == effectiveNobleId }
            val list = if (existingIndex >= 0) {
                currentData.userNoble.toMutableList().apply {
                    this[existingIndex] = updatedUserNoble
                }
            } else {
                currentData.userNoble + updatedUserNoble
            }

            // 3. If new noble is ACTIVE, suspend all other ACTIVE nobles (exclusion)
            if (updatedUserNoble.status == NobleStatus.ACTIVE) {
                // Exclusion example: nobles 1 and 3 are ACTIVE and 5 is bought as ACTIVE, so 1 and
                // 3 get nobleStatus set to SUSPENDED's value and 5 stays ACTIVE.
                list.map { noble ->
                    if (noble.nobleId != effectiveNobleId && noble.status == NobleStatus.ACTIVE) {
                        noble.copy(nobleStatus = NobleStatus.SUSPENDED.value)
                    } else {
                        noble
                    }
                }
            } else {
                list
            }
        } else {
            listOf(updatedUserNoble)
        }

        // 4. Update state and show the success dialog
        _uiState.update {
            // successNoble is null when the purchased id is absent from nobleList; the success
            // dialog flag is still set.
            it.copy(
                nobleData = currentData?.copy(userNoble = updatedUserNobles),
                showSuccessDialog = true,
                successNoble = purchasedNoble
            )
        }

        // 5. Without current data, fetch the full list
        if (currentData == null) {
            // With nothing loaded, nobleData stays null after the update above, and a full fetch
            // fills it.
            loadNobleList()
        }
    }

    /**
     * Hide success dialog
     */
    fun hideSuccessDialog() {
        _uiState.update {
            // The flag and successNoble are cleared together so the dialog never keeps a stale
            // noble.
            it.copy(
                showSuccessDialog = false,
                successNoble = null
            )
        }
    }

    /**
     * Show privilege detail dialog
     */
    fun showPrivilegeDetail(privilegeId: String) {
        _uiState.update {
            // The selected id is paired with the flag and cleared with it in hidePrivilegeDetail.
            it.copy(
                showPrivilegeDetail = true,
                selectedPrivilegeId = privilegeId
            )
        }
    }

    /**
     * Hide privilege detail dialog
     */
    fun hidePrivilegeDetail() {
        _uiState.update {
            it.copy(
                showPrivilegeDetail = false,
                selectedPrivilegeId = null
            )
        }
    }

    /**
     * Update current page index
     */
    fun updateCurrentPage(page: Int) {
        // The page index is stored as given, with no range check.
        _uiState.update { it.copy(currentPage = page) }
    }

    /**
     * Refresh data
     */
    fun refresh() {
        // Once data is present this uses the refresh indicator and hides errors, as loadNobleList
        // does.
        loadNobleList()
    }
}
