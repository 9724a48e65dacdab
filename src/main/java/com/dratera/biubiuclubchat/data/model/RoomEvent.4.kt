package com.dratera.biubiuclubchat.data.model

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * 房间事件数据模型（Kotlin）。
 *
 * 【自定义消息协议约定】
 * JSON 格式 {"biz_id": xxx, "data": {...}} 置于 TIMCustomElem.data 字段。
 * - biz_id: 从 1 开始
 */
sealed class RoomEvent {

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
     * userId and platformId may both be null, so readers must handle absence. Equality compares
     * all three fields, so the same ids with a different isHorn make a distinct event.
     */
    data class BFReceived(val userId: String?, val platformId: String?, val isHorn: Boolean) : RoomEvent()

    /**
     * status is a raw Int with no mapping here. Any meaning of its values must be agreed with
     * whoever builds this event. Equal status values make equal events.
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

}
