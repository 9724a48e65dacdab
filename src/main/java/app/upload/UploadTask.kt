package app.upload

import java.io.File

/**
 * 上传任务信息
 */
data class UploadTask(
    val id: String,
    val fileName: String,
    val file: File,
    val key: String,
    val state: UploadState = UploadState.Pending,
    val progress: Int = 0,
    val errorMessage: String? = null,
    val uploadedUrl: String? = null
)
