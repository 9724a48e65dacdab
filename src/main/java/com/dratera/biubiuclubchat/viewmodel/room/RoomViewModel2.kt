/*
 * Builds the live room screen's single state and carries out its actions. Room state, room
 * signals, invite answers, music state and PK events each feed a collector, launched in init, that
 * writes into the shared _uiState. The seat, top bar, rocket and treasure box work goes to handler
 * objects that get that same state flow plus callbacks into this class. Screen actions mostly
 * rewrite the overlay part of the state or start a repository call in viewModelScope and show the
 * result. One-off effects (navigation, likes, rocket launches, toasts) go out through buffered
 * SharedFlows. PK flags for the screen are derived from PkStateManager's flows with stateIn.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsManager
import app.analytics.GameAnalytics
import app.room.viewmodel.MicController
import app.room.viewmodel.RocketHandler
import app.room.viewmodel.RoomActions
import app.room.viewmodel.TreasureBoxController
import app.rtc.RtcEventRouter
import app.rtc.StreamRoomController
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.response.game.GameItem
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.FollowUserUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.QuitRoomUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.RoomCloseUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.TakeMicUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleMicUseCase
import com.dratera.biubiuclubchat.manager.BroadcastManager
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.InviteManager
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.LikeMaterialManager
import com.dratera.biubiuclubchat.manager.MusicPlayer
import com.dratera.biubiuclubchat.manager.PkAssetsManager
import com.dratera.biubiuclubchat.manager.PublicChatManager
import com.dratera.biubiuclubchat.manager.QuickCommentManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.room.AwayBitmapRenderer
import com.dratera.biubiuclubchat.manager.room.LiveIdValidator
import com.dratera.biubiuclubchat.manager.room.MatchStatus
import com.dratera.biubiuclubchat.manager.room.PkBattleState
import com.dratera.biubiuclubchat.manager.room.PkConnectHandler
import com.dratera.biubiuclubchat.manager.room.PkStateManager
import com.dratera.biubiuclubchat.manager.room.RoomEventProcessor
import com.dratera.biubiuclubchat.manager.room.RoomExitManager
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager
import com.dratera.biubiuclubchat.manager.room.RoomRtcEventHandler
import com.dratera.biubiuclubchat.manager.room.RoomSignalSender
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import com.dratera.biubiuclubchat.manager.room.RoomVideoCoordinator
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.manager.room.VideoViewManager
import com.dratera.biubiuclubchat.repository.ImRepository
import com.dratera.biubiuclubchat.repository.RedPacketRepository
import com.dratera.biubiuclubchat.repository.RocketRepository
import com.dratera.biubiuclubchat.repository.StreamRepository
import com.dratera.biubiuclubchat.ui.components.room.PkBattleUi
import com.dratera.biubiuclubchat.ui.components.room.PkRoomsUi
import com.dratera.biubiuclubchat.ui.components.room.buildPkBattleUi
import com.dratera.biubiuclubchat.ui.components.room.toPkResultData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The live room screen's view model: one [RoomUiState] built from the room state
 * ([RoomStateManager]), the room signals ([RoomEventProcessor]) and the PK state
 * ([PkStateManager]), and the screen's actions. Seats go through [micHandler], the top bar and
 * games through [roomActions], the rocket through [rocketHandler] and the treasure box through
 * [treasureBoxHandler]; the collectors of this package write the signals into the state.
 */
@HiltViewModel
class RoomViewModel2 @Inject constructor(
    private val streamRoomController: StreamRoomController,
    private val rtcFacade: RtcFacade,
    private val publicChatManager: PublicChatManager,
    private val uiEventManager: UiEventManager,
    private val streamRepository: StreamRepository,
    private val rocketRepository: RocketRepository,
    private val roomEventProcessor: RoomEventProcessor,
    private val redPacketRepository: RedPacketRepository,
    private val roomStateManager: RoomStateManager,
    private val pkAssetsManager: PkAssetsManager,
    private val inviteManager: InviteManager,
    private val roomSignalSender: RoomSignalSender,
    private val musicPlayer: MusicPlayer,
    private val analyticsManager: AnalyticsManager,
    private val gameAnalytics: GameAnalytics,
    private val imChatManager: ImChatManager,
    private val imRepository: ImRepository,
    private val logoutUseCase: LogoutUseCase,
    private val kinesisLogger: KinesisLogger,
    private val broadcastManager: BroadcastManager,
    private val likeMaterialManager: LikeMaterialManager,
    private val takeMicUseCase: TakeMicUseCase,
    private val toggleMicUseCase: ToggleMicUseCase,
    private val followUserUseCase: FollowUserUseCase,
    private val quitRoomUseCase: QuitRoomUseCase,
    private val roomCloseUseCase: RoomCloseUseCase,
    private val rtcEventRouter: RtcEventRouter,
    internal val pkStateManager: PkStateManager,
    private val pkConnectHandler: PkConnectHandler,
    private val roomIdleManager: RoomIdleManager,
    private val quickCommentManager: QuickCommentManager,
    val videoViewManager: VideoViewManager,
    private val roomRtcEventHandler: RoomRtcEventHandler,
    private val roomExitManager: RoomExitManager,
    private val roomVideoCoordinator: RoomVideoCoordinator,
    private val liveIdValidator: LiveIdValidator,
    private val awayBitmapRenderer: AwayBitmapRenderer,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    // Internal so the handlers built below and the collectors of this package can write it. Every
    // write goes through update, so changes from different coroutines are applied one after
    // another and none is lost.
    internal val _uiState = MutableStateFlow(RoomUiState())
    // The read-only view the screen collects; only this class, its handlers and its collectors can
    // change the state.
    val uiState: StateFlow<RoomUiState> = _uiState.asStateFlow()

    /** Unread private messages, shown on the bottom bar. */
    internal val _messageUnreadCount = MutableStateFlow(0)

    /** The last room response the room state carried (read by the handlers for ids). */
    internal var latestResponse: StreamOpenResponse? = null

    // Has no replay, so a jump emitted while nothing collects is not kept. The buffer of 8 lets
    // tryEmit return without suspending while a collector is slow. The private flow itself is
    // handed to micHandler and roomActions, so they can emit jumps too.
    private val _navigationEvent = MutableSharedFlow<JumpModel>(extraBufferCapacity = 8)

    /** Pages the screen opens for a jump (games, corner actions, rocket page...). */
    val navigationEvent: SharedFlow<JumpModel> = _navigationEvent.asSharedFlow()

    // Internal so a collector of this package can emit into it; the buffer of 16 absorbs a quick
    // run of likes without suspending the sender.
    internal val _remoteLikeEffect = MutableSharedFlow<Int>(extraBufferCapacity = 16)

    /** Likes sent by others, each a burst on the screen. */
    val remoteLikeEffect: SharedFlow<Int> = _remoteLikeEffect.asSharedFlow()

    // Internal for the same reason as the like flow; up to 4 launches can wait in the buffer for a
    // slow animation collector.
    internal val _rocketLaunchEffect = MutableSharedFlow<RoomEvent.RocketLaunch>(extraBufferCapacity = 4)

    /** Rocket launches, each a full-screen animation. */
    val rocketLaunchEffect: SharedFlow<RoomEvent.RocketLaunch> = _rocketLaunchEffect.asSharedFlow()

    // Only showToast emits here, with tryEmit, so a full buffer drops the message and never blocks
    // the caller.
    private val _toast = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** Short messages the screen shows. */
    val toast: SharedFlow<String> = _toast.asSharedFlow()

    /** The like images downloaded for the like bursts. */
    val likeIcons = likeMaterialManager.icons

    /** PK animation files by name. */
    val pkLottieAssets = pkAssetsManager.files

    // ==================== PK state for the screen ====================

    val pkBattleState: StateFlow<PkBattleState?> = pkStateManager.battleState
    // Passed through unchanged from PkStateManager; no mapping or stateIn is needed because it is
    // already a StateFlow.
    val pkConnected: StateFlow<Boolean> = pkStateManager.isCrossRoomConnected
    // True only for a random match (not an invite) that is still before CONNECTED. Eagerly starts
    // collecting in viewModelScope at once, so the value stays current even with no screen
    // collector, and it reads false until the first match state arrives.
    val isPkMatching: StateFlow<Boolean> = pkStateManager.matchState
        .map { it != null && !it.isInvite && it.phase != MatchStatus.CONNECTED }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // Requires both an invite match and pendingCount > 0. For example, an invite with pendingCount
    // 0 gives false here while isPkInvitePending below is still true.
    val isPkInviteWaiting: StateFlow<Boolean> = pkStateManager.matchState
        .map { it != null && it.isInvite && it.pendingCount > 0 }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // True for any invite match, whatever its counts are.
    val isPkInvitePending: StateFlow<Boolean> = pkStateManager.matchState
        .map { it != null && it.isInvite }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // A null match or a null inviteShortfall both give false, because only an explicit true passes
    // the == true test.
    val isPkInviteShortfall: StateFlow<Boolean> = pkStateManager.matchState
        .map { it?.inviteShortfall == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // The room id is read when each battle state arrives. A change of room id alone does not
    // rebuild this value until the next battle emission.
    val pkBattleUi: StateFlow<PkBattleUi?> = pkStateManager.battleState
        .map { battle -> battle?.buildPkBattleUi(currentRoomId()) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Audio block / video off per peer room id. */
    val pkShield: StateFlow<Map<String, com.dratera.biubiuclubchat.data.response.stream.PkShieldState>> =
        pkStateManager.connectRooms
            .map { rooms ->
                rooms.associate { it.roomId to com.dratera.biubiuclubchat.data.response.stream.PkShieldState(it.audioBlock == 1, it.videoOff == 1) }
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * The PK arena's rooms and seats: the battle (else last round's, else match) teams, the linked
     * rooms with their mic lists, the peers' video, and the shield. No flow keeps other rooms'
     * seats by room id, seat profiles by room id or video-off users apart, so those go empty.
     */
    val pkRoomsUi: StateFlow<PkRoomsUi?> = combine(
        combine(TeamsFlow(pkStateManager.battleState), RoomTeamsFlow(pkStateManager.matchState), pkStateManager.connectRooms.map { it to emptyMap<String, List<MicInfo>>() }, ::Triple),
        combine(pkStateManager.videoAvailableUsers, pkStateManager.resultSession) { video, last -> Triple(emptyMap<String, MicUserInfo>(), video, last?.battle?.teams.orEmpty()) },
        combine(pkShield, pkStateManager.mutedImIds) { shield, muted -> Triple(shield, muted, emptySet<String>()) },
    ) { teams, users, shield -> RoomUiStateCombiner.createRoomUiState(teams, users, currentRoomId(), shield) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    internal var pkDecisionTimeoutJob: Job? = null
    // Cancelled in answerPkDecision, so an answer given in time stops the running decision
    // timeout.
    internal var pkDecisionRequestTimeoutJob: Job? = null
    // Held so startPkSwitchWaitObserver can cancel an earlier countdown before it starts a new
    // one.
    internal var pkSwitchWaitObserverJob: Job? = null

    /** An end panel hidden by a result dialog, shown again once the dialog closes. */
    internal var pendingEndPanelRestore: PkEndPanelState? = null

    /** The last round's result while it still lingers on screen. */
    internal var pkResultLingerUi: PkBattleUi? = null

    /** Seat positions agreed by the host for this user (an application was accepted). */
    private val agreedMicPositions = MutableSharedFlow<Int>(extraBufferCapacity = 4)

    // ==================== Handlers ====================

    internal val micHandler = MicController(
        uiState = _uiState,
        viewModelScope = viewModelScope,
        takeMicUseCase = takeMicUseCase,
        toggleMicUseCase = toggleMicUseCase,
        rtcController = rtcFacade,
        roomStore = streamRoomController,
        streamRepository = streamRepository,
        roomInviteManager = inviteManager,
        analyticsManager = analyticsManager,
        roomStateManager = roomStateManager,
        messageSender = roomSignalSender,
        logManager = kinesisLogger,
        latestResponseProvider = { latestResponse },
        showToast = { message -> showToast(message) },
        openLinkDialog = { position -> openLinkDialog(position) },
        navigationEvent = _navigationEvent,
    )

    // Its showToast callback receives a resource and turns it into a string before showToast. Its
    // openUserCard callback drops the second argument and passes a null IM id.
    internal val roomActions = RoomActions(
        uiState = _uiState,
        viewModelScope = viewModelScope,
        followUserUseCase = followUserUseCase,
        roomStore = streamRoomController,
        streamRepository = streamRepository,
        analyticsManager = analyticsManager,
        gameAnalytics = gameAnalytics,
        logManager = kinesisLogger,
        latestResponseProvider = { latestResponse },
        showToast = { res -> showToast(AppLocalizer.getString(res)) },
        navigationEvent = _navigationEvent,
        openCommentDialog = { openCommentDialog() },
        openUserCard = { userId, _ -> openUserCard(userId, null) },
        openWebViewBottomSheet = { model -> updateOverlay { it.copy(webViewJump = model) } },
        openGameCenter = { updateOverlay { it.copy(showGameCenter = true) } },
        dismissRoomMenu = { dismissRoomMenu() },
        dismissGameCenter = { dismissGameCenter() },
    )

    // Shares _uiState and reads room ids from latestResponse only when it runs, so it sees the
    // newest response.
    internal val rocketHandler = RocketHandler(
        uiState = _uiState,
        viewModelScope = viewModelScope,
        rocketRepository = rocketRepository,
        latestResponseProvider = { latestResponse },
    )

    // State changes come back as transforms applied with _uiState.update. Its countdown is
    // cancelled in onCleared.
    internal val treasureBoxHandler = TreasureBoxController(
        streamRepository = streamRepository,
        analyticsManager = analyticsManager,
        viewModelScope = viewModelScope,
        latestResponseProvider = { latestResponse },
        onStateUpdate = { transform -> _uiState.update(transform) },
        showToast = { message -> showToast(message) },
    )

    // Both handlers are inner classes, so they use this view model's scope, repository and state
    // directly.
    internal val cornerActionsHandler = CornerActionsHandler()
    internal val musicPlayerHandler = MusicPlayerHandler()

    /** Loads the room's corner action entries while they are enabled. */
    internal inner class CornerActionsHandler {
        // The load in flight, if any, kept so enable and disable can cancel it.
        private var job: Job? = null

        // Cancelling first leaves at most one corner action load running from this handler, even
        // if enable is called again.
        fun enable() {
            job?.cancel()
            job = viewModelScope.launch {
                // Only a successful call that also reports isSuccess with non-null data changes
                // the state. A failed call leaves it as it was.
                streamRepository.getCornerActions().onSuccess { response ->
                    val actions = response.data.takeIf { response.isSuccess } ?: return@onSuccess
                    // Written only while main is non-null. If main is still null when the response
                    // arrives, the actions are dropped and not stored for later.
                    _uiState.update { state ->
                        state.main?.let { state.copy(main = it.copy(cornerActionsResponse = actions)) } ?: state
                    }
                }
            }
        }

        // Cancels before clearing, so a load still in flight cannot write its actions back after
        // they were removed.
        fun disable() {
            job?.cancel()
            job = null
            _uiState.update { state ->
                state.main?.let { state.copy(main = it.copy(cornerActionsResponse = null)) } ?: state
            }
        }
    }

    /** Shows the music player while a track is loaded and hides it when none is. */
    internal inner class MusicPlayerHandler {
        /**
         * Only sets the overlay flag; the player's position and expanded state are left as they
         * were.
         */
        fun start() = updateOverlay { it.copy(showMusicPlayer = true) }

        fun stop() = updateOverlay { it.copy(showMusicPlayer = false) }
    }

    // Every collector below runs in viewModelScope and stops when the view model is cleared. Each
    // one is given this view model so it can write the state and the effect flows.
    init {
        // Gets the whole core state on every emission. The collectors below each look at one field
        // and skip repeats.
        viewModelScope.launch { roomStateManager.coreState.collect(RoomStreamCollector(this@RoomViewModel2)) }
        viewModelScope.launch {
            // distinctUntilChanged runs the collector only when the speaking set changes, not on
            // every core state update.
            roomStateManager.coreState.map { it.speakingUserIds }.distinctUntilChanged()
                .collect(SelectedUsersCollector(this@RoomViewModel2))
        }
        viewModelScope.launch {
            // Same pattern: the collector runs only when the dynamic emoji value changes.
            roomStateManager.coreState.map { it.dynamicEmojis }.distinctUntilChanged()
                .collect(AvatarUrlCollector(this@RoomViewModel2))
        }
        viewModelScope.launch {
            // userCount is a string. A missing or non-numeric value becomes 0, for example "1200"
            // gives 1200 and "1.2k" gives 0. Repeated counts are skipped.
            roomStateManager.coreState.map { it.response?.roomInfo?.userCount?.toLongOrNull() ?: 0L }.distinctUntilChanged()
                .collect(OnlineCountCollector(this@RoomViewModel2))
        }
        // Room switches come from the RTC event router, not from the room state.
        viewModelScope.launch { rtcEventRouter.switchRoomFlow.collect(RoomEnterCollector(this@RoomViewModel2)) }
        viewModelScope.launch { roomEventProcessor.cameraRequestFlow.collect(CameraControlCollector(this@RoomViewModel2)) }
        viewModelScope.launch { roomEventProcessor.inviteUpMicFlow.collect(UserInfoCollector(this@RoomViewModel2)) }
        // These signal flows are collected as they are, without de-duplication, so two equal
        // signals reach the collector twice.
        viewModelScope.launch { roomEventProcessor.redPacketFlow.collect(RedPacketCollector(this@RoomViewModel2)) }
        viewModelScope.launch { roomEventProcessor.rocketProgressFlow.collect(RocketProgressCollector(this@RoomViewModel2)) }
        viewModelScope.launch { roomEventProcessor.rocketLaunchFlow.collect(RocketLaunchCollector(this@RoomViewModel2)) }
        viewModelScope.launch { roomEventProcessor.likeSignalFlow.collect(RoomLikeCollector(this@RoomViewModel2)) }
        viewModelScope.launch { inviteManager.responseEvents.collect(InviteResultCollector(this@RoomViewModel2)) }
        // Feeds the music play state to MusicStateCollector; no de-duplication is applied here.
        viewModelScope.launch { musicPlayer.playState.collect(MusicStateCollector(this@RoomViewModel2)) }
        // Turns the processor's callback into a flow event. tryEmit never suspends the processor.
        // With the buffer of 4 full it returns false and that position is dropped. The callback is
        // cleared again in onCleared.
        roomEventProcessor.onAgreeUpMicSelf = { position -> agreedMicPositions.tryEmit(position) }
        viewModelScope.launch { agreedMicPositions.collect(MicIndexCollector(this@RoomViewModel2)) }
        // The flows derived from uiState are de-duplicated, so each collector reacts only when its
        // derived value flips. This keeps uiState writes from re-running enable or disable each
        // time.
        viewModelScope.launch { RocketEnabledFlow(uiState).distinctUntilChanged().collect(RocketCollector(this@RoomViewModel2)) }
        viewModelScope.launch { TreasureBoxEnabledFlow(uiState).distinctUntilChanged().collect(TreasureBoxCollector(this@RoomViewModel2)) }
        viewModelScope.launch { CornerActionsEnabledFlow(uiState).distinctUntilChanged().collect(CornerActionsCollector(this@RoomViewModel2)) }
        // Started together with the collectors and not awaited, so the screen can come up before
        // the PK files are ready.
        viewModelScope.launch { pkAssetsManager.preload() }
        // PK
        viewModelScope.launch { pkStateManager.battleState.collect(PkSessionEndCollector(this@RoomViewModel2)) }
        // filterIsInstance gives each PK event type its own collector on the same uiEvents flow.
        viewModelScope.launch { pkStateManager.uiEvents.filterIsInstance<RoomEvent.PkDecisionRequest>().collect(PkDecisionRequestCollector(this@RoomViewModel2)) }
        viewModelScope.launch { pkStateManager.uiEvents.filterIsInstance<RoomEvent.PkDecisionRefused>().collect(PkDecisionRefusedCollector(this@RoomViewModel2)) }
        viewModelScope.launch { pkStateManager.uiEvents.filterIsInstance<RoomEvent.PkEndPanel>().collect(PkEndPanelCollector(this@RoomViewModel2)) }
        viewModelScope.launch { pkStateManager.uiEvents.filterIsInstance<RoomEvent.PkFillWaiting>().collect(PkFillWaitingCollector(this@RoomViewModel2)) }
        viewModelScope.launch { pkStateManager.uiEvents.filterIsInstance<RoomEvent.PkMatchCancel>().collect(PkMatchCancelCollector(this@RoomViewModel2)) }
        viewModelScope.launch {
            // The operator check is made when the invite arrives. A user who is not host or admin
            // at that moment never gets it queued.
            pkStateManager.uiEvents.filterIsInstance<RoomEvent.PkInvite>().collect { invite ->
                if (isPkOperator()) _uiState.update { it.copy(pkInviteQueue = it.pkInviteQueue + invite) }
            }
        }
        viewModelScope.launch {
            // A null session, or one without a battle, is skipped. Each new battle opens the
            // result dialog and clears the closed flag.
            pkStateManager.resultSession.collect { session ->
                val battle = session?.battle ?: return@collect
                _uiState.update { it.copy(pkResultDialog = battle.toPkResultData(currentRoomId()), pkResultDialogClosed = false) }
                // Kept outside the state so the finished round's view can be shown while the
                // result lingers.
                pkResultLingerUi = battle.buildPkBattleUi(currentRoomId())
            }
        }
    }

    // ==================== Shared helpers ====================

    internal fun showToast(message: Any?) {
        // A null message returns at once, so showToast(e.message) with a null message shows
        // nothing. An Int is treated as a string resource, and anything else goes through
        // toString.
        val text = when (message) {
            null -> return
            is Int -> AppLocalizer.getString(message)
            else -> message.toString()
        }
        // An empty string is not sent to uiEventManager, but the next line still emits it to the
        // toast flow.
        if (text.isNotEmpty()) uiEventManager.emitToast(text)
        _toast.tryEmit(text)
    }

    // Rewrites only the overlay part inside one atomic update, leaving the rest of the state as it
    // is.
    private fun updateOverlay(transform: (OverlayState) -> OverlayState) {
        _uiState.update { it.copy(overlay = transform(it.overlay)) }
    }

    // Prefers the last response's room id, then the controller's, then "".
    private fun currentRoomId(): String = latestResponse?.roomId ?: streamRoomController.roomId.orEmpty()

    // A non-numeric or empty id, for example "" before any room is known, becomes 0. This Int id
    // is what the PK calls send.
    internal fun currentRoomIdInt(): Int = currentRoomId().toIntOrNull() ?: 0

    /** Whether this user runs the room's PK (the host or an admin). */
    internal fun isPkOperator(): Boolean = _uiState.value.userRole.isMasterOrAdmin()

    /** The room has been entered (RTC joined): the room's features start. */
    internal fun onRoomEnterSuccess() {
        // Called by a collector of this package once the room is entered.
        Timber.d("[Room] enter success: roomId=${currentRoomId()}")
        // Turns all five feature flags on in one update, so their derived enabled flows change
        // together.
        _uiState.update {
            it.copy(isInitialized = true, isRocketEnabled = true, isTreasureBoxEnabled = true, isCornerActionsEnabled = true, isPkEntryEnabled = true)
        }
    }

    // ==================== Room: minimize, restore, quit, close ====================

    /** Leaves the screen with the room kept on (floating window). */
    fun minimizeRoom() {
        // The controller keeps the room running in the floating window. shouldExitRoom only makes
        // the screen leave.
        streamRoomController.minimize()
        // liveEndedRoomId is cleared so that leaving this way does not open the live-ended page.
        _uiState.update { it.copy(shouldExitRoom = true, liveEndedRoomId = null) }
    }

    /** The screen was opened again from the floating window. */
    fun onRestore() {
        // The controller takes the room back from the floating window first, then the exit flag is
        // cleared so the screen stays.
        streamRoomController.restore()
        _uiState.update { it.copy(shouldExitRoom = false) }
    }

    fun clearExitRoomFlag() {
        // Clears both exit fields; the screen is expected to call this after it has acted on them.
        _uiState.update { it.copy(shouldExitRoom = false, liveEndedRoomId = null) }
    }

    /** Quits the room and leaves the screen. */
    fun quitRoom() {
        // The dialog closes before the call starts, so it cannot be pressed twice while the quit
        // runs.
        updateOverlay { it.copy(showCloseDialog = false) }
        viewModelScope.launch {
            quitRoomUseCase()
                .onFailure { Timber.w(it, "[Room] quit failed") }
            // Runs after the call whether it succeeded or failed, so the screen always leaves. A
            // failure is only logged.
            _uiState.update { it.copy(shouldExitRoom = true, liveEndedRoomId = null) }
        }
    }

    /** The host closes the room for everyone; the live-ended page follows. */
    fun dismissRoom() {
        // Read before the call, so the live-ended page names the room that was closed even if the
        // ids change while the call runs.
        val roomId = currentRoomId()
        // isDismissing stays true for the whole call and is reset below after either result.
        updateOverlay { it.copy(showDismissConfirmDialog = false, isDismissing = true) }
        viewModelScope.launch {
            // Only success sets the exit and live-ended room. On failure the user stays in the
            // room and sees the error message.
            roomCloseUseCase()
                .onSuccess { _uiState.update { it.copy(shouldExitRoom = true, liveEndedRoomId = roomId) } }
                .onFailure { e -> showToast(e.message) }
            updateOverlay { it.copy(isDismissing = false) }
        }
    }

    fun openCloseDialog() = updateOverlay { it.copy(showCloseDialog = true) }
    fun dismissCloseDialog() = updateOverlay { it.copy(showCloseDialog = false) }
    // Opening the confirm dialog also closes the close dialog, so the two are never shown at once.
    fun showDismissConfirmDialog() = updateOverlay { it.copy(showCloseDialog = false, showDismissConfirmDialog = true) }
    fun dismissDismissConfirmDialog() = updateOverlay { it.copy(showDismissConfirmDialog = false) }

    // The controller is given the RTC facade to mute through; this class keeps no mute state of
    // its own.
    fun toggleMuteAllRemoteAudio() = streamRoomController.toggleMuteAllRemoteAudio(rtcFacade)

    // ==================== Seats ====================

    fun onSeatClick(mic: MicInfo, status: MicStatus) = micHandler.onMicClick(mic, status)
    // These seat actions only forward to micHandler, which shares _uiState and does the work.
    fun handleMicClickSafe() = micHandler.handleMicClickSafe()
    fun openMyMicSafe() = micHandler.openMyMicSafe()
    fun closeMyMicSafe() = micHandler.closeMyMicSafe()
    fun updateMicPosition(userId: String, offset: Offset) = micHandler.updateMicPosition(userId, offset)
    fun openLinkDialog(position: Int) = updateOverlay { it.copy(linkDialogPosition = position) }
    fun dismissLinkDialog() = updateOverlay { it.copy(linkDialogPosition = null) }
    fun dismissMicApply() = updateOverlay { it.copy(showMicApply = false) }
    fun dismissMicMenu() = updateOverlay { it.copy(micMenuPosition = null) }
    fun openMicApply() = updateOverlay { it.copy(showMicApply = true) }

    /** The camera request dialog: agreeing turns the local video on. */
    fun agreeCameraRequest() = micHandler.enterMicMode()
    fun dismissCameraRequest() = micHandler.clearMicFlags()

    /** The host's invitation to a seat. */
    fun agreeUpMicInvitation() = micHandler.agreeUpMicInvitation()
    fun refuseUpMicInvitation() = micHandler.refuseUpMicInvitation()
    fun timeoutUpMicInvitation() = micHandler.timeoutUpMicInvitation()

    /** The video/audio choice before taking a seat. */
    fun chooseVideoMic() = micHandler.reopenMic()
    fun chooseAudioMic() = micHandler.dropMic()
    fun dismissVideoAudioChoice() = micHandler.resetMicError()

    // ==================== Overlays ====================

    fun openUserCard(userId: String, imUserId: String?) = updateOverlay {
        // The IM id may be null; roomActions' callback always passes null here.
        it.copy(showProfileCard = true, profileCardUserId = userId, profileCardImUserId = imUserId)
    }

    /** A user on a PK seat: the card of another room's user offers that room's shield. */
    fun openPkUserCard(roomId: String, mic: MicInfo) = updateOverlay {
        // The target room is kept only when it differs from the current one. For example, a user
        // of room "101" seen from room "101" gives null, so no shield is offered.
        it.copy(showProfileCard = true, profileCardUserId = mic.userInfo.userId, profileCardImUserId = mic.userInfo.imUserId,
            pkShieldTargetRoomId = roomId.takeIf { id -> id != currentRoomId() })
    }

    fun openMasterUserCard() = roomActions.openUserCard()
    // Clears every card field, the shield target included, so the next card starts empty.
    fun dismissUserCard() = updateOverlay { it.copy(showProfileCard = false, profileCardUserId = null, profileCardImUserId = null, pkShieldTargetRoomId = null) }
    fun followMasterUser() = roomActions.followUser()
    fun openGift(userId: String) = updateOverlay {
        // A blank user id becomes null, meaning no chosen receiver. The target room is always the
        // current one.
        it.copy(giftTargetUserId = userId.ifBlank { null }, giftTargetRoomId = currentRoomId(), giftDisplay = com.dratera.biubiuclubchat.data.enum_.GiftDisplayType.PANEL)
    }
    fun dismissGift() = updateOverlay { it.copy(giftTargetUserId = null, giftTargetRoomId = null, giftDisplay = null) }
    fun openCommentDialog() = updateOverlay { it.copy(showCommentDialog = true) }
    // Also clears the mention target, so reopening the dialog does not keep an earlier @mention.
    fun dismissCommentDialog() = updateOverlay { it.copy(showCommentDialog = false, mentionTarget = null) }
    fun openEmojiDialog() = updateOverlay { it.copy(showEmojiDialog = true) }
    fun dismissEmojiDialog() = updateOverlay { it.copy(showEmojiDialog = false) }
    fun openPublicChatDialog() = updateOverlay { it.copy(showPublicChatDialog = true) }
    fun dismissPublicChatDialog() = updateOverlay { it.copy(showPublicChatDialog = false) }
    fun openOnlineUsers() = updateOverlay { it.copy(showOnlineUsers = true) }
    fun dismissOnlineUsers() = updateOverlay { it.copy(showOnlineUsers = false) }
    fun mentionAndOpenComment(userId: String, nickname: String) = roomActions.openUserComment(userId, nickname)
    fun showMessageList() = updateOverlay { it.copy(showMessageList = true) }
    fun dismissMessageList() = updateOverlay { it.copy(showMessageList = false) }
    fun openRoomMenu() = updateOverlay { it.copy(showRoomMenu = true) }
    fun dismissRoomMenu() = updateOverlay { it.copy(showRoomMenu = false) }
    // Also resets openGameTab, so the next opening does not jump to a tab again.
    fun dismissGameCenter() = updateOverlay { it.copy(showGameCenter = false, openGameTab = false) }
    fun handleGameClick(game: GameItem) = roomActions.openGame(game)
    fun handleCornerActionClick(jumpModel: JumpModel) = roomActions.openJump(jumpModel)
    fun dismissWebViewBottomSheet() = updateOverlay { it.copy(webViewJump = null) }
    fun openRankDialog() = updateOverlay { it.copy(showRank = true) }
    fun dismissRankDialog() = updateOverlay { it.copy(showRank = false) }

    /** Red packets: the send dialog, the history, or a received packet to claim. */
    fun openRedPacketSend() = updateOverlay {
        // Opening the send dialog closes the gift panel first. The pair's second value is null
        // because no packet is chosen.
        it.copy(giftTargetUserId = null, giftTargetRoomId = null, giftDisplay = null, redPacketDisplay = com.dratera.biubiuclubchat.data.enum_.RedPacketDisplayType.SEND to null)
    }
    fun openRedPacketHistory() = updateOverlay { it.copy(redPacketDisplay = com.dratera.biubiuclubchat.data.enum_.RedPacketDisplayType.HISTORY to null) }
    fun dismissRedPacket() = updateOverlay { it.copy(redPacketDisplay = null) }
    fun hideMusicPlayer() = updateOverlay { it.copy(showMusicPlayer = false) }
    // Flips the flag from the current overlay inside the update, so two quick taps give two flips.
    fun toggleMusicPlayerExpanded() = updateOverlay { it.copy(musicPlayerExpanded = !it.musicPlayerExpanded) }
    fun updateMusicPlayerPosition(offset: Offset) = updateOverlay { it.copy(musicPlayerPosition = offset) }

    /** Sends one like to the room (the burst is drawn by the screen) and reports it to the server, which counts it. */
    fun onRoomLike(offset: Offset) {
        // Without a room response there is no group or room id, so the like is not sent at all.
        val response = latestResponse ?: return
        // Sent through the room's IM group with a count of 1 per tap.
        roomSignalSender.sendRoomLike(response.imGroupId, 1)
        // The result of the count call is ignored; a failure shows nothing to the user.
        viewModelScope.launch { streamRepository.likeCountInc(com.dratera.biubiuclubchat.data.request.stream.LikeCountIncRequest(response.roomId, 1)) }
    }

    // ==================== Rocket and treasure box ====================

    fun onRocketEntryClick() {
        // No rocket, or a rocket without a jump, makes the tap do nothing.
        val jump = _uiState.value.rocket?.jump ?: return
        roomActions.openJump(jump)
    }

    fun collectTreasureChest() = treasureBoxHandler.openBox()
    // Only resets the box's open state; the box countdown keeps running.
    fun dismissTreasureChestDialog() = treasureBoxHandler.resetOpenState()

    // ==================== PK ====================

    fun showPkPanel() {
        // The panel appears at once in its loading state, before any template arrives.
        _uiState.update { it.copy(pkPanel = PkPanelState(isLoading = true)) }
        viewModelScope.launch {
            // Success replaces the panel with a fresh state, with null data giving empty lists.
            // Failure keeps the panel and only stops its loading.
            streamRepository.getPkTemplates().onSuccess { response ->
                val data = response.data
                _uiState.update { state ->
                    state.copy(pkPanel = PkPanelState(
                        chatTemplates = data?.chat.orEmpty(),
                        liveTemplates = data?.live.orEmpty(),
                    ))
                }
            }.onFailure { _uiState.update { it.copy(pkPanel = it.pkPanel?.copy(isLoading = false)) } }
        }
    }

    fun closePkPanel() = _uiState.update { it.copy(pkPanel = null) }

    /** Starts the battle with the connected rooms. */
    fun startPkBattle() {
        // On a closed panel (null) this copy stays null, so the flag only shows on an open panel.
        _uiState.update { it.copy(pkPanel = it.pkPanel?.copy(isMatchRequestLoading = true)) }
        viewModelScope.launch {
            // A response that is not isSuccess shows its error message and leaves the panel open.
            streamRepository.startPkBattle()
                .onSuccess { response ->
                    if (response.isSuccess) _uiState.update { it.copy(pkPanel = null) } else showToast(response.errorMessage)
                }
                .onFailure { e -> showToast(e.message) }
            // Runs after either result. If success already closed the panel, the copy on null
            // leaves it closed.
            _uiState.update { it.copy(pkPanel = it.pkPanel?.copy(isMatchRequestLoading = false)) }
        }
    }

    /** Friend PK: opens the anchor picker for a PK in [template]'s category (one other room). */
    fun openPkFriendInvite(template: com.dratera.biubiuclubchat.data.response.stream.PkTemplateItem) {
        _uiState.update {
            // The PK panel closes and the picker opens for exactly two rooms, this one and the
            // friend's.
            it.copy(pkPanel = null, pkAnchorPicker = PkAnchorPickerState(categoryId = template.categoryId, expectedRooms = 2))
        }
    }

    /** The PK end panel: play again, end the connection, or pick another mode. */
    fun continuePk() = answerPkEndPanel { roomId -> streamRepository.pkContinue(roomId) }
    // Uses the same end-panel flow as continuePk, only with a different server call.
    fun endPkConnect() = answerPkEndPanel { roomId -> streamRepository.disconnectConnect(roomId) }
    fun changePkMode() {
        // The end panel closes before the PK panel opens, so they are never shown together.
        _uiState.update { it.copy(pkEndPanel = null) }
        showPkPanel()
    }
    fun dismissPkEndPanel() = _uiState.update { it.copy(pkEndPanel = null) }

    // Sets the shared PK loading flag, then calls with the Int room id. Success closes the end
    // panel, failure shows a toast, and the loading flag is cleared after either result.
    private fun answerPkEndPanel(call: suspend (Int) -> Result<*>) {
        _uiState.update { it.copy(isPkActionLoading = true) }
        viewModelScope.launch {
            call(currentRoomIdInt())
                .onSuccess { _uiState.update { it.copy(pkEndPanel = null) } }
                .onFailure { e -> showToast(e.message) }
            _uiState.update { it.copy(isPkActionLoading = false) }
        }
    }

    /** The round's result dialog closed: an end panel it hid comes back. */
    fun dismissPkResultDialog() {
        // Read and then cleared, so a hidden end panel comes back once only.
        val restore = pendingEndPanelRestore
        pendingEndPanelRestore = null
        // With nothing to restore, the current end panel is kept as it is.
        _uiState.update { it.copy(pkResultDialog = null, pkResultDialogClosed = true, pkEndPanel = restore ?: it.pkEndPanel) }
    }

    /** Starts random PK matching in a category. */
    fun startPkMatch(categoryId: Int) {
        // Same flow as startPkBattle: a loading flag, the call, then the flag reset on whatever
        // panel is left.
        _uiState.update { it.copy(pkPanel = it.pkPanel?.copy(isMatchRequestLoading = true)) }
        viewModelScope.launch {
            streamRepository.startPkMatch(categoryId)
                .onSuccess { response ->
                    if (response.isSuccess) _uiState.update { it.copy(pkPanel = null) } else showToast(response.errorMessage)
                }
                .onFailure { e -> showToast(e.message) }
            _uiState.update { it.copy(pkPanel = it.pkPanel?.copy(isMatchRequestLoading = false)) }
        }
    }

    fun cancelPkMatch() {
        // isPkCancelLoading is separate from the panel's flags, so cancelling works while the
        // panel is closed.
        _uiState.update { it.copy(isPkCancelLoading = true) }
        viewModelScope.launch {
            // Success changes nothing here; only failure shows a message.
            streamRepository.cancelPkMatch().onFailure { e -> showToast(e.message) }
            _uiState.update { it.copy(isPkCancelLoading = false) }
        }
    }

    /** Asks the connected rooms to switch to another PK category. */
    fun switchPkMode(categoryId: Int) {
        // While blocked the request is never sent.
        if (_uiState.value.pkSwitchModeBlocked) return
        // Read before the call, so the request names the room current at the tap.
        val roomId = currentRoomIdInt()
        viewModelScope.launch {
            streamRepository.switchPkMode(roomId, categoryId)
                .onSuccess { response ->
                    if (response.isSuccess) {
                        // Both panels close before the wait starts, so the wait is the only thing
                        // shown.
                        _uiState.update { it.copy(pkEndPanel = null, pkPanel = null) }
                        // Waiting is set in the manager and the UI before the countdown starts,
                        // and the countdown resets it at the end.
                        setPkSwitchWaiting(true)
                        startPkSwitchWaitObserver()
                    } else {
                        showToast(response.errorMessage)
                    }
                }
                .onFailure { e -> showToast(e.message) }
        }
    }

    // PkStateManager and the UI get the same flag. The countdown starts at 15 when waiting and is
    // null otherwise.
    fun setPkSwitchWaiting(waiting: Boolean) {
        pkStateManager.setSwitchWaiting(waiting)
        _uiState.update { it.copy(pkSwitchWaiting = waiting, pkSwitchWaitingCountdown = if (waiting) PK_SWITCH_WAIT_SECONDS else null) }
    }

    /** Counts the switch wait down; it ends when a new battle starts or the time runs out. */
    fun startPkSwitchWaitObserver() {
        // Cancelling the earlier loop keeps only one countdown writing pkSwitchWaitingCountdown.
        pkSwitchWaitObserverJob?.cancel()
        pkSwitchWaitObserverJob = viewModelScope.launch {
            // Counts 15 down to 1, one second each, so the wait ends after about 15 seconds at
            // most.
            for (left in PK_SWITCH_WAIT_SECONDS downTo 1) {
                // Stops early only when a battle exists without a winResult, that is, a new round
                // is running. A null battle or a finished one with winResult set keeps counting.
                if (pkStateManager.battleState.value?.winResult == null && pkStateManager.battleState.value != null) break
                _uiState.update { it.copy(pkSwitchWaitingCountdown = left) }
                delay(1000L)
            }
            // Reached both by the break and by the end of the loop, so waiting is always cleared.
            setPkSwitchWaiting(false)
        }
    }

    fun confirmPkDecision() = answerPkDecision { roomId -> streamRepository.pkConfirmSwitchMode(roomId) }
    fun refusePkDecision() = answerPkDecision { roomId -> streamRepository.pkRefuseSwitchMode(roomId) }

    /** Nobody answered the decision in time: it counts as refused. */
    fun timeoutPkDecision() = refusePkDecision()

    // The decision timeout is cancelled and the request removed before the server is called, so
    // the dialog cannot be answered twice.
    private fun answerPkDecision(call: suspend (Int) -> Result<*>) {
        pkDecisionRequestTimeoutJob?.cancel()
        _uiState.update { it.copy(pkDecisionRequest = null, isPkActionLoading = true) }
        viewModelScope.launch {
            // The result is not used beyond a failure toast, and the request is not shown again
            // after a failure.
            call(currentRoomIdInt()).onFailure { e -> showToast(e.message) }
            _uiState.update { it.copy(isPkActionLoading = false) }
        }
    }

    fun acceptPkInvite(inviteId: String) {
        // The invite leaves the queue before the call, so a failed confirm does not bring it back.
        removePkInvite(inviteId)
        viewModelScope.launch {
            streamRepository.confirmConnect(inviteId)
                .onSuccess { if (!it.isSuccess) showToast(it.errorMessage) }
                .onFailure { e -> showToast(e.message) }
        }
    }

    fun refusePkInvite(inviteId: String) {
        removePkInvite(inviteId)
        // The refuse result is ignored; the invite is gone from the queue whatever happens.
        viewModelScope.launch { streamRepository.refusePk(inviteId) }
    }

    fun onPkInviteExpired(inviteId: String) = removePkInvite(inviteId)

    // The safe cast keeps any queue item that is not a PkInvite, and drops only invites whose id
    // matches.
    private fun removePkInvite(inviteId: String) {
        _uiState.update { state ->
            state.copy(pkInviteQueue = state.pkInviteQueue.filterNot { (it as? RoomEvent.PkInvite)?.inviteId == inviteId })
        }
    }

    /** Blocks or unblocks a peer room's audio (type 1) or video (type 2). */
    fun pkShield(roomId: Int, index: Int, type: Int) {
        // Sends this room's Int id, the target room, the type, the seat index and a null last
        // argument. A failure or a non-success response shows a toast.
        viewModelScope.launch {
            streamRepository.pkShield(currentRoomIdInt(), roomId, type, index, null)
                .onSuccess { if (!it.isSuccess) showToast(it.errorMessage) }
                .onFailure { e -> showToast(e.message) }
        }
    }

    // The panel opens for the room kept by openPkUserCard. For a user of this room that value is
    // null, so the panel stays closed.
    fun openPkShieldPanel() = updateOverlay { it.copy(pkShieldPanelRoomId = it.pkShieldTargetRoomId) }
    fun dismissPkShieldPanel() = updateOverlay { it.copy(pkShieldPanelRoomId = null, pkShieldPanelUserId = null) }

    /** Opens the anchor picker to invite more rooms into the running match. */
    fun openPkAppendInvite() {
        // Without a running match there is nothing to append to, so no picker opens.
        val match = pkStateManager.matchState.value ?: return
        _uiState.update {
            it.copy(pkAnchorPicker = PkAnchorPickerState(
                categoryId = match.categoryId,
                expectedRooms = match.expectedCount,
                confirmedRooms = match.confirmedCount.coerceAtLeast(1),
            ))
        }
        // Starts with the recommended list, since blank keywords are sent as null.
        loadPkAnchors("")
    }

    /** Loads the picker's anchors for [keywords] (recommended ones when blank). */
    fun loadPkAnchors(keywords: String) {
        // No open picker means no search.
        val picker = _uiState.value.pkAnchorPicker ?: return
        _uiState.update { it.copy(pkAnchorPicker = picker.copy(isLoading = true, keywords = keywords)) }
        viewModelScope.launch {
            // A failed call and a missing list both give an empty result.
            val anchors = streamRepository.recommendAnchors(keywords.ifBlank { null }).getOrNull()?.data.orEmpty()
            // If the picker was closed while loading, the copy on null keeps it closed.
            _uiState.update { state ->
                state.copy(pkAnchorPicker = state.pkAnchorPicker?.copy(
                    isLoading = false,
                    searchResult = anchors,
                ))
            }
        }
    }

    /** Switches the picker's tab, loading the tab's anchors unless a fresh list is cached. */
    fun selectPkAnchorTab(tab: RoomListTab) {
        _uiState.update { it.copy(pkAnchorPicker = it.pkAnchorPicker?.copy(tab = tab)) }
        // Not forced, so a cached list that has not expired is shown without a call.
        loadPkAnchorTab(force = false)
    }

    /** Loads the current tab's anchors (recommended or friends) into the picker's cache. */
    fun loadPkAnchorTab(force: Boolean) {
        val picker = _uiState.value.pkAnchorPicker ?: return
        val cached = picker.tabCache[picker.tab]
        // A reload is skipped only when it is not forced and a cached list exists that has not
        // expired.
        if (!force && cached != null && !cached.isExpired()) return
        // isRefreshing is true only for a forced reload, so the screen can tell a pull-to-refresh
        // from a first load.
        _uiState.update { it.copy(pkAnchorPicker = picker.copy(isLoading = true, isRefreshing = force)) }
        viewModelScope.launch {
            // The friends tab asks with empty keywords and page 1; every other tab loads the
            // recommended anchors.
            val result = if (picker.tab == RoomListTab.FRIENDS) {
                streamRepository.friendsAnchors("", 1)
            } else {
                streamRepository.recommendAnchors(null)
            }
            val anchors = result.getOrNull()?.data.orEmpty()
            _uiState.update { state ->
                val current = state.pkAnchorPicker ?: return@update state
                // The list is cached under the tab read at the start of the load, even if the user
                // switched tabs meanwhile, and stamped with elapsedRealtime for the expiry check.
                state.copy(pkAnchorPicker = current.copy(
                    isLoading = false,
                    isRefreshing = false,
                    tabCache = current.tabCache + (picker.tab to PkAnchorTabCache(anchors, android.os.SystemClock.elapsedRealtime())),
                ))
            }
        }
    }

    fun updatePkAnchorKeywords(keywords: String) {
        _uiState.update { it.copy(pkAnchorPicker = it.pkAnchorPicker?.copy(keywords = keywords)) }
    }

    /** Selects or unselects an anchor; no more than the picker's free slots can be selected. */
    fun togglePkAnchor(anchorId: Long) {
        _uiState.update { state ->
            val picker = state.pkAnchorPicker ?: return@update state
            // Unselecting is always allowed, even with the picker full.
            val selected = if (anchorId in picker.selected) {
                picker.selected - anchorId
            } else {
                // An anchor can be added only if it is in the displayed list, since its entry is
                // taken from there.
                val anchor = picker.displayList.firstOrNull { it.anchorId == anchorId } ?: return@update state
                // With slotCount 2 and 2 already selected, a third tap changes nothing.
                if (picker.selected.size >= picker.slotCount) return@update state
                picker.selected + (anchorId to anchor)
            }
            state.copy(pkAnchorPicker = picker.copy(selected = selected))
        }
    }

    /** Invites the selected anchors to a PK in the picker's category. */
    fun invitePkAnchors() {
        val picker = _uiState.value.pkAnchorPicker ?: return
        // Nothing is sent with no selection or while an invite is already in flight.
        if (picker.selected.isEmpty() || picker.isInviting) return
        _uiState.update { it.copy(pkAnchorPicker = picker.copy(isInviting = true)) }
        viewModelScope.launch {
            streamRepository.invitePk(picker.selected.keys.toList(), picker.categoryId)
                .onSuccess { response ->
                    if (response.isSuccess) _uiState.update { it.copy(pkAnchorPicker = null) } else showToast(response.errorMessage)
                }
                .onFailure { e -> showToast(e.message) }
            // If success closed the picker, the copy on null leaves it closed.
            _uiState.update { it.copy(pkAnchorPicker = it.pkAnchorPicker?.copy(isInviting = false)) }
        }
    }

    fun closePkAnchorPicker(cancelMatch: Boolean) {
        _uiState.update { it.copy(pkAnchorPicker = null) }
        // Closing can also stop the running match, through the same call as the cancel button.
        if (cancelMatch) cancelPkMatch()
    }

    override fun onCleared() {
        // Clearing the callback stops the processor from reaching this view model's flow after it
        // is cleared.
        if (roomEventProcessor.onAgreeUpMicSelf != null) roomEventProcessor.onAgreeUpMicSelf = null
        // The treasure box countdown is stopped explicitly here, in addition to the scope
        // cancellation.
        treasureBoxHandler.cancelCountdown()
        super.onCleared()
    }

    private companion object {
        /**
         * The length of the mode-switch wait in seconds; it is both the countdown's start and its
         * number of one-second steps.
         */
        const val PK_SWITCH_WAIT_SECONDS = 15
    }
}
