/*
 * Gson-mapped contact whose listItemKey falls back to an identity-hash key when id is blank, so
 * blank-id entries still get a key.
 */
package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

data class AgentContact(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("icon")
    val icon: String
) {
    /**
     * 列表项 key：[id] 为空白时使用基于对象身份的回退值。
     */
    val listItemKey: String
        get() = id.ifBlank { "contact_${System.identityHashCode(this)}" }
}
