package app.home

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.navigation2.MainTab
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.response.home.RoomPushResponse
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.manager.FloatingWindowManager
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UpgradeManager
import com.dratera.biubiuclubchat.manager.room.RoomEntryManager
import com.dratera.biubiuclubchat.repository.AppRepository
import com.dratera.biubiuclubchat.repository.ImConversationEvent
import com.dratera.biubiuclubchat.repository.ImRepository
import com.dratera.biubiuclubchat.repository.IndexRepository
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.PopupController
import com.dratera.biubiuclubchat.storage.UserSessionStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * View model of the main screen: the unread badge of the message tab, the home popups (window
 * activities and room pushes) and the tab events. Its dependencies are the ones the Hilt factory of
 * the main view model lists.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val imChatManager: ImChatManager,
    private val logoutUseCase: LogoutUseCase,
    private val imRepository: ImRepository,
    private val userWalletRepository: UserWalletRepository,
    private val streamRoomController: StreamRoomController,
    private val roomEntryManager: RoomEntryManager,
    private val streamRepository: StreamRepository,
    private val uiEventManager: UiEventManager,
    private val appRepository: AppRepository,
    private val indexRepository: IndexRepository,
    private val popupController: PopupController,
    private val upgradeManager: UpgradeManager,
    private val floatingWindowManager: FloatingWindowManager,
    private val analyticsManager: AnalyticsManager,
    private val globalConfigManager: GlobalConfigManager,
    private val kinesisLogger: KinesisLogger,
) : ViewModel() {

    private val _totalUnreadCount = MutableStateFlow(0)
    val totalUnreadCount: StateFlow<Int> = _totalUnreadCount.asStateFlow()

    private val _windowActivities = MutableStateFlow<List<JumpModel>>(emptyList())
    val windowActivities: StateFlow<List<JumpModel>> = _windowActivities.asStateFlow()

    private val _roomPush = MutableStateFlow<RoomPushResponse?>(null)
    val roomPush: StateFlow<RoomPushResponse?> = _roomPush.asStateFlow()

    /** Room ids the app asks the main screen to enter. */
    val enterRoomFlow: SharedFlow<String> = uiEventManager.enterRoomFlow

    /** Pushes fetched but not shown yet; shown one at a time while the screen is resumed. */
    private val pendingRoomPushes = ArrayDeque<RoomPushResponse>()
    private var roomPushJob: Job? = null
    private var roomPushPaused = true

    init {
        observeUnreadCount()
        // Popups are for signed-in users: they load at start and again after each login.
        viewModelScope.launch {
            UserSessionStore.isLoggedInFlow.filter { it }.collect { loadWindowActivities() }
        }
    }

    private fun observeUnreadCount() {
        imChatManager.getTotalUnreadMessageCount(
            onSuccess = { count -> _totalUnreadCount.value = count.toInt() },
            onError = { code, desc -> Timber.w("MainScreen unread count failed code=%d desc=%s", code, desc) }
        )
        viewModelScope.launch {
            imRepository.getConversationEventFlow().collect { event ->
                if (event is ImConversationEvent.TotalUnreadCountChanged) {
                    _totalUnreadCount.value = event.totalUnreadCount.toInt()
                }
            }
        }
    }

    /**
     * Keeps the activities still under their daily exposure limit and counts this showing.
     */
    private suspend fun loadWindowActivities() {
        appRepository.getWindowActivity().onSuccess { response ->
            val activities = response.data.orEmpty()
            val eligible = popupController.filterEligible(activities, { it.id }, { it.dailyExposureTimes })
            if (eligible.isEmpty()) return@onSuccess
            popupController.markShown(eligible) { it.id }
            _windowActivities.value = eligible.map { it.toJumpModel() }
        }
    }

    fun dismissWindowActivity() {
        _windowActivities.value = emptyList()
    }

    /** Screen resumed: shows the next pending push, fetching a new batch when none is left. */
    fun resumeRoomPush() {
        roomPushPaused = false
        if (_roomPush.value != null || roomPushJob?.isActive == true) return
        roomPushJob = viewModelScope.launch {
            if (pendingRoomPushes.isEmpty()) {
                indexRepository.getRoomPush().onSuccess { response ->
                    pendingRoomPushes.addAll(response.data.orEmpty())
                }
            }
            showNextRoomPush()
        }
    }

    /** Screen paused: the push on screen goes back to the front of the queue. */
    fun pauseRoomPush() {
        roomPushPaused = true
        roomPushJob?.cancel()
        _roomPush.value?.let { pendingRoomPushes.addFirst(it) }
        _roomPush.value = null
    }

    fun dismissRoomPush() {
        _roomPush.value = null
        showNextRoomPush()
    }

    private fun showNextRoomPush() {
        if (roomPushPaused) return
        _roomPush.value = pendingRoomPushes.removeFirstOrNull()
    }

    /** A tap on the tab already shown, e.g. to scroll its list back to the top. */
    fun onTabReclicked(tab: MainTab) {
        viewModelScope.launch { uiEventManager.emitTabReclick(tab) }
    }

    fun trackTabSelected(tab: MainTab) {
        analyticsManager.trackEvent("main_tab_selected", Bundle().apply { putString("tab", tab.name.lowercase()) })
    }
}
