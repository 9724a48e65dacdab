/*
 * Builds a composable lambda that places four RoomMicSeat views in a row, each with its own
 * hand-built MicInfo. All seats share size 58.dp and a false last argument and differ only in
 * MicInfo values. Any change in how RoomMicSeat reads MicInfo therefore shows up as a difference
 * between the columns.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo

object RoomMicSeatComposables {
    /**
     * Stored as a value rather than a function, so it can only be invoked from inside a
     * composition. Top alignment keeps seats of different heights lined up at their tops.
     */
    val micSeatLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // 状态1：空麦位
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // Unlike the other three seats, it passes 0 as the second MicInfo argument and
                // leaves every MicUserInfo string empty. The third and fourth arguments stay true,
                // as in seat 2.
                RoomMicSeat(
                    58.dp,
                    MicInfo(
                        1,
                        0,
                        true,
                        true,
                        MicUserInfo(
                            "", "", "", "", "",
                            AvatarFrameConfig("", "", "", 1.0f),
                            "", "0",
                            isAdmin = false,
                            isHost = false)),
                    false
                )
            }

            // 状态2：普通麦位
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // This is the baseline: the second argument is 1, both booleans are true and the
                // id fields are filled. Seats 3 and 4 each turn off exactly one of those booleans.
                RoomMicSeat(
                    58.dp,
                    MicInfo(
                        2,
                        1,
                        true,
                        true,
                        MicUserInfo(
                            "1", "im_1", "U001", "", "头像模式",
                            AvatarFrameConfig("", "", "", 1.0f),
                            "", "12345",
                            isAdmin = false,
                            isHost = false)),
                    false
                )
            }

            // 状态3：麦克风关闭
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // Same shape as seat 2 except that the third MicInfo argument is false, so only
                // that flag differs.
                RoomMicSeat(
                    58.dp,
                    MicInfo(
                        3,
                        1,
                        false,
                        true,
                        MicUserInfo(
                            "2", "im_2", "U002", "", "麦克风关",
                            AvatarFrameConfig("", "", "", 1.0f),
                            "", "99999",
                            isAdmin = false,
                            isHost = false)),
                    false
                )
            }

            // 状态4：静音麦位
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                // Same shape as seat 2 except that the fourth MicInfo argument is false, so seats
                // 3 and 4 together cover each boolean turned off on its own.
                RoomMicSeat(
                    58.dp,
                    MicInfo(
                        4,
                        1,
                        true,
                        false,
                        MicUserInfo(
                            "3", "im_3", "U003", "", "静音",
                            AvatarFrameConfig("", "", "", 1.0f),
                            "", "888",
                            isAdmin = false,
                            isHost = false)),
                    false
                )
            }
        }
    }
}
