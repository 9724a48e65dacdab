/*
 * Holds one room's details as read from a JSON response, with the Gson `@SerializedName` keys
 * mapping snake_case JSON names to the Kotlin property names. Because every constructor parameter
 * has a default, Kotlin also generates a no-argument constructor, which Gson can use. When it
 * does, any key missing from the JSON keeps its default rather than being left unset. For example,
 * `recommendTop` stays 2 and `videoClarity` stays 1 when the response omits them. Nested objects
 * and lists are grouped into their own types, such as the mic list, chat settings and tags.
 */
package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * Several flags, such as `isAllBanSpeak`, `banSpeak`, `isFollowMaster`, `isMyself` and
 * `isPassRoom`, are `Int` values that callers must compare themselves, while only `upMicFirst` is
 * a real `Boolean`. Count-like fields such as `hot`, `rank` and `userCount` are `String`s, so they
 * need parsing before any arithmetic. Nested objects default to fresh instances and lists to
 * empty, so a missing section leaves them non-null.
 */
data class RoomInfo(
    // 房间唯一标识（字符串类型）
    @SerializedName("id")
    val roomId: String = "",

    // 房间代码（字符串类型）
    @SerializedName("numid")
    val roomCode: String = "",

    // 房间所属用户ID（字符串类型）
    @SerializedName("uid")
    val roomUserId: String = "",

    // 房间所属用户代码（字符串类型）
    @SerializedName("user_code")
    val roomUserCode: String = "",

    // 房间热度值（字符串类型）
    @SerializedName("hot")
    val hot: String = "",

    // 房间点赞数
    @SerializedName("like_count")
    val likeCount: Int = 0,

    // 房间介绍（字符串类型）
    @SerializedName("room_intro")
    val roomIntro: String = "",

    // 是否全体禁言（整数类型）
    @SerializedName("is_all_ban_speak")
    val isAllBanSpeak: Int = 0,

    // 房间封面URL（字符串类型）
    @SerializedName("room_cover")
    val roomCover: String = "",

    // 房间欢迎语（字符串类型）
    @SerializedName("room_welcome")
    val roomWelcome: String = "",

    // 房间名称（字符串类型）
    @SerializedName("room_name")
    val roomName: String = "",

    // 门票（字符串类型）
    @SerializedName("ticket")
    val ticket: String = "",

    // 房间排名（字符串类型）
    @SerializedName("rank")
    val rank: String = "",

    // 用户是否被禁言（整数类型）
    @SerializedName("ban_speak")
    val banSpeak: Int = 0,

    // 禁言过期时间（长整数类型）
    @SerializedName("ban_speak_expire")
    val banSpeakExpire: Long = 0,

    // 用户昵称（字符串类型）
    @SerializedName("nickname")
    val nickname: String = "",

    // 用户头像URL（字符串类型）
    @SerializedName("headimgurl")
    val avatarUrl: String = "",

    // 用户性别（整数类型）
    @SerializedName("sex")
    val gender: Int = 0,

    // 是否关注主播（整数类型）
    @SerializedName("is_follow_master")
    val isFollowMaster: Int = 0,

    // 房间背景ID（字符串类型）
    @SerializedName("room_background")
    val roomBackgroundId: String = "",

    // 房间背景图URL（字符串类型）
    @SerializedName("back_img")
    val roomBackground: String = "",

    // 房间当前用户数（字符串类型）
    @SerializedName("user_count")
    val userCount: String = "",

    // 是否是当前用户（整数类型）
    @SerializedName("is_myself")
    val isMyself: Int = 0,

    // 分类信息
    @SerializedName("cate_info")
    val cateInfo: CateInfo = CateInfo(),

    // 是否优先上麦（布尔类型：false=否  true=是）
    @SerializedName("up_mic_first")
    val upMicFirst: Boolean = false,

    // 房间用户信息
    @SerializedName("user_info")
    val userInfo: RoomUserInfo = RoomUserInfo(),

    // 音乐配置
    @SerializedName("music_config")
    val musicConfig: MusicConfig = MusicConfig(),

    // 麦位列表
    @SerializedName("mic_list")
    val micList: List<MicInfo> = emptyList(),

    // 聊天设置
    @SerializedName("chat_setting")
    val chatSetting: ChatSetting = ChatSetting(),

    // 主播ID
    @SerializedName("host_id")
    val hostId: String = "",

    // 主播IM用户ID
    @SerializedName("host_im_user_id")
    val hostImUserId: String = "",

    // 是否为 pass 房间（整数类型）
    @SerializedName("is_pass_room")
    val isPassRoom: Int = 0,

    // 推荐置顶（整数类型）
    @SerializedName("recommend_top")
    val recommendTop: Int = 2,

    // 视频清晰度（整数类型）
    @SerializedName("video_clarity")
    val videoClarity: Int = 1,

    // 房间标签列表
    @SerializedName("tags")
    val tags: List<RoomTagInfo> = emptyList()
)
