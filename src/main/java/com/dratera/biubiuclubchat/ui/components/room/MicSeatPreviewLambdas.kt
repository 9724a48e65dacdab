/*
 * Builds a static Compose preview of RoomVideoMicSeat in two room layouts, a 9-seat one and a
 * 12-seat one. One lambda stacks a bold heading and a row of sample seats for each layout, and
 * each seat has a small gray caption under it. Every seat gets hand-built MicInfo values that
 * differ only in the fields its case needs: status, the microphone flag, and the GIF URL and
 * switch. isSpeaking is false for all seven seats. The lambda holds no state of its own.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo

/** Preview content showing RoomVideoMicSeat in the 9-seat and 12-seat room layouts. */
object MicSeatPreviewLambdas {

    /**
     * This is a composable lambda held in a val rather than a function, so a host must call it
     * from inside a composition. The outer Column puts 16dp between the two sections and 16dp of
     * padding around everything.
     */
    val composableLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(16.dp),
        ) {
            // In the 9-seat section each seat is 72dp wide with aspectRatio 1.0, which matches the
            // 1:1 in the heading.
            Text("9人房麦位（1:1）", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // Each seat sits in its own Column so its caption is centered under it. The seats are
            // top-aligned with 8dp gaps, so captions still line up if seat heights differ.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // 空麦位
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The empty seat uses status 0 and a MicUserInfo whose ids, nickname and URLs
                    // are all blank, with exp "0". micGifSwitch is 1 while micGif is empty.
                    RoomVideoMicSeat(
                        width = 72.dp,
                        aspectRatio = 1.0f,
                        mic = MicInfo(position = 1, status = 0, micOpenSound = true, personOpenSound = true,
                            userInfo = MicUserInfo(userId = "", imUserId = "", userCode = "", avatarUrl = "", nickname = "", avatarFrame = AvatarFrameConfig("", "", "", 1.0f), exp = "0", micGif = "", micGifSwitch = 1, isHost = false)),
                        isSpeaking = false,
                    )
                    Text("空麦位", fontSize = 10.sp, color = Color.Gray)
                }
                // 头像模式
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The avatar case uses status 1 with filled ids. micGif is empty and
                    // micGifSwitch is 0. avatarUrl is also blank, so no image URL of any kind is
                    // given.
                    RoomVideoMicSeat(
                        width = 72.dp,
                        aspectRatio = 1.0f,
                        mic = MicInfo(position = 2, status = 1, micOpenSound = true, personOpenSound = true,
                            userInfo = MicUserInfo(userId = "1", imUserId = "im_1", userCode = "U001", avatarUrl = "", nickname = "头像模式", avatarFrame = AvatarFrameConfig("", "", "", 1.0f), exp = "12345", micGif = "", micGifSwitch = 0, isHost = false)),
                        isSpeaking = false,
                    )
                    Text("头像模式", fontSize = 10.sp, color = Color.Gray)
                }
                // 动图模式
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The GIF case differs from the avatar case in its ids, nickname and exp. It
                    // also sets micGif to a placeholder URL and micGifSwitch to 1.
                    RoomVideoMicSeat(
                        width = 72.dp,
                        aspectRatio = 1.0f,
                        mic = MicInfo(position = 3, status = 1, micOpenSound = true, personOpenSound = true,
                            userInfo = MicUserInfo(userId = "2", imUserId = "im_2", userCode = "U002", avatarUrl = "", nickname = "动图模式", avatarFrame = AvatarFrameConfig("", "", "", 1.0f), exp = "99999", micGif = "https://example.com/mic.gif", micGifSwitch = 1, isHost = false)),
                        isSpeaking = false,
                    )
                    Text("麦位动图", fontSize = 10.sp, color = Color.Gray)
                }
            }
            // In the 12-seat section each seat is 64dp wide at aspectRatio 0.75. That is the
            // heading's 93:124 reduced: 93 ÷ 124 = 0.75.
            Text("12人房麦位（93:124）", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // 空麦位
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // This uses the same blank user as the 9-seat empty seat, but at position 4.
                    // Positions run from 1 to 7 across the whole preview with none repeated.
                    RoomVideoMicSeat(
                        width = 64.dp,
                        aspectRatio = 0.75f,
                        mic = MicInfo(position = 4, status = 0, micOpenSound = true, personOpenSound = true,
                            userInfo = MicUserInfo(userId = "", imUserId = "", userCode = "", avatarUrl = "", nickname = "", avatarFrame = AvatarFrameConfig("", "", "", 1.0f), exp = "0", micGif = "", micGifSwitch = 1, isHost = false)),
                        isSpeaking = false,
                    )
                    Text("空麦位", fontSize = 10.sp, color = Color.Gray)
                }
                // 头像模式 + 静音
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // This is the only seat with micOpenSound = false. personOpenSound stays true,
                    // so the microphone flag is the only sound input that changes for this
                    // caption.
                    RoomVideoMicSeat(
                        width = 64.dp,
                        aspectRatio = 0.75f,
                        mic = MicInfo(position = 5, status = 1, micOpenSound = false, personOpenSound = true,
                            userInfo = MicUserInfo(userId = "3", imUserId = "im_3", userCode = "U003", avatarUrl = "", nickname = "头像模式", avatarFrame = AvatarFrameConfig("", "", "", 1.0f), exp = "888", micGif = "", micGifSwitch = 0, isHost = false)),
                        isSpeaking = false,
                    )
                    Text("头像+麦克风关", fontSize = 10.sp, color = Color.Gray)
                }
                // 动图模式
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // These are the same GIF inputs as position 3, apart from ids and exp, shown
                    // at the 64dp width and 0.75 ratio.
                    RoomVideoMicSeat(
                        width = 64.dp,
                        aspectRatio = 0.75f,
                        mic = MicInfo(position = 6, status = 1, micOpenSound = true, personOpenSound = true,
                            userInfo = MicUserInfo(userId = "4", imUserId = "im_4", userCode = "U004", avatarUrl = "", nickname = "动图模式", avatarFrame = AvatarFrameConfig("", "", "", 1.0f), exp = "66666", micGif = "https://example.com/mic.gif", micGifSwitch = 1, isHost = false)),
                        isSpeaking = false,
                    )
                    Text("麦位动图", fontSize = 10.sp, color = Color.Gray)
                }
                // 视频模式
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Its inputs match the avatar case field for field, apart from ids, nickname
                    // and exp: status 1, empty micGif, switch 0, and both sound flags true.
                    RoomVideoMicSeat(
                        width = 64.dp,
                        aspectRatio = 0.75f,
                        mic = MicInfo(position = 7, status = 1, micOpenSound = true, personOpenSound = true,
                            userInfo = MicUserInfo(userId = "5", imUserId = "im_5", userCode = "U005", avatarUrl = "", nickname = "视频模式", avatarFrame = AvatarFrameConfig("", "", "", 1.0f), exp = "77777", micGif = "", micGifSwitch = 0, isHost = false)),
                        isSpeaking = false,
                    )
                    Text("视频模式", fontSize = 10.sp, color = Color.Gray)
                }
            }
        }
    }

}
