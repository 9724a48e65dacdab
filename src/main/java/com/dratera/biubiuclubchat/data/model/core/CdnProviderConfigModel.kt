/*
 * Gson model naming a CDN provider and its prefix; both default to empty.
 */
package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName

data class CdnProviderConfigModel(
    @field:SerializedName("provider") val provider: String = "",
    @field:SerializedName("prefix") val prefix: String = ""
)
