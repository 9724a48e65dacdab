/*
 * Keeps four composable lambdas, and each one builds a fixed sample model and passes it to a row,
 * dialog or avatar renderer with empty callbacks. The lambdas are created once with the object,
 * but their bodies run again on every composition, so the models are rebuilt each time.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.model.NowRoomModel
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.model.UserLevelConfig
import com.dratera.biubiuclubchat.data.response.contact.UserFriend
import com.dratera.biubiuclubchat.data.response.stream.AudienceItem
import com.dratera.biubiuclubchat.data.response.stream.MicApplyItem
import com.dratera.biubiuclubchat.data.response.stream.MicApplyUserInfo

object RoomLinkSingletons {
    /**
     * The id is the current time minus 120000 ms, which is two minutes earlier. Because it is
     * computed again on each recomposition, it changes between renders.
     */
    val micApplyLambda: @Composable () -> Unit = {
        val item = MicApplyItem(
            id = System.currentTimeMillis() - 120000,
            micApplyUser = MicApplyUserInfo(
                userId = "123",
                avatar = "",
                nickname = "测试用户",
                isOnline = 1,
                imUserId = "888888"
            )
        )
        renderMicApplyItemRow(item, onClick = {})
    }

    /**
     * Passes a fixed label, false and three empty lambdas by position, so any action the dialog
     * reports is ignored.
     */
    val seatLinkLambda: @Composable () -> Unit = {
        renderMicNameEditDialog("1号麦", {}, false, {}, {})
    }

    /**
     * RegionConfig gets "CN" as its middle argument with empty strings on either side, and
     * NowRoomModel uses its defaults. The counts are zero and permission is 1.
     */
    val userFriendLambda: @Composable () -> Unit = {
        val region = RegionConfig("", "CN", "")
        val model = NowRoomModel()
        val item = UserFriend(
            nickName = "好友昵称测试",
            userAvatar = "",
            sex = 1,
            signature = "",
            imUserId = "123",
            userId = "18",
            countryImg = "888888",
            userRoomNumber = 0,
            noReadCount = 0L,
            permission = 1,
            regionConfig = region,
            nowRoomModel = model
        )
        renderFriendAvatarItem(item)
    }

    /**
     * Follows the same pattern for an audience row, with fixed ids, onlineStatus 2, gender 1 and
     * an onClick that does nothing.
     */
    val audienceLambda: @Composable () -> Unit = {
        val userLevel = UserLevelConfig("", "")
        val region = RegionConfig("", "CN", "")
        val item = AudienceItem(
            userId = "123",
            roomId = "888888",
            nickname = "观众用户",
            onlineStatus = 2,
            imUserId = "",
            userLevel = userLevel,
            regionConfig = region,
            gender = 1
        )
        renderAudienceItemRow(item, onClick = {})
    }
}
