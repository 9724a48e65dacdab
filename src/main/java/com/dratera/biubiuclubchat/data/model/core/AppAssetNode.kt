/*
 * Gson node that is either one named url or a coded group with an AppAsset list.
 */
package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName

data class AppAssetNode(
    @field:SerializedName("name") val name: String? = null,
    @field:SerializedName("url") val url: String? = null,
    @field:SerializedName("group_code") val groupCode: String? = null,
    @field:SerializedName("group_name") val groupName: String? = null,
    @field:SerializedName("list") val list: List<AppAsset>? = null
) {
    /**
     * An empty but present list still makes this a group.
     */
    val isGroup: Boolean
        get() = !groupCode.isNullOrBlank() || list != null
}
