package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomTagInfo
import com.google.gson.annotations.SerializedName

/**
 * 房间事件。
 */
sealed class RoomEvent {

    // ---- 房间信息编辑通知 ----
    data class RoomInfoEdit(
        @SerializedName("is_pass_room") val isPassRoom: Int = 0,
        @SerializedName("room_name") val roomName: String = "",
        @SerializedName("room_cover") val roomCover: String = "",
        @SerializedName("room_intro") val roomIntro: String = "",
        @SerializedName("room_background_id") val roomBackgroundId: String = "",
        @SerializedName("back_img") val backImg: String = "",
        @SerializedName("mic_num") val micNum: Int = 0,
        @SerializedName("cate_info") val cateInfo: RoomCateInfo? = null,
        @SerializedName("tags") val tags: List<RoomTagInfo>? = null,
        @SerializedName("mic_list") val micList: List<MicInfo>? = null,
    ) : RoomEvent()

    // ---- 房间信息刷新通知 ----
    // hot、rank 为字符串类型。
    data class RoomInfoRefresh(
        @SerializedName("room_id") val roomId: String = "",
        @SerializedName("host_id") val hostId: String = "",
        @SerializedName("hot") val hot: String = "",
        @SerializedName("visitor_count") val visitorCount: Int = 0,
        @SerializedName("like_count") val likeCount: Int = 0,
        @SerializedName("rank") val rank: String = "",
        @SerializedName("top_three_user") val topThreeUser: List<TopThreeUser> = emptyList(),
        @SerializedName("mic_hot_list") val micHotList: List<MicHotItem> = emptyList(),
    ) : RoomEvent()

    // ---- 房间点赞通知 ----
    data class RoomLike(
        @SerializedName("count") val count: Int = 0,
        @SerializedName("from_im_user_id") val fromImUserId: String = "",
    ) : RoomEvent()

    // ---- 红包消息 ----
    data class RoomRedPacket(
        @SerializedName("id") val id: String = "",
        @SerializedName("text") val text: String = "",
        @SerializedName("user_info") val userInfo: RedPacketUserInfo = RedPacketUserInfo(),
    ) : RoomEvent()

    // ---- 剩余红包数量 ----
    data class RoomRedPacketCount(
        @SerializedName("remain_count") val remainCount: Int = 0,
    ) : RoomEvent()

}
