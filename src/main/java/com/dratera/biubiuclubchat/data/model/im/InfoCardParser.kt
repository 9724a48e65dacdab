/*
 * Builds InfoCard content for TEXT_CARD and IMAGE_TEXT_CARD payloads, and returns null whenever
 * the data does not match the expected shape. The private JsonObject helpers signal a bad field
 * type by throwing from require, and runCatching in parse turns those throws into null. The
 * explicit return null statements leave parse directly.
 */
package com.dratera.biubiuclubchat.data.model.im

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object InfoCardParser {

    fun supports(action: String?): Boolean =
        action == "TEXT_CARD" || action == "IMAGE_TEXT_CARD"

    fun parse(action: String, data: JsonElement?): IMMessageContent.InfoCard? {
        if (!supports(action) || data == null || !data.isJsonObject) return null
        return runCatching {
            val dataObj = data.asJsonObject
            val content = dataObj.get("content")?.takeIf { it.isJsonObject }
                ?.asJsonObject
                ?: return null
            val title = content.optionalString("title")
            val text = content.optionalString("text")
            // A card needs a non-blank title or text; an image, jump data and flags alone are not
            // enough.
            if (title.isBlank() && text.isBlank()) return null
            // A jump_data that is present but not an object rejects the whole card, while a
            // missing or null one just leaves jumpData null.
            val jumpData = dataObj.get("jump_data")?.takeIf { !it.isJsonNull }?.let {
                if (!it.isJsonObject) return null
                it.asJsonObject.let { jd ->
                    JumpModel(
                        title = title.takeIf { it.isNotBlank() },
                        method = jd.optionalString("jump_method"),
                        url = jd.optionalString("jump_url"),
                        mode = jd.frameMode(),
                    )
                }
            }
            // Only IMAGE_TEXT_CARD reads image; a TEXT_CARD gets an empty image even when the
            // field is present.
            IMMessageContent.InfoCard(
                action = action,
                title = title,
                text = text,
                image = if (action == "IMAGE_TEXT_CARD") dataObj.optionalString("image") else "",
                jumpData = jumpData,
                needStreamerVerify = dataObj.streamerVerifyFlag(),
            )
        }.getOrNull()
    }

    /**
     * A missing or null field reads as empty, while a number, boolean or object throws and fails
     * the whole parse.
     */
    private fun JsonObject.optionalString(name: String): String {
        val value = get(name) ?: return ""
        if (value.isJsonNull) return ""
        require(value.isJsonPrimitive && value.asJsonPrimitive.isString)
        return value.asString
    }

    /** 主播验证标记：缺省或无法解析为整数时为 0。 */
    private fun JsonObject.streamerVerifyFlag(): Int {
        val value = get("need_streamer_verify") ?: return 0
        if (!value.isJsonPrimitive) return 0
        val primitive = value.asJsonPrimitive
        if (!primitive.isString && !primitive.isNumber) return 0
        // Numbers and numeric strings both work: 1 or " 1 " gives 1, while "1.5" or "yes" gives 0
        // instead of failing.
        return primitive.asString.trim().toIntOrNull() ?: 0
    }

    /**
     * A missing, null or blank p_frame gives 1, and "2" or 2 gives 2. A non-integer such as "x"
     * throws and voids the whole card.
     */
    private fun JsonObject.frameMode(): Int {
        val value = get("p_frame") ?: return 1
        if (value.isJsonNull) return 1
        require(value.isJsonPrimitive)
        val primitive = value.asJsonPrimitive
        require(primitive.isString || primitive.isNumber)
        val raw = primitive.asString.trim()
        if (raw.isEmpty()) return 1
        return requireNotNull(raw.toIntOrNull())
    }
}
