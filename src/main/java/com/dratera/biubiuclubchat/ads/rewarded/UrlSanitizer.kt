/*
 * Checks a fetched string before it is used as an ad URL, returning the trimmed input unchanged or
 * null.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import java.net.URI

object UrlSanitizer {
    // Accepts only non-empty http(s) URLs with a host and without user info.
    fun sanitize(value: String?): String? {
        val candidate = value?.trim()?.takeIf { it.isNotEmpty() }?.takeIf { it.length <= 4096 } ?: return null
        if (candidate.any { it.isWhitespace() || it.isISOControl() }) return null

        // A syntax error makes URI throw; runCatching turns that into null.
        val uri = runCatching { URI(candidate) }.getOrNull() ?: return null
        return if (uri.scheme?.lowercase() in setOf("https", "http") &&
            !uri.host.isNullOrBlank() &&
            uri.rawUserInfo == null
        ) candidate else null
    }
}
