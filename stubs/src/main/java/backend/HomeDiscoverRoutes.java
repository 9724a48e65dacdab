/*
 * Stand-in for the backend's home, discover, search, rank and activity endpoints (the real server
 * can't be had here). Part of the backend stand-in (BackendServer): install(server) adds the
 * routes, which answer from the state kept here (rooms, banners, regions, likes, views, rewards,
 * rank scores, activities) and from the server's users and live rooms.
 *
 * Paths: /zhuye/carousel, /zhuye/regions, /zhuye/popular/rooms, /zhuye/new/rooms, /zhuye/room/push,
 * /zhuye/roomcategories, /zhuye/aggregation/search, /zhuye/single/search, /match/* (recommend list
 * and options, like, unlike, like count, likes of me, history, profile view, reward; find people
 * searches through MessageEndpoints' /contacts/search_user),
 * /rank/user_ranking, /rank/champions, /feed/activity/list, /zhuye/party/active, /auth/regions (the same
 * regions, for the profile editor), /rank/general_ranking (the game tab's top players by the coins they bet on or won
 * in games, from the ledger's "game" records, in the current or the last day, week or month, or all time).
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public final class HomeDiscoverRoutes {

    /** Page size the app's paged lists use. */
    static final int PAGE_SIZE = 20;
    /** For how many days after signing up a host's live room is a new anchor's (zhuye/new/rooms). */
    static final int NEW_ANCHOR_DAYS = 7;
    /** How many of the users who like me a member without a noble may see. */
    static final int LIKES_VIEW_LIMIT = 3;

    /** A live room as the home lists show it. */
    public static final class Room {
        public final String id;
        public final String numId;
        public final String name;
        public final String country;
        public final boolean video;
        public final boolean newAnchor;
        public volatile int hot;

        public Room(String id, String numId, String name, String country, boolean video, boolean newAnchor, int hot) {
            this.id = id;
            this.numId = numId;
            this.name = name;
            this.country = country;
            this.video = video;
            this.newAnchor = newAnchor;
            this.hot = hot;
        }

        Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("numid", numId);
            json.put("room_name", name);
            json.put("room_cover", "");
            json.put("hot", hot);
            return json;
        }

        /** The room as the lists show it, with its host (user_info) when the server has the room. */
        Map<String, Object> toJson(BackendServer server) {
            Map<String, Object> json = toJson();
            RoomEndpoints.Room room = server.rooms.rooms.get(id);
            if (room != null) json.put("user_info", room.owner.toJson());
            return json;
        }
    }

    private final BackendServer server;
    /** Rooms the lists show beside the server's live rooms. */
    public final List<Room> rooms = new CopyOnWriteArrayList<>();
    /** Banners by channel (CarouselResponse's JSON names). */
    public final Map<String, List<Map<String, Object>>> carousels = new ConcurrentHashMap<>();
    /** Regions (code, title, icon). */
    public final List<Map<String, Object>> regions = new CopyOnWriteArrayList<>();
    /** Room categories (RoomCategoryResponse's JSON names) and room push pop-ups (RoomPushResponse's). */
    public final List<Map<String, Object>> roomCategories = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> roomPushes = new CopyOnWriteArrayList<>();
    /** Official activities (ActivityResponse's JSON names) and activities hosted in rooms. */
    public final List<Map<String, Object>> activities = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> partyActivities = new CopyOnWriteArrayList<>();
    /** user id -> ids liked, disliked and viewed, in order. */
    public final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> dislikes = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> views = new ConcurrentHashMap<>();
    /** user id -> wealth and charm points the rank lists sort by. */
    public final Map<String, Integer> wealth = new ConcurrentHashMap<>();
    public final Map<String, Integer> charm = new ConcurrentHashMap<>();

    private HomeDiscoverRoutes(BackendServer server) {
        this.server = server;
    }

    /** Adds the routes to the server and returns the state they answer from. */
    public static HomeDiscoverRoutes install(BackendServer server) {
        HomeDiscoverRoutes routes = new HomeDiscoverRoutes(server);
        routes.register();
        return routes;
    }

    private void register() {
        // ── home ──
        server.publicRoute("zhuye/carousel", call -> {
            String channel = call.string("channel");
            if (channel != null) return carousels.getOrDefault(channel, Collections.emptyList());
            List<Map<String, Object>> all = new ArrayList<>();
            carousels.values().forEach(all::addAll);
            return all;
        });
        server.publicRoute("zhuye/regions", call -> new ArrayList<>(regions));
        server.publicRoute("auth/regions", call -> new ArrayList<>(regions));
        server.publicRoute("zhuye/roomcategories", call -> new ArrayList<>(roomCategories));
        server.route("zhuye/room/push", call -> new ArrayList<>(roomPushes));
        server.publicRoute("zhuye/popular/rooms", call -> {
            String country = call.string("country");
            boolean videoOnly = "live".equals(call.string("cate_attr"));
            return roomPage(room -> (country == null || country.isEmpty() || country.equals(room.country))
                    && (!videoOnly || room.video), page(call));
        });
        server.publicRoute("zhuye/new/rooms", call -> roomPage(room -> room.newAnchor, page(call)));

        // ── search ──
        server.route("zhuye/aggregation/search", call -> {
            String keyword = text(call.string("keywords"));
            Map<String, Object> exact = new LinkedHashMap<>();
            List<Map<String, Object>> users = new ArrayList<>();
            for (BackendServer.User user : server.users.values()) {
                if (user.userCode != null && user.userCode.equals(keyword)) exact.put("user", userJson(user, call.user));
                if (matches(user, keyword)) users.add(userJson(user, call.user));
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Room room : liveRooms()) {
                if (room.numId.equals(keyword)) exact.put("room", room.toJson(server));
                if (room.numId.equals(keyword) || room.name.toLowerCase().contains(keyword.toLowerCase())) found.add(room.toJson(server));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("exact", exact);
            data.put("user", users);
            data.put("rooms", found);
            return data;
        });

        server.route("zhuye/single/search", call -> {
            // type 2 searches users (SearchType.USER); the app sends no other type here
            String keyword = text(call.string("keywords"));
            List<Map<String, Object>> users = new ArrayList<>();
            if (call.body.has("type") && call.body.get("type").getAsInt() == 2) {
                for (BackendServer.User user : server.users.values()) {
                    if (user != call.user && matches(user, keyword)) users.add(userJson(user, call.user));
                }
            }
            return page(users, page(call));
        });

        // ── discover ──
        server.publicRoute("match/recommend/options", call -> {
            List<Map<String, Object>> options = new ArrayList<>();
            options.add(option("0", "All"));
            options.add(option("1", "Male"));
            options.add(option("2", "Female"));
            Map<String, Object> gender = new LinkedHashMap<>();
            gender.put("title", "Gender");
            gender.put("keys", "sex");
            gender.put("type", 1);
            gender.put("options", options);
            return Collections.singletonList(gender);
        });
        server.publicRoute("match/recommend/list", call -> {
            String sex = null;
            if (call.body.has("filter") && call.body.get("filter").isJsonObject()
                    && call.body.getAsJsonObject("filter").has("sex")) {
                sex = call.body.getAsJsonObject("filter").get("sex").getAsString();
            }
            String me = call.user == null ? null : call.user.id;
            List<Map<String, Object>> list = new ArrayList<>();
            for (BackendServer.User user : server.users.values()) {
                if (user.id.equals(me) || set(likes, me).contains(user.id) || set(dislikes, me).contains(user.id)) continue;
                if (sex != null && !sex.equals("0") && !sex.equals(String.valueOf(user.gender))) continue;
                list.add(user.toJson());
            }
            return page(list, page(call));
        });
        server.route("match/like/up", call -> {
            String target = required(call.string("target_user_id"));
            set(likes, call.user.id).add(target);
            set(dislikes, call.user.id).remove(target);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("both", set(likes, target).contains(call.user.id) ? 1 : 0);
            return data;
        });
        server.route("match/unlike", call -> {
            String target = required(call.string("target_user_id"));
            set(dislikes, call.user.id).add(target);
            set(likes, call.user.id).remove(target);
            return null;
        });
        server.route("match/like/count", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("num", likersOf(call.user.id).size());
            return data;
        });
        server.route("match/like/myself", call -> {
            List<String> likers = likersOf(call.user.id);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < likers.size(); i++) {
                BackendServer.User liker = server.users.get(likers.get(i));
                Map<String, Object> json = matchUser(liker, call.user.id);
                json.put("show", i < LIKES_VIEW_LIMIT ? 1 : 0);
                list.add(json);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("view_limit", LIKES_VIEW_LIMIT);
            data.put("total", likers.size());
            data.put("list", page(list, page(call)));
            return data;
        });
        server.route("match/like/list", call -> {
            int type = call.body.has("type") ? call.body.get("type").getAsInt() : 1;
            Map<String, Set<String>> source = type == 1 ? likes : type == 2 ? dislikes : views;
            List<String> ids = new ArrayList<>(set(source, call.user.id));
            Collections.reverse(ids);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : ids) {
                BackendServer.User user = server.users.get(id);
                if (user != null) list.add(matchUser(user, call.user.id));
            }
            return page(list, page(call));
        });
        server.route("match/profile/view", call -> {
            set(views, call.user.id).add(required(call.string("target_id")));
            return null;
        });
        server.route("match/reward", call -> {
            String target = required(call.string("gift_user_id"));
            int amount = call.body.has("amount") ? call.body.get("amount").getAsInt() : 0;
            if (!server.users.containsKey(target) || amount <= 0) throw new BackendServer.ApiError(0, "invalid reward");
            server.wallet.debit(call.user.id, WalletRoutes.COIN, amount, "consume", "Discover reward");
            server.wallet.credit(target, WalletRoutes.COIN, amount, "all", "Discover reward");
            return null;
        });

        // ── rank ──
        server.route("rank/general_ranking", call -> {
            // RankTimeType 1 day, 2 week, 3 month, else all time; tm "last" the period before the current one
            java.time.LocalDate day = java.time.LocalDate.now(BackendServer.ZONE.toZoneId());
            int type = call.integer("type", 1);
            java.time.LocalDate from = type == 1 ? day : type == 2 ? day.with(java.time.DayOfWeek.MONDAY) : type == 3 ? day.withDayOfMonth(1) : java.time.LocalDate.EPOCH;
            java.time.LocalDate to = type == 1 ? from.plusDays(1) : type == 2 ? from.plusWeeks(1) : type == 3 ? from.plusMonths(1) : day.plusDays(1);
            if ("last".equals(call.string("tm")) && type >= 1 && type <= 3) {
                to = from;
                from = type == 1 ? from.minusDays(1) : type == 2 ? from.minusWeeks(1) : from.minusMonths(1);
            }
            long start = from.atStartOfDay(BackendServer.ZONE.toZoneId()).toInstant().toEpochMilli();
            long end = to.atStartOfDay(BackendServer.ZONE.toZoneId()).toInstant().toEpochMilli();
            int direction = "ext_game_win".equals(call.string("channel")) ? 0 : 1;
            List<Object[]> scores = new ArrayList<>();
            for (BackendServer.User user : server.users.values()) {
                long score = server.wallet.measure(user.id, WalletRoutes.COIN, direction, "game", start, end, true);
                if (score > 0) scores.add(new Object[] {user, score});
            }
            scores.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] score : scores.subList(0, Math.min(scores.size(), call.integer("limit", 3)))) {
                Map<String, Object> user = ((BackendServer.User) score[0]).toJson();
                user.put("user_id", Long.parseLong(((BackendServer.User) score[0]).id));
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("stats_date", from.toString());
                json.put("exp", score[1]);
                json.put("rank", list.size() + 1);
                json.put("user_info", user);
                list.add(json);
            }
            return list;
        });
        server.route("rank/user_ranking", call -> {
            int rankClass = call.body.has("class") ? call.body.get("class").getAsInt() : 2;
            List<Map<String, Object>> list = ranking(rankClass == 1 ? charm : wealth);
            Map<String, Object> mine = null;
            for (Map<String, Object> entry : list) {
                if (call.user.id.equals(entry.get("user_id"))) mine = entry;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user", mine);
            data.put("list", list);
            return data;
        });
        server.route("rank/champions", call -> {
            List<Map<String, Object>> wealthList = ranking(wealth);
            List<Map<String, Object>> charmList = ranking(charm);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("wealth", wealthList.isEmpty() ? null : wealthList.get(0));
            data.put("charm", charmList.isEmpty() ? null : charmList.get(0));
            data.put("cp", null);
            return data;
        });

        // ── activities ──
        server.publicRoute("feed/activity/list", call -> page(new ArrayList<>(activities), page(call)));
        server.publicRoute("zhuye/party/active", call -> page(new ArrayList<>(partyActivities), page(call)));
    }

    private List<Map<String, Object>> roomPage(Predicate<Room> filter, int page) {
        List<Room> found = new ArrayList<>();
        for (Room room : liveRooms()) {
            if (filter.test(room)) found.add(room);
        }
        found.sort((a, b) -> Integer.compare(b.hot, a.hot));
        List<Map<String, Object>> json = new ArrayList<>();
        for (Room room : page(found, page)) json.add(room.toJson());
        return json;
    }

    /**
     * The rooms the lists show: those kept here, then the server's live rooms (RoomEndpoints) not among them, each
     * in its owner's country, a video room by its category, a new anchor's while its owner's account is new, as hot
     * as it has members.
     */
    private List<Room> liveRooms() {
        List<Room> all = new ArrayList<>(rooms);
        Set<String> listed = new java.util.HashSet<>();
        for (Room room : rooms) listed.add(room.id);
        for (RoomEndpoints.Room room : server.rooms.rooms.values()) {
            if (room.liveId.isEmpty() || listed.contains(room.id)) continue;
            com.google.gson.JsonObject texts = server.profile.profileTexts.get(room.owner.id);
            String country = texts != null && texts.has("country_code") ? texts.get("country_code").getAsString() : "";
            boolean newAnchor = System.currentTimeMillis() / 1000 - room.owner.registerTime < NEW_ANCHOR_DAYS * 86_400L;
            all.add(new Room(room.id, room.code, room.name, country, "live".equals(room.attr), newAnchor, room.members.size()));
        }
        return all;
    }

    private List<Map<String, Object>> ranking(Map<String, Integer> scores) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(scores.entrySet());
        entries.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : entries) {
            BackendServer.User user = server.users.get(entry.getKey());
            if (user == null) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", user.id);
            json.put("user_code", user.userCode);
            json.put("headimgurl", user.avatarUrl);
            json.put("nickname", user.nickname);
            json.put("sex", user.gender);
            json.put("sort", list.size() + 1);
            json.put("exp", entry.getValue());
            list.add(json);
        }
        return list;
    }

    /** Ids of the users who like this one, in the order they joined. */
    private List<String> likersOf(String userId) {
        List<String> likers = new ArrayList<>();
        for (Map.Entry<String, Set<String>> entry : likes.entrySet()) {
            if (entry.getValue().contains(userId)) likers.add(entry.getKey());
        }
        return likers;
    }

    private Map<String, Object> matchUser(BackendServer.User user, String viewerId) {
        Map<String, Object> json = user.toJson();
        json.put("show", 1);
        json.put("both", set(likes, user.id).contains(viewerId) && set(likes, viewerId).contains(user.id) ? 1 : 0);
        return json;
    }

    private Map<String, Object> userJson(BackendServer.User user, BackendServer.User viewer) {
        Map<String, Object> json = user.toJson();
        json.put("is_follow", 0);
        return json;
    }

    private static boolean matches(BackendServer.User user, String keyword) {
        if (keyword.isEmpty()) return false;
        return keyword.equals(user.userCode)
                || (user.nickname != null && user.nickname.toLowerCase().contains(keyword.toLowerCase()));
    }

    private static Map<String, Object> option(String value, String title) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("value", value);
        json.put("title", title);
        return json;
    }

    private static Set<String> set(Map<String, Set<String>> sets, String userId) {
        if (userId == null) return Collections.emptySet();
        return sets.computeIfAbsent(userId, id -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private static int page(BackendServer.Call call) {
        return call.body.has("page") ? Math.max(1, call.body.get("page").getAsInt()) : 1;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static String text(String value) {
        return value == null ? "" : value.trim();
    }

    private static String required(String value) throws BackendServer.ApiError {
        if (value == null || value.isEmpty()) throw new BackendServer.ApiError(0, "missing parameter");
        return value;
    }
}
