package app.upload

/**
 * Where one upload task stands: waiting for its token, sending, or finished one way or another.
 */
enum class UploadState {
    Pending,
    Uploading,
    Completed,
    Failed,
    Cancelled
}
