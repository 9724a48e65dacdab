/*
 * Stand-in for the backend's endpoints of the app's start (the real server can't be had here):
 *
 * invitation/resolve_token   an invite link or copied invite text carries a code; the app sends it
 *                            Base64-encoded and the server answers which invitation it is (its code,
 *                            and where a signed-in user is taken, if anywhere); an unknown code is an error
 * core/window_activity       the activity popups the operators set up (WindowActivityModel's names)
 *
 * Use: BackendServer's constructor installs it; tests add invitations through it.
 */
package backend;

import backend.BackendServer.ApiError;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The invitations and activity popups the server keeps. */
public final class StartRoutes {
    /** Invite code -> its jump_data (JumpModel's JSON names), or an empty map for none. */
    public final Map<String, Map<String, Object>> invitations = new ConcurrentHashMap<>();
    /** Codes resolved, in order. */
    public final List<String> resolved = Collections.synchronizedList(new ArrayList<>());
    /** The activity popups, as core/window_activity answers them. */
    public final List<Map<String, Object>> windowActivities = Collections.synchronizedList(new ArrayList<>());

    private StartRoutes() {
    }

    /** Adds the endpoints to [backend]; returns the instance that keeps their state. */
    public static StartRoutes install(BackendServer backend) {
        StartRoutes routes = new StartRoutes();
        backend.publicRoute("invitation/resolve_token", call -> {
            String token = call.string("token");
            if (token == null || token.isEmpty()) throw new ApiError(0, "token required");
            String code = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8).trim();
            Map<String, Object> jump = routes.invitations.get(code);
            if (jump == null) throw new ApiError(0, "invitation not found");
            routes.resolved.add(code);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invite_code", code);
            data.put("jump_data", jump.isEmpty() ? null : jump);
            return data;
        });
        backend.route("core/window_activity", call -> new ArrayList<>(routes.windowActivities));
        return routes;
    }
}
