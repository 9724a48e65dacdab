/*
 * Declares two composables that forward the seat list, speaking-user set, name map and both
 * optional callbacks unchanged to VoiceSeatGrid. Each one fixes a six-column grid with 44dp seats,
 * 16dp horizontal spacing and 10sp name and 8sp id text.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.enum_.MicStatus
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.response.stream.MicInfo

@Composable
fun ChatTplD36(
    micList: List<MicInfo>,
    userSet: Set<String> = emptySet(),
    userMap: Map<String, String> = emptyMap(),
    onMicStatus: ((MicInfo, MicStatus) -> Unit)? = null,
    onUserSound: ((String, Offset) -> Unit)? = null
) {
    // The empty defaults let callers omit userSet and userMap. Null callbacks are passed on as
    // null, so VoiceSeatGrid decides whether taps or sound updates are handled.
    VoiceSeatGrid(
        columnCount = 6,
        seatSize = 44.dp,
        horizontalSpacing = 16.dp,
        nameFontSize = 10.sp,
        idFontSize = 8.sp,
        micList = micList,
        speakingUserIds = userSet,
        userNames = userMap,
        onMicStatusClick = onMicStatus,
        onUserSoundChange = onUserSound
    )
}

@Composable
fun ChatTplD42(
    micList: List<MicInfo>,
    userSet: Set<String> = emptySet(),
    userMap: Map<String, String> = emptyMap(),
    onMicStatus: ((MicInfo, MicStatus) -> Unit)? = null,
    onUserSound: ((String, Offset) -> Unit)? = null
) {
    // Uses exactly the same layout values as ChatTplD36, so the two render alike for the same
    // inputs.
    VoiceSeatGrid(
        columnCount = 6,
        seatSize = 44.dp,
        horizontalSpacing = 16.dp,
        nameFontSize = 10.sp,
        idFontSize = 8.sp,
        micList = micList,
        speakingUserIds = userSet,
        userNames = userMap,
        onMicStatusClick = onMicStatus,
        onUserSoundChange = onUserSound
    )
}
