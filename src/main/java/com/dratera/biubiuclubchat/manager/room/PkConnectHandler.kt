/*
 * Keeps RTC cross-room links in line with the PK target rooms while the local user is on mic.
 * Collectors started in init feed three inputs into reconcile: mic status, the
 * cross-room-connected flag and the target list. Reconcile records each liveId → imUserId pair in
 * connectedRooms and calls connectOtherRoom only for a peer that is new or has changed. A failed
 * connect result removes that peer's entries, so the next reconcile pass connects it again. A
 * watchdog schedules a delayed check when no peer video is visible, and it tears down locally if
 * that check fails.
 */
package com.dratera.biubiuclubchat.manager.room

import app.rtc.RtcEventRouter
import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * 语聊 PK 跨房连麦内部执行器。
 *
 *  - 仅本端上麦且跨房已连通时才发起连接。
 *  - 按 liveId 与 [RoomStateManager.isSelf] 双维度过滤，防自连。
 *  - 下麦时拆除本房跨房连线；[clear] 仅清空记账。
 */
@Singleton
class PkConnectHandler @Inject constructor(
    private val pkStateManager: PkStateManager,
    private val eventBus: RoomEventBus,
    private val stateManager: RoomStateManager,
    private val rtcController: RtcFacade,
    private val rtcCallbackRouter: RtcEventRouter,
    @ApplicationIoScope private val scope: CoroutineScope,
) {

    /** liveId → 已接入的对端 imUserId。 */
    private val connectedRooms = ConcurrentHashMap<String, String>()
    /**
     * 当前是否已上麦（CloudState.selfMic 非空），由 [observeMicEligibility] 维护。
     */
    private val selfOnMic = MutableStateFlow(false)

    /** 健康看门狗复核前的宽限时长。 */
    private companion object {
        // Delay before the watchdog calls verifyStillConnected; a peer whose video comes back
        // within these 15 seconds cancels the pending check.
        const val HEALTH_GRACE_MILLIS = 15_000L
    }

    init {
        // selfOnMic starts false, so until cloudState reports a mic seat, reconcile connects
        // nothing.
        observeMicEligibility()

        // 40104 组建事件：仅记录日志，不触发跨房连接。
        scope.launch {
            pkStateManager.buildConnectEvents.collect { event ->
                try {
                    logBuildConnect(event)
                } catch (e: Exception) {
                    Timber.e(e, "[PK] 40104 建组日志失败")
                }
            }
        }

        // 上麦状态 / 跨房连通态 / 目标房间任一变化都重新对账。
        scope.launch {
            // combine emits only after all three flows have produced a value. After that, any
            // single change re-runs reconcile with the latest value of each.
            combine(selfOnMic, pkStateManager.isCrossRoomConnected, connectTargets(), ::Triple)
                .collect { (onMic, connected, targets) ->
                    try {
                        reconcile(onMic, connected, targets)
                    } catch (e: Exception) {
                        Timber.e(e, "[PK] 跨房连线对账失败")
                    }
                }
        }

        // 跨房连线结果：失败时记录日志并移除该对端的连线记账。
        scope.launch {
            rtcCallbackRouter.connectOtherRoomFlow.collect { result ->
                if (result.errCode == 0) {
                    Timber.i("[PK] 跨房连线成功: userId=${result.userId}")
                } else {
                    Timber.w("[PK] 跨房连线失败: userId=${result.userId}, errCode=${result.errCode}, errMsg=${result.errMsg}")
                    // Removal is by value, so every liveId recorded for this userId is dropped,
                    // and the next reconcile sees those targets as fresh.
                    connectedRooms.entries.removeAll { it.value == result.userId }
                }
            }
        }

        // 健康看门狗，见 [startConnectHealthWatchdog]。
        startConnectHealthWatchdog()
        Timber.i("[PK] 跨房连线管理器已初始化")
    }

    /** 跨房连线目标：房间 + 账号（含 liveId / imUserId）。 */
    private data class ConnectTarget(val roomId: String, val liveId: String, val userId: String, val imUserId: String)

    /**
     * Comparing lists of data-class instances means a change to fields of connectRooms other than
     * these four does not re-trigger reconcile.
     */
    private fun connectTargets(): Flow<List<ConnectTarget>> =
        pkStateManager.connectRooms
            .map { rooms -> rooms.map { ConnectTarget(it.roomId, it.liveId, it.userId, it.imUserId) } }
            .distinctUntilChanged()

    /**
     * 记录 40104 组建事件；list 为空时跳过。
     */
    private fun logBuildConnect(event: RoomEvent.PkBuildConnect) {
        val list = event.list
        if (list.isNullOrEmpty()) {
            Timber.w("[PK] 40104 list 为空（语聊连麦无候选场景），跳过连线")
            return
        }
        Timber.i("[PK] 40104 建组 count=${list.size}, liveId=${stateManager.liveId}")
    }

    /**
     * 跟踪本端上麦状态写入 [selfOnMic]；下麦时拆除已有跨房连线（不标记跨房断开）。
     */
    private fun observeMicEligibility() {
        // Because of distinctUntilChanged, only on/off transitions reach collect.
        scope.launch {
            stateManager.cloudState
                .map { it.selfMic != null }
                .distinctUntilChanged()
                .collect { onMic ->
                    selfOnMic.value = onMic
                    if (onMic) { // 上麦 → 交由 reconcile 组发
                        Timber.i("[PK] 已上麦，交由对账组建连线")
                        return@collect
                    }
                    // 下麦 → 拆除本房跨房连线
                    if (connectedRooms.isEmpty()) return@collect
                    Timber.i("[PK] 下麦拆除跨房连线: count=${connectedRooms.size}")
                    // This path does not call markCrossRoomDisconnected, so the connected flag is
                    // left as it is. With the map now empty, going back on mic makes reconcile
                    // reconnect every target.
                    connectedRooms.clear()
                    rtcController.disconnectOtherRoom()
                }
        }
    }

    /**
     * 跨房连线对账：仅本端上麦且跨房已连通时，对每个有效目标（排除本房与自己）确保已发起连线；
     * 已按相同 imUserId 接入的房间不重复连接。
     */
    private fun reconcile(onMic: Boolean, connected: Boolean, targets: List<ConnectTarget>) {
        if (!onMic || !connected) { // 未上麦 / 跨房未连通 → 不组建
            if (targets.isNotEmpty()) Timber.i("[PK] 未上麦或跨房未连通，暂不连线: targets=${targets.size}")
            return
        }
        val currentLiveId = stateManager.liveId
        if (targets.isEmpty()) {
            Timber.i("[PK] 无连线目标")
            return
        }
        val dedup = ArrayList<ConnectTarget>()
        for (t in targets) {
            // A target counts as self if its non-empty liveId equals the current room's liveId or
            // if stateManager.isSelf matches it. An empty liveId never matches here.
            val isSelf = (t.liveId.isNotEmpty() && t.liveId == currentLiveId) or stateManager.isSelf(t.userId, t.imUserId)
            if (isSelf) continue
            // Both fields go into the connect params, so a target missing either one is skipped
            // rather than sent.
            if (t.liveId.isEmpty() || t.imUserId.isEmpty()) { Timber.w("[PK] 房间字段缺失，无法连线: roomId=${t.roomId}, liveId=${t.liveId}, imUserId=${t.imUserId}"); continue }
            dedup.add(t)
        }
        if (dedup.isEmpty()) {
            Timber.i("[PK] 无可连线的对端房间: targets=${targets.size}")
            return
        }
        // Recorded liveIds minus current target liveIds: recorded {A, B} with targets {B, C} gives
        // {A}. These entries are only logged and stay in the map.
        val stale = connectedRooms.keys - dedup.map { it.liveId }.toSet()
        if (stale.isNotEmpty()) Timber.i("[PK] 已接入但不在目标内的房间: $stale")
        dedup.forEach { t ->
            var previous: String? = null
            var freshlyConnected = false
            // compute runs atomically per key. If old is "u1" and the target is "u1", the map is
            // unchanged and no call is made. If old is "u1" and the target is "u2", previous
            // becomes "u1" and a connect is sent. If old is absent, previous stays null and a
            // connect is sent.
            connectedRooms.compute(t.liveId) { _, old ->
                if (old == t.imUserId) old else { previous = old; freshlyConnected = true; t.imUserId }
            }
            if (freshlyConnected) {
                // The params carry the peer's liveId as strRoomId and its imUserId as userId.
                val params = JSONObject().put("strRoomId", t.liveId).put("userId", t.imUserId).toString()
                if (previous != null) Timber.i("[PK] 房间对端变更: roomId=${t.roomId}, old=$previous, new=${t.imUserId}")
                Timber.i("[PK] 发起跨房连线: roomId=${t.roomId}, liveId=${t.liveId}, imUserId=${t.imUserId}")
                rtcController.connectOtherRoom(params)
            }
        }
    }

    /**
     * 健康看门狗的宽限复核任务：跨房已连通且存在对端时，若对端均不在可见视频用户中，
     * 宽限 [HEALTH_GRACE_MILLIS] 后经 pk_info 复核，仍不在连线组则本地拆链。
     */
    private var healthCheckJob: Job? = null
    /**
     * Each emission first cancels any pending check, so only the latest state can schedule a
     * teardown. For example, with peers [p1] and no video users a check is scheduled, and p1
     * appearing in videoUsers before the delay ends cancels it.
     */
    private fun startConnectHealthWatchdog() {
        scope.launch {
            combine(
                pkStateManager.isCrossRoomConnected,
                pkStateManager.videoAvailableUsers,
                pkStateManager.connectRooms.map { rooms -> rooms.map { it.imUserId }.filter { !it.isBlank() } }.distinctUntilChanged(),
            ) { connected, videoUsers, peerUserIds -> Triple(connected, videoUsers, peerUserIds) }
                .collect { (connected, videoUsers, peerUserIds) ->
                    healthCheckJob?.cancel()
                    healthCheckJob = null
                    if (!connected) return@collect
                    // The local user's own id is excluded so that it cannot satisfy the visibility
                    // test.
                    val remotePeerIds = peerUserIds.filter { !stateManager.isSelf(imUserId = it) }
                    if (remotePeerIds.isEmpty()) return@collect // 尚未解析到对端：不判定
                    if (remotePeerIds.any { it in videoUsers }) {
                        return@collect // 对端视频仍可见：连线正常
                    }
                    // 对端视频均不可见：宽限后复核
                    healthCheckJob = scope.launch {
                        delay(HEALTH_GRACE_MILLIS)
                        // A positive check leaves everything as it is. Only a negative result
                        // tears down.
                        if (pkStateManager.verifyStillConnected()) return@launch
                        Timber.w("[PK] pk_info 复核：本房已不在连线组，本地自愈拆链（5023 漏推）")
                        teardown("pk_info 复核已不在连线组（5023 漏推自愈）")
                    }
                }
        }
    }

    /** 本地拆链：清空记账、断开跨房连线并标记跨房断开。 */
    private fun teardown(reason: String) {
        Timber.i("[PK] 本地拆链: reason=$reason, rooms=${connectedRooms.keys}")
        connectedRooms.clear()
        rtcController.disconnectOtherRoom()
        // Unlike the mic-off path, this path also calls markCrossRoomDisconnected after
        // disconnecting.
        pkStateManager.markCrossRoomDisconnected()
    }

    /** 清空跨房连接记账（不断开连线）。 */
    fun clear() {
        if (connectedRooms.isNotEmpty()) Timber.i("[PK] 清空跨房连接记账: ${connectedRooms.keys}")
        // The RTC link stays up. Because the map is empty, a later reconcile pass sends
        // connectOtherRoom again for every valid target.
        connectedRooms.clear()
    }

    /**
     * 断开全部跨房连线，复用 [teardown]。
     */
    fun disconnectAll(reason: String) {
        Timber.i("[PK] 断开全部跨房连线: reason=$reason, count=${connectedRooms.size}, connected=${pkStateManager.isCrossRoomConnected.value}")
        teardown(reason)
    }

    /**
     * 手动拆除跨房连线：仅当存在记账或跨房连通态时才断开（幂等）。
     */
    fun disconnectManually() {
        // The call returns early only when nothing is recorded and the flag is already false.
        // Otherwise it runs the same three steps as teardown.
        if (connectedRooms.isEmpty() && !pkStateManager.isCrossRoomConnected.value) {
            Timber.i("[PK] 无跨房连线，跳过手动拆链")
            return
        }
        Timber.i("[PK] 手动拆链: ${connectedRooms.keys}")
        connectedRooms.clear()
        rtcController.disconnectOtherRoom()
        pkStateManager.markCrossRoomDisconnected()
    }

}
