/*
 * Stand-in for the backend's core session endpoints beyond BackendServer's own (the real server can't
 * be had here): the one-time H5 ticket that an H5 page address carries in its `ticket` parameter. A
 * ticket names the signed-in user who asked for it and is used up when redeemed. The single pages the
 * core config's `one_page` list names (the gift wall's help, the rewarded ad's privacy notice, served here as H5) and
 * their address by type (core/page_url); the app's downloadable assets (core/app_assets: by name, or by group),
 * from the start the PK animations (plain Lotties) and, added by UploadRoutes, the like hearts.
 *
 * Use: CoreRoutes.install(backend), done by BackendServer's constructor.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Core endpoints of the backend stand-in that the app's repositories call (auth/h5_ticket). */
public final class CoreRoutes {
    /** Ticket -> id of the user it was issued to. */
    private final Map<String, String> tickets = new ConcurrentHashMap<>();
    /** The single pages (OnePageConfig's JSON names: type, name, url, p_frame), sent in the core config's one_page. */
    public final List<Map<String, Object>> pages = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The app's assets (AppAsset's JSON names: name, url) with their group (group_code, group_name; empty for none). */
    public final List<Map<String, String>> assets = new java.util.concurrent.CopyOnWriteArrayList<>();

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
        backend.publicRoute("core/page_url", call -> {
            for (Map<String, Object> page : routes.pages) {
                if (page.get("type").equals(call.string("type"))) return page.get("url");
            }
            throw new BackendServer.ApiError(0, "page not found");
        });
        backend.publicRoute("core/app_assets", call -> {
            String name = call.string("name");
            String group = call.string("group_code");
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, String> asset : routes.assets) {
                if ((name != null && !name.equals(asset.get("name"))) || (group != null && !group.equals(asset.get("group_code")))) continue;
                Map<String, Object> item = new LinkedHashMap<>(Map.of("name", asset.get("name"), "url", asset.get("url")));
                // grouped, the app reads every node as a group (its reader gives each a list): an asset of no group
                // goes in a node without a code
                if (call.integer("grouped", 0) != 1) {
                    list.add(item);
                    continue;
                }
                @SuppressWarnings("unchecked")
                List<Object> members = (List<Object>) groups.computeIfAbsent(asset.get("group_code"), code -> {
                    Map<String, Object> node = new LinkedHashMap<>(Map.of("group_code", code, "group_name", asset.get("group_name")));
                    node.put("list", new ArrayList<>());
                    list.add(node);
                    return node;
                }).get("list");
                members.add(item);
            }
            return list;
        });
        // the gift wall's help: what its tabs (gifts, cars, avatar frames) hold
        backend.files.put("h5/help/gift_wall.html", "<html><body><h1>Gift wall</h1>"
                + "<h2>Gifts</h2><p>Each gift you receive lights up on your wall, with how many of it you have.</p>"
                + "<h2>Cars</h2><p>The cars you own or were given.</p>"
                + "<h2>Avatar frames</h2><p>The avatar frames you own or were given.</p></body></html>");
        routes.pages.add(new LinkedHashMap<>(Map.of("type", "gift_wall", "name", "Gift wall", "url", backend.url() + "/h5/help/gift_wall.html", "p_frame", 0)));
        // the rewarded ad's privacy notice, which the ad consent dialog asks for by its type
        backend.files.put("h5/page/start_ad_privacy_notice.html", "<html><body><h1>Rewarded ads and your privacy</h1>"
                + "<p>The videos you watch for task rewards come from our ad partners. With your consent they may use your"
                + " device's advertising ID to show ads that suit you; without it they show ads that are not personalised.</p>"
                + "<p>You can change your choice at any time in the rewarded ad privacy settings of the task centre.</p></body></html>");
        routes.pages.add(new LinkedHashMap<>(Map.of("type", "start_ad_privacy_notice", "name", "Rewarded ad privacy notice",
                "url", backend.url() + "/h5/page/start_ad_privacy_notice.html", "p_frame", 0)));
        backend.coreConfig.put("one_page", routes.pages);
        // the PK animations the app asks for (group CROSS_LIVE_PK): a plain Lottie each
        Map<String, String> pkColours = Map.of("pk_countdown", "#21a8e8", "pk_start", "#e8c521",
                "pk_result_win", "#2ebd59", "pk_result_lose", "#8c8c99", "pk_result_draw", "#e88a21");
        pkColours.forEach((name, colour) -> {
            backend.files.put("files/pk/" + name + ".json", GiftRoutes.solidLottie(name, colour));
            routes.assets.add(Map.of("name", name, "url", backend.url() + "/files/pk/" + name + ".json",
                    "group_code", "CROSS_LIVE_PK", "group_name", "Cross-room PK"));
        });
        return routes;
    }

    /** Redeems a ticket (as an H5 page's server does): the user id it was issued to, once; else null. */
    public String redeem(String ticket) {
        return ticket == null ? null : tickets.remove(ticket);
    }
}
