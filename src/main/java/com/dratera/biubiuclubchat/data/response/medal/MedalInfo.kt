package com.dratera.biubiuclubchat.data.response.medal

import com.google.gson.annotations.SerializedName as c_2

data class MedalInfo(
    
    @c_2("id")
    val id: String = "",

    @c_2("type")
    val type: Int = 0,

    @c_2("name")
    val name: String = "",

    @c_2("static_img")
    val icon: String = "",// 勋章图标url

    // 状态字段
    @c_2("completion_status")
    val completionStatus: Int = 0,
) {
    // 列表使用的key
    fun getListItemKey(): String {
        // Blank ids fall back to an identity hash, which differs per instance, so a copy gets a
        // different key.
        return if (id.isNotBlank()) {
            id  // 优先使用勋章ID作为key
        } else {
            "medal_${System.identityHashCode(this)}" // 回退方案
        }
    }
}
