/*
 * Leaves the current live room in a fixed order. It sends the analytics exit report, stops the
 * lifecycle services, disconnects, sends the quit request through fetchStream, and then clears
 * local room data. With no current room id it returns success and runs none of these steps. The
 * quit request's Result is returned, but a failure does not stop the local cleanup.
 */
package com.dratera.biubiuclubchat.domain.usecase.room

import app.analytics.RoomAnalytics
import stream.api.StreamRepository as RoomRepository
import app.result.ConnectionService
import app.result.LifecycleService
import timber.log.Timber
import javax.inject.Inject

class QuitRoomUseCase @Inject constructor(
    private val roomRepository: RoomRepository,
    private val connectionService: ConnectionService,
    private val lifecycleService: LifecycleService,
    private val roomSessionAnalytics: RoomAnalytics
) {
    /**
     * 退出直播间
     * 已离开房间（liveId 为空）时直接返回 success，不再调用 API
     */
    suspend operator fun invoke(): Result<Unit> {
        val liveId = roomRepository.getCurrentRoomId() ?: run {
            Timber.w("[RoomExit] QuitRoomUseCase 早退：liveId 为空（当前不在房间或状态已被清空），直接返回 success 且不执行任何退房动作")
            return Result.success(Unit)
        }

        // Step 0: 先上报直播间退出
        Timber.d("[RoomExit] Step0: reportRoomExit（onLiveRoomExit，先于退房 token）")
        // Reported before any teardown, while the room services are still running.
        roomSessionAnalytics.reportRoomExit()

        // Step 1: 停止所有生命周期服务
        Timber.d("[RoomExit] Step1: LifecycleService.exitRoom()（停 heartbeat、RTC、health-monitor）")
        lifecycleService.exitRoom()

        // Step 2: 断开连接，然后再调退房 API
        Timber.d("[RoomExit] Step2: ConnectionService.disconnect()（停 IM）")
        connectionService.disconnect()

        // Step 3: 调用退房 API，失败时仍继续清本地数据
        Timber.d("[RoomExit] Step3: 调用 quitRoom HTTP API, liveId=$liveId")
        // The request is sent only after disconnecting; its failure is logged, not returned early.
        val quitResult = roomRepository.fetchStream(liveId)
        quitResult.onSuccess { Timber.d("[RoomExit] Step3 HTTP quitRoom 成功") }
            .onFailure { Timber.w(it, "[RoomExit] step3: quitRoom API 失败, liveId=$liveId") }

        // Step 4: 清空房间数据
        Timber.d("[RoomExit] Step4: clear StreamRepository")
        // Runs regardless of quitResult, so local state is always cleared once a room id was
        // found.
        roomRepository.clear()
        Timber.d("[RoomExit] 完成退房, 本地判定为 success=${quitResult.isSuccess}")

        // The caller sees failure if the quit request failed, even though the local teardown has
        // finished.
        return quitResult
    }
}
