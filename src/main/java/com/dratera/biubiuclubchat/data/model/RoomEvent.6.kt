package com.dratera.biubiuclubchat.data.model

import serialization.SerializedName

/**
 * 房间事件模型
 */
sealed class RoomEvent {

    // ===== 邀请上麦 =====
      data class InviteUpMic(
          @SerializedName("room")
          val room: InviteRoom,
          @SerializedName("invitee")
          val invitee: SimpleUserInfo,
          @SerializedName("inviter")
          val inviter: SimpleUserInfo
      ) : RoomEvent()

    // ===== 踢人 =====
      data class KickPeople(
          @SerializedName("user_ids")
          val userIds: List<String>,
          @SerializedName("im_user_ids")
          val imUserIds: List<String>
      ) : RoomEvent()

    // ===== 幸运奖 =====
      data class LuckyPrize(
          @SerializedName("prize_amount")
          val amount: String = "",
          @SerializedName("award_multiple")
          val multiple: String = "",
          @SerializedName("multiple_img")
          val multipleDecor: String = ""
      )

    // ===== 麦位时长通知 =====
      data class MicDurationTip(
          val msg: String = "",
          @SerializedName("recieve_user_id")
          val recieveUserId: String = "",
          @SerializedName("recieve_im_user_id")
          val recieveImUserId: String = ""
      ) : RoomEvent()

    // ===== 麦位 GIF =====
      data class MicGif(
          @SerializedName("user_id")
          val userId: String,
          @SerializedName("mic_gif")
          val micGif: String,
          @SerializedName("mic_gif_switch")
          val micGifSwitch: Int
      ) : RoomEvent()

    // ===== 人气麦位 =====
      data class MicHotItem(
          @SerializedName("user_id")
          val userId: String = "",
          @SerializedName("im_user_id")
          val imUserId: String = "",
          @SerializedName("score")
          val score: Int = 0
      )

    // ===== 麦位锁定 =====
      data class MicLock(
          @SerializedName("position")
          val position: Int,
          @SerializedName("status")
          val status: Int,
          @SerializedName("live_id")
          val liveId: String
      ) : RoomEvent()

    // ===== 麦位备注 =====
      data class MicRemark(
          @SerializedName("position")
          val position: Int,
          @SerializedName("remark")
          val remark: String?,
          @SerializedName("live_id")
          val liveId: String
      ) : RoomEvent()

    // ===== 麦位声音状态 =====
      data class MicSoundStatus(
          @SerializedName("position")
          val position: Int,
          @SerializedName("user_id")
          val userId: String,
          @SerializedName("im_user_id")
          val imUserId: String,
          @SerializedName("person_open_sound")
          val personOpenSound: Boolean,
          @SerializedName("mic_open_sound")
          val micOpenSound: Boolean
      ) : RoomEvent()
}
