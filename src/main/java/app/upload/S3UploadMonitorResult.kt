package app.upload

/**
 * 上传监控结果数据类
 * 用于汇总整个上传流程的监控信息
 */
data class S3UploadMonitorResult(
    val taskId: String,
    val fileName: String,
    val fileSize: Long,
    val s3Key: String,
    val uploadType: String?,
    val steps: List<UploadStepRecord>,
    val tokenInfo: TokenInfo?,
    val result: UploadResult2,
    val duration: Long,
    val errorMessage: String?,
    val uploadedKey: String?,
    val isRetry: Boolean
) {
    /**
     * Token 信息
     */
    data class TokenInfo(
        val expiration: Long,
        val enableAcceleration: Boolean,
        val tokenGetDuration: Long?
    )
}
