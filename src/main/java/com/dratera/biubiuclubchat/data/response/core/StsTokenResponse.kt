package com.dratera.biubiuclubchat.data.response.core

import com.google.gson.annotations.SerializedName

/**
 * POST /core/sts_token: temporary S3 credentials for uploads. expiration is server time in
 * milliseconds.
 */
data class StsTokenResponse(
    @SerializedName("access_key_id")
    val accessKeyId: String = "",
    @SerializedName("secret_access_key")
    val secretAccessKey: String = "",
    @SerializedName("session_token")
    val sessionToken: String = "",
    @SerializedName("expiration")
    val expiration: Long = 0L,
    @SerializedName("region")
    val region: String = "",
    @SerializedName("endpoint")
    val endpoint: String = "",
    @SerializedName("bucket")
    val bucket: String = "",
    @SerializedName("enable_acceleration")
    val enableAcceleration: Boolean = false
)
