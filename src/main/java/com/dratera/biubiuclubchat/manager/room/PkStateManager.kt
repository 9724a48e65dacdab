/*
 * Keeps the PK state of the current room as StateFlows that the room screen and PkConnectHandler
 * observe. Signals come from the room event bus and from one-to-one IM custom messages. Those
 * messages are parsed like group messages, filtered to PK events and re-emitted on the same bus.
 * handlePkEvent maps each PK event onto the match, link, battle, result, end-panel and shield
 * flows. Server pk_info answers from the match-timeout check, the link watchdog and reconnect
 * resync overwrite the same flows through applyPkInfo. clear() resets them when the room is left.
 */
package com.dratera.biubiuclubchat.manager.room

import android.os.SystemClock
import app.rtc.RtcEventRouter
import app.rtc.StreamRoomController
import com.blankj.utilcode.util.ConvertUtils
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.response.stream.PkConnectRoom
import com.dratera.biubiuclubchat.data.response.stream.PkInfoResponse
import com.dratera.biubiuclubchat.data.response.stream.PkTeam
import com.dratera.biubiuclubchat.data.response.stream.PkTeamData
import com.dratera.biubiuclubchat.data.response.stream.PkTeamRoom
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * PK (cross-room battle) state of the current room, built from the PK signals of the room group
 * and of C2C messages: the match stage, the connected rooms, the battle round and its result, the
 * end panel and the shield (muted peers). [PkConnectHandler] links the RTC rooms from it and the
 * room view model shows it.
 */
@Singleton
class PkStateManager @Inject constructor(
    private val eventBus: RoomEventBus,
    private val imManager: ImChatManager,
    private val messageReceiver: RoomEventParser,
    internal val oversizeResolver: RoomOversizeResolver,
    private val streamRepository: StreamRepository,
    private val rtcCallbackRouter: RtcEventRouter,
    internal val rtcController: RtcFacade,
    private val roomStore: StreamRoomController,
    private val globalManager: UiEventManager,
    @ApplicationIoScope internal val scope: CoroutineScope,
) {
    /**
     * Null when no match is pending. MatchTimeoutCollector watches this flow from init.
     */
    private val _matchState = MutableStateFlow<PkMatchState?>(null)
    val matchState: StateFlow<PkMatchState?> = _matchState.asStateFlow()

    /**
     * Null outside a round. PkEndPanel, markCrossRoomDisconnected and clear reset it, while
     * PkResult keeps it with winResult filled in.
     */
    private val _battleState = MutableStateFlow<PkBattleState?>(null)
    val battleState: StateFlow<PkBattleState?> = _battleState.asStateFlow()

    /** The last settled round, until it is cleared. */
    private val _resultSession = MutableStateFlow<PkResultSession?>(null)
    /**
     * Set only by PkResult and reset by PkStart, so it never holds a result older than the current
     * round start.
     */
    val resultSession: StateFlow<PkResultSession?> = _resultSession.asStateFlow()

    /**
     * True after a non-empty build-connect list, a pre-battle snapshot or a connected pk_info.
     * PkConnectHandler dials peers only while it is true.
     */
    private val _isCrossRoomConnected = MutableStateFlow(false)
    val isCrossRoomConnected: StateFlow<Boolean> = _isCrossRoomConnected.asStateFlow()

    /**
     * Replaced whole by build-connect, mic-change, snapshot and pk_info events. PkShield edits
     * only the matching room entry.
     */
    private val _connectRooms = MutableStateFlow<List<PkConnectRoom>>(emptyList())
    val connectRooms: StateFlow<List<PkConnectRoom>> = _connectRooms.asStateFlow()

    /**
     * Internal so PkVideoAvailableCollector can add and remove user ids. Only clear() empties it.
     */
    internal val _videoAvailableUsers = MutableStateFlow<Set<String>>(emptySet())
    val videoAvailableUsers: StateFlow<Set<String>> = _videoAvailableUsers.asStateFlow()

    /**
     * Keeps the last end-panel event until clear(). PkStart does not reset it.
     */
    private val _endPanelSession = MutableStateFlow<RoomEvent.PkEndPanel?>(null)
    val endPanelSession: StateFlow<RoomEvent.PkEndPanel?> = _endPanelSession.asStateFlow()

    /**
     * Written only by setSwitchWaiting and reset by clear().
     */
    private val _switchWaiting = MutableStateFlow(false)
    val switchWaiting: StateFlow<Boolean> = _switchWaiting.asStateFlow()

    /**
     * The extra buffer lets the non-suspending handlePkEvent use tryEmit. With no subscriber the
     * event is dropped, and once 8 events are pending tryEmit fails and the event is lost.
     */
    private val _buildConnectEvents = MutableSharedFlow<RoomEvent.PkBuildConnect>(extraBufferCapacity = 8)
    val buildConnectEvents: SharedFlow<RoomEvent.PkBuildConnect> = _buildConnectEvents.asSharedFlow()

    /** PK signals the room screen answers (invites, decisions, end panel...), as they arrive. */
    private val _uiEvents = MutableSharedFlow<RoomEvent>(extraBufferCapacity = 16)
    /**
     * Uses the same tryEmit buffering as buildConnectEvents, with room for 16 pending events.
     */
    val uiEvents: SharedFlow<RoomEvent> = _uiEvents.asSharedFlow()

    /** IM ids of the peer rooms whose audio this room has blocked. */
    val mutedImIds = connectRooms
        .map { rooms -> rooms.filter { it.audioBlock == 1 && it.isMyRoom != 1 }.map { it.imUserId }.filter { it.isNotEmpty() }.toSet() }
        .distinctUntilChanged()

    /** The peer ids whose audio is muted in RTC right now (kept by [MutedImsCollector]). */
    internal var appliedMutedIms: Set<String> = emptySet()
    /**
     * clear() cancels this job and sets it to null.
     */
    internal var matchTimeoutJob: Job? = null

    /**
     * The listener sees every incoming IM message and reacts only to one-to-one custom messages.
     */
    private val c2cListener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage?) {
            // Null messages, anything carrying a group id and non-custom elements return early.
            if (msg == null || !msg.groupID.isNullOrEmpty() || msg.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
            val json = ConvertUtils.bytes2String(msg.customElem.data)
            // A null message id becomes an empty string before parsing.
            val msgId = msg.msgID ?: ""
            // Envelopes are resolved by OversizeC2cDispatcher inside a coroutine on scope. Plain
            // payloads go straight to dispatchC2cMessage on the listener's thread.
            if (oversizeResolver.isEnvelope(json)) {
                scope.launch { OversizeC2cDispatcher(this@PkStateManager, json, msgId).dispatch() }
            } else {
                dispatchC2cMessage(json, msgId)
            }
        }
    }

    /**
     * Registers the C2C listener and starts four collectors on the application IO scope. clear()
     * resets state but leaves the listener and these collectors in place.
     */
    init {
        imManager.addAdvancedMsgListener(c2cListener)
        scope.launch { eventBus.events.collect(PkEventCollector(this@PkStateManager)) }
        scope.launch { matchState.collect(MatchTimeoutCollector(this@PkStateManager)) }
        scope.launch { mutedImIds.collect(MutedImsCollector(this@PkStateManager)) }
        scope.launch { rtcCallbackRouter.videoAvailableFlow.collect(PkVideoAvailableCollector(this@PkStateManager)) }
    }

    /**
     * An empty id is not a number, so fetchPkInfo skips the request.
     */
    private val myRoomId: String get() = roomStore.roomId.orEmpty()

    /** A PK signal sent to this user alone: parsed like a group signal and put on the room bus. */
    fun dispatchC2cMessage(json: String, msgId: String) {
        // Group and C2C payloads share one parser. A null result means the JSON is not a known
        // event, and the message is dropped.
        val event = messageReceiver.parseGroupCustomMessage(json, msgId) ?: return
        // Non-PK event types parsed from a C2C payload are dropped here.
        if (!isPkEvent(event)) return
        eventBus.emit(event)
    }

    /**
     * The check goes by the class's simple name: RoomEvent.PkStart passes and a class without the
     * "Pk" prefix fails. A class with no simple name gives an empty string and fails.
     */
    private fun isPkEvent(event: RoomEvent): Boolean = event::class.simpleName.orEmpty().startsWith("Pk")

    /** Applies one room event to the PK state; events that are not PK signals are ignored. */
    fun handlePkEvent(event: RoomEvent) {
        // Each branch writes only the flows its event concerns. Events outside the list fall to
        // else and change nothing.
        when (event) {
            is RoomEvent.PkMatchStart -> _matchState.value = PkMatchState(
                inviteId = event.inviteId,
                phase = MatchStatus.MATCHING,
                expireAtElapsedRealtime = expireAt(event.expireSecond),
            )
            is RoomEvent.PkMatchProgress -> _matchState.update { current ->
                (current ?: PkMatchState()).copy(
                    inviteId = event.inviteId,
                    phase = MatchStatus.WAIT_CONFIRM,
                    roomAttr = event.roomAttr,
                    confirmedCount = event.confirmedCount,
                    expectedCount = event.expectedCount,
                    teams = event.teams.orEmpty(),
                )
            }
            is RoomEvent.PkMatchComplete -> {
                // the match is made: it stays CONNECTED with its teams (the arena's rooms before a battle) until the link ends
                _matchState.value = PkMatchState(
                    inviteId = event.inviteId,
                    phase = MatchStatus.CONNECTED,
                    roomAttr = event.roomAttr,
                    confirmedCount = event.confirmedCount,
                    expectedCount = event.expectedCount,
                    teams = event.teams.orEmpty(),
                )
                // The dialog is requested on every complete event, including a repeated one.
                globalManager.showPkMatchedDialog(myRoomId)
            }
            is RoomEvent.PkMatchCancel -> {
                _matchState.value = null
                _uiEvents.tryEmit(event)
            }
            is RoomEvent.PkInviteRefused -> {
                // This only updates a match that exists. With none pending, the state stays null
                // and only the UI event goes out.
                _matchState.update { it?.copy(pendingCount = event.pendingCount, confirmedCount = event.confirmedCount, inviteShortfall = event.isServerRevoked) }
                _uiEvents.tryEmit(event)
            }
            is RoomEvent.PkBuildConnect -> {
                // A match still in MATCHING or WAIT_CONFIRM is dropped once rooms are linked. A
                // CONNECTED match keeps its teams.
                _matchState.update { it?.takeIf { match -> match.phase == MatchStatus.CONNECTED } }
                // A null list counts as empty, which also sets the cross-room flag to false on the
                // next line.
                _connectRooms.value = event.list.orEmpty()
                _isCrossRoomConnected.value = event.list.orEmpty().isNotEmpty()
                // This is emitted after the flows are set, so a collector already sees the new
                // connectRooms.
                _buildConnectEvents.tryEmit(event)
            }
            is RoomEvent.PkConnectMicChange -> _connectRooms.value = event.list.orEmpty()
            is RoomEvent.PkStart -> {
                // Clears the previous round's result, so resultSession only holds a result newer
                // than this round start.
                _resultSession.value = null
                // A new round replaces any earlier battle state. roundId stays empty until a
                // countdown, snapshot or result supplies it.
                _battleState.value = PkBattleState(
                    connectGroupId = event.connectGroupId,
                    status = event.status,
                    teams = event.teamData.orEmpty(),
                    endAtElapsedRealtime = expireAt(event.countdown),
                )
            }
            is RoomEvent.PkCountdown -> _battleState.update {
                (it ?: PkBattleState(connectGroupId = event.connectGroupId)).copy(
                    roundId = event.roundId, status = event.status, endAtElapsedRealtime = expireAt(event.countdown),
                )
            }
            is RoomEvent.PkData -> _battleState.update {
                (it ?: PkBattleState(connectGroupId = event.connectGroupId)).copy(
                    status = event.status, teams = event.teamData ?: it?.teams.orEmpty(), endAtElapsedRealtime = expireAt(event.countdown),
                )
            }
            // before a battle (status 0) the snapshot gives the linked rooms and their seats, as the match made does
            // (their seat changes, 51002, replace them), and leaves the battle state alone
            is RoomEvent.PkSnapshot -> if (event.status == 0) {
                val rooms = event.teamData.orEmpty()
                // inviteId and the counts take PkMatchState defaults here, because the snapshot
                // does not carry them.
                _matchState.value = PkMatchState(phase = MatchStatus.CONNECTED, teams = rooms.map { team ->
                    PkTeam(team.teamNum, team.roomList.orEmpty().map { PkTeamRoom(it.roomId) })
                })
                // Flattens every team's room list. Only roomId, host id and mic list are carried,
                // so liveId and imUserId are not set here.
                _connectRooms.value = rooms.flatMap { it.roomList.orEmpty() }.map {
                    // Seen from room "202", rooms "101" and "202" get isMyRoom 0 and 1.
                    PkConnectRoom(roomId = it.roomId, userId = it.hostId, micList = it.micList, isMyRoom = if (it.roomId == myRoomId) 1 else 0)
                }
                // The room is marked connected even when the snapshot's team list is empty.
                _isCrossRoomConnected.value = true
            } else _battleState.value = PkBattleState(
                connectGroupId = event.connectGroupId,
                roundId = event.roundId,
                status = event.status,
                teams = event.teamData.orEmpty(),
                endAtElapsedRealtime = expireAt(event.countdown),
            )
            is RoomEvent.PkResult -> {
                // Builds on the running battle when there is one, otherwise starts from the
                // event's group id. A null teamData keeps the old teams, and the deadline is
                // zeroed because the round is over.
                val settled = (_battleState.value ?: PkBattleState(connectGroupId = event.connectGroupId)).copy(
                    roundId = event.roundId,
                    status = event.status,
                    teams = event.teamData ?: _battleState.value?.teams.orEmpty(),
                    winResult = event.winResult,
                    endAtElapsedRealtime = 0L,
                )
                _battleState.value = settled
                // Pairs the round id with the settled state, so the result stays after PkEndPanel
                // clears battleState.
                _resultSession.value = PkResultSession(event.roundId, settled)
            }
            is RoomEvent.PkEndPanel -> {
                _endPanelSession.value = event
                // The battle ends here, and the settled copy lives on only in resultSession.
                _battleState.value = null
                _uiEvents.tryEmit(event)
            }
            is RoomEvent.PkShield -> _connectRooms.update { rooms ->
                rooms.map { room ->
                    if (room.roomId == event.targetRoomId) room.copy(audioBlock = event.audioBlock, videoOff = event.videoOff) else room
                }
            }
            is RoomEvent.PkInvite, is RoomEvent.PkDecisionRequest, is RoomEvent.PkDecisionRefused,
            is RoomEvent.PkFillWaiting -> _uiEvents.tryEmit(event)
            else -> Unit
        }
    }

    /**
     * Turns a server countdown into a deadline on the elapsed-realtime clock. For example, 30
     * seconds at elapsed 1,000,000 ms gives 1,030,000. Zero or negative seconds give 0, for which
     * PkBattleState.remainingSeconds reports 0.
     */
    private fun expireAt(seconds: Int): Long =
        if (seconds > 0) SystemClock.elapsedRealtime() + seconds * 1000L else 0L

    fun setSwitchWaiting(waiting: Boolean) {
        _switchWaiting.value = waiting
    }

    /** The cross-room link is gone: its match, peers, battle and shield are dropped. */
    fun markCrossRoomDisconnected() {
        // Leaves resultSession, endPanelSession, videoAvailableUsers and switchWaiting untouched,
        // unlike clear().
        _matchState.value = null
        _isCrossRoomConnected.value = false
        _connectRooms.value = emptyList()
        _battleState.value = null
    }

    private suspend fun fetchPkInfo(): PkInfoResponse? {
        // Room ids that are not integers, including an empty one, skip the request and return
        // null.
        val roomId = myRoomId.toIntOrNull() ?: return null
        // A failed call, an unsuccessful response or missing data all become null.
        return streamRepository.pkInfo(roomId).getOrNull()?.takeIf { it.isSuccess }?.data
    }

    /**
     * The match timer ran out: asks the server. Returns true while the match is still pending
     * and within its time (check again later); otherwise the match stage is cleared.
     */
    suspend fun verifyMatchTimeout(state: PkMatchState): Boolean {
        // A different inviteId, or a cleared match, means this check is stale. It returns false
        // without touching state.
        if (_matchState.value?.inviteId != state.inviteId) return false
        val info = fetchPkInfo()
        // When the server reports connected, the match is over and pk_info rebuilds the link
        // state. Returning false stops further checks.
        if (info != null && info.connected == 1) {
            _matchState.value = null
            applyPkInfo(info)
            return false
        }
        // When the room is not connected and the deadline has not passed, it returns true so the
        // caller can check again. An expiry at 60,000 ms checked at 45,000 ms returns true.
        if (state.expireAtElapsedRealtime > SystemClock.elapsedRealtime()) return true
        Timber.i("[PK] match timed out: inviteId=${state.inviteId}")
        _matchState.value = null
        return false
    }

    /** Whether the server still has this room in a connect group (true when it can't be asked). */
    suspend fun verifyStillConnected(): Boolean {
        // A failed or skipped request counts as still connected, so the watchdog does not tear the
        // link down on a missing answer alone.
        val info = fetchPkInfo() ?: return true
        // connected == 1 is not enough on its own. This room must appear in connectList, matched
        // by room id or by the isMyRoom flag.
        return info.connected == 1 && info.connectList.orEmpty().any { it.roomId == myRoomId || it.isMyRoom == 1 }
    }

    /** After a reconnect, rebuilds the PK state from the server's pk_info. */
    fun resyncAfterReconnect(reason: String) {
        // Runs on the IO scope. A null pk_info leaves the current state as it is.
        scope.launch {
            val info = fetchPkInfo() ?: return@launch
            Timber.i("[PK] resync after reconnect ($reason): connected=${info.connected}")
            applyPkInfo(info)
        }
    }

    private fun applyPkInfo(info: PkInfoResponse) {
        // Any value other than 1 counts as disconnected and clears match, peers and battle.
        if (info.connected != 1) {
            markCrossRoomDisconnected()
            return
        }
        // matchState is not touched on the connected path. verifyMatchTimeout clears it itself
        // before calling here.
        _connectRooms.value = info.connectList.orEmpty()
        _isCrossRoomConnected.value = true
        val teams: List<PkTeamData>? = info.teamData
        // No team data means no running round, so battleState is cleared. Otherwise the round is
        // rebuilt with a new deadline taken from the server countdown.
        _battleState.value = if (teams.isNullOrEmpty()) null else PkBattleState(
            connectGroupId = info.connectGroupId,
            roundId = info.roundId,
            status = info.status,
            teams = teams,
            endAtElapsedRealtime = expireAt(info.countdown),
        )
    }

    /** Leaves every PK state of the room behind (switching or quitting rooms). */
    fun clear() {
        // Cancels any pending match-timeout job before the flows are reset.
        matchTimeoutJob?.cancel()
        matchTimeoutJob = null
        _matchState.value = null
        _battleState.value = null
        _resultSession.value = null
        _isCrossRoomConnected.value = false
        _connectRooms.value = emptyList()
        _videoAvailableUsers.value = emptySet()
        _endPanelSession.value = null
        _switchWaiting.value = false
    }
}
