package com.dratera.biubiuclubchat.ui.components.room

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
    onMicClick: ((MicInfo, Int) -> Unit)? = null,
    assistantContent: (@Composable () -> Unit)? = null
) {
    // Seven 40.dp seats with 10.dp gaps between them need 340.dp of row width, so a wider seat or
    // gap may not fit narrow screens. The parameters are the same in E-42 and E-49.
    VoiceSeatGrid(
        columns = 7,
        seatSize = 40.dp,
        seatSpacing = 10.dp,
        titleFontSize = 9.sp,
        statusFontSize = 8.sp,
        micList = micList,
        speakingUsers = speakingUsers,
        connectionQualities = connectionQualities,
        onMicClick = onMicClick,
        assistantContent = assistantContent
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
    onMicClick: ((MicInfo, Int) -> Unit)? = null,
    assistantContent: (@Composable () -> Unit)? = null
) {
    // The sizing is the same as E-35 and E-49. A change meant for every seven-column template must
    // be made in all three.
    VoiceSeatGrid(
        columns = 7,
        seatSize = 40.dp,
        seatSpacing = 10.dp,
        titleFontSize = 9.sp,
        statusFontSize = 8.sp,
        micList = micList,
        speakingUsers = speakingUsers,
        connectionQualities = connectionQualities,
        onMicClick = onMicClick,
        assistantContent = assistantContent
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
    onMicClick: ((MicInfo, Int) -> Unit)? = null,
    assistantContent: (@Composable () -> Unit)? = null
) {
    // The sizing is the same as E-35 and E-42. Keep all three in step unless this template should
    // differ.
    VoiceSeatGrid(
        columns = 7,
        seatSize = 40.dp,
        seatSpacing = 10.dp,
        titleFontSize = 9.sp,
        statusFontSize = 8.sp,
        micList = micList,
        speakingUsers = speakingUsers,
        connectionQualities = connectionQualities,
        onMicClick = onMicClick,
        assistantContent = assistantContent
    )
}
