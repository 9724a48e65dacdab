/*
 * Draws a one-seat room layout: a fixed-height column in which a spacer pushes a single mic seat
 * down. The seat is built from the first mic entry, and both optional callbacks go straight to it.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.enum_.MicStatus
import androidx.compose.ui.geometry.Offset
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.response.stream.MicInfo

/**
 * micList must not be empty, because index 0 is read; any later entries are ignored.
 */
@Composable
fun ChatTplC1(
    micList: List<MicInfo>,
    imUserIds: Set<String> = emptySet(),
    userIdToValue: Map<String, String> = emptyMap(),
    topContent: ((MicInfo, MicStatus) -> Unit)? = null,
    bottomContent: ((String, Offset) -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(380.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Of the 380 dp column, 133 dp sit above the seat, which leaves 247 dp for the seat and
        // its name.
        Spacer(modifier = Modifier.height(133.dp))
        // Speaking is true only when the IM id is in imUserIds and both sound flags are true. The
        // badge is looked up by userId, so a missing key gives null.
        RoomMicSeat(
            mic = micList[0],
            micSize = 108.dp,
            speaking = imUserIds.contains(micList[0].userInfo.imUserId) && micList[0].micOpenSound && micList[0].personOpenSound,
            nameSize = 15.sp,
            badgeUrl = userIdToValue[micList[0].userInfo.userId],
            onMicStatusClick = topContent,
            onMicPositioned = bottomContent
        )
    }
}


@Preview(showSystemUi = true)
@Composable
fun ChatTplC1Preview() {
    BiuTheme {
    }
}
