package app.upload

/**
 * 上传进度
 */
data class UploadProgress(
    val taskId: String,
    val progress: Int,
    val state: UploadState
)
