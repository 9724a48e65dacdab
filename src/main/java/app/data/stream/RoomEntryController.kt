/*
 * Coordinates entering, switching and leaving a live room across an RTC source and an IM group,
 * and reports the outcome as a Result. Connecting and switching both first dispatch an ApiSuccess
 * event to the room state machine and store the new stream response locally. They then obtain one
 * kotlin.Result for RTC and one for IM and pass both to resolveConnectResult. That method reports
 * the pair to the state machine and undoes whichever side succeeded when the other failed.
 * Disconnect runs a fixed teardown order that ends by clearing the local room data, and the role
 * check reads the stored participant role synchronously.
 */
package app.data.stream

import app.live.state.ConnectionState
import app.live.state.StreamResult
import app.result.ConnectionService
import app.result.Result
import app.rtc.ImDataSource
import app.rtc.RoomLocalSource
import app.rtc.RtcDataSource
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.RoomRole
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager
import com.dratera.biubiuclubchat.manager.room.RoomStateMachine
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/**
 * [ConnectionService] 的实现：
 *
 * 1. 负责"RTC + IM 协调初始化（含失败回滚）"和"Disconnect 清理动作序列"
 * 2. 提供"即时查询当前房间是否是主播/房主"的同步快路径（直接读 [RoomLocalSource]）
 * 3. 暴露 [connectionState]
 */
class RoomEntryController @Inject constructor(
    private val rtcDataSource: RtcDataSource,
    private val imDataSource: ImDataSource,
    private val roomStateMachine: RoomStateMachine,
    private val rtcIdleManager: RoomIdleManager,
    private val roomLocalSource: RoomLocalSource,
    @ApplicationIoScope private val scope: CoroutineScope
) : ConnectionService {

    /**
     * Exposes the idle manager's flow directly, so callers see the same states that switchRoom
     * reads to choose between switch and enter.
     */
    override val connectionState: StateFlow<ConnectionState> = rtcIdleManager.connectionState

    /** 是否处于空闲态（包含 Idle / EnteringIdle）*/
    private val idleState: StateFlow<Boolean> = rtcIdleManager.connectionState
        .map { state -> state.isIdle || state.isEnteringIdle }
        .stateIn(scope, SharingStarted.Eagerly, false)

    /**
     * Reads the current value without suspending, so the answer reflects only what the local
     * source holds at the moment of the call.
     */
    override fun isHostOrStreamer(): Boolean {
        val role = roomLocalSource.participantRole.value
        return role == RoomRole.STREAMER || role == RoomRole.HOST
    }

    /**
     * Ordering matters: the state machine and local source learn about the stream before either
     * connection starts, and both connections run concurrently inside openBothStreams.
     */
    override suspend fun connectRoom(stream: StreamOpenResponse): Result {
        roomStateMachine.dispatch(StreamResult.ApiSuccess(stream, isSwitch = false))
        roomLocalSource.updateResponse(stream)

        val (rtcResult, imResult) = openBothStreams(stream)
        return resolveConnectResult(rtcResult, imResult, stream)
    }

    override suspend fun switchRoom(stream: StreamOpenResponse, forceIdle: Boolean?): Result {
        // Read before updateResponse(stream) stores the new stream, so any quit below uses the value from
        // before the switch.
        val oldGroupId = roomLocalSource.getGroupId()
        // A non-null forceIdle replaces the live state check. For example, with forceIdle null and
        // the manager in Idle, alreadyIdle is true and RTC uses enter instead of switch.
        val alreadyIdle = forceIdle ?: rtcIdleManager.connectionState.value.let {
            it.isIdle || it.isEnteringIdle
        }

        roomStateMachine.dispatch(StreamResult.ApiSuccess(stream, isSwitch = true))
        roomLocalSource.updateResponse(stream)

        // Unlike connectRoom, RTC and IM run one after the other here, and IM skips
        // ensureLoggedIn.
        val rtcResult = if (!alreadyIdle) rtcDataSource.switch(stream)
            else rtcDataSource.enter(stream)

        // 先退出旧的 IM 群再加入新群；oldGroupId 为空时跳过退出。
        val imResult: kotlin.Result<Unit> = try {
            // Any throw from quitGroup or joinGroup, other than cancellation, is turned into a failure, so
            // resolveConnectResult can still roll back RTC. A null oldGroupId skips the quit only.
            oldGroupId?.let { imDataSource.quitGroup(it) }
            joinGroup(stream.imGroupId)
        } catch (e: Throwable) {
            // Rethrowing cancellation lets coroutine cancellation propagate instead of being
            // recorded as an IM failure that would trigger an RTC rollback.
            if (e is CancellationException) throw e
            Timber.w(e, "[RoomEntry] RoomConnectionService.switchRoom: IM 切群抛异常（oldGroupId=$oldGroupId, newGroupId=${stream.imGroupId}）→ imResult=failure")
            kotlin.Result.failure(e)
        }

        return resolveConnectResult(rtcResult, imResult, stream)
    }

    /**
     * The group id is read before clear() runs, because clear() is the last step and the quit
     * still needs the stored id.
     */
    override suspend fun disconnect() {
        val groupId = roomLocalSource.getGroupId()
        // The state machine is notified before RTC exit and IM quit run, so it is told of the
        // disconnect before teardown happens.
        roomStateMachine.dispatch(StreamResult.ConnectedState)
        rtcDataSource.exit()
        if (groupId == null) {
            Timber.w("[RoomExit] RoomConnectionService.disconnect: groupId 为空，将跳过 IM quitGroup")
        } else {
            imDataSource.quitGroup(groupId)
        }
        roomLocalSource.clear()
    }

    // ─── 私有工具 ───────────────────────────────────────────────────

    /** Joins the IM group (with the data source's retries) as a Result. */
    private suspend fun joinGroup(groupId: String): kotlin.Result<Unit> =
        if (imDataSource.joinGroupWithRetry(groupId)) kotlin.Result.success(Unit)
        else kotlin.Result.failure(IllegalStateException("IM joinGroup failed: $groupId"))

    /**
     * 同时启动 RTC + IM，返回两者各自的结果。
     * IM 登录失败仅记录日志，不阻断加群。
     */
    private suspend fun openBothStreams(
        stream: StreamOpenResponse
    ): Pair<kotlin.Result<Unit>, kotlin.Result<Unit>> = coroutineScope {
        // Both blocks start at once; the IM block still attempts joinGroup even when login fails.
        val rtcD = async { rtcDataSource.enter(stream) }
        val imD = async {
            // 登录失败只记录日志，仍继续 joinGroup
            runCatching { imDataSource.ensureLoggedIn(stream.imUserId, stream.imUserSig) }.onFailure {
                Timber.w(it, "[RoomEntry] IM ensureLoggedIn failed, continuing to joinGroup（IM 登录失败，仍继续加群）")
            }
            joinGroup(stream.imGroupId)
        }
        // Awaits RTC first, but because of coroutineScope, an exception thrown by either block
        // cancels the other and propagates out of openBothStreams.
        rtcD.await() to imD.await()
    }

    /** 汇总 RTC / IM 结果；只有一方成功时回滚成功的一方。 */
    private suspend fun resolveConnectResult(
        rtcResult: kotlin.Result<Unit>,
        imResult: kotlin.Result<Unit>,
        stream: StreamOpenResponse
    ): Result {
        val rtcOk = rtcResult.isSuccess
        val imOk = imResult.isSuccess

        // Runs for every outcome, before any rollback, so the state machine always receives both
        // flags.
        roomStateMachine.dispatch(StreamResult.ConnectResult(rtcOk, imOk))

        return when {
            rtcOk && imOk -> Result.Empty
            // Only IM is up here, so leaving the new group keeps the two sides consistent. The
            // failure message comes from the RTC error, or a fixed text if it had none.
            !rtcOk && imOk -> {
                Timber.w(
                    rtcResult.exceptionOrNull(),
                    "[RoomEntry] RTC failed, IM ok → quitting IM group（回滚 IM, groupId=${stream.imGroupId}）"
                )
                imDataSource.quitGroup(stream.imGroupId)
                Result.Failure(rtcResult.exceptionOrNull()?.message ?: "RTC connect failed")
            }
            // Only RTC is up here, so exiting RTC mirrors the IM rollback above.
            rtcOk && !imOk -> {
                Timber.w(
                    imResult.exceptionOrNull(),
                    "[RoomEntry] RTC ok, IM failed → exiting RTC（回滚 RTC, groupId=${stream.imGroupId}）"
                )
                rtcDataSource.exit()
                Result.Failure(imResult.exceptionOrNull()?.message ?: "IM join failed")
            }
            else -> {
                Timber.w(
                    "[RoomEntry] RTC + IM 全部失败 → ConnectResult.Failure, liveId=${stream.liveId}, " +
                        "rtcErr=${rtcResult.exceptionOrNull()?.message}, imErr=${imResult.exceptionOrNull()?.message}"
                )
                // Nothing needs undoing when both sides fail. The message prefers the RTC error,
                // then the IM error, then a fixed fallback.
                Result.Failure(
                    rtcResult.exceptionOrNull()?.message
                        ?: imResult.exceptionOrNull()?.message
                        ?: "Connect failed"
                )
            }
        }
    }
}
