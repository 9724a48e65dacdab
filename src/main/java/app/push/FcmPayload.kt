/*
 * Turns a push message's string map into a FcmPayload, filling gaps with fallbacks or hashes so
 * that messageId and notificationTag are never blank. jump_data is parsed into a JumpModel under
 * strict checks. A non-blank jump_data that is rejected sets malformedJump instead of failing the
 * parse.
 */
package app.push

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.JsonParser
import java.security.MessageDigest

data class FcmPayload(
    val messageId: String,
    val notificationTag: String,
    val jump: JumpModel?,
    val recipient: String?,
    val needStreamerVerify: Int,
    val malformedJump: Boolean
) {
    val fingerprintMessageId: String
        get() = fingerprint(messageId)

    companion object {
        fun parse(data: Map<String, String>, fallbackId: String? = null, fallbackTag: String? = null): FcmPayload {
            val jumpData = data["jump_data"].orEmpty()
            val jump = parseJump(jumpData)
            // Falls back to fallbackId, then to a hash of jump_data, title and body joined
            // together, so a message with no id gets the same id each time the same content
            // arrives.
            val messageId = data["message_id"]
                .orEmpty()
                .ifBlank { fallbackId.orEmpty() }
                .ifBlank { fingerprint(jumpData + data["title"].orEmpty() + data["body"].orEmpty()) }
            // The default tag hashes messageId before it is cut to 256 characters, giving fcm_
            // followed by 12 hex digits.
            val tag = data["notification_tag"]
                .orEmpty()
                .ifBlank { fallbackTag.orEmpty() }
                .ifBlank { "fcm_${fingerprint(messageId)}" }
            return FcmPayload(
                messageId = messageId.take(256),
                notificationTag = tag.take(256),
                jump = jump,
                recipient = data["user_id"]?.takeIf { it.isNotBlank() },
                needStreamerVerify = data["need_streamer_verify"]?.trim()?.toIntOrNull() ?: 0,
                malformedJump = jumpData.isNotBlank() && jump == null
            )
        }

        private fun parseJump(raw: String): JumpModel? {
            // Any parse error, including JSON that is not an object, becomes null through
            // getOrNull; the inner return statements exit parseJump directly.
            return runCatching {
                if (raw.isBlank() || raw.length > 16384) return null
                val json = JsonParser.parseString(raw).asJsonObject
                fun string(key: String): String = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
                val url = string("jump_url")
                val method = string("jump_method")
                if (url.isBlank() || method !in setOf("page", "inner", "outer")) return null
                // Anything other than an in-app page must point to a web address
                if (method != "page" && !url.startsWith("https://", ignoreCase = true) &&
                    !url.startsWith("http://", ignoreCase = true)
                ) return null
                // A missing or non-numeric p_frame becomes 1, and only inner and outer jumps must
                // have a frame from 1 to 3, so a page jump keeps any integer.
                val frame = string("p_frame").toIntOrNull() ?: 1
                if (method != "page" && frame !in 1..3) return null
                val title = string("title").takeIf { it.isNotBlank() }
                val expand = json.get("expand")?.takeIf { !it.isJsonNull }
                JumpModel(
                    title = title,
                    method = method,
                    mode = frame,
                    url = url,
                    expand = expand
                )
            }.getOrNull()
        }

        // Hex of the first 6 bytes of the SHA-256 digest
        fun fingerprint(value: String): String {
            val bytes = MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
            // Masking with 0xff keeps negative bytes at two digits; for example, the byte -1
            // becomes 255, which formats as ff.
            return bytes.take(6).joinToString("") { "%02x".format(it.toInt() and 0xff) }
        }
    }
}
