package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel

/**
 * 文件上传日志事件构建器
 *
 * 用于构建文件上传相关日志事件
 *
 * @param type 日志类型
 * @param timestamp 时间戳
 * @param fileName 文件名
 * @param uploadType 上传类型
 * @param fileSize 文件大小
 * @param s3Key S3 Key
 * @param taskId 任务ID
 * @param duration 操作耗时
 * @param errorMessage 错误信息
 * @param extraData 额外数据
 * @return 构建好的日志事件
 */
fun createUploadFileLogEvent(
    type: UploadFileLogType,
    timestamp: Long = System.currentTimeMillis(),
    fileName: String? = null,
    uploadType: String? = null,
    fileSize: Long? = null,
    s3Key: String? = null,
    taskId: String? = null,
    duration: Long? = null,
    errorMessage: String? = null,
    extraData: Map<String, Any>? = null
): AppLogEvent {
    // Unlike room events, no traceId is passed and no source entry is added. Null arguments are
    // omitted from data.
    return AppLogEvent(
        channel = ClientLogChannel.UPLOAD_FILE.value,
        eventType = type.name,
        timestamp = timestamp,
        data = buildMap<String, Any> {
            fileName?.let { put("file_name", it) }
            uploadType?.let { put("upload_type", it) }
            // Only a null size is skipped, so a zero size is still recorded.
            fileSize?.let { put("file_size", it) }
            s3Key?.let { put("s3_key", it) }
            taskId?.let { put("task_id", it) }
            duration?.let { put("duration", it) }
            // extraData is merged last, so its keys overwrite same-named fields such as file_name.
            if (!extraData.isNullOrEmpty()) {
                putAll(extraData)
            }
        },
        errorMessage = errorMessage
    )
}
