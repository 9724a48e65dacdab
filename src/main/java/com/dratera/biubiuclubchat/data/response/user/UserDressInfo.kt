/*
 * Holds a user's dress-up data read from the server's JSON: avatar, nickname, frame images and
 * room-entry effects. Nested frame and home-dress objects default to empty instances, while the
 * room-entry and banner fields are nullable strings.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName as JsonField

import com.dratera.biubiuclubchat.data.model.AvatarFrameConfig

/**
 * All parameters have defaults, so Kotlin adds a no-argument constructor that Gson can use,
 * leaving the defaults in place for keys absent from the JSON.
 */
data class UserDressInfo(
    // 基础信息
    @field:JsonField("headimgurl")
    val avatarUrl: String = "",
    @field:JsonField("nickname")
    val nickname: String = "",
    @field:JsonField("txk")
    val frameUrl: String = "",

    @field:JsonField("avatar_frame")
    val avatarFrame: AvatarFrameConfig = AvatarFrameConfig(),
    @field:JsonField("ltk")
    val chatFrame: ChatFrameModel = ChatFrameModel(),
    @field:JsonField("home_dress")
    val homeDress: HomeDressModel = HomeDressModel(),

    // 其他业务字段
    @field:JsonField("enter_room_tx")
    val enterRoomTx: String? = null,
    @field:JsonField("mic_img")
    val micImg: String? = null,
    @field:JsonField("enter_room_cart")
    val enterRoomCart: String? = null,
    @field:JsonField("car_is_full")
    val carIsFull: String? = null,
    @field:JsonField("banner_show_mode")
    val bannerShowMode: String? = null,
    @field:JsonField("enter_room_animate")
    val enterRoomAnimate: String? = null
)
