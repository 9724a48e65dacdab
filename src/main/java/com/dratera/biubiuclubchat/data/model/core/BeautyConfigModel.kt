package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to an empty string, so an absent value reads as empty, never null.
 */
data class BeautyConfigModel(
    @field:c_2("license") val license: String = "",
    @field:c_2("key") val key: String = "",
    @field:c_2("url_libs_v8") val urlLibsV8: String = "",
    @field:c_2("url_libs_v7") val urlLibsV7: String = "",
    @field:c_2("url_assets") val urlAssets: String = "",
    @field:c_2("md5_libs_v8") val md5LibsV8: String = "",
    @field:c_2("md5_libs_v7") val md5LibsV7: String = "",
    @field:c_2("md5_assets") val md5Assets: String = ""
)
