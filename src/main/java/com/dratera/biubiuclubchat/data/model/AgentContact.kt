package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Equal contacts with blank ids still get separate per-instance listItemKey values.
 */
data class AgentContact(
    @c_2("id")
    val id: String,
    @c_2("name")
    val name: String,
    @c_2("icon")
    val icon: String
) {
    /**
     * 列表项 key：[id] 为空白时使用基于对象身份的回退值。
     */
    val listItemKey: String
        get() = id.ifBlank { "contact_${System.identityHashCode(this)}" }
}
