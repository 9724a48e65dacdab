package com.dratera.biubiuclubchat.viewmodel.room

import com.dratera.biubiuclubchat.ui.components.room.buildPkSeatState

/**
 * UI 状态合并器
 */
internal object RoomUiStateCombiner {

    /** 拆开各组流的值与横幅文本，交给 PkSeatAssembler 组装 */
    suspend inline fun createRoomUiState(
        flowaFlows: Triple<List<String>?, List<String>?, Pair<List<Int>, Map<Int, String>>>,
        booleanDefined: Triple<Map<String, String>, Set<String>, List<String>>,
        bannerText: String?,
        bannerFlows: Triple<Map<String, String?>, Set<String>, Set<String>>
    ): Any {
        // Unpacked by position. The first triple holds two nullable lists and a pair of an int
        // list and an int-keyed map.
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

        // Null lists become empty lists, so the assembler never gets null there. bannerText may
        // still be null. The argument order differs from the unpacking order: seatMap and battleId
        // come before totalCount.
        return buildPkSeatState(
            handleSeatEvent ?: emptyList(),
            secondList ?: emptyList(),
            seatMap,
            battleId,
            totalCount,
            seatPosition,
            seatSet,
            bannerText,
            handleRewardToast,
            rocketTimerJob,
            rocketBatchCount
        )
    }
}
