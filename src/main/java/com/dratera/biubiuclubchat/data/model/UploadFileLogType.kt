/*
 * Five constants naming upload stages: start, success, failure, cancellation and retry.
 */
package com.dratera.biubiuclubchat.data.model

enum class UploadFileLogType {
    UPLOAD_START,
    UPLOAD_SUCCESS,
    UPLOAD_FAILED,
    UPLOAD_CANCELLED,
    UPLOAD_RETRY
}
