/*
 * Stand-in for the backend's core session endpoints beyond BackendServer's own (the real server can't
 * be had here): the one-time H5 ticket that an H5 page address carries in its `ticket` parameter. A
 * ticket names the signed-in user who asked for it and is used up when redeemed.
 *
 * Use: CoreRoutes.install(backend), done by BackendServer's constructor.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Core endpoints of the backend stand-in that the app's repositories call (auth/h5_ticket). */
public final class CoreRoutes {
    /** Ticket -> id of the user it was issued to. */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();

    private CoreRoutes() {
    }

    /** Adds the endpoints to [backend]; returns the instance that keeps their state. */
    public static CoreRoutes install(BackendServer backend) {
        CoreRoutes routes = new CoreRoutes();
        backend.route("auth/h5_ticket", call -> {
            String ticket = UUID.randomUUID().toString().replace("-", "");
            routes.tickets.put(ticket, call.user.id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ticket", ticket);
            return data;
        });
        return routes;
    }

    /** Redeems a ticket (as an H5 page's server does): the user id it was issued to, once; else null. */
    public String redeem(String ticket) {
        return ticket == null ? null : tickets.remove(ticket);
    }
}
