package com.dratera.biubiuclubchat.data.response.stream

import com.google.gson.annotations.SerializedName

/**
 * PK 模板列表的响应
 */
data class PkTemplatesResponse(
    /** chat 模板列表 */
    @SerializedName("chat")
    val chat: List<PkTemplateItem>? = null,

    /** live 模板列表 */
    @SerializedName("live")
    val live: List<PkTemplateItem>? = null
)
