/*
 * Parses and validates deep links that ask to show a rewarded video, and writes a request back out
 * as a query string. forTask checks the task id first, then isAdJump, which rewrites the legacy
 * inner/common/ad path via normalizePageUrl and accepts only a few scheme and path shapes.
 * parseQuery then builds the request through queryValues, which allows nothing but at most one
 * each of extra, unit_id and scene_id. Each parsing step turns exceptions into null or false.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder

data class RewardedAdRequest(
    val extra: String,
    val unitId: String?,
    val sceneId: String?,
) {
    /**
     * This is the same for every request; resolve uses it as the key into the config's rewarded
     * slots.
     */
    val taskType: String
        get() = "task_rewarded_video"

    fun toQueryString(): String {
        val encodedExtra = URLEncoder.encode(extra, "UTF-8")
        // Only extra is URL-encoded, while the ids are appended raw and left out when null or
        // empty, so extra "a b" with unitId "u1" gives "extra=a+b&unit_id=u1".
        val unit = unitId.takeIf { it.isNullOrEmpty().not() }?.let { "&unit_id=$it" }.orEmpty()
        val scene = sceneId.takeIf { it.isNullOrEmpty().not() }?.let { "&scene_id=$it" }.orEmpty()
        return "extra=$encodedExtra$unit$scene"
    }

    override fun toString(): String =
        "RewardedAdRequest(unitId=$unitId, sceneId=$sceneId, extra=[redacted])"

    companion object PARSER {
        private val RESERVED_KEYS = setOf("unit_id", "scene_id", "extra")

        fun forTask(url: String, taskId: String): RewardedAdRequest? =
            taskId
                .takeIf { isValidTaskId(it) }
                ?.takeIf { isAdJump(url) }
                ?.let { parseQuery(runCatching { URI(url.trim()).rawQuery }.getOrNull()) }

        fun isAdJump(url: String): Boolean =
            runCatching {
                val normalized = URI(normalizePageUrl(url).trim())
                if (
                    normalized.rawFragment != null ||
                    normalized.userInfo != null ||
                    normalized.scheme == null && normalized.rawAuthority != null ||
                    '\\' in url
                ) {
                    return false
                }
                when (normalized.scheme?.lowercase()) {
                    "" ->
                        normalized.rawAuthority == "rewarded_ad" && normalized.path.isNullOrEmpty()
                    "http",
                    "https" -> normalized.path == "/app/rewarded_ad"
                    // A schemeless link such as "rewarded_ad?extra=x", which is what
                    // normalizePageUrl produces, lands here; trimming slashes also accepts
                    // "/app/rewarded_ad/".
                    null ->
                        normalized.path?.trim('/') in
                            setOf("rewarded_ad", "app/rewarded_ad")
                    else -> false
                }
            }.getOrElse { false }

        fun isValidPlacementId(value: String): Boolean =
            value.matches(Regex("[A-Za-z0-9_-]{1,64}"))

        /**
         * The regex caps the id at ten digits, and toIntOrNull also rejects values above
         * Int.MAX_VALUE, such as "3000000000".
         */
        fun isValidTaskId(value: String): Boolean =
            value.matches(Regex("[1-9][0-9]{0,9}")) && value.toIntOrNull() != null

        fun normalizePageUrl(url: String): String =
            runCatching {
                val uri = URI(url.trim())
                if (uri.scheme == null && uri.rawAuthority == null) {
                    val path = uri.path?.trim('/')
                    // Only a relative inner/common/ad link without a fragment is rewritten, and
                    // its raw query is kept, so "/inner/common/ad?extra=x" becomes
                    // "rewarded_ad?extra=x".
                    if (path == "inner/common/ad" && uri.fragment == null) {
                        "rewarded_ad${uri.rawQuery?.let { "?$it" }.orEmpty()}"
                    } else {
                        url
                    }
                } else {
                    url
                }
            }.getOrDefault(url)

        fun parseQuery(query: String?): RewardedAdRequest? =
            runCatching {
                val values = queryValues(query) ?: return null
                // A missing or blank extra rejects the request; an empty unit_id or scene_id
                // becomes null, so resolve falls back to the config slot.
                val extra = values["extra"]?.takeIf { it.isNotBlank() } ?: return null
                RewardedAdRequest(
                    extra,
                    values["unit_id"]?.takeIf(String::isNotEmpty),
                    values["scene_id"]?.takeIf(String::isNotEmpty),
                )
            }.getOrNull()

        // Accepts at most one of each reserved key; any malformed or unknown pair rejects the whole query.
        private fun queryValues(query: String?): Map<String, String>? =
            runCatching {
                // A null query gives an empty map, and parseQuery then rejects it because extra is
                // absent.
                if (query == null) return emptyMap()
                if (query.isBlank() || query.length > 4096) return null
                val parsed =
                    query.split('&').map { pair ->
                        val parts = pair.split('=', limit = 2)
                        if (parts.size != 2) return null
                        URLDecoder.decode(parts[0], "UTF-8") to
                            URLDecoder.decode(parts[1], "UTF-8")
                    }
                val keys = parsed.map { it.first }
                // Keys are compared after decoding, so "extra" and "%65xtra" count as duplicates.
                if (keys.toSet().size != keys.size || parsed.size > 3) return null
                if (parsed.any { (key, _) -> key !in RESERVED_KEYS }) return null
                parsed.forEach { (key, value) ->
                    val venue = key in setOf("unit_id", "scene_id")
                    // An empty id passes here, but any non-empty one must match
                    // isValidPlacementId.
                    if (venue && value.isNotEmpty() && !isValidPlacementId(value)) return null
                }
                parsed.toMap()
            }.getOrNull()
    }
}
