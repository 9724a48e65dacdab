/*
 * Lists room log event types. createRoomLogEvent stores the constant's name as the eventType
 * string, so renaming a constant changes what gets logged.
 */
package com.dratera.biubiuclubchat.data.model

/**
 * 房间操作日志类型枚举
 */
enum class RoomLogType {
    // 进入房间
    ENTER_ROOM_START,
    ENTER_ROOM_SUCCESS,
    ENTER_ROOM_FAILED,

    // 切换房间
    SWITCH_ROOM_START,

    // 退出房间
    EXIT_ROOM_START,
    EXIT_ROOM_SUCCESS,

    // 恢复房间
    RESTORE_ROOM_SUCCESS,

    // RTC/语音
    RTC_ENTER_START,
    RTC_ENTER_SUCCESS,
    RTC_ENTER_FAILED,
    RTC_SWITCH_START,
    RTC_SWITCH_SUCCESS,
    RTC_SWITCH_FAILED,

    // IM
    IM_JOIN_START,
    IM_JOIN_SUCCESS,
    IM_JOIN_FAILED,

    // 上麦
    TAKE_MIC_START,
    /**
     * The API call and the role switch each get their own outcome constants, separate from the
     * overall TAKE_MIC result.
     */
    TAKE_MIC_API_SUCCESS,
    TAKE_MIC_API_FAILED,
    TAKE_MIC_ROLE_SWITCH_SUCCESS,
    TAKE_MIC_ROLE_SWITCH_FAILED,
    TAKE_MIC_SUCCESS,
    TAKE_MIC_FAILED,

    // 下麦
    MIC_DOWN_START,
    MIC_DOWN_API_SUCCESS,
    MIC_DOWN_API_FAILED,
    MIC_DOWN_ROLE_SWITCH_SUCCESS,
    MIC_DOWN_ROLE_SWITCH_FAILED,
    MIC_DOWN_SUCCESS,
    MIC_DOWN_FAILED,

    // 被踢下麦
    KICKED_OFF_MIC_START,
    /**
     * Unlike taking or leaving the mic, this group has no API step and no overall failure
     * constant.
     */
    KICKED_OFF_MIC_ROLE_SWITCH_SUCCESS,
    KICKED_OFF_MIC_ROLE_SWITCH_FAILED,
    KICKED_OFF_MIC_SUCCESS,

    // RTC 错误
    RTC_ERROR,

    // liveId 校验失败
    LIVE_ID_VALIDATE_INVALID
}
