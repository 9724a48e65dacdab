package com.dratera.biubiuclubchat.data.response.noble

import com.google.gson.annotations.SerializedName

/**
 * 数据类，表示爵位特权的详细信息
 *
 * @property id 爵位特权的唯一标识符
 * @property title 爵位特权的标题
 * @property summary 爵位特权的简介描述
 * @property description 爵位特权的完整描述
 * @property icon 爵位特权的图标
 * @property permission 爵位特权的权限
 * @property limitDesc 爵位特权的限制描述
 */
data class NoblePrivilege(
    @SerializedName("id") val id: String = "", // 爵位特权的唯一标识符
    @SerializedName("title") val title: String = "", // 爵位特权的标题
    @SerializedName("summary") val summary: String = "", // 爵位特权的简介描述
    @SerializedName("description") val description: String = "", // 爵位特权的完整描述
    @SerializedName("img_light") val icon: String = "", // 爵位特权的图标
    @SerializedName("permission") val permission: String = "", // 爵位特权的权限
    @SerializedName("limit_desc") val limitDesc: String = "", // 爵位特权的限制描述
)
