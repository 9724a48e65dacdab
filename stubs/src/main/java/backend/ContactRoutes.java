/*
 * Stand-in for the backend's contact endpoints (the real server can't be had here): the contact
 * lists (friends, following, fans) over the follows ProfileRoutes keeps, profile visits reported
 * by the app and the two visitor lists made from them, and the users' dress (avatar and frames)
 * looked up in a batch.
 *
 * State in memory: the visits (visitor, visited user, time), newest last.
 *
 * Paths: /user/friends, /analytics/visitor, /user/visitors, /user/visited, /user/dress/info_batch.
 * Use: ContactRoutes.install(backend, profileRoutes) after ProfileRoutes.install(backend).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The contact-list, visitor and dress endpoints of the backend stand-in. */
public final class ContactRoutes {
    /** Items per page of the lists. */
    public static final int PAGE_SIZE = 20;

    /** One profile visit. */
    private static final class Visit {
        final String visitorId;
        final String visitedId;
        final long time;

        Visit(String visitorId, String visitedId, long time) {
            this.visitorId = visitorId;
            this.visitedId = visitedId;
            this.time = time;
        }
    }

    private final BackendServer backend;
    private final ProfileRoutes profiles;
    private final List<Visit> visits = Collections.synchronizedList(new ArrayList<>());

    private ContactRoutes(BackendServer backend, ProfileRoutes profiles) {
        this.backend = backend;
        this.profiles = profiles;
    }

    /** Adds the routes to the server; follows are read from [profiles]. */
    public static ContactRoutes install(BackendServer backend, ProfileRoutes profiles) {
        ContactRoutes routes = new ContactRoutes(backend, profiles);
        backend.route("user/friends", routes::friends);
        backend.route("analytics/visitor", routes::recordVisit);
        backend.route("user/visitors", call -> routes.visitors(call, true));
        backend.route("user/visited", call -> routes.visitors(call, false));
        backend.route("user/dress/info_batch", routes::dressBatch);
        return routes;
    }

    /** {type, keyword, page}: type 1 = friends (mutual follows), 2 = following, 3 = fans. */
    private Object friends(BackendServer.Call call) throws BackendServer.ApiError {
        int type = intField(call, "type", 1);
        if (type < 1 || type > 3) throw new BackendServer.ApiError(0, "unknown contact type");
        String keyword = call.string("keyword") == null ? "" : call.string("keyword").trim().toLowerCase(Locale.ROOT);
        Set<String> following = follows(call.user.id);
        List<BackendServer.User> found = new ArrayList<>();
        for (BackendServer.User user : backend.users.values()) {
            boolean iFollow = following.contains(user.id);
            boolean followsMe = follows(user.id).contains(call.user.id);
            boolean listed = type == 1 ? iFollow && followsMe : type == 2 ? iFollow : followsMe;
            if (listed && (keyword.isEmpty() || contains(user.nickname, keyword) || contains(user.userCode, keyword))) {
                found.add(user);
            }
        }
        found.sort((a, b) -> a.id.compareTo(b.id));
        List<Map<String, Object>> list = new ArrayList<>();
        for (BackendServer.User user : page(found, intField(call, "page", 1))) {
            Map<String, Object> json = user.toJson();
            json.put("is_follow", following.contains(user.id) ? 1 : 0);
            json.put("isOnline", backend.onlineStatus(user));
            list.add(json);
        }
        return Collections.singletonMap("list", list);
    }

    /** {target_id, source, page_type}: the signed-in user viewed target_id's profile. */
    private Object recordVisit(BackendServer.Call call) throws BackendServer.ApiError {
        BackendServer.User target = backend.users.get(String.valueOf(call.string("target_id")));
        if (target == null) throw new BackendServer.ApiError(0, "user not found");
        if (target != call.user) {
            visits.add(new Visit(call.user.id, target.id, System.currentTimeMillis()));
        }
        return null;
    }

    /** Records that [visitorId] viewed [visitedId]'s profile at [time] (epoch ms; another user's app reporting it). */
    public void addVisit(String visitorId, String visitedId, long time) {
        visits.add(new Visit(visitorId, visitedId, time));
    }

    /** How many users viewed [userId]'s profile (the profile's Visitors counter). */
    public int visitorCount(String userId) {
        Set<String> visitors = new HashSet<>();
        synchronized (visits) {
            for (Visit visit : visits) {
                if (visit.visitedId.equals(userId)) visitors.add(visit.visitorId);
            }
        }
        return visitors.size();
    }

    /** {page}: who viewed me (mine = true) or whom I viewed, newest first, one entry per user. */
    private Object visitors(BackendServer.Call call, boolean mine) {
        List<Visit> latest = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        synchronized (visits) {
            for (int i = visits.size() - 1; i >= 0; i--) {
                Visit visit = visits.get(i);
                String own = mine ? visit.visitedId : visit.visitorId;
                String other = mine ? visit.visitorId : visit.visitedId;
                if (own.equals(call.user.id) && seen.add(other)) latest.add(visit);
            }
        }
        // in the app's zone, as the server's other times
        SimpleDateFormat format = BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Visit visit : page(latest, intField(call, "page", 1))) {
            BackendServer.User other = backend.users.get(mine ? visit.visitorId : visit.visitedId);
            if (other == null) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("created_at", format.format(new Date(visit.time)));
            item.put("user", other.toJson());
            list.add(item);
        }
        return Collections.singletonMap("list", list);
    }

    /** {user_ids, im_user_ids} (comma-joined): each known id -> that user's dress. */
    private Object dressBatch(BackendServer.Call call) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String id : ids(call.string("user_ids"))) {
            BackendServer.User user = backend.users.get(id);
            if (user != null) data.put(id, dress(user));
        }
        for (String imUserId : ids(call.string("im_user_ids"))) {
            for (BackendServer.User user : backend.users.values()) {
                if (user.imUserId.equals(imUserId)) data.put(imUserId, dress(user));
            }
        }
        return data;
    }

    private static Map<String, Object> dress(BackendServer.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("headimgurl", user.avatarUrl);
        json.put("nickname", user.nickname);
        json.put("txk", "");
        return json;
    }

    private Set<String> follows(String userId) {
        return profiles.follows.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined == null) return ids;
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    private static boolean contains(String value, String needle) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(needle);
    }

    private static int intField(BackendServer.Call call, String name, int fallback) {
        String value = call.string(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min((Math.max(page, 1) - 1) * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }
}
