package app.upload

/**
 * 上传步骤记录
 */
data class UploadStepRecord(
    val step: UploadEvent,
    val timestamp: Long,
    val message: String?,
)
