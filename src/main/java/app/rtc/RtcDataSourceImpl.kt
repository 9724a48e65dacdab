/*
 * Turns the RTC enter and switch calls into suspending calls that return a Result based on the
 * SDK's later confirmation, not just on whether the trigger ran. For each call, the code
 * subscribes to the matching flow on rtcCallbackRouter and only then runs the action on
 * rtcConnectionManager. It then waits up to rtcSdkTimeoutMs for the first emitted value and maps
 * that value to success or failure. Audio start and stop go to rtcController, and exit goes to
 * rtcConnectionManager; none of these three waits for a callback.
 */
package app.rtc

import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.manager.room.RtcFacade
import com.dratera.biubiuclubchat.manager.room.RtcRoomManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

/**
 * [RtcDataSource] 实现 —— 管理 RTC 频道生命周期。
 *
 * 通过 [RtcEventRouter] 等待进入 / 切换房间的异步回调确认。
 */
@Singleton
class RtcDataSourceImpl @Inject constructor(
    private val rtcController:       RtcFacade,
    private val rtcConnectionManager: RtcRoomManager,
    private val rtcCallbackRouter: RtcEventRouter
) : RtcDataSource {

    /** 进入 RTC 频道并等待 onEnterRoom 回调确认。 */
    override suspend fun enter(response: StreamOpenResponse): Result<Unit> {
        Timber.d("enter: ${response.liveId}, ${response.imUserId}")
        return invokeEnterRoom { rtcConnectionManager.enter(response) }
    }

    /** 切换 RTC 频道并等待 onSwitchRoom 回调确认。 */
    override suspend fun switch(response: StreamOpenResponse): Result<Unit> {
        Timber.d("switch: ${response.liveId}")
        return invokeSwitchRoom { rtcConnectionManager.switchRoom(response) }
    }

    /** 开启本地音频采集。 */
    override fun startLocalAudio(quality: Int) {
        // The quality value is passed to the facade unchanged.
        rtcController.startLocalAudio(quality)
    }

    /** 停止本地音频采集。 */
    override fun stopLocalAudio() {
        rtcController.stopLocalAudio()
    }

    /** 退出当前 RTC 频道。 */
    override fun exit() {
        Timber.d("[RTC] RtcDataSource.exit")
        rtcConnectionManager.exit()
    }

    // ══════════════════════════════════════════════════════════════
    // 内部——同时等待超时或回调
    // ══════════════════════════════════════════════════════════════

    /**
     * 触发进入 RTC 频道并等待 onEnterRoom 回调：回调值 > 0 为成功，否则为失败；
     * [action] 抛异常或 [rtcSdkTimeoutMs] 内未收到回调时同样返回失败。
     */
    private suspend fun invokeEnterRoom(action: () -> Unit): Result<Unit> {
        // coroutineScope does not return until its async child finishes or is cancelled, which is
        // why every failure path below cancels deferred.
        return coroutineScope {
            // 先启动回调流订阅，再触发动作
            val deferred = async(start = CoroutineStart.UNDISPATCHED) { rtcCallbackRouter.enterRoomFlow.first() }
            // UNDISPATCHED runs the async body at once, up to its suspension inside first(), so
            // the collector is registered before action() starts. Otherwise a flow that does not
            // replay could miss a callback emitted during or right after action().
            try {
                action()
            } catch (e: Throwable) {
                Timber.e(e, "[RTC] RtcDataSource.enterRoom: trigger 抛异常（enterRoom 未真正发起）→ Result.failure")
                // Without this cancel, the scope would stay suspended in first() until some later
                // callback arrived.
                deferred.cancel()
                return@coroutineScope Result.failure<Unit>(e)
            }
            // withTimeoutOrNull yields null on timeout, and after that first() is still waiting.
            val code = withTimeoutOrNull(rtcSdkTimeoutMs) { deferred.await() }
            when {
                code == null -> {
                    Timber.w("[RTC] RtcDataSource.enterRoom: TIMEOUT (${rtcSdkTimeoutMs}ms) —— 未收到 onEnterRoom 回调")
                    // The timeout cancels only the await, not the child collecting the flow, so
                    // the child is cancelled here.
                    deferred.cancel()
                    Result.failure(RuntimeException("RTC enter timeout"))
                }
                // For example, code 1 gives success, while 0 or -3 gives a failure whose message
                // carries the code.
                code > 0     -> {
                    Timber.d("[RTC] RtcDataSource.enterRoom: SUCCESS")
                    Result.success(Unit)
                }
                else         -> {
                    Timber.w("[RTC] RtcDataSource.enterRoom: FAILED code=$code")
                    Result.failure(RuntimeException("RTC enter failed: code=$code"))
                }
            }
        }
    }

    /** 触发切换 RTC 频道并等待 onSwitchRoom 回调：errCode 为 0 时成功。 */
    private suspend fun invokeSwitchRoom(action: () -> Unit): Result<Unit> {
        // Uses the same subscribe-then-trigger, timeout and cancellation pattern as
        // invokeEnterRoom, but reads switchRoomFlow.
        return coroutineScope {
            // 先启动回调流订阅，再触发动作
            val deferred = async(start = CoroutineStart.UNDISPATCHED) { rtcCallbackRouter.switchRoomFlow.first() }
            try {
                action()
            } catch (e: Throwable) {
                Timber.e(e, "[RTC] RtcDataSource.switchRoom: trigger 抛异常（switchRoom 未真正发起）→ Result.failure")
                deferred.cancel()
                // The failure carries the exception thrown by the trigger itself.
                return@coroutineScope Result.failure<Unit>(e)
            }
            // 等回调（带超时）
            val result = withTimeoutOrNull(rtcSdkTimeoutMs) { deferred.await() }
            when {
                result == null        -> {
                    Timber.w("[RTC] RtcDataSource.switchRoom: TIMEOUT (${rtcSdkTimeoutMs}ms) —— 未收到 onSwitchRoom 回调")
                    deferred.cancel()
                    Result.failure(RuntimeException("RTC switch timeout"))
                }
                // Only errCode 0 counts as success. A non-zero code such as 5 yields a failure
                // whose message includes both errCode and errMsg.
                result.errCode == 0   -> {
                    Timber.d("[RTC] RtcDataSource.switchRoom: SUCCESS")
                    Result.success(Unit)
                }
                else                  -> {
                    Timber.w("[RTC] RtcDataSource.switchRoom: FAILED errCode=${result.errCode}, msg=${result.errMsg}")
                    Result.failure(RuntimeException("RTC switch failed: ${result.errCode} ${result.errMsg}"))
                }
            }
        }
    }

    /**
     * The single 15-second limit applies to both the enter wait and the switch wait.
     */
    companion object {
        /** 等待 RTC 回调的超时时间（毫秒）。 */
        private const val rtcSdkTimeoutMs = 15_000L
    }
}
