package com.dratera.biubiuclubchat.data.response.core

import com.google.gson.annotations.SerializedName

/**
 * POST /core/config: the core configuration as RSA ciphertext (GlobalConfigManager decrypts it
 * with the public key in assets into CoreConfig).
 */
data class CoreConfigResponse(
    @SerializedName("ciphertext")
    val ciphertext: String = ""
)
