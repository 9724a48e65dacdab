package com.dratera.biubiuclubchat.viewmodel.room

/**
 * What the live-ended screen asks for: follow the host, or load the ended room's host. Follow
 * carries no request; FetchMasterInfo carries the room id.
 */
sealed interface LiveEndedUiIntent {
    /** 关注主播 */
    object Follow : LiveEndedUiIntent

    /** 获取房间主信息 */
    data class FetchMasterInfo(val roomId: String) : LiveEndedUiIntent
}
