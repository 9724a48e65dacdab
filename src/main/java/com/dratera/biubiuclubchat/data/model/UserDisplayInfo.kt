/*
 * Holds the user fields needed to display a user. It is built from a UserInfoResponse, with the
 * chat frame supplied separately.
 */
package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.response.user.ChatFrameModel
import com.dratera.biubiuclubchat.data.response.user.OfficialAnchorLevel
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.data.response.user.UserTag

/**
 * Only chatFrame has a default, so every other field must be passed. The wealth and charm levels
 * may be null.
 */
data class UserDisplayInfo(
    val userId: String,
    val imUserId: String,
    val nickname: String,
    val avatarUrl: String,
    val gender: Int,
    val wealthLevel: UserLevelConfig?,
    val charmLevel: UserLevelConfig?,
    val avatarFrame: AvatarFrameConfig,
    val chatFrame: ChatFrameModel = ChatFrameModel(), // 聊天框
    val userTags: List<UserTag>,
    val medals: List<String>,
    val officialAnchorLevel: OfficialAnchorLevel,
) {
    /**
     * fromUserInfoResponse takes chatFrame from its argument, not from the response, so leaving it
     * out gives a new default ChatFrameModel.
     */
    companion object {
        /**
         * @param chatFrame 聊天框配置，未传时使用默认实例。
         */
        fun fromUserInfoResponse(
            response: UserInfoResponse,
            chatFrame: ChatFrameModel = ChatFrameModel(),
        ): UserDisplayInfo {
            // Each response field is assigned directly, with no conversion or null handling.
            return UserDisplayInfo(
                userId = response.userId,
                imUserId = response.imUserId,
                nickname = response.nickname,
                avatarUrl = response.avatarUrl,
                gender = response.gender,
                wealthLevel = response.wealthLevel,
                charmLevel = response.charmLevel,
                avatarFrame = response.avatarFrame,
                chatFrame = chatFrame,
                userTags = response.userTags,
                medals = response.medals,
                officialAnchorLevel = response.officialAnchorLevel,
            )
        }
    }
}
