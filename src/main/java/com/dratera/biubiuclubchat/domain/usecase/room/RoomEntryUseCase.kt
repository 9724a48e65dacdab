/*
 * Orchestrates entering a live room: the request is normalized, then compared with the
 * repository's current stream to decide between a no-op, a first entry or a room switch. The open
 * API outcome is mapped to an EnterResult, and both a successful open and an automatically created
 * room flow into connectToResponse. connectToResponse seeds the known on-mic users, connects or
 * switches the connection, and runs the lifecycle enterRoom only after the connection result is
 * not a failure. Both public entry points share one Mutex taken with tryLock, so a second call
 * made while another is running fails at once instead of waiting.
 */
package com.dratera.biubiuclubchat.domain.usecase.room

import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.request.stream.StreamCreateRequest
import com.dratera.biubiuclubchat.data.request.stream.StreamOpenRequest
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.domain.usecase.EnterResult
import com.dratera.biubiuclubchat.domain.usecase.RoomEntryState
import com.dratera.biubiuclubchat.manager.room.MicSyncManager
import com.dratera.biubiuclubchat.storage.UserSessionStore
import stream.api.StreamRepository
import app.result.Result as ConnectResult
import app.result.ConnectionService
import app.result.LifecycleService
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 房间进入编排 UseCase。
 *
 * 职责：
 * 1. 调用 stream API
 * 2. 翻译 RoomEntryState → EnterResult
 * 3. 调用 ConnectionService 建立连接
 * 4. 调用 LifecycleService 初始化业务层
 * 5. 返回最终 EnterResult
 */
@Singleton
class RoomEntryUseCase @Inject constructor(
    private val roomRepository: StreamRepository,
    private val connectionService: ConnectionService,
    private val lifecycleService: LifecycleService,
    /** 在麦用户初始化 */
    private val micInfoSyncService: MicSyncManager
) {
    /** 防止并发进房 */
    private val enterMutex = Mutex()

    // ─── 公共主方法 ──────────────────────────────────────────────────
    suspend operator fun invoke(
        request: StreamOpenRequest,
        useRoomCopy: Boolean = false,
        forceSwitch: Boolean = false
    ): EnterResult {
        // 防止并发进房
        if (!enterMutex.tryLock()) {
            // tryLock does not suspend, so an overlapping call is rejected with isSwitch = false.
            // The return sits before the try, so a caller that never acquired the lock never
            // reaches the unlock in finally.
            Timber.w("[RoomEntry] concurrent enter attempt rejected（并发进房被拒绝）")
            return EnterResult.EnterFailed("正在进入房间，请稍候", isSwitch = false)
        }
        // Every later exit, including AlreadyEntered, the host guard and any exception thrown by
        // the repository, passes through the finally that releases the lock.
        try {
        // Normalizing happens before the same-room check, so an all-empty request is compared
        // using the session user's id as roomUserId.
        val normalizedRequest = normalizeRequest(request)

        // A non-null current stream is the only signal for being in a room; null means this is a
        // first entry.
        val currentResponse = roomRepository.observeStreams().value
        val isSwitchingRoom = currentResponse != null
        // isSameRoom implies isSwitchingRoom, so it is checked first. For example, current roomId
        // "A" and requested roomId "A" give AlreadyEntered without any API call.
        val isSameRoom = currentResponse != null && isSameRoomRequest(normalizedRequest, currentResponse)
        Timber.d("[RoomEntry] invoke: request(roomId=${normalizedRequest.roomId}, roomUserId=${normalizedRequest.roomUserId}, ticketLength=${normalizedRequest.roomTicket?.length}), " +
            "currentRoom=${currentResponse?.roomId}, isSwitchingRoom=$isSwitchingRoom, isSameRoom=$isSameRoom, forceSwitch=$forceSwitch")

        if (isSameRoom) {
            Timber.d("[RoomEntry] invoke → AlreadyEntered（相同房间，跳过重复进房）")
            return EnterResult.AlreadyEntered
        }
        if (isSwitchingRoom) {
            // A user for whom isHostOrStreamer is true cannot switch away unless forceSwitch is
            // set. This failure carries isSwitch = true, unlike the lock rejection.
            if (!forceSwitch && connectionService.isHostOrStreamer()) {
                Timber.w("[RoomEntry] 早退：用户在麦位上，禁止切换房间（forceSwitch=false）")
                return EnterResult.EnterFailed(
                    "在麦位上无法切换房间",
                    isSwitch = true
                )
            }
            Timber.d("[RoomEntry] invoke → switchRoom（当前房间 ${currentResponse?.roomId}, 目标房间 ${normalizedRequest.roomId}）")
            return performEnterFlow(normalizedRequest, useRoomCopy, isSwitchingRoom = true)
        }

        Timber.d("[RoomEntry] invoke → performEnterFlow（首次进房, roomId=${normalizedRequest.roomId}）")
        return performEnterFlow(normalizedRequest, useRoomCopy, isSwitchingRoom = false)
        } finally {
            enterMutex.unlock()
        }
    }


    // ─── 公共进房方法 ──────────────────────────────────────────────────

    /**
     * 使用已获取的 StreamOpenResponse 进房（跳过 openRoom API 调用）。
     *
     * 仍经过 enterMutex 保证并发安全。
     */
    suspend fun enterWithResponse(
        response: StreamOpenResponse,
        useRoomCopy: Boolean = true
    ): EnterResult {
        if (!enterMutex.tryLock()) {
            Timber.w("[RoomEntry] enterWithResponse: 并发进房被拒绝（锁已被占用）")
            return EnterResult.EnterFailed("正在进入房间，请稍候", isSwitch = false)
        }
        try {
            // This path decides switching the same way as invoke but has no same-room check and no
            // host guard; it goes straight to connecting.
            val isSwitchingRoom = roomRepository.observeStreams().value != null
            Timber.d("[RoomEntry] enterWithResponse: roomId=${response.roomId}, liveId=${response.liveId}")
            // With useRoomCopy, upMicFirst is forced to true; connectToResponse later reads this
            // flag as recoveryRequired.
            val roomResponse = if (useRoomCopy) {
                response.copy(
                    roomInfo = response.roomInfo.copy(upMicFirst = true)
                )
            } else response
            return connectToResponse(roomResponse, useRoomCopy, isSwitchingRoom)
        } finally {
            enterMutex.unlock()
        }
    }

    // ─── 内部进房流程 ────────────────────────────────────────────────

    private suspend fun performEnterFlow(
        request: StreamOpenRequest,
        useRoomCopy: Boolean,
        isSwitchingRoom: Boolean
    ): EnterResult {
        Timber.d("[RoomEntry] performEnterFlow: 进房（request=${request.roomId}, isSwitchingRoom=$isSwitchingRoom）")

        // The API outcome arrives as a RoomEntryState variant, which translateApiResult turns into
        // the caller-facing result.
        val roomState = roomRepository.openRoom(request)
        Timber.d("[RoomEntry] openRoom result type=${roomState::class.simpleName}")

        return translateApiResult(roomState, useRoomCopy, isSwitchingRoom)
    }

    /** 将 RoomEntryState 翻译为 EnterResult */
    private suspend fun translateApiResult(
        roomState: RoomEntryState,
        useRoomCopy: Boolean,
        isSwitchingRoom: Boolean
    ): EnterResult = when (roomState) {
        is RoomEntryState.RoomEntrySuccess -> {
            Timber.d("[RoomEntry] openRoom → Success: roomId=${roomState.response.roomId}, liveId=${roomState.response.liveId}")
            // Only the success and create branches touch the connection; every other state maps
            // directly to an EnterResult with no side effects here.
            connectToResponse(roomState.response, useRoomCopy, isSwitchingRoom)
        }
        is RoomEntryState.RoomEntryNeedCreate -> {
            Timber.d("[RoomEntry] openRoom → NeedCreate: roomId=${roomState.roomId}, streamer=${roomState.streamer}, needConfig=${roomState.needConfig}")
            handleNeedCreate(roomState, isSwitchingRoom)
        }
        is RoomEntryState.RoomEntryNeedRestore -> {
            Timber.w("[RoomEntry] openRoom → NeedRestore: 需恢复房间, oldRoomId=${roomState.response.oldRoomInfo.roomId}, oldLiveId=${roomState.response.oldRoomInfo.liveId}")
            EnterResult.NeedRestoreResult(roomState.response)
        }
        is RoomEntryState.RoomEntryNeedPassword -> {
            Timber.w("[RoomEntry] openRoom → NeedPassword: 房间需要密码")
            EnterResult.NeedPasswordResult
        }
        is RoomEntryState.RoomEntryBanned -> {
            Timber.w("[RoomEntry] openRoom → RoomBanned: 房间被封禁, expireSeconds=${roomState.expireSeconds}")
            EnterResult.BannedResult(roomState.expireSeconds)
        }
        is RoomEntryState.RoomEntryLiveEnded -> {
            Timber.w("[RoomEntry] openRoom → LiveEnded: 直播已结束, roomId=${roomState.roomId}")
            EnterResult.LiveEndedResult(roomState.roomId)
        }
        is RoomEntryState.RoomEntrySilentError -> {
            Timber.w("[RoomEntry] openRoom → SilentError: 静默失败（UI 不提示）")
            EnterResult.SilentResult
        }
        is RoomEntryState.RoomEntryError -> {
            Timber.w("[RoomEntry] openRoom → Error: message=${roomState.message}, isSwitch=$isSwitchingRoom")
            // The switching flag is passed along so the caller can tell a failed switch from a
            // failed first entry.
            EnterResult.EnterFailed(roomState.message, isSwitchingRoom)
        }
    }

    // ─── NeedCreate 处理 ─────────────────────────────────────────────

    private suspend fun handleNeedCreate(
        state: RoomEntryState.RoomEntryNeedCreate,
        isSwitchingRoom: Boolean
    ): EnterResult {
        // Only the STREAMER_ROLE value may create a room. For example, streamer = 0 returns
        // "无权限创建房间" before any create call.
        if (state.streamer != STREAMER_ROLE) {
            Timber.w("[RoomEntry] handleNeedCreate 早退：无权限创建房间（streamer=${state.streamer}, 期望=$STREAMER_ROLE, roomId=${state.roomId}）")
            return EnterResult.EnterFailed("无权限创建房间", isSwitchingRoom)
        }
        // When configuration is needed, control returns to the caller with roomId, roomUid and
        // canCreateVideoRoom, and no room is created here.
        if (state.needConfig) {
            Timber.d("[RoomEntry] NeedConfig: roomId=${state.roomId}, roomUid=${state.roomUid}, canCreateVideoRoom=${state.canCreateVideoRoom}")
            return EnterResult.NeedConfig(state.roomId, state.roomUid, state.canCreateVideoRoom)
        }

        // 内部创建房间，使用 "any"
        Timber.d("[RoomEntry] handleNeedCreate: 开始创建房间（roomId=${state.roomId}）")
        val createRequest = StreamCreateRequest(
            state.roomId,
            "any"
        )
        val createResult = roomRepository.createStream(createRequest)
        // getOrElse returns from handleNeedCreate on failure, using the exception message or the
        // default text when the message is null.
        val createResponse = createResult.getOrElse {
            Timber.e(it, "[RoomEntry] createRoom failed（创建房间失败）")
            return EnterResult.EnterFailed(it.message ?: "创建房间失败", isSwitchingRoom)
        }
        Timber.d("[RoomEntry] handleNeedCreate: 创建成功, liveId=${createResponse.liveId}, roomId=${createResponse.roomId}")

        // 建立连接
        val roomResponse = createResponse.copy(
            roomInfo = createResponse.roomInfo.copy(upMicFirst = true)
        )
        // A freshly created room is always connected with useRoomCopy = true, so upMicFirst ends
        // up true on both copies.
        return connectToResponse(roomResponse, useRoomCopy = true, isSwitchingRoom)
    }

    // ─── 连接建立 + 生命周期初始化 ───────────────────────────────────

    /**
     * 连接到 API 响应的房间 + 初始化业务层生命周期。
     *
     * - 首次进房：初始化在麦用户后 connect
     * - 切换房间：先 prepare 生命周期，初始化在麦用户后 reconnect（传入当前连接是否处于 idle/enteringIdle）
     */
    private suspend fun connectToResponse(
        response: StreamOpenResponse,
        useRoomCopy: Boolean,
        isSwitchingRoom: Boolean
    ): EnterResult {
        val roomResponse = if (useRoomCopy) {
            response.copy(
                roomInfo = response.roomInfo.copy(
                    upMicFirst = true
                )
            )
        } else {
            response
        }

        // recoveryRequired is only logged in this method.
        val recoveryRequired = roomResponse.roomInfo.upMicFirst
        val onMicUsers = roomResponse.roomInfo.micList
        // 只保留 status == 1 且 imUserId 非空的麦位用户
        val validMicUserIds = onMicUsers
            .filter { it.status == MicStatus.Occupied.code && it.userInfo.imUserId.isNotEmpty() }
            .map { it.userInfo.imUserId }
        // Only seats whose status equals MicStatus.Occupied.code and whose imUserId is non-empty
        // count. For example, three seats with two occupied, one of which has an empty imUserId,
        // give one id and micSeatCount = 1.
        val micSeatCount = validMicUserIds.size

        Timber.d("[RoomEntry] connectToResponse: 建立连接（isSwitchingRoom=$isSwitchingRoom, liveId=${roomResponse.liveId}, roomId=${roomResponse.roomId}, recoveryRequired=$recoveryRequired, micSeats=$micSeatCount）")

        val connectResult = if (!isSwitchingRoom) {
            // 首次进房：先初始化在麦用户，再建立连接
            Timber.d("[RoomEntry] connectToResponse: 初始化在麦用户（${validMicUserIds.size}位）")
            // On a first entry the known mic users are seeded before connectRoom is called.
            micInfoSyncService.initKnownMicUsers(validMicUserIds)
            connectionService.connectRoom(roomResponse)
        } else {
            // 切房：根据当前连接状态决定 reconnect 方式，先重置生命周期状态，再初始化在麦用户
            val currentConnState = connectionService.connectionState.value
            // The state is read before lifecycleService.switchRoom runs. The flag is true when the
            // state reports isIdle or isEnteringIdle, and it is handed to
            // connectionService.switchRoom.
            val isConnectedOrTransitioning = currentConnState.isIdle || currentConnState.isEnteringIdle
            Timber.d("[RoomEntry] connectToResponse: 切换房间（connectionState=$currentConnState, isIdleOrEnteringIdle=$isConnectedOrTransitioning）")
            // On a switch the order is: reset the lifecycle, then seed the mic users, then switch
            // the connection.
            lifecycleService.switchRoom()
            Timber.d("[RoomEntry] connectToResponse: 初始化在麦用户（$micSeatCount 位）")
            micInfoSyncService.initKnownMicUsers(validMicUserIds)
            connectionService.switchRoom(roomResponse, isConnectedOrTransitioning)
        }

        // Empty counts as success and falls through. Failure returns its message and skips the
        // lifecycle enterRoom entirely.
        when (connectResult) {
            is ConnectResult.Empty -> Unit
            is ConnectResult.Failure -> {
                Timber.w("[RoomEntry] connectToResponse: 连接失败 → Error, message=${connectResult.message}, isSwitch=$isSwitchingRoom, liveId=${roomResponse.liveId}")
                return EnterResult.EnterFailed(connectResult.message, isSwitchingRoom)
            }
        }

        // 初始化业务层生命周期（连接成功后才执行）
        Timber.d("[RoomEntry] connectToResponse: 初始化业务层生命周期（liveId=${roomResponse.liveId}）")
        // The lifecycle is initialized only after a non-failure connection, and it receives the
        // switch flag so it can tell a switch from a first entry.
        lifecycleService.enterRoom(roomResponse, isSwitchingRoom)

        Timber.d("[RoomEntry] connectToResponse: 全部完成（liveId=${roomResponse.liveId}）")
        return EnterResult.Entered(roomResponse)
    }

    /**
     * 判断是否为相同房间的重复请求（幂等保护）。
     * roomId 或 roomUserId 任一非空且与响应匹配即视为相同房间。
     */
    private fun isSameRoomRequest(request: StreamOpenRequest, response: StreamOpenResponse): Boolean {
        val reqRoomId = request.roomId
        val reqUserId = request.roomUserId
        val reqTicket = request.roomTicket
        // 全部为空视为相同房间
        if (reqRoomId.isNullOrEmpty() && reqUserId.isNullOrEmpty() && reqTicket.isNullOrEmpty()) return true
        // A ticket alone never produces a match, so a ticket-only request always proceeds to
        // openRoom.
        if (!reqRoomId.isNullOrEmpty() && reqRoomId == response.roomId) return true
        // For example, an empty roomId with roomUserId "u1" matches a current response whose
        // roomUserId is "u1".
        return !reqUserId.isNullOrEmpty() && reqUserId == response.roomUserId
    }

    /** 空请求规范化：roomId、roomUserId、roomTicket 全部为空时，使用当前用户的 userId 作为 roomUserId */
    private fun normalizeRequest(request: StreamOpenRequest): StreamOpenRequest {
        // The request is returned unchanged if any of roomId, roomUserId or roomTicket is
        // non-empty; only a fully empty request gets the session userId as roomUserId.
        if (!request.roomId.isNullOrEmpty()) return request
        if (!request.roomUserId.isNullOrEmpty()) return request
        if (!request.roomTicket.isNullOrEmpty()) return request
        return request.copy(roomUserId = UserSessionStore.userId)
    }

    companion object {
        /**
         * Compared against RoomEntryNeedCreate.streamer to decide whether the room may be created.
         */
        private const val STREAMER_ROLE = 1  // 1=主播
    }
}
