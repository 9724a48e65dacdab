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
     * Preview content with two rows of seats. Seat indices run 1 to 7 across both rows without
     * repeats, and isSpeaking is false on every seat, so no seat here shows the speaking state.
     */
    val composableLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(16.dp),
        ) {
            // The 9-seat row uses aspectRatio 1.0f, which matches the 1:1 in this label.
            Text("9人房麦位（1:1）", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // 空麦位
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // The empty seat differs from the occupied ones in its data: status is 0
                    // instead of 1, and the id, names and stream_id are blank. The user object is
                    // still present.
                    RoomVideoMicSeat(
                        size = 72.dp,
                        aspectRatio = 1.0f,
                        micInfo = MicInfo(index = 1, status = 0, is_open = true, enabled = true,
                            userInfo = MicUserInfo(id = "", imName = "", name = "", head_pic = "", nickname = "", avatarFrameConfig = AvatarFrameConfig("", "", "", 1.0f), sign = "", vgift_count = "0", mic_normal_path = "", mic_style = 1, is_anchor = false, is_mute = false, is_speaking = false),
                            seat_type = 0, stream_id = "", stream_url = ""),
                        isSpeaking = false,
                    )
                    Text("空麦位", fontSize = 10.sp, color = Color.Gray)
                }
                // 头像模式
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // On occupied seats, stream_id repeats the seat index as a string. vgift_count
                    // is also passed as a string, for example "12345".
                    RoomVideoMicSeat(
                        size = 72.dp,
                        aspectRatio = 1.0f,
                        micInfo = MicInfo(index = 2, status = 1, is_open = true, enabled = true,
                            userInfo = MicUserInfo(id = "1", imName = "im_1", name = "U001", head_pic = "", nickname = "头像模式", avatarFrameConfig = AvatarFrameConfig("", "", "", 1.0f), sign = "", vgift_count = "12345", mic_normal_path = "", mic_style = 0, is_anchor = false, is_mute = false, is_speaking = false),
                            seat_type = 0, stream_id = "2", stream_url = ""),
                        isSpeaking = false,
                    )
                    Text("头像模式", fontSize = 10.sp, color = Color.Gray)
                }
                // 动图模式
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // Animated mode is set by mic_style = 1 together with a non-empty
                    // mic_normal_path. The avatar seat next to it pairs mic_style = 0 with an
                    // empty path.
                    RoomVideoMicSeat(
                        size = 72.dp,
                        aspectRatio = 1.0f,
                        micInfo = MicInfo(index = 3, status = 1, is_open = true, enabled = true,
                            userInfo = MicUserInfo(id = "2", imName = "im_2", name = "U002", head_pic = "", nickname = "动图模式", avatarFrameConfig = AvatarFrameConfig("", "", "", 1.0f), sign = "", vgift_count = "99999", mic_normal_path = "https://example.com/mic.gif", mic_style = 1, is_anchor = false, is_mute = false, is_speaking = false),
                            seat_type = 0, stream_id = "3", stream_url = ""),
                        isSpeaking = false,
                    )
                    Text("麦位动图", fontSize = 10.sp, color = Color.Gray)
                }
            }
            // The 93:124 in the label is the same ratio as the 0.75f passed below, since 93/124 =
            // 3/4. The 12-seat row also uses 64.dp instead of the 72.dp of the 9-seat row.
            Text("12人房麦位（93:124）", fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // 空麦位
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    RoomVideoMicSeat(
                        size = 64.dp,
                        aspectRatio = 0.75f,
                        micInfo = MicInfo(index = 4, status = 0, is_open = true, enabled = true,
                            userInfo = MicUserInfo(id = "", imName = "", name = "", head_pic = "", nickname = "", avatarFrameConfig = AvatarFrameConfig("", "", "", 1.0f), sign = "", vgift_count = "0", mic_normal_path = "", mic_style = 1, is_anchor = false, is_mute = false, is_speaking = false),
                            seat_type = 0, stream_id = "", stream_url = ""),
                        isSpeaking = false,
                    )
                    Text("空麦位", fontSize = 10.sp, color = Color.Gray)
                }
                // 头像模式 + 静音
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // This seat's data matches the avatar seat above except for is_open = false.
                    // is_mute stays false, so any change in this seat's look comes from is_open
                    // alone.
                    RoomVideoMicSeat(
                        size = 64.dp,
                        aspectRatio = 0.75f,
                        micInfo = MicInfo(index = 5, status = 1, is_open = false, enabled = true,
                            userInfo = MicUserInfo(id = "3", imName = "im_3", name = "U003", head_pic = "", nickname = "头像模式", avatarFrameConfig = AvatarFrameConfig("", "", "", 1.0f), sign = "", vgift_count = "888", mic_normal_path = "", mic_style = 0, is_anchor = false, is_mute = false, is_speaking = false),
                            seat_type = 0, stream_id = "5", stream_url = ""),
                        isSpeaking = false,
                    )
                    Text("头像+麦克风关", fontSize = 10.sp, color = Color.Gray)
                }
                // 动图模式
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    RoomVideoMicSeat(
                        size = 64.dp,
                        aspectRatio = 0.75f,
                        micInfo = MicInfo(index = 6, status = 1, is_open = true, enabled = true,
                            userInfo = MicUserInfo(id = "4", imName = "im_4", name = "U004", head_pic = "", nickname = "动图模式", avatarFrameConfig = AvatarFrameConfig("", "", "", 1.0f), sign = "", vgift_count = "66666", mic_normal_path = "https://example.com/mic.gif", mic_style = 1, is_anchor = false, is_mute = false, is_speaking = false),
                            seat_type = 0, stream_id = "6", stream_url = ""),
                        isSpeaking = false,
                    )
                    Text("麦位动图", fontSize = 10.sp, color = Color.Gray)
                }
                // 视频模式
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    RoomVideoMicSeat(
                        size = 64.dp,
                        aspectRatio = 0.75f,
                        micInfo = MicInfo(index = 7, status = 1, is_open = true, enabled = true,
                            userInfo = MicUserInfo(id = "5", imName = "im_5", name = "U005", head_pic = "", nickname = "视频模式", avatarFrameConfig = AvatarFrameConfig("", "", "", 1.0f), sign = "", vgift_count = "77777", mic_normal_path = "", mic_style = 0, is_anchor = false, is_mute = false, is_speaking = false),
                            seat_type = 0, stream_id = "7", stream_url = ""),
                        isSpeaking = false,
                    )
                    Text("视频模式", fontSize = 10.sp, color = Color.Gray)
                }
            }
        }
    }

}
