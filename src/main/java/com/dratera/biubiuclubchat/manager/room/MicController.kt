/*
 * Gates mic actions on RoomIdleManager's connection state. Each public suspend method reads and
 * logs the state, then either returns success without doing anything when shouldIntercept reports
 * IDLE or RECONNECTING, or returns the Result of the matching use case. No state is held here, so
 * each call reads the connection state fresh.
 */
package com.dratera.biubiuclubchat.manager.room

import com.dratera.biubiuclubchat.domain.usecase.room.LeaveMicUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.TakeMicUseCase
import com.dratera.biubiuclubchat.domain.usecase.room.ToggleMicUseCase
import javax.inject.Inject
import javax.inject.Singleton
import app.live.state.ConnectionState
import timber.log.Timber

/**
 * 麦位操作闸门：连接状态为 IDLE 或 RECONNECTING 时拦截麦位请求，直接返回成功；
 * 其他状态放行给对应的 UseCase。
 */
@Singleton
class MicController @Inject constructor(
    private val rtcIdleManager: RoomIdleManager,
    private val takeMicUseCase: TakeMicUseCase,
    private val leaveMicUseCase: LeaveMicUseCase,
    private val toggleMicUseCase: ToggleMicUseCase
) {

    /**
     * Only IDLE and RECONNECTING block a request; any other ConnectionState value lets it through.
     */
    private fun shouldIntercept(): Boolean {
        val state = rtcIdleManager.connectionState.value
        return state == ConnectionState.IDLE || state == ConnectionState.RECONNECTING
    }

    suspend fun takeMic(position: Int = -1, force: Boolean? = null): Result<Unit> {
        val state = rtcIdleManager.connectionState.value
        Timber.d("takeMic: 当前连接状态=$state")
        if (shouldIntercept()) {
            Timber.d("上麦操作拦截:rtc 未连接")
            // Callers cannot tell a skipped request from a completed one, because both yield
            // Result.success(Unit).
            return Result.success(Unit)
        }
        // position is passed through unchanged, so the default -1 reaches the use case as is.
        return takeMicUseCase(position)
    }

    /**
     * 关麦：拦截态直接返回成功，否则切换麦克风状态。
     */
    suspend fun closeMyMic(): Result<Unit> {
        val state = rtcIdleManager.connectionState.value
        Timber.d("closeMyMic: 当前连接状态=$state")
        if (shouldIntercept()) {
            Timber.d("关麦操作拦截:rtc 未连接")
            return Result.success(Unit)
        }
        return toggleMicUseCase()
    }

    /**
     * 开麦：拦截态直接返回成功，否则切换麦克风状态。
     */
    suspend fun openMyMic(): Result<Unit> {
        val state = rtcIdleManager.connectionState.value
        Timber.d("openMyMic: 当前连接状态=$state")
        if (shouldIntercept()) {
            Timber.d("开麦操作拦截:rtc 未连接")
            return Result.success(Unit)
        }
        return toggleMicUseCase()
    }

    /**
     * 下麦（释放 [position] 麦位）：拦截态直接返回成功，否则调用下麦 UseCase。
     */
    suspend fun micDown(userId: String, operationId: String, position: Int): Result<Unit> {
        val state = rtcIdleManager.connectionState.value
        Timber.d("micDown: 当前连接状态=$state")
        if (shouldIntercept()) {
            Timber.d("下麦操作拦截:rtc 未连接")
            return Result.success(Unit)
        }
        return leaveMicUseCase(position)
    }
}
