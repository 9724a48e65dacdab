/*
 * Gson-mapped tree node of the beauty config: each node can nest children through propertyList,
 * and sdkParam carries its SDK parameters.
 */
package com.dratera.biubiuclubchat.data.model.beauty

import com.google.gson.annotations.SerializedName

data class BeautyNode(
    @SerializedName("displayName") val displayName: String = "",
    @SerializedName("displayNameEn") val displayNameEn: String = "",
    @SerializedName("icon") val icon: String = "",
    @SerializedName("resourceUri") val resourceUri: String? = null,
    @SerializedName("downloadPath") val downloadPath: String? = null,
    @SerializedName("uiState") val uiState: Int = 0,
    @SerializedName("id") val id: String? = null,
    @SerializedName("parentId") val parentId: String? = null,
    @SerializedName("sdkParam") val sdkParam: BeautySdkParam? = null,
    @SerializedName("propertyList") val propertyList: List<BeautyNode>? = null
) {
    /**
     * True only when propertyList is non-null and holds at least one child; a null or empty list
     * both give false.
     */
    val isGroup: Boolean get() = propertyList?.isNotEmpty() == true
}
