/*
 * Checks an h5 route config against fixed safety rules, and returns false when any rule fails or
 * any check throws.
 */
package app.routeconfig.session

import com.dratera.biubiuclubchat.navigation.routeconfig.RouteConfig

/**
 * 校验 `pageType == h5` 的安全条件。
 */
fun RouteConfig.isSafeH5Route(): Boolean {
    return runCatching {
        // Matching ignores case, so a URL with ?Token=1 is rejected, but ?uid=&x=1 passes because
        // the value must have at least one character.
        val sensitiveRegex = Regex("[?&](ticket|token|user_id|room_id|uid)=([^&#]+)", RegexOption.IGNORE_CASE)
        pageKey.isNotBlank() &&
            pageType == "h5" &&
            jumpData.method in setOf("inner", "outer") &&
            jumpData.mode in 1..3 &&
            jumpData.url.startsWith("https://") &&
            !sensitiveRegex.containsMatchIn(jumpData.url) &&
            jumpData.expand == null
    }.getOrDefault(false)
}
