/*
 * Renders room seat grids by passing every argument straight to VoiceSeatGrid, together with one
 * shared set of sizing constants: 40 dp seats, 10 dp horizontal gaps, 9 sp names and 8 sp IDs. The
 * three template composables differ only in their names, so whichever one a caller picks produces
 * the same grid. Nullable callbacks reach the grid unchanged when left at their null defaults.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.enum_.MicStatus
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.data.response.stream.MicInfo

/**
 * E-35 模板布局
 * 7列网格布局
 */
@Composable
fun ChatTplE35(
    micList: List<MicInfo>,
    speakingUsers: Set<String> = emptySet(),
    connectionQualities: Map<String, String> = emptyMap(),
    onMicClick: ((MicInfo, MicStatus) -> Unit)? = null,
    assistantContent: ((String, Offset) -> Unit)? = null
) {
    // Every size here is a fixed constant and does not depend on the length of micList, which is
    // passed through as given.
    VoiceSeatGrid(
        columnCount = 7,
        seatSize = 40.dp,
        horizontalSpacing = 10.dp,
        nameFontSize = 9.sp,
        idFontSize = 8.sp,
        micList = micList,
        speakingUserIds = speakingUsers,
        userNames = connectionQualities,
        onMicStatusClick = onMicClick,
        onUserSoundChange = assistantContent
    )
}

/**
 * E-42 模板布局
 * 7列网格布局
 */
@Composable
fun ChatTplE42(
    micList: List<MicInfo>,
    speakingUsers: Set<String> = emptySet(),
    connectionQualities: Map<String, String> = emptyMap(),
    onMicClick: ((MicInfo, MicStatus) -> Unit)? = null,
    assistantContent: ((String, Offset) -> Unit)? = null
) {
    // These arguments are identical to ChatTplE35, so changing a value here is the only way to
    // make E42 look different.
    VoiceSeatGrid(
        columnCount = 7,
        seatSize = 40.dp,
        horizontalSpacing = 10.dp,
        nameFontSize = 9.sp,
        idFontSize = 8.sp,
        micList = micList,
        speakingUserIds = speakingUsers,
        userNames = connectionQualities,
        onMicStatusClick = onMicClick,
        onUserSoundChange = assistantContent
    )
}

/**
 * E-49 模板布局
 * 7列网格布局
 */
@Composable
fun ChatTplE49(
    micList: List<MicInfo>,
    speakingUsers: Set<String> = emptySet(),
    connectionQualities: Map<String, String> = emptyMap(),
    onMicClick: ((MicInfo, MicStatus) -> Unit)? = null,
    assistantContent: ((String, Offset) -> Unit)? = null
) {
    // When the caller omits speakingUsers, the grid receives an empty set of speaking user IDs.
    VoiceSeatGrid(
        columnCount = 7,
        seatSize = 40.dp,
        horizontalSpacing = 10.dp,
        nameFontSize = 9.sp,
        idFontSize = 8.sp,
        micList = micList,
        speakingUserIds = speakingUsers,
        userNames = connectionQualities,
        onMicStatusClick = onMicClick,
        onUserSoundChange = assistantContent
    )
}
