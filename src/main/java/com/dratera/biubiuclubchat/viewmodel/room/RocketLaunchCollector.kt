/*
 * The rocket handler gets each launch event first. The event is then offered to the view model's
 * launch effect for the full-screen animation, and the outcome is logged.
 */
package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.model.RoomEvent
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 房间 (RoomViewModel2) 的 RocketLaunch 收集器
 */
internal class RocketLaunchCollector(private val viewModel: RoomViewModel2) : FlowCollector<RoomEvent.RocketLaunch> {

    override suspend fun emit(data: RoomEvent.RocketLaunch) {
        handleRocketLaunch(data)
    }

    suspend fun handleRocketLaunch(data: RoomEvent.RocketLaunch) {
        viewModel.rocketHandler.onRocketLaunch(data)
        // 记录订阅数与 tryEmit 结果，便于判断全屏动画为何不显示。
        val subCount = viewModel._rocketLaunchEffect.subscriptionCount.value
        // The subscriber count is read before tryEmit, so the log shows who could receive this
        // event. A zero count is logged as a warning.
        val emitted = viewModel._rocketLaunchEffect.tryEmit(data)
        if (subCount == 0) {
            Timber.w("[Rocket] 发射事件无人订阅(overlay 未就绪)，全屏动画不会播: type=${data.rewardInfo.rocketType}, tryEmit=$emitted")
        } else {
            Timber.d("[Rocket] 发射全屏, subCount=$subCount, tryEmit=$emitted")
        }
    }
}
