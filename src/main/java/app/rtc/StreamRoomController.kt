/*
 * Acts as a singleton front over the room's state manager, event bus and stream repository, so
 * callers can read room state and change it in one place. Plain getters read the state manager on
 * every access. The derived flows each track one field of its core state and skip repeated values.
 * Two local shared flows carry counts and text between whoever calls emitCount or emitText and
 * whoever collects. The setters pass changes straight to the state manager. Only syncMicApplyCount
 * reaches the repository; it runs on the injected scope and writes the total back into state.
 */
package app.rtc

import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.request.stream.MicApplyListRequest
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomInfo
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.RoomRole
import com.dratera.biubiuclubchat.manager.room.MemberRole
import com.dratera.biubiuclubchat.manager.room.RoomEventBus
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.repository.StreamRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class StreamRoomController @Inject constructor(
    private val stateManager: RoomStateManager,
    private val eventBus: RoomEventBus,
    private val streamRepository: StreamRepository,
    @ApplicationIoScope private val scope: CoroutineScope
) {

    /**
     * Each getter below reads the state manager at call time, so it returns the latest value
     * rather than a value captured when this controller was built.
     */
    val response: StreamOpenResponse?
        get() = stateManager.response

    val events: SharedFlow<RoomEvent>
        get() = eventBus.events

    val masterId: String?
        get() = stateManager.masterId

    val cloudState
        get() = stateManager.cloudState

    /**
     * Null when there is no response yet or it carries no roomInfo.
     */
    val roomId: String?
        get() = stateManager.response?.roomInfo?.roomId

    val groupId: String?
        get() = stateManager.groupId

    val roomInfo: RoomInfo?
        get() = stateManager.response?.roomInfo

    /**
     * Falls back to an empty list, so callers never receive null.
     */
    val micList: List<MicInfo>
        get() = stateManager.response?.roomInfo?.micList ?: emptyList()

    val selfUserId: String?
        get() = stateManager.self?.userId

    val isInRoom: Boolean
        get() = stateManager.isInRoom

    val currentRoomInfo
        get() = stateManager.currentRoomInfo

    val musicConfig
        get() = stateManager.musicConfig

    /**
     * Each StateFlow maps the core state to one field and drops consecutive equal values. Eagerly
     * starts collecting in the scope as soon as the controller is built, so value stays current
     * even with no subscribers. The initial value is read from the state manager at that moment.
     */
    private val responseFlow: StateFlow<StreamOpenResponse?> =
        stateManager.coreState.map { it.response }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, stateManager.response)

    val rtcRoleFlow: StateFlow<RoomRole> =
        stateManager.coreState.map { it.participantRole }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, stateManager.rtcRole)

    private val myMicStateFlow: StateFlow<MemberRole> =
        stateManager.coreState.map { it.myMicState }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, stateManager.coreState.value.myMicState)

    private val selfMicFlow: StateFlow<MicInfo?> =
        stateManager.coreState.map { it.selfMic }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, stateManager.coreState.value.selfMic)

    val minimizedFlow: StateFlow<Boolean> =
        stateManager.coreState.map { it.isMinimized }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, stateManager.coreState.value.isMinimized)

    private val localVideoOpenFlow: StateFlow<Boolean> =
        stateManager.coreState.map { it.isLocalVideoOpen }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, stateManager.coreState.value.isLocalVideoOpen)

    private val micApplyCountFlow: StateFlow<Int> =
        stateManager.coreState.map { it.micApplyCount }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, stateManager.micApplyCount)

    /**
     * The initial value comes from the micList getter, which applies the same empty-list fallback
     * as the mapping.
     */
    private val micListFlow: StateFlow<List<MicInfo>> =
        stateManager.coreState.map { it.response?.roomInfo?.micList ?: emptyList() }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, micList)

    private val roomIdFlow: StateFlow<String?> =
        stateManager.coreState.map { it.response?.roomInfo?.roomId }.distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, roomId)

    /**
     * Unlike the fields above, these are cold flows without stateIn: each collector runs its own
     * map over the core state and gets no cached value.
     */
    private val roomInfoFlow: Flow<RoomInfo?> =
        stateManager.coreState.map { it.response?.roomInfo }.distinctUntilChanged()

    private val cornerActionsFlow =
        stateManager.coreState.map { it.cornerActionsResponse }.distinctUntilChanged()

    private val topContributorsFlow =
        stateManager.coreState.map { it.topContributors }.distinctUntilChanged()

    private val redPacketCountFlow =
        stateManager.coreState.map { it.redPacketRemainCount }.distinctUntilChanged()

    private val muteAllRemoteAudioFlow =
        stateManager.coreState.map { it.muteAllRemoteAudio }.distinctUntilChanged()

    /**
     * With no replay and no extra buffer, emit suspends until every current subscriber takes the
     * value, and a value sent with no subscribers is lost.
     */
    private val countEvents =
        MutableSharedFlow<Int>(replay = 0)

    val countEventsFlow: SharedFlow<Int> = countEvents.asSharedFlow()

    suspend fun emitCount(count: Int) {
        countEvents.emit(count)
    }

    /**
     * The single extra buffer slot lets emit return without waiting while that slot is free. There
     * is no replay, so a collector that subscribes later misses earlier text.
     */
    private val textEvents =
        MutableSharedFlow<String>(extraBufferCapacity = 1)

    val textEventsFlow: SharedFlow<String> = textEvents.asSharedFlow()

    suspend fun emitText(text: String) {
        textEvents.emit(text)
    }

    fun postRoomEvent(event: RoomEvent) {
        eventBus.emit(event)
    }

    /**
     * Volatile makes a write from one thread visible to reads on other threads; here the flag is
     * only stored and read.
     */
    @Volatile
    private var started = false

    fun setStarted(isStarted: Boolean) {
        started = isStarted
    }

    val isStarted: Boolean
        get() = started

    /**
     * 刷新麦位申请数量
     */
    fun syncMicApplyCount() {
        // Only a master or admin goes on; anyone else, or no current user, returns without a
        // request.
        val currentUser = stateManager.self
        if (currentUser == null || (!currentUser.isMaster && !currentUser.isAdmin)) return
        // The room id is taken from response.roomId, not from roomInfo as the roomId getter does,
        // and a missing id stops the sync.
        val roomId = stateManager.response?.roomId ?: return
        // Launching on the injected scope lets the call return at once; the count is updated
        // later.
        scope.launch {
            val result = streamRepository.micApplyList(MicApplyListRequest(roomId = roomId))
            result.onSuccess { response ->
                if (response.isSuccess) {
                    val data = response.data
                    // Example: applyCount 3 and payCount 2 give 5. A null data field, or null
                    // parts of it, count as 0.
                    val count = (data?.applyCount ?: 0) + (data?.payCount ?: 0)
                    stateManager.updateApplyCount(count)
                }
            }.onFailure { e ->
                Timber.e(e, "syncMicApplyCount failed")
            }
        }
    }

    /**
     * 切换全员静音
     */
    fun toggleMuteAllRemoteAudio(rtcController: RtcFacade) {
        // The new state is the inverse of the stored one, so each call flips it. The RTC layer is
        // muted first, and the stored state is updated after.
        val newState = !stateManager.coreState.value.muteAllRemoteAudio
        rtcController.muteAllRemoteAudio(newState)
        stateManager.updateMuteAllRemoteAudio(newState)
    }

    /**
     * 更新关注状态
     */
    fun setFollowState(userId: String, isFollow: Boolean) {
        stateManager.updateFollowState(userId, isFollow)
    }

    fun setMuteAllStatus(isMute: Boolean) {
        stateManager.updateMuteAllStatus(isMute)
    }

    /**
     * 查询语音广播权限
     */
    fun checkSpeakPermission() = stateManager.checkSpeakPermission()
    fun setRoomPasswordStatus(hasPassword: Boolean) { stateManager.updateRoomPasswordStatus(hasPassword) }

    fun setRoomAnnouncement(announcement: String) { stateManager.updateRoomAnnouncement(announcement) }

    fun setRoomBackground(bgId: String, bgUrl: String) { stateManager.updateRoomBackground(bgId, bgUrl) }

    /**
     * 取消全屏，进入悬浮球模式
     */
    fun minimize() {
        // Only the minimized flag changes, and minimizedFlow reports the new value to its
        // collectors.
        stateManager.setMinimized(true)
    }

    /**
     * 恢复全屏
     */
    fun restore() {
        stateManager.setMinimized(false)
    }

    fun setLocalVideoOpen(isOpen: Boolean) {
        stateManager.updateLocalVideoOpen(isOpen)
    }
}
