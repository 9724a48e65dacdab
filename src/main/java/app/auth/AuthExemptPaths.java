/*
 * Keeps a fixed set of path strings excused from authorization checks, exposed through a static
 * field and a singleton getter.
 */
package app.auth;

import kotlin.collections.SetsKt;

import java.util.Set;

public final class AuthExemptPaths {

    public static final AuthExemptPaths INSTANCE = new AuthExemptPaths();

    /**
     * Entries stay as written: three begin with a slash and four do not.
     */
    private static final Set<String> EXEMPT_PATHS = SetsKt.setOf(new String[]{
            "auth/user/login",
            "auth/login",
            "auth/register",
            "auth/logout",
            "/user/defaultAvatars",
            "/zhuye/carousel",
            "/core/check_upgrade"
    });

    public static final Set<String> exemptPaths = EXEMPT_PATHS;

    public static final int DEFAULT_LIMIT = 8;

    private AuthExemptPaths() {
    }

    /**
     * 获取不需要授权检查的路径集合
     */
    public final Set<String> getExemptPaths() {
        // Returns the very set that the exemptPaths field holds.
        return EXEMPT_PATHS;
    }
}
