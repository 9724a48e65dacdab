package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

/**
 * 创建认证日志事件
 *
 * 本函数负责将各种认证流程事件转换为统一的 [AppLogEvent] 格式，
 * 并通过 traceId 实现跨步骤的日志关联追踪。
 *
 * - channel 统一为 ClientLogChannel.AUTH
 * - eventType 由 [type] 参数传入
 * - traceId/errorCode/errorMessage/duration 可选
 *
 * @param type 认证日志类型
 * @param traceId 关联追踪 ID
 * @param timestamp 事件时间戳，默认 System.currentTimeMillis()
 * @param platform 登录方式
 * @param userId 用户 ID
 * @param errorCode 错误码
 * @param errorMessage 错误信息
 * @param duration 耗时
 * @param extraData 额外自定义字段
 * @return 构建好的 [AppLogEvent] 实例
 */
fun createAuthLogEvent(
    type: AuthLogType,
    traceId: String? = null,
    timestamp: Long = System.currentTimeMillis(),
    platform: String? = null,
    userId: String? = null,
    errorCode: Int? = null,
    errorMessage: String? = null,
    duration: Long? = null,
    extraData: Map<String, Any>? = null
): AppLogEvent {
    // Null arguments are left out of data rather than stored as null. With all of them null and no
    // extraData, the map stays empty.
    val data = mutableMapOf<String, Any>()
    platform?.let { data["platform"] = it }
    userId?.let { data["user_id"] = it }
    errorCode?.let { data["error_code"] = it }
    duration?.let { data["duration"] = it }
    // extraData is merged last, so its keys overwrite platform, user_id, error_code or duration.
    extraData?.let { data.putAll(it) }
    // eventType is the enum constant's name, so renaming a constant changes the logged string.
    return AppLogEvent(
        channel = ClientLogChannel.AUTH.value,
        eventType = type.name,
        traceId = traceId,
        timestamp = timestamp,
        data = data,
        errorMessage = errorMessage
    )
}
