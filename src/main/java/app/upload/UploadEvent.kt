package app.upload

/**
 * The steps of one upload that UploadMonitor records.
 */
enum class UploadEvent {
    START,
    GET_TOKEN,
    GET_TRANSFER_UTILITY,
    START_UPLOAD,
    UPLOAD_PROGRESS,
    COMPLETED,
    FAILED,
    CANCELLED
}
