/*
 * The outcome of one upload task: success carries the object key, and failure carries the error
 * and the token-expiry flag.
 */
package app.upload

// 上传结果
sealed class UploadResult {
    data class Success(val taskId: String, val key: String) : UploadResult()
    data class Failure(
        val taskId: String,
        val error: String,
        val tokenExpired: Boolean
    ) : UploadResult()

    data class Cancelled(val taskId: String) : UploadResult()
}
