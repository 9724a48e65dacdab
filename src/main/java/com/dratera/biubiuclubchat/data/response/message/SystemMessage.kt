/*
 * Models a system message read by Gson and derives two values from it: a list key taken from the
 * id, and a streamer-verification flag parsed from the JSON string attached to the content.
 */
package com.dratera.biubiuclubchat.data.response.message

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName

/**
 * 系统消息对象
 */
data class SystemMessage constructor(
    @SerializedName("id") val id: Long,
    @SerializedName("content") val content: SystemMessageContent,
    @SerializedName("created_at") val createdAt: String,
    @SerializedName("jump_data") val jumpModel: JumpModel?,
    @SerializedName("type") val type: Int,
    @SerializedName("image") val image: String,
) {
    /**
     * The key is the id as text, so id 42 gives "42".
     */
    val listItemKey: String
        get() = id.toString().ifBlank { "sys_msg_${System.identityHashCode(this)}" }

    /**
     * Yields 0 when data is null, blank, invalid JSON, not an object or missing the field, because
     * runCatching turns parse errors into 0.
     */
    val needStreamerVerify: Int
        get() = content.data
            ?.takeIf { it.isNotBlank() }
            ?.let { raw ->
                runCatching {
                    val root = JsonParser.parseString(raw)
                    if (!root.isJsonObject) return@runCatching 0
                    val key = root.asJsonObject.get("need_streamer_verify")
                    if (key == null || !key.isJsonPrimitive) return@runCatching 0
                    val prim = key.asJsonPrimitive
                    when {
                        // Numbers are read through their text, so 1 gives 1 but 1.0 fails
                        // toIntOrNull and gives 0.
                        prim.isNumber -> prim.asString.trim().toIntOrNull() ?: 0
                        prim.isString -> prim.asString.trim().toIntOrNull() ?: 0
                        else -> 0
                    }
                }.getOrDefault(0)
            }
            ?: 0
}
