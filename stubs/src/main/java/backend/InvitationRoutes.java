/*
 * Stand-in for the backend's invitation endpoint (the real server can't be had here): an invite link
 * or copied invite text carries a code; the app sends it Base64-encoded and the server answers which
 * invitation it is (its code, and where a signed-in user is taken, if anywhere).
 *
 * invitation/resolve_token   open without a session; an unknown code is an error
 *
 * Use: BackendServer's constructor installs it; tests and the start command add invitations.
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

/** The invitations the server knows and the codes it was asked to resolve. */
public final class InvitationRoutes {
    /** Invite code -> its jump_data (JumpModel's JSON names), or an empty map for none. */
    public final Map<String, Map<String, Object>> invitations = new ConcurrentHashMap<>();
    /** Codes resolved, in order. */
    public final List<String> resolved = Collections.synchronizedList(new ArrayList<>());

    private InvitationRoutes() {
    }

    /** Adds the endpoint to [backend]; returns the instance that keeps its state. */
    public static InvitationRoutes install(BackendServer backend) {
        InvitationRoutes routes = new InvitationRoutes();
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
        return routes;
    }
}
