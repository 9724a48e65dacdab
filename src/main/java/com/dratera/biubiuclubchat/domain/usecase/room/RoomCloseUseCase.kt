package com.dratera.biubiuclubchat.domain.usecase.room

import com.dratera.biubiuclubchat.manager.room.RoomIdleManager
import com.dratera.biubiuclubchat.repository.StreamRepository
import app.rtc.RoomLocalSource
import app.rtc.RtcDataSource
import app.result.LifecycleService
import app.live.state.ConnectionState
import timber.log.Timber
import javax.inject.Inject

/**
 * 房间关闭
 *
 * ## 与 QuitRoomUseCase 的区别
 * - QuitRoomUseCase：调用退房 API
 * - RoomCloseUseCase：调用 dismissRtc
 *
 * ## 调用序列
 * 1. 获取当前 roomId（从 roomLocalSource）
 * 2. 调 streamRepository.dismissRtc(roomId) → 通知服务端关播
 * 3. 停止房间生命周期服务
 * 4. 非 idle 态释放 RTC：rtcDataSource.exit()；idle 态清空 roomLocalSource
 */
class RoomCloseUseCase @Inject constructor(
    private val streamRepository: StreamRepository,
    private val lifecycleService: LifecycleService,
    private val rtcDataSource: RtcDataSource,
    private val rtcIdleManager: RoomIdleManager,
    /** 读取当前 roomId，调 dismissRtc 时需要 */
    private val roomLocalSource: RoomLocalSource
) {

    /**
     * Local teardown runs only after a successful dismiss. A missing roomId, a failed call or a
     * response with isSuccess false each returns failure and leaves RTC and local room data
     * untouched.
     */
    suspend operator fun invoke(): Result<Unit> {
        // 读取当前 roomId
        val roomId = roomLocalSource.getRoomId()
            ?: return Result.failure(Exception("Not in a room"))

        Timber.d("CloseRoom: entering, roomId=$roomId, rtcState=${rtcIdleManager.connectionState.value}")

        // Step 1: 通知服务端关播
        val result = streamRepository.dismissRtc(roomId)

        result.exceptionOrNull()?.let { return Result.failure(it) }

        val baseResponse = result.getOrThrow()
        if (!baseResponse.isSuccess) {
            return Result.failure(Exception("[${baseResponse.code}] ${baseResponse.errorMessage}"))
        }

        // Step 2: 停止 RTC 生命周期
        val wasIdle = rtcIdleManager.connectionState.value ==
                ConnectionState.IDLE
        // The idle state is read before clear(), so the branch below uses the state at close time
        // rather than the state after clearing.
        rtcIdleManager.clear()
        
        // 停止房间内所有生命周期服务
        lifecycleService.exitRoom()

        // Exactly one of exit() or clear() runs. An idle room never calls
        // rtcDataSource.exit().
        if (!wasIdle) {
            // 非 idle 态：完整释放 RTC
            Timber.d("CloseRoom: step2 - playing mode, calling rtcDataSource.exit()")
            rtcDataSource.exit()
        } else {
            // idle 态：只清空本地房间数据
            Timber.d("CloseRoom: step2 - idle mode, calling roomLocalSource.clear()")
            roomLocalSource.clear()
        }

        return Result.success(Unit)
    }
}
