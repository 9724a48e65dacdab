package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

/**
 * 房间操作日志事件构建器
 *
 * 用于构建房间相关日志事件
 *
 * @param type 日志类型
 * @param traceId 追踪ID
 * @param timestamp 时间戳
 * @param roomId 房间ID
 * @param liveId LiveId
 * @param userId 用户ID
 * @param imUserId IM用户ID
 * @param position 麦位位置
 * @param operationId 操作ID
 * @param errorCode 错误码
 * @param errorMessage 错误信息
 * @param duration 操作耗时
 * @param extraData 额外数据
 * @return 构建好的日志事件
 */
fun createRoomLogEvent(
    type: RoomLogType,
    traceId: String? = null,
    timestamp: Long = System.currentTimeMillis(),
    roomId: String? = null,
    liveId: String? = null,
    userId: String? = null,
    imUserId: String? = null,
    position: Int? = null,
    operationId: String? = null,
    errorCode: Int? = null,
    errorMessage: String? = null,
    duration: Long? = null,
    extraData: Map<String, Any>? = null
): AppLogEvent {
    // Null arguments are left out of data rather than stored as null. traceId and errorMessage
    // go on the event itself.
    return AppLogEvent(
        channel = ClientLogChannel.ROOM.value,
        eventType = type.name,
        traceId = traceId,
        timestamp = timestamp,
        data = buildMap<String, Any> {
            // source is always set, so data is never empty.
            put("source", "RoomLifecycleService")
            roomId?.let { put("room_id", it) }
            liveId?.let { put("live_id", it) }
            userId?.let { put("user_id", it) }
            imUserId?.let { put("im_user_id", it) }
            position?.let { put("position", it) }
            operationId?.let { put("operation_id", it) }
            errorCode?.let { put("error_code", it) }
            duration?.let { put("duration", it) }
            // extraData is merged last, so its entries overwrite any same-named key above,
            // including source.
            if (!extraData.isNullOrEmpty()) {
                putAll(extraData)
            }
        },
        errorMessage = errorMessage
    )
}
