/*
 * Chooses one seat-layout template for a chat room from the category info and the mic list, and
 * draws it inside a full-width box anchored top-left. The layout key comes from resolveLayout, and
 * the when maps each SeatRank to its template. The template receives the mic list, the active
 * indices, the speaking/mute map and both optional click callbacks unchanged.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.dratera.biubiuclubchat.data.enum_.MicStatus
import com.dratera.biubiuclubchat.data.response.stream.CateInfo
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import timber.log.Timber

/**
 * Every template gets the same five arguments in the same order, so a new SeatRank needs its
 * own branch here.
 */
@Composable
fun RoomTemplateArea(modifier: Modifier = Modifier,
    micUserList: List<MicInfo> = emptyList(),
    cateInfo: CateInfo? = null,
    activeMicIndices: Set<String> = emptySet(),
    speakingMuteState: Map<String, String> = emptyMap(),
    onMicStatusClick: ((MicInfo, MicStatus) -> Unit)? = null,
    onUserClick: ((String, Offset) -> Unit)? = null
) {
    // The caller's modifier is applied only here, and the templates receive no modifier, so any
    // size or padding has to be set on this call.
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // This is not wrapped in remember, so resolveLayout runs again on every recomposition of
        // this box.
        val state = resolveLayout(cateInfo, micUserList)
        // This logs on each recomposition, which helps check which layout was chosen for a given
        // mic count and category tag.
        Timber.d("micCount=${micUserList.size} cate=${cateInfo?.tag} state=${state}")
        when (state) {
            SeatRank.D36 -> ChatTplD36(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.D42 -> ChatTplD42(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.E49 -> ChatTplE49(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.E35 -> ChatTplE35(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.E42 -> ChatTplE42(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.B12 -> ChatTplB12(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.A16 -> ChatTplA16(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.A22 -> ChatTplA22(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.B9 -> ChatTplB9(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.C1 -> ChatTplC1(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            SeatRank.A10 -> ChatTplA10(micUserList, activeMicIndices, speakingMuteState, onMicStatusClick, onUserClick)
            // The empty template takes no arguments, so for Unknown the mic list and both click
            // callbacks are not used.
            SeatRank.Unknown -> ChatTplEmpty()
        }
    }
}
