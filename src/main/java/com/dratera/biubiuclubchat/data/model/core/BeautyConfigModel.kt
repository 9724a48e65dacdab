/*
 * Gson model for beauty setup: a license and key plus download urls and md5 values for v8 libs, v7
 * libs and assets.
 */
package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName

data class BeautyConfigModel(
    @field:SerializedName("license") val license: String = "",
    @field:SerializedName("key") val key: String = "",
    @field:SerializedName("url_libs_v8") val urlLibsV8: String = "",
    @field:SerializedName("url_libs_v7") val urlLibsV7: String = "",
    @field:SerializedName("url_assets") val urlAssets: String = "",
    @field:SerializedName("md5_libs_v8") val md5LibsV8: String = "",
    @field:SerializedName("md5_libs_v7") val md5LibsV7: String = "",
    @field:SerializedName("md5_assets") val md5Assets: String = ""
)
