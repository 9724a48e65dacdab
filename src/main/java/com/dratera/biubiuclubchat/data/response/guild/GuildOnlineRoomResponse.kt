/*
 * Pairs a guild room's details with its owner's details, both read from JSON under room_info and
 * user_info. toPopularRoomResponse reshapes the pair into PopularRoomResponse, so guild rooms can
 * go through code built for that type.
 */
package com.dratera.biubiuclubchat.data.response.guild

import com.google.gson.annotations.SerializedName as JsonKey

import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.data.response.home.RoomTag
import com.dratera.biubiuclubchat.data.response.home.RoomUserInfo

/**
 * listItemKey depends only on roomInfo.roomId. A blank id gives a per-instance key, so equal
 * copies are not matched as the same list item.
 */
data class GuildOnlineRoomResponse(
    @JsonKey("room_info") val roomInfo: GuildRoomInfo = GuildRoomInfo(),
    @JsonKey("user_info") val userInfo: GuildRoomUserInfo = GuildRoomUserInfo()
) {
    // Falls back to an identity-based key when the room id is blank.
    val listItemKey: String
        get() = roomInfo.roomId.takeIf(String::isNotBlank)
            ?: "guild_room_${System.identityHashCode(this)}"

    /**
     * Copies field by field, building a new list for tags in which each tag keeps only icon and
     * name. userInfo.localeInfo fills both localeInfo and countryInfo of RoomUserInfo.
     */
    fun toPopularRoomResponse(): PopularRoomResponse = PopularRoomResponse(
        roomId = roomInfo.roomId,
        roomName = roomInfo.roomName,
        hot = roomInfo.hot,
        numId = roomInfo.numId,
        roomCover = roomInfo.roomCover,
        ticket = roomInfo.ticket,
        userInfo = RoomUserInfo(
            userId = userInfo.userId,
            userCode = userInfo.userCode,
            nickname = userInfo.nickname,
            avatarUrl = userInfo.avatarUrl,
            localeInfo = userInfo.localeInfo,
            countryInfo = userInfo.localeInfo
        ),
        tags = roomInfo.tags.map { tag ->
            RoomTag(
                icon = tag.icon,
                name = tag.name
            )
        }
    )
}
