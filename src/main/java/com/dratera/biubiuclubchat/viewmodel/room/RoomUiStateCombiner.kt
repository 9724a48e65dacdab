package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.data.response.stream.PkConnectRoom
import com.dratera.biubiuclubchat.data.response.stream.PkShieldState
import com.dratera.biubiuclubchat.data.response.stream.PkTeam
import com.dratera.biubiuclubchat.data.response.stream.PkTeamData
import com.dratera.biubiuclubchat.ui.components.room.PkRoomsUi
import com.dratera.biubiuclubchat.ui.components.room.buildPkSeatState

/**
 * UI 状态合并器
 */
internal object RoomUiStateCombiner {

    /** 拆开各组流的值与横幅文本，交给 PkSeatAssembler 组装 */
    suspend inline fun createRoomUiState(
        flowaFlows: Triple<List<PkTeamData>?, List<PkTeam>?, Pair<List<PkConnectRoom>, Map<String, List<MicInfo>>>>,
        booleanDefined: Triple<Map<String, MicUserInfo>, Set<String>, List<PkTeamData>>,
        bannerText: String?,
        bannerFlows: Triple<Map<String, PkShieldState>, Set<String>, Set<String>>
    ): PkRoomsUi? {
        // Unpacked by position. The first triple holds the battle and match teams and a pair of
        // the connected rooms and their mics by room id.
        val handleSeatEvent = flowaFlows.component1()
        val secondList = flowaFlows.component2()
        val pkPair = flowaFlows.component3()
        val totalCount = pkPair.component1()
        val seatPosition = pkPair.component2()
        val seatMap = booleanDefined.component1()
        val seatSet = booleanDefined.component2()
        val battleId = booleanDefined.component3()
        val handleRewardToast = bannerFlows.component1()
        val rocketTimerJob = bannerFlows.component2()
        val rocketBatchCount = bannerFlows.component3()

        // Null lists become empty lists, and a null bannerText (the own room id) an empty one. The argument order differs from the unpacking order: seatMap and battleId
        // come before totalCount.
        return buildPkSeatState(
            handleSeatEvent ?: emptyList(),
            secondList ?: emptyList(),
            seatMap,
            battleId,
            totalCount,
            seatPosition,
            seatSet,
            bannerText.orEmpty(),
            handleRewardToast,
            rocketTimerJob,
            rocketBatchCount
        )
    }
}
