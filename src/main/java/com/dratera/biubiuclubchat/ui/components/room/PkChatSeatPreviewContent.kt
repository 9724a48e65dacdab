/*
 * Lays out four PkChatSeat instances side by side inside BiuTheme, each built from
 * createSampleMic. The first passes status 0 and a blank user id, so it never reports a position.
 * The others pass status 1, and the third and fourth each turn off one sound flag so both name-row
 * icons appear.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.BiuTheme
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo

@Composable
private fun PkChatSeatPreview() {
    BiuTheme {
        // Seats are 54dp wide with 8dp gaps and top-aligned, so their equal-height columns line up
        // whatever their status.
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // 空位
            PkChatSeat(
                modifier = 54.dp,
                mic = createSampleMic(1, 0, "", "0"),
                speaking = false,
            )
            // 占用
            PkChatSeat(
                modifier = 54.dp,
                mic = createSampleMic(2, 1, "贡献值", "12345"),
                speaking = false,
            )
            // 占用,麦克风关闭
            PkChatSeat(
                modifier = 54.dp,
                mic = createSampleMic(3, 1, "麦克风关", "99999", false),
                speaking = false,
            )
            // 占用,静音
            PkChatSeat(
                modifier = 54.dp,
                mic = createSampleMic(4, 1, "静音", "888", pkScoreVisibility = false),
                speaking = false,
            )
        }
    }
}

/**
 * The speaking argument fills micOpenSound and pkScoreVisibility fills personOpenSound. So the
 * third seat (speaking false) shows the disable icon and the fourth (pkScoreVisibility false)
 * shows the mute icon. The remark is always the position text, and score becomes pkContribute for
 * the gift pill.
 */
private fun createSampleMic(position: Int, status: Int, nickName: String, score:String, speaking:Boolean = true,pkScoreVisibility:Boolean = true): MicInfo {
    // A user id is filled in only when status is 1. For other statuses it stays empty.
    return MicInfo(
        position = position,
        status = status,
        micOpenSound = speaking,
        personOpenSound = pkScoreVisibility,
        userInfo = MicUserInfo(
            userId = if(status == 1) "u$position" else "",
            imUserId = "im_$position",
            userCode = "U00$position",
            avatarUrl = "",
            nickname = nickName,
            avatarFrame = AvatarFrameConfig("","","",1.0f),
            micImage = "",
            exp = "0",
            pkContribute = score,
            audioBlock = 0,
            isFollow = 0,
            isAdmin = false,
            isMaster = false,
        ),
        remark = position.toString(),
        placeholder = "",
    )
}
