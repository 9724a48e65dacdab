/*
 * Decides whether a request path is on a fixed allow list or is one of four login-related auth
 * paths. Both checks strip leading and trailing slashes before comparing. The allow set is built
 * once from AuthExemptPaths.exemptPaths plus the routes listed here, normalized the same way, so
 * "/core/config/" and "core/config" both match.
 */
package app.auth

/**
 * 路径过滤器
 * 判断路径是否在允许列表中，或是否为认证路径
 */
object PathFilter {

    /**
     * 允许的路径：AuthExemptPaths.exemptPaths 加上以下路径，
     * 全部经过规范化后保存
     */
    private val allowedPaths: Set<String> = (
        AuthExemptPaths.exemptPaths + setOf(
            "/core/config",
            "/core/app_assets",
            "/core/page_content",
            "/zhuye/regions",
            "/zhuye/popular/rooms",
            "/zhuye/new/rooms",
            "/zhuye/roomcategories",
            "/game/switch",
            "/game/list",
            "/rank/champions",
            "/auth/regions",
            "/health/app_ping",
            "/invitation/resolve_token",
            "/match/recommend/list",
            "/match/recommend/options",
            "/core/sts_token"
        )
    ).map { normalizePath(it) }.toSet()

    /**
     * 检查路径是否在允许列表中
     * 会规范化路径后进行比较
     */
    fun isAllowed(path: String): Boolean {
        // The lookup only matches because allowedPaths was stored in the same normalized form.
        return allowedPaths.contains(normalizePath(path))
    }

    /**
     * 检查路径是否是认证路径
     * 规范化路径后进行比较
     */
    fun isAuthPath(path: String): Boolean {
        // Normalized values have no slash at either end, which is why the set below lists
        // "auth/login" rather than "/auth/login".
        val normalized = normalizePath(path)
        return setOf<String?>(
            "auth/user/login",
            "auth/login",
            "auth/register",
            "auth/logout"
        ).contains(normalized)
    }

    /**
     * 规范化路径：移除开头和结尾的斜杠
     */
    fun normalizePath(path: String): String {
        // trim removes every run of slashes at both ends but keeps inner ones, so "//auth/login//"
        // becomes "auth/login".
        return path.trim('/')
    }
}
