/*
 * Three upload outcomes, each tagged with its task id; only Success carries a key, and only
 * Failure carries an error.
 */
package app.upload

/**
 * 上传结果
 */
sealed class UploadResult2 {
    data class Success(val taskId: String, val key: String) : UploadResult2()
    data class Failure(val taskId: String, val error: String) : UploadResult2()
    data class Cancelled(val taskId: String) : UploadResult2()
}
