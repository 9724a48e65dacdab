/*
 * Gson maps a medal summary for list display, with a helper that picks the key each list item
 * uses.
 */
package com.dratera.biubiuclubchat.data.response.medal

import com.google.gson.annotations.SerializedName

data class MedalInfo(
    
    @SerializedName("id")
    val id: String = "",

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("static_img")
    val icon: String = "",// 勋章图标url

    // 状态字段
    @SerializedName("completion_status")
    val completionStatus: Int = 0,
) {
    // 列表使用的key
    fun getListItemKey(): String {
        // A blank id (empty or whitespace-only) falls back to an identity-hash key. That key
        // belongs to one object instance, so an equal copy of the medal gets a different key.
        return if (id.isNotBlank()) {
            id  // 优先使用勋章ID作为key
        } else {
            "medal_${System.identityHashCode(this)}" // 回退方案
        }
    }
}
