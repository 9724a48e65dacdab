/*
 * Defines the room event model: a sealed RoomEvent hierarchy whose subclasses are the events a
 * room or group screen receives. Nested helper classes appear only as fields inside those events.
 * Most events are data classes that Gson fills from snake_case JSON through @SerializedName, which
 * is imported a second time as JsonKey. A few events wrap a V2TIMMessage from the Tencent IM SDK
 * or carry values built in Kotlin. Defaults decide what a missing key becomes only in classes
 * where every parameter has one, because only those get a no-argument constructor that Gson can
 * run.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName
import androidx.compose.runtime.Stable
import com.tencent.imsdk.v2.V2TIMMessage
import com.google.gson.annotations.SerializedName as JsonKey
import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.data.response.stream.MicUserInfo
import com.dratera.biubiuclubchat.data.response.stream.PkConnectRoom
import com.dratera.biubiuclubchat.data.response.stream.PkTeamData
import com.dratera.biubiuclubchat.data.response.stream.PkTemplateItem
import com.google.gson.JsonElement
import com.dratera.biubiuclubchat.data.response.stream.PkTeam
import com.dratera.biubiuclubchat.data.enum_.RedPacketRainStatus
import com.dratera.biubiuclubchat.data.response.stream.RoomTagInfo
import com.dratera.biubiuclubchat.data.response.user.ChatFrameModel

/**
 * Sealed, so its subclasses are confined to this package and module, and a when over a RoomEvent
 * is exhaustive over the classes that extend it. Nested classes that do not extend it, such as
 * EventUserInfo, InviteRoom or SenderInfo, are never matched. Gson cannot instantiate the abstract
 * base, so every payload has to be decoded straight into its concrete subclass. Gson's reflective
 * adapter writes an explicit JSON null over a non-primitive field even when the field has a
 * default.
 */
sealed class RoomEvent {
    /**
     * The user carried by an event. Payloads name the id "user_id" or "id"; the other keys are
     * filled by whichever event sends them.
     */
    data class EventUserInfo(
        @SerializedName("user_id", alternate = ["id"]) val userId: String = "",
        @SerializedName("im_user_id") val imUserId: String = "",
        @SerializedName("username") val username: String = "",
        @SerializedName("nickname") val nickname: String = "",
        @SerializedName("avatar") val avatar: String = "",
        @SerializedName("headimgurl") val avatarUrl: String = "",
        @SerializedName("vip_img") val wealthLevel: UserLevelConfig = UserLevelConfig(),
        @SerializedName("star_img") val charmLevel: UserLevelConfig = UserLevelConfig(),
        @SerializedName("user") val senderInfo: SenderInfo? = null,
        val icon: String = ""
    )
    /**
     * userId, imUserId and nickname have no default, so Gson builds this without a constructor; a
     * missing key leaves a non-null field null at runtime.
     */
    data class SimpleUserInfo(
        @SerializedName("user_id") val userId: String,
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("avatar") val avatar: String? = null,
        @SerializedName("headimgurl") val avatarUrl: String = "",
        @SerializedName("nickname") val nickname: String,
        @SerializedName("seat") val seat: Int = 0
    )
    /**
     * Sender block read from the from_user key of CameraControl. Every parameter has a default, so
     * Kotlin generates a no-argument constructor and a missing key yields an empty string rather
     * than null.
     */
    data class FromUser(
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("im_user_id") val imUserId: String = "",
        @SerializedName("user_code") val userCode: String = "",
        @SerializedName("avatar") val avatar: String = "",
        @SerializedName("headimgurl") val avatarUrl: String = "",
        @SerializedName("nickname") val nickname: String = ""
    )
    /**
     * None of the five parameters has a default, so there is no no-argument constructor. Gson then
     * allocates the object without running any constructor, and an absent key leaves that non-null
     * String property holding null at runtime.
     */
    data class FollowUserRoom(
        @SerializedName("user_id") val userId: String,
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("username") val username: String,
        @SerializedName("nickname") val nickname: String,
        @SerializedName("avatar") val avatar: String
    ) : RoomEvent()
    data class RankUpdate(
        val top: List<TopUserInfo>
    ) : RoomEvent()
    /**
     * AcceptInviteUpMic, RejectInviteUpMic and TimeoutInviteUpMic have exactly the same
     * invitee/inviter shape, so nothing in the payload tells them apart. The target class has to
     * be chosen before decoding, from whatever identifies the event outside this data.
     */
    data class AcceptInviteUpMic(
        @SerializedName("invitee") val invitee: SimpleUserInfo,
        @SerializedName("inviter") val inviter: SimpleUserInfo
    ) : RoomEvent()
    /**
     * One prize inside a BoxUserPrize. type is a plain Int whose values are not defined in this
     * file, and 0 is also what a missing key yields, so an absent type and a real 0 look the same.
     */
    data class BoxPrizeItem(
        @SerializedName("static_img") val staticImg: String = "",
        @SerializedName("num") val num: Int = 0,
        @SerializedName("type") val type: Int = 0
    )
    /**
     * One entry of BoxMessage.userPrizes: a user and the prizes listed for that user. Both fields
     * default to empty values, so a missing user_info gives an EventUserInfo with every string
     * empty.
     */
    data class BoxUserPrize(
        @SerializedName("user_info") val userInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("prizes") val prizes: List<BoxPrizeItem> = emptyList()
    )
    /**
     * Nests three levels: BoxMessage holds a list of BoxUserPrize, and each of those holds a list
     * of BoxPrizeItem. Totalling num across one message therefore needs two loops. For example,
     * users with prizes of num 1 and 3, and of num 2, give 6.
     */
    data class BoxMessage(
        @SerializedName("from_user_info") val fromUserInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("box_img") val boxImg: String = "",
        @SerializedName("send_one_num") val sendOneNum: Int = 0,
        @SerializedName("user_prizes") val userPrizes: List<BoxUserPrize> = emptyList()
    ) : RoomEvent()
    /**
     * position has no default and is a primitive Int, so an absent key decodes as 0. That cannot
     * be told apart from a real position 0.
     */
    data class AgreeUpMic(
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("position") val position: Int
    ) : RoomEvent()

    /**
     * Has the same two fields as CloseScreenShare, so only the chosen class separates the two
     * events.
     */
    data class ScreenShare(
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("seat") val seat: Int,
    ) : RoomEvent()

    /**
     * Mirror of ScreenShare. Neither class has defaults, so an absent seat reads as 0 and an
     * absent im_user_id leaves imUserId null.
     */
    data class CloseScreenShare(
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("seat") val seat: Int,
    ) : RoomEvent()

    /**
     * isOpenCamera is a primitive Boolean, so a missing key reads as false. fromUser is typed
     * non-null, but it stays null when from_user is absent, because this class has no no-argument
     * constructor for Gson to run.
     */
    data class CameraControl(
        @SerializedName("user_id") val userId: String,
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("is_open_camera") val isOpenCamera: Boolean,
        @SerializedName("from_user") val fromUser: FromUser
    ) : RoomEvent()

    /**
     * All twelve settings are Int rather than Boolean, including those named enabled, so readers
     * compare them against numbers. No parameter has a default, so any key the server leaves out
     * decodes as 0.
     */
    data class ChatSettingUpdate(
        @SerializedName("chat_up_mic_enabled") val chatUpMicEnabled: Int,
        @SerializedName("chat_up_mic_apply_enabled") val chatUpMicApplyEnabled: Int,
        @SerializedName("chat_layout") val chatLayout: Int,
        @SerializedName("chat_show_empty_mic_enabled") val chatShowEmptyMicEnabled: Int,
        @SerializedName("chat_up_mic_access") val chatUpMicAccess: Int,
        @SerializedName("chat_up_mic_only_fans") val chatUpMicOnlyFans: Int,
        @SerializedName("chat_up_mic_pay_enabled") val chatUpMicPayEnabled: Int,
        @SerializedName("chat_up_mic_pay_min_num_limit") val chatUpMicPayMinNumLimit: Int,
        @SerializedName("chat_video_open_access") val chatVideoOpenAccess: Int,
        @SerializedName("chat_video_default") val chatVideoDefault: Int,
        @SerializedName("chat_shut_mic_default") val chatShutMicDefault: Int,
        @SerializedName("chat_gift_enabled") val chatGiftEnabled: Int
    ) : RoomEvent()

    /**
     * One level step in the daily progress pair. gradientColor is kept as the raw list of strings
     * that was sent; nothing here parses or validates them as colors.
     */
    data class DailyLevel(
        @SerializedName("img") val img: String = "",
        @SerializedName("level") val level: Int = 0,
        @SerializedName("exp") val exp: Int = 0,
        @SerializedName("gradient_color") val gradientColor: List<String> = emptyList()
    )

    /**
     * num is a String while type is an Int, so any arithmetic on num needs a parse, and that parse
     * can fail on a non-numeric value.
     */
    data class DailyLevelAward(
        @SerializedName("type") val type: Int = 0,
        @SerializedName("num") val num: String = ""
    )

    /**
     * Has the same four fields as DailyLevel plus award. They are separate types, so a value of
     * one cannot be passed where the other is expected without copying fields across.
     */
    data class DailyLevelWithAward(
        @SerializedName("img") val img: String = "",
        @SerializedName("level") val level: Int = 0,
        @SerializedName("exp") val exp: Int = 0,
        @SerializedName("gradient_color") val gradientColor: List<String> = emptyList(),
        @SerializedName("award") val award: DailyLevelAward = DailyLevelAward()
    )

    /**
     * Pairs the current level with the next one. Both default to zeroed objects, so a missing key
     * never yields null here; only an explicit JSON null can.
     */
    data class DailyLevelProgress(
        @SerializedName("cur_level") val curLevel: DailyLevel = DailyLevel(),
        @SerializedName("next_level") val nextLevel: DailyLevelWithAward = DailyLevelWithAward()
    )

    /**
     * Every nested default is a fresh object, so a payload of {} still yields level 0 and exp 0
     * for both the current and the next level.
     */
    data class DailyStarExpUpdate(
        @SerializedName("daily_level_progress") val dailyLevelProgress: DailyLevelProgress = DailyLevelProgress()
    ) : RoomEvent()

    /**
    * 中文说明：房间事件模型及其携带的用户、表情等数据。
    */
    data class ExtData(
        @SerializedName("badge_img_hd") val icon: String = "",
        @SerializedName("from_user_avatar") val fromAvatar: String = "",
        @SerializedName("accept_user_avatar") val targetAvatar: String = "",
    )

    /**
     * Three Kotlin names differ from their keys: emoji maps to staticUrl, dynamic_emoji to
     * dynamicUrl and t_length to duration. isPublic is an Int, not a Boolean.
     */
    data class DynamicEmojiInfo(
        @SerializedName("id") val id: String = "",
        @SerializedName("emoji") val staticUrl: String = "",
        @SerializedName("dynamic_emoji") val dynamicUrl: String = "",
        @SerializedName("t_length") val duration: Int = 0,
        @SerializedName("is_public") val isPublic: Int = 0,
    )

    /**
     * Both fields default to empty objects, so a missing user_info or emoji still gives non-null
     * values.
     */
    data class DynamicEmoji(
        @SerializedName("user_info") val userInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("emoji") val emoji: DynamicEmojiInfo = DynamicEmojiInfo(),
    ) : RoomEvent()

    /**
     * Same two fields as DynamicEmoji but without defaults, so Gson skips the constructor and an
     * absent key leaves that field null despite its non-null type.
     */
    data class DynamicEmojiFinished(
        @SerializedName("user_info") val userInfo: EventUserInfo,
        @SerializedName("emoji") val emoji: DynamicEmojiInfo,
    ) : RoomEvent()

    /**
    * 房间事件数据模型（Kotlin）。
    *
    * 【自定义消息协议约定】
    * JSON 格式 {"biz_id": xxx, "data": {...}} 置于 TIMCustomElem.data 字段。
    * - biz_id: 从 1 开始
    */
    /** 观众/飞屏数量变更 */
    @Stable
    data class ViewerCountChanged(val count: Int) : RoomEvent()

    /** 开始直播倒计时开始 */
    @Stable
    data class CountdownStarted(val countDown: Int) : RoomEvent()

    /** 开始直播倒计时结束 */
    @Stable
    object CountdownFinished : RoomEvent()

    /** 直播已开始（直播间已创建），候车室房间管理窗口使用 */
    @Stable
    data class LiveStarted(val payload: String = "") : RoomEvent()

    /** 直播已开播（流上推成功），房间页面使用 */
    @Stable
    object LiveDidStart : RoomEvent()

    /** 直播已结束 */
    @Stable
    data class LiveDidStop(val roomId: String = "") : RoomEvent()

    /** 直播画面重连中，可以订阅大小流 */
    @Stable data class LiveReconnecting(val userId: String? = null) : RoomEvent()

    /**
     * 观众直播画面首帧出来，可以订阅大小流
     * 十秒后，如果仍收不到 resume 事件，则表示用户网络卡顿等原因引起直播流断流
     * 直播断流时间超过两分钟，播放器会自动停止
     */
    @Stable data class LiveResumed(val userId: String? = null) : RoomEvent()

    /**
     * 直播间事件广播（LVB_BIZ_ROOM_BROADCAST）。
     *
     * 【反序列化职责说明】
     * - 业务层（com.dratera.biubiuclubchat）：职责是从 JSON 字符串反序列化为 data class（如 SeatChangeEvent、GiftMessage 等）
     * - 基础设施层（com.dratera.core）：职责是将 JSON 字符串封装为 Any（String），不主动反序列化 payload
     *
     * 【设计理由】
     * - 各业务事件对应的具体 data class 由各业务模块自己定义和管理，core 层无需了解具体业务模型
     * - 统一格式（{"biz_id": xxx, "data": {...}}）由 core 层负责解析并存入 payload，业务层负责将 payload 解码为对应的 data class
     * - payload 类型为 Any（String），是为了兼顾 debug 模式（mock 数据可直接传入 data class 对象）和正式环境（JSON 字符串后续由业务层解析）
     *
     * 【biz_id 使用说明】
     * - core 层透传 biz_id，业务层根据 biz_id 判断事件类型并反序列化 payload
     * - 自定义 biz_id 从 char32（空格）开始，业务层和 core 层共用，避免冲突
     *
     * @param bizId 业务 ID，用于区分事件类型；core 层透传，业务层判断（char32 及以后为自定义事件）
     * @param payload 透传数据：debug 模式可直接传入 data class 对象，正式环境由业务层从 JSON 反序列化；core 层不主动反序列化，只负责传递
     */
    @Stable
    data class RoomBroadcast(
        val bizId: Int,
        val payload: Any
    ) : RoomEvent()

    /** 直播间自定义消息 */
    data class CustomMessage(val message: V2TIMMessage) : RoomEvent()

    /** 邀请麦上观众 */
    data class InviteSeat(val userId: String?) : RoomEvent()

    @Stable
    data class BanedByTextLimited(val description: String) : RoomEvent()

    data class KickedOffline(val description: String) : RoomEvent()

    /** 内存不足 */
    @Stable
    data class LowStorage(val description: String) : RoomEvent()

    /**
     * 麦上自己的地理位置发生改变
     */
    @Stable data class UserMoved(val nearestTask: NearestTaskModel?, val nearestTaskDistance: Float) : RoomEvent()

    /**
     * userId and platformId are nullable while isHorn is a primitive Boolean, so only the first
     * two need null checks before use.
     */
    data class BFReceived(val userId: String?, val platformId: String?, val isHorn: Boolean) : RoomEvent()

    /**
     * status is a bare Int; its values are not defined in this file.
     */
    data class ServerCrowdedChanged(val status: Int) : RoomEvent()

    // ===================== 群组自定义消息协议 =====================

    /** 群公告更新（已弃用，请使用 GroupNoticeBroadcast） */
    data class GroupNoticeUpdated(val notice: String) : RoomEvent()

    /** 群头像更新 */
    data class GroupAvatarUpdated(val avatarUrl: String) : RoomEvent()

    /** 群名称更新 */
    data class GroupNameUpdated(val name: String) : RoomEvent()

    /** 管理员修改了群公告（内容为空表示删除公告） */
    data class GroupNoticeBroadcast(
        @SerializedName("group_id") val groupId: String,
        @SerializedName("avatar") val avatar: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("notice") val notice: String? = null
    ): RoomEvent()

    /** 用户加入群组 */
    data class UserJoined(
        @SerializedName("user_info") val userInfoInGroup: EventUserInfo
    ): RoomEvent()

    /** 用户离开群组 */
    data class UserLeft(
        @SerializedName("user_info") val userInfoInGroup: EventUserInfo
    ): RoomEvent()

    /**
     * 礼物消息
     * @property fromUserInfo 发送者的用户信息
     * @property toUserList 收礼人列表
     * @property gift 礼物详情（静态图、单次赠送数量）
     */
    data class GiftMessage(
        @SerializedName("from_user_info") val fromUserInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("to_user_list") val toUserList: List<EventUserInfo> = emptyList(),
        @SerializedName("gift") val gift: GiftMessageInfo = GiftMessageInfo()
    ): RoomEvent()

    /** 礼物消息中的礼物信息 */
    data class GiftMessageInfo(
        @SerializedName("static_img") val staticImg: String = "",
        @SerializedName("send_one_num") val sendOneNum: Int = 0
    )

    /** 群图片发送中 */
    data class GroupImageSending(
        @SerializedName("local_id") val localId: String,
        @SerializedName("image_path") val imagePath: String,
        @SerializedName("progress") val progress: Int,
        @SerializedName("sender_info") val sender: SenderInfo
    ): RoomEvent()

    /** 群图片消息 */
    data class GroupImageMessage(val v2TIMMessage: V2TIMMessage): RoomEvent()

    /** 群图片发送失败 */
    data class GroupImageFailed(
        @SerializedName("local_id") val localId: String,
        @SerializedName("error_code") val errorCode: Int,
        @SerializedName("error_msg") val errorMsg: String?
    ): RoomEvent()

    /** 游戏广播 */
    data class GameBroadcast(
        /**房间id*/
        @SerializedName("room_id") val roomId: String = "",
        /**背景图  */
        @SerializedName("background") val backgroundImg: String = "",
        /**按钮图  */
        @SerializedName("button_img") val buttonImg: String = "",
        /**  标签图 */
        @SerializedName("badge_img") val badgeImg: String = "",
        /**  文字颜色*/
        @SerializedName("text_color") val textColor: String = "",
        /**    区域颜色*/
        @SerializedName("field_color") val fieldColor: String = "",
        /**语言文字替换，包含 ui 上显示的 key 和对应的文字 */
        @SerializedName("text_i18n") val i18n: Map<String, String> = emptyMap(),

        /*** 扩展字段 */
        @SerializedName("ext_data") val ext: ExtData? = null,
        /*** 跳转配置 */
        @SerializedName("jump_data") val jump: JumpModel? = null,
        /**全屏跳转配置*/
        @SerializedName("full_screen_jump") val full: JumpModel? = null,
        /*** 半屏跳转配置 */
        @SerializedName("half_screen_jump") val half: JumpModel? = null
    ) : RoomEvent()

    /**
     * JsonKey is the import alias of SerializedName, so these annotations behave exactly like the
     * ones above. All four ids default to empty strings, which gives this class a no-argument
     * constructor, so missing keys stay empty instead of null.
     */
    data class IdleRoomEnter(
        @JsonKey("user_id") val userId: String = "",
        @JsonKey("im_user_id") val imUserId: String = "",
        @JsonKey("room_id") val roomId: String = "",
        @JsonKey("live_id") val liveId: String = "",
    ) : RoomEvent()

    /**
     * Holds the SDK message object itself rather than decoded JSON, so readers take text and
     * sender details from the V2TIMMessage.
     */
    data class GroupTextMessage(
        val v2TIMMessage: V2TIMMessage
    ) : RoomEvent()


    /**
     * GroupTextSending, GroupTextSuccess and GroupTextFailed share only localId. Any code that
     * links a pending text to its outcome has to match on that value. sender has no default, so it
     * is non-null only when the class is built in Kotlin.
     */
    data class GroupTextSending(
        @JsonKey("local_id") val localId: String,
        @JsonKey("text") val text: String,
        @JsonKey("sender_info") val sender: SenderInfo,
    ) : RoomEvent()

    /**
     * v2TIMMessage has no key annotation because it holds an IM SDK object, not a field decoded
     * from JSON.
     */
    data class GroupTextSuccess(
        @JsonKey("local_id") val localId: String,
        val v2TIMMessage: V2TIMMessage,
    ) : RoomEvent()

    /**
     * errorMsg is nullable and errorCode is a primitive Int. Neither has a default, so a decoded
     * payload without error_code reports 0.
     */
    data class GroupTextFailed(
        @JsonKey("local_id") val localId: String,
        @JsonKey("error_code") val errorCode: Int,
        @JsonKey("error_msg") val errorMsg: String?,
    ) : RoomEvent()

    /**
     * Image counterpart of GroupTextSuccess. It shares localId with GroupImageSending and
     * GroupImageFailed, the same matching key used for text.
     */
    data class GroupImageSuccess(
        @JsonKey("local_id") val localId: String,
        val v2TIMMessage: V2TIMMessage,
    ) : RoomEvent()

    /**
     * Room details carried inside InviteUpMic; this class is not an event itself. The keys user_id
     * and user_code become roomUserId and roomUserCode. No parameter has a default, so absent
     * strings come back null, an absent sex gives 0 and an absent auto_up_mic gives false.
     */
    data class InviteRoom(
        @JsonKey("room_id") val roomId: String,
        @JsonKey("room_code") val roomCode: String,
        @JsonKey("room_name") val roomName: String,
        @JsonKey("room_cover") val roomCover: String,
        @JsonKey("user_id") val roomUserId: String,
        @JsonKey("user_code") val roomUserCode: String,
        @JsonKey("nickname") val nickname: String,
        @JsonKey("headimgurl") val avatarUrl: String,
        @JsonKey("sex") val sex: Int,
        @JsonKey("ticket") val ticket: String,
        @JsonKey("auto_up_mic") val autoUpMic: Boolean,
    )

    /**
    * 房间事件模型
    */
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
          val multipleDecor: String = "",
          @SerializedName("gold")
          val gold: Int = 0,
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

    // Room events; each nested class is one event type with its JSON field names.
    /**
     * status defaults to 1 while every other numeric field of this event defaults to 0. Do not
     * change one default to match the others without checking who reads it.
     */
    data class MicUserUp(
        @SerializedName("position") val position: Int,
        @SerializedName("status") val status: Int = 1,
        @SerializedName("mic_open_sound") val micOpenSound: Boolean = false,
        @SerializedName("person_open_sound") val personOpenSound: Boolean = false,
        @SerializedName("user_info") val userInfo: MicUserInfo = MicUserInfo(),
        @SerializedName("is_vip_position") val isVipPosition: Int = 0,
        @SerializedName("remark") val remark: String = "",
        @SerializedName("placeholder") val placeholder: String = ""
    ) : RoomEvent() {
        // Copies the eight fields one to one, by name, into MicInfo. position has no default, so
        // Kotlin generates no no-argument constructor, and Gson's reflective adapter fills the
        // fields without running one. The defaults above, status 1 included, therefore hold only
        // when MicUserUp is built in Kotlin. For example, MicUserUp(position = 2) in code maps to
        // a MicInfo with position 2, status 1 and both sound flags false.
        fun toMicInfo(): MicInfo = MicInfo(
            position = position, status = status, micOpenSound = micOpenSound,
            personOpenSound = personOpenSound, userInfo = userInfo,
            isVipPosition = isVipPosition, remark = remark, placeholder = placeholder
        )
    }

    // ===== 音量控制 =====
    data class PersonSoundStatus(
        @SerializedName("position") val position: Int,
        @SerializedName("user_id") val userId: String,
        @SerializedName("im_user_id") val imUserId: String,
        @SerializedName("person_open_sound") val personOpenSound: Boolean,
        @SerializedName("mic_open_sound") val micOpenSound: Boolean
    ) : RoomEvent()

    // 连麦匹配成功
    data class PkBuildConnect(
        @SerializedName("list") val list: List<PkConnectRoom>? = null,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    // 连麦换麦
    data class PkConnectMicChange(
        @SerializedName("list") val list: List<PkConnectRoom>? = null
    ) : RoomEvent()

    // ===== PK 连麦 =====
    data class PkCountdown(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("round_id") val roundId: String = "",
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("server_time") val serverTime: Long = 0,
        @SerializedName("end_at") val endAt: Long = 0,
        @SerializedName("status") val status: Int = 0
    ) : RoomEvent()

    /**
     * teamData is nullable and stays null when team_data is absent, so readers must check it
     * before iterating. The other fields fall back to 0 or an empty string.
     */
    data class PkData(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("team_mod") val teamMod: Int = 0,
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("status") val status: Int = 0,
        @SerializedName("team_data") val teamData: List<PkTeamData>? = null
    ) : RoomEvent()

    // Three nested event types used for
    // PK (room battle) decisions, requests and end panels, and the room info they carry.
    data class PkDecisionRequest(
        @SerializedName("action") val action: String = "",
        @SerializedName("category_id") val categoryId: Int = 0,
        @SerializedName("from_room_id") val fromRoomId: Int = 0,
        @SerializedName("from_room_info") val fromRoomInfo: PkDecisionFromRoom? = null,
        @SerializedName("template") val template: JsonElement? = null,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * refuseRoomId is an Int, while several room ids elsewhere in this file, such as
     * PkShield.targetRoomId, are Strings. Comparing them needs a conversion.
     */
    data class PkDecisionRefused(
        @SerializedName("refuse_room_id") val refuseRoomId: Int = 0,
        @SerializedName("refuse_room_info") val refuseRoomInfo: PkDecisionFromRoom? = null,
        @SerializedName("action") val action: String = "",
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * changeModeTemplates is nullable with no empty-list default, unlike most list fields in this
     * file, so an absent key gives null rather than an empty list.
     */
    data class PkEndPanel(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("round_id") val roundId: String = "",
        @SerializedName("attr") val attr: String = "",
        @SerializedName("initiator_room_id") val initiatorRoomId: Int = 0,
        @SerializedName("current_room_count") val currentRoomCount: Int = 0,
        @SerializedName("change_mode_templates") val changeModeTemplates: List<PkTemplateItem>? = null,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * Only room_name is mapped, so Gson ignores any other keys inside from_room_info or
     * refuse_room_info.
     */
    data class PkDecisionFromRoom(
        @SerializedName("room_name") val roomName: String = ""
    )

    /** PK 补位等待（多主播PK中，补位过渡期） */
    data class PkFillWaiting(
        @SerializedName("status")
        val status: String = "",
        @SerializedName("recieve_user_id")
        val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id")
        val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * PK 邀请（发起方广播给被邀方）。
     */
    data class PkInvite(
        @SerializedName("invite_id")
        val inviteId: String = "",
        @SerializedName("is_pk")
        val isPk: Int = 1,
        @SerializedName("from_anchor_id")
        val fromAnchorId: Long = 0,
        @SerializedName("from_user_info")
        val fromUserInfo: PkInviteUserInfo? = null,
        @SerializedName("from_room_info")
        val fromRoomInfo: PkInviteRoomInfo? = null,
        @SerializedName("operation_source")
        val operationSource: Int = 0,
        @SerializedName("category_id")
        val categoryId: Int = 0,
        @SerializedName("pk_template")
        val pkTemplate: Int = 0,
        @SerializedName("pk_attr")
        val pkAttr: String = "",
        @SerializedName("pk_tag")
        val pkTag: String = "",
        @SerializedName("recieve_user_id")
        val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id")
        val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * PK 拒绝通知（被邀方拒绝/超时/取消）。
     */
    data class PkInviteRefused(
        @SerializedName("invite_id")
        val inviteId: String = "",
        @SerializedName("user_info")
        val userInfo: PkInviteUserInfo? = null,
        @SerializedName("reason")
        val reason: String? = null,
        @SerializedName("round_id")
        val roundId: String = "",
        @SerializedName("pending_count")
        val pendingCount: Int = 0,
        @SerializedName("confirmed_count")
        val confirmedCount: Int = 0,
        @SerializedName("expected_rooms")
        val expectedRooms: Int = 0,
        @SerializedName("recieve_user_id")
        val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id")
        val recieveImUserId: String = ""
    ) : RoomEvent() {
        // Exact, case-sensitive match against two of the three constants. For example, reason
        // "full" gives true, while "timeout", "FULL", null or any other string gives false.
        val isServerRevoked: Boolean
            get() = reason == REASON_FULL || reason == REASON_CANCELLED

        // Known values for reason. The field itself is a free String, so values outside these
        // three pass through decoding unchanged.
        companion object {
            /**
             * Not part of isServerRevoked, so a refusal with this reason reads as not revoked.
             */
            const val REASON_TIMEOUT = "timeout"
            /**
             * One of the two reasons isServerRevoked treats as revoked.
             */
            const val REASON_FULL = "full"
            /**
             * The other reason isServerRevoked treats as revoked.
             */
            const val REASON_CANCELLED = "cancelled"
        }
    }

    /**
    * Only PkMatchCancel and PkMatchComplete extend RoomEvent, so an exhaustive when covers just those
    * two. The two info classes are nested but are not events. Every field has a default, so Kotlin
    * also generates a no-argument constructor. A missing value becomes 0 or "", except that isPk
    * becomes 1 and teams stays null, so readers must handle null.
    */
    // ═══════════════════════════════════════════
    // PK Events
    // ═══════════════════════════════════════════

    /**
     * PK邀请房间信息
     */
    data class PkInviteRoomInfo(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("numid") val numid: String = "",
        @SerializedName("room_name") val roomName: String = "",
        @SerializedName("uid") val uid: Long = 0,
    )

    /**
     * PK邀请用户信息 (snake_case fields)
     */
    data class PkInviteUserInfo(
        @SerializedName("id") val id: Long = 0,
        @SerializedName("user_code") val userCode: String = "",
        @SerializedName("nickname") val nickname: String = "",
        @SerializedName("headimgurl") val headimgurl: String = "",
        @SerializedName("sex") val sex: Int = 0,
    )

    /**
     * PK匹配取消
     */
    data class PkMatchCancel(
        @SerializedName("invite_id") val inviteId: String = "",
        @SerializedName("match_type") val matchType: Int = 0,
        @SerializedName("reason") val reason: Int = 0,
        @SerializedName("pending_count") val pendingCount: Int = 0,
        @SerializedName("confirmed_count") val confirmedCount: Int = 0,
        @SerializedName("expected_rooms") val expectedRooms: Int = 0,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = "",
    ) : RoomEvent()

    /**
     * PK完成
     */
    data class PkMatchComplete(
        @SerializedName("is_pk") val isPk: Int = 1,
        @SerializedName("initiator_room_id") val initiatorRoomId: Int = 0,
        @SerializedName("invite_id") val inviteId: String = "",
        @SerializedName("mode") val mode: String = "",
        @SerializedName("match_type") val matchType: Int = 0,
        @SerializedName("room_attr") val roomAttr: String = "",
        @SerializedName("confirmed_count") val confirmedCount: Int = 0,
        @SerializedName("expected_count") val expectedCount: Int = 0,
        @SerializedName("teams") val teams: List<PkTeam>? = null,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = "",
    ) : RoomEvent()

    /**
     * Has the same eleven fields and defaults as PkMatchComplete, so the chosen class is all that
     * separates the two. isPk defaults to 1, not 0. confirmedCount and expectedCount sit side by
     * side, for example 2 of 3, and nothing here checks that one stays at or below the other.
     */
    data class PkMatchProgress(
        @SerializedName("is_pk") val isPk: Int = 1,
        @SerializedName("initiator_room_id") val initiatorRoomId: Int = 0,
        @SerializedName("invite_id") val inviteId: String = "",
        @SerializedName("mode") val mode: String = "",
        @SerializedName("match_type") val matchType: Int = 0,
        @SerializedName("room_attr") val roomAttr: String = "",
        @SerializedName("confirmed_count") val confirmedCount: Int = 0,
        @SerializedName("expected_count") val expectedCount: Int = 0,
        @SerializedName("teams") val teams: List<PkTeam>? = null,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * expireSecond is kept as the raw Int from the payload, and a missing key yields 0, which
     * readers cannot tell apart from a real 0.
     */
    data class PkMatchStart(
        @SerializedName("invite_id") val inviteId: String = "",
        @SerializedName("match_type") val matchType: Int = 0,
        @SerializedName("expire_second") val expireSecond: Int = 0,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = "",
    ) : RoomEvent()

    /**
     * Carries only live_id, which defaults to an empty string when absent.
     */
    data class PkMicChange(
        @SerializedName("live_id") val liveId: String = ""
    ) : RoomEvent()

    /**
     * winResult is a bare Int whose values are not defined here. A missing key also yields 0, so a
     * real 0 and an absent key look alike.
     */
    data class PkResult(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("round_id") val roundId: String = "",
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("status") val status: Int = 0,
        @SerializedName("win_result") val winResult: Int = 0,
        @SerializedName("team_data") val teamData: List<PkTeamData>? = null
    ) : RoomEvent()

    /**
     * serverTime and endAt are Long while countdown is Int, and the class does not convert between
     * them. For example, serverTime 1000 and endAt 1060 differ by 60, in whatever unit the payload
     * uses, and any remaining-time math is left to the reader.
     */
    data class PkStart(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("initiator_room_id") val initiatorRoomId: Int = 0,
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("server_time") val serverTime: Long = 0L,
        @SerializedName("end_at") val endAt: Long = 0L,
        @SerializedName("status") val status: Int = 0,
        @SerializedName("team_data") val teamData: List<PkTeamData>? = null,
    ) : RoomEvent()

    /**
     * Has the fields of PkResult except winResult, plus the two recieve ids. teamData is nullable
     * and stays null when absent.
     */
    data class PkSnapshot(
        @SerializedName("connect_group_id") val connectGroupId: String = "",
        @SerializedName("round_id") val roundId: String = "",
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("status") val status: Int = 0,
        @SerializedName("team_data") val teamData: List<PkTeamData>? = null,
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id") val recieveImUserId: String = "",
    ) : RoomEvent()

    /**
     * audioBlock and videoOff are Ints rather than Booleans, and both target ids are Strings, so a
     * room id held as an Int elsewhere must be converted before comparing.
     */
    data class PkShield(
        @SerializedName("target_room_id") val targetRoomId: String = "",
        @SerializedName("target_user_id") val targetUserId: String = "",
        @SerializedName("audio_block") val audioBlock: Int = 0,
        @SerializedName("video_off") val videoOff: Int = 0,
        @SerializedName("operator") val operator: String = "",
    ) : RoomEvent()

    /**
     * 平台全服广播：单个广播对象。
     */
    data class PlatformBroadcast(
        @SerializedName("room_id") val roomId: String = "",
        @SerializedName("background") val backgroundImg: String = "",
        @SerializedName("button_img") val buttonImg: String = "",
        @SerializedName("badge_img") val badgeImg: String = "",
        @SerializedName("text_color") val textColor: String = "",
        @SerializedName("field_color") val fieldColor: String = "",
        @SerializedName("text_i18n") val i18n: Map<String, String> = emptyMap(),
        @SerializedName("ext_data") val ext: ExtData? = null,
        @SerializedName("jump_data") val jump: JumpModel? = null,
        @SerializedName("full_screen_jump") val full: JumpModel? = null,
        @SerializedName("half_screen_jump") val half: JumpModel? = null
    ) : RoomEvent()

    /**
     * Has the same six fields as PlatformRedEnvelopeRainItem, but only this class is a RoomEvent.
     * Turning a list item into an event means copying each field across.
     */
    data class PlatformRedEnvelopeRain(
        @SerializedName("room_id") val roomId: String = "",
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("mic_position") val micPosition: Int = 0,
        @SerializedName("user_info") val userInfo: RedEnvelopeUserInfo = RedEnvelopeUserInfo(),
        @SerializedName("win_amount") val winAmount: String = "",
        @SerializedName("win_time") val winTime: String = ""
    ) : RoomEvent()

    /**
     * Red envelope rain list item.
     * NOTE: This is NOT a RoomEvent. It is only used as a list item.
     */
    data class PlatformRedEnvelopeRainItem(
        @SerializedName("room_id") val roomId: String = "",
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("mic_position") val micPosition: Int = 0,
        @SerializedName("user_info") val userInfo: RedEnvelopeUserInfo = RedEnvelopeUserInfo(),
        @SerializedName("win_amount") val winAmount: String = "",
        @SerializedName("win_time") val winTime: String = ""
    )

    /**
     * Pseudo event holding a list of red envelope rain items.
     */
    data class PlatformRedEnvelopeRainList(
        val list: List<PlatformRedEnvelopeRainItem> = emptyList()
    ) : RoomEvent()

    /**
     * Carries only a map of localized texts. An absent key gives an empty map, so lookups return
     * null rather than throwing.
     */
    data class PlatformWarn(
        @SerializedName("i18n") val i18n: Map<String, String> = emptyMap()
    ) : RoomEvent()

    
    /**
     * 红包用户信息
     */
    data class RedEnvelopeUserInfo(
        @SerializedName("id") val id: String = "",
        @SerializedName("nickname") val nickname: String = "",
        @SerializedName("userCode") val userCode: String = "",
        @SerializedName("headimgurl") val avatarUrl: String = ""
    )
    
    /**
     * 红包奖励信息
     */
    data class RedPacketAward(
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("exp") val exp: Int = 0,
        @SerializedName("created_at") val createdAt: Long = 0
    )
    
    /**
     * 红包雨广播
     */
    data class RedPacketRainBroadcast(
        @SerializedName("id") val id: String = "",
        @SerializedName("status") val status: Int = RedPacketRainStatus.NOT_STARTED.value,
        @SerializedName("countdown") val countdown: Int = 0,
        @SerializedName("rule_content") val ruleContent: String = "",
        @SerializedName("my_awards") val myAwards: List<RedPacketAward> = emptyList()
    ) : RoomEvent() {
        // Unknown status values fall back to NOT_STARTED
        val statusEnum: RedPacketRainStatus
            get() = RedPacketRainStatus.fromValue(status) ?: RedPacketRainStatus.NOT_STARTED
    }
    
    /**
     * 红包用户基本信息
     */
    data class RedPacketUserInfo(
        @SerializedName("id") val id: String = "",
        @SerializedName("user_code") val userCode: String = "",
        @SerializedName("headimgurl") val avatarUrl: String = "",
        @SerializedName("nickname") val nickname: String = ""
    )
    
    /**
     * 拒绝上麦邀请事件
     */
    data class RejectInviteUpMic(
        @SerializedName("invitee") val invitee: RoomEvent.SimpleUserInfo,
        @SerializedName("inviter") val inviter: RoomEvent.SimpleUserInfo
    ) : RoomEvent()
    
    /**
     * 火箭发射事件
     */
    data class RocketLaunch(
        @SerializedName("reward_info") val rewardInfo: RoomEvent.RocketRewardInfo = RoomEvent.RocketRewardInfo(),
        @SerializedName("reward_users") val rewardUsers: Map<String, RoomEvent.RocketUser> = emptyMap()
    ) : RoomEvent()
    

    /**
    * Only the classes that extend RoomEvent count as events, so a `when` over them can be exhaustive.
    * RocketRewardInfo and RocketUser are nested here but are not events. Every property has a
    * default, so a missing field yields "" or 0.
    */
    // ==================== 房间管理事件 ====================
    data class RoomAdminSet(
        @SerializedName("recieve_user_id")
        val recieveUserId: String = ""
    ) : RoomEvent()

    /**
     * Has the same single field as RoomAdminSet, so only the chosen class separates the two
     * events.
     */
    data class RoomAdminUnset(
        @SerializedName("recieve_user_id")
        val recieveUserId: String = ""
    ) : RoomEvent()

    /**
     * isAllBanSpeak is an Int whose values are not named here, and an absent key gives 0.
     */
    data class RoomAllMute(
        @SerializedName("is_all_ban_speak")
        val isAllBanSpeak: Int = 0
    ) : RoomEvent()

    /**
     * 火箭进度更新事件
     */
    data class RocketProgressUpdate(
        @SerializedName("level_id")
        val levelId: String = "",

        @SerializedName("campaign_id")
        val campaignId: String = "",

        @SerializedName("rocket_type")
        val rocketType: String = "",

        @SerializedName("rocket_standby_url")
        val rocketStandbyUrl: String = "",

        @SerializedName("rocket_url")
        val rocketUrl: String = "",

        @SerializedName("min_rocket_url")
        val minRocketUrl: String = "",

        @SerializedName("progress")
        val progress: Int = 0,

        @SerializedName("reward_users")
        val rewardUsers: Map<String, RocketUser> = emptyMap(),

        @SerializedName("type")
        val type: Int = 0
    ) : RoomEvent()

    /**
     * 火箭奖励信息
     */
    data class RocketRewardInfo(
        @SerializedName("level_id")
        val levelId: String = "",

        @SerializedName("campaign_id")
        val campaignId: String = "",

        @SerializedName("rocket_type")
        val rocketType: String = "",

        @SerializedName("rocket_standby_url")
        val rocketStandbyUrl: String = "",

        @SerializedName("rocket_url")
        val rocketUrl: String = "",

        @SerializedName("min_rocket_url")
        val minRocketUrl: String = "",

        @SerializedName("current_level")
        val currentLevel: String = "",

        @SerializedName("round_id")
        val roundId: String = ""
    )

    /**
     * 火箭用户信息 (用于 RocketProgressUpdate 的 reward_users)
     */
    data class RocketUser(
        @SerializedName("user_id")
        val userId: String = "",

        @SerializedName("energy")
        val energy: Int = 0,

        @SerializedName("rank")
        val rank: Int = 0,

        @SerializedName("index")
        val index: Int = 0,

        @SerializedName("nickname")
        val nickname: String = "",

        @SerializedName("headimgurl")
        val avatarUrl: String = ""
    )

    // Room events and their nested data models: category info, room entry with its room and user details.
    data class RoomCateInfo(
        @SerializedName("attr") val attr: String = "",
        @SerializedName("tag") val tag: String = "",
        @SerializedName("level_2") val level2: RoomCateInfo? = null,
    ) {
        // Prefers the second-level value when it is present and not blank.
        val effectiveAttr: String
            get() = level2?.attr?.takeIf { it.isNotBlank() } ?: attr

        // Same rule as effectiveAttr. Only one nested level is consulted, even though level2 is
        // itself a RoomCateInfo. For example, tag "a" with level2.tag "" gives "a", with
        // level2.tag "b" gives "b", and with level2 null gives "a".
        val effectiveTag: String
            get() = level2?.tag?.takeIf { it.isNotBlank() } ?: tag
    }

    /**
     * Neither field has a default, so a missing user_info or room_info leaves a non-null property
     * null at runtime. This happens even though the nested classes themselves have full defaults.
     */
    data class RoomEnter(
        @SerializedName("user_info") val user: RoomEnterUserInfo,
        @SerializedName("room_info") val room: RoomEnterRoomInfo,
    ) : RoomEvent()

    /**
     * carIsFull and age are Strings, and sex maps to gender as an Int. user_id also accepts the
     * key id; if both appear, Gson keeps whichever it reads last. Every parameter has a default,
     * so missing keys give empty values.
     */
    data class RoomEnterUserInfo(
        @SerializedName("enter_room_cart") val enterRoomCart: String = "",
        @SerializedName("car_is_full") val carIsFull: String = "",
        @SerializedName("enter_room_tx") val enterRoomTx: String = "",
        @SerializedName("banner_show_mode") val bannerShowMode: String = "",
        @SerializedName("avatar_frame") val avatarFrame: AvatarFrameConfig = AvatarFrameConfig(),
        @SerializedName("user_code") val userCode: String = "",
        @SerializedName("real_user_code") val realUserCode: String = "",
        @SerializedName("headimgurl") val avatarUrl: String = "",
        @SerializedName("nickname") val nickname: String = "",
        @SerializedName("sex") val gender: Int = 0,
        @SerializedName("age") val age: String = "",
        @SerializedName("vip_img") val wealthLevel: UserLevelConfig = UserLevelConfig(),
        @SerializedName("star_img") val charmLevel: UserLevelConfig = UserLevelConfig(),
        @SerializedName("vip_level") val wealthLevelNum: Int = 0,
        @SerializedName("star_level") val charmLevelNum: Int = 0,
        @SerializedName("im_user_id") val imUserId: String = "",
        @SerializedName("user_id", alternate = ["id"]) val userId: String = "",
        @SerializedName("country_info") val countryInfo: RegionConfig = RegionConfig(),
    )

    /**
     * Only user_count is mapped from room_info, so any other keys there are ignored.
     */
    data class RoomEnterRoomInfo(
        @SerializedName("user_count") val userCount: Int = 0,
    )

    /**
    * 房间事件。
    */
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

    /**
    * 房间事件类型封装
    */
    /**
     * 主播正在跳转直播间
     * {"action":"live_jump","data":{"room_id":"xxxxx"},"msg_id":"553"}
     * room_id -> livingRoomId
     */
    data class LiveJump(
        @SerializedName("room_id")
        val livingRoomId: String = ""
    ) : RoomEvent()


    /**
     * toUserIds is a single String, not a list like GiftMessage.toUserList, so any splitting into
     * ids happens in the reader. luckyPrizes defaults to an empty list when absent.
     */
    data class SendGift(
        @SerializedName("send_uuid")
        val sendUuid: String = "",
        @SerializedName("gift_info")
        val giftInfo: SendGiftInfo = SendGiftInfo(),
        @SerializedName("to_user_ids")
        val toUserIds: String = "",
        @SerializedName("from_user_info")
        val fromUserInfo: EventUserInfo = EventUserInfo(),
        @SerializedName("lucky_prizes")
        val luckyPrizes: List<LuckyPrize> = emptyList(),
    ) : RoomEvent()

    /**
     * The key is_sl is mapped to isLucky as a Boolean. sendTotal and location are Ints that
     * default to 0.
     */
    data class SendGiftInfo(
        @SerializedName("dynamic_img")
        val dynamicImg: String = "",
        @SerializedName("static_img")
        val staticImg: String = "",

        @SerializedName("send_total")
        val sendTotal: Int = 0,

        @SerializedName("is_sl")
        val isLucky: Boolean = false,

        @SerializedName("location")
        val location: Int = 0
    )

    /**
     * msg has no key annotation, so under Gson's default naming it reads the key msg. jumpData is
     * nullable and stays null when jump_data is absent.
     */
    data class TaskFinishAward(
        val msg: String = "",
        @SerializedName("task_name")
        val taskName: String = "",
        @SerializedName("jump_data")
        val jumpData: JumpModel? = null,
        @SerializedName("recieve_user_id")
        val recieveUserId: String = "",
        @SerializedName("recieve_im_user_id")
        val recieveImUserId: String = ""
    ) : RoomEvent()

    /**
     * 自己回到前台/退出房间
     * {"action":"user_mode","data":{"mode":"foreground","im_user_id":"xxxxx"},"msg_id":"31"}
     * {"action":"user_mode","data":{"mode":"background","im_user_id":"xxxxx"},"msg_id":"31"}
     */
    data class UserMode(
        val mode: String = "",
        @SerializedName("im_user_id")
        val imUserId: String = ""
    ) : RoomEvent()

    /**
     * 主播结束了直播/拉流
     * {"action":"live_state","data":{"state":"off|on","im_user_id":"xxxxx"},"msg_id":"553"}
     */
    data class LiveState(
        @SerializedName("im_user_id")
        val livingRoomId: String = "",
        @SerializedName("state")
        private val _state: String = "on",
        @SerializedName("user_info")
        val senderInfo: SenderInfo? = null,
    ) : RoomEvent() {
        // Exact, case-sensitive compare: only "on" gives true. Every parameter has a default, so
        // Gson runs the no-argument constructor and a missing state keeps "on". An explicit JSON
        // null sets _state to null and gives false. The private _state still takes part in equals
        // and copy.
        val isAlive: Boolean
            get() = _state == "on"

        // Both flags can be false at once, because a state such as "ON" or "paused" matches
        // neither, so !isAlive and isOff are not the same test.
        val isOff: Boolean
            get() = _state == "off"
    }

    /**
     * 访客未通信后被断开，跳到登陆页
     * {"action":"user_offline","data":{"mode":"background","im_user_id":"xxxxx"},"msg_id":"31"}
     */
    data class UserOffline(
        val mode: String = "",
        @SerializedName("im_user_id")
        val imUserId: String = ""
    ) : RoomEvent()



    /**
     * 邀请上麦超时
     */
    data class TimeoutInviteUpMic(
        @SerializedName("invitee")
        val invitee: SimpleUserInfo,
        @SerializedName("inviter")
        val inviter: SimpleUserInfo
    ) : RoomEvent()


    // 获取事件时用的发送者信息
    data class SenderInfo(
        @SerializedName("im_user_id")
        val imUserId: String,
        @SerializedName("nickname")
        val nickname: String,
        @SerializedName("headimgurl")
        val avatarUrl: String
    )





    /** Top three users */
    data class TopThreeUser(
        @SerializedName("id") val userId: String = "",
        @SerializedName("headimgurl") val avatarUrl: String = "",
    )

    /** Daily star award */
    data class UpDailyStarAward(
        @SerializedName("i18n") val i18n: Map<String, String> = emptyMap(),
    ) : RoomEvent()

    /** User level progress */
    data class UpLevelProgress(
        @SerializedName("now_level_img") val nowLevelImg: UserLevelConfig = UserLevelConfig(),
        @SerializedName("next_level_img") val nextLevelImg: UserLevelConfig = UserLevelConfig(),
        @SerializedName("need_more_exp") val needMoreExp: Int = 0,
        @SerializedName("progress") val progress: Float = 0f,
    )

    /** User applied for a link */
    data class UserApplyLink(
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
    ) : RoomEvent()

    /** User cancelled a link application */
    data class UserCancelLinkApply(
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
    ) : RoomEvent()

    /** User appearance update */
    data class UserAppearanceUpdate(
        @SerializedName("user_id") val userId: String = "",
        @SerializedName("im_user_id") val imUserId: String = "",
        @SerializedName("avatar_frame") val avatarFrame: AvatarFrameConfig = AvatarFrameConfig(),
        @SerializedName("mic_img") val micImg: String = "",
        @SerializedName("ltk") val chatFrame: ChatFrameModel? = null,
    ) : RoomEvent()

    /** User muted status */
    data class UserMute(
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("ban_speak_expire") val banSpeakExpire: Long = 0L,
    ) : RoomEvent()

    /** User unmuted status */
    data class UserUnmute(
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
    ) : RoomEvent()

    /** VIP level refresh */
    data class VipLevelRefresh(
        @SerializedName("recieve_user_id") val recieveUserId: String = "",
        @SerializedName("up_level_progress") val upLevelProgress: UpLevelProgress? = null,
    ) : RoomEvent()
}

/**
 *  {"action":"user_offline","data":{"im_user_id":"xxxxx","type":"you_were_offline"},"msg_id":"358"}
 *  {"action":"user_offline","data":{"im_user_id":"xxxxx","type":"other_user_offline"},"msg_id":"364"}
 */
data class UserStateChange(
    /**
     * 用户im user id
     */
    @SerializedName("im_user_id")
    val imUserId: String,
    /**
     * 用户userType
     */
    @SerializedName("type")
    val type: String
) {
    /**
     * Named Companion explicitly, which is also the default name, so the constants are reached as
     * UserStateChange.TYPE_USER_OFFLINE. type has no default, so a payload without it leaves type
     * null and it matches neither constant.
     */
    companion object Companion {
        /**
         * Exact string compared against type; a value in different case matches neither constant.
         */
        const val TYPE_USER_OFFLINE = "you_were_offline"
        /**
         * Second known type value. No constant here covers a missing or unknown type, so readers
         * need their own fallback for those.
         */
        const val TYPE_USER_2_OFFLINE = "other_user_offline"
    }
}
