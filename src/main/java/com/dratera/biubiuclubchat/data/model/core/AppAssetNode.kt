package com.dratera.biubiuclubchat.data.model.core

import com.google.gson.annotations.SerializedName as c_2

data class AppAssetNode(
    @field:c_2("name") val name: String? = null,
    @field:c_2("url") val url: String? = null,
    @field:c_2("group_code") val groupCode: String? = null,
    @field:c_2("group_name") val groupName: String? = null,
    @field:c_2("list") val list: List<AppAsset>? = null
) {
    /**
     * A node is a group when groupCode is non-blank or list is non-null, even an empty list.
     */
    val isGroup: Boolean
        get() = !groupCode.isNullOrBlank() || list != null
}
