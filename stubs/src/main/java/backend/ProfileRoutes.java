/*
 * Stand-in for the backend's profile endpoints (the real server can't be had here): my profile
 * centre, other users' info, follow/unfollow, block, report, profile edits, medal wall and medal
 * detail, watch history and anchor statistics.
 *
 * It keeps its own state in memory beside BackendServer's users (follows, blocks, reports, profile
 * texts, medal progress, room visits, anchor live days) and answers in the app's JSON names.
 * install(server) adds the routes and returns the state, through which a test
 * records what other parts of the server would (a room visit, a live day, medal progress).
 *
 * Paths: /user/center, /user/info (the full profile, in place of the core one), /user/follow,
 * /user/unfollow, /user/block, /user/unblock, /user/report/types, /user/report/send,
 * /user/edit/info, /user/medals, /user/medal_info, /stream/watch_history, /anchor/stats_count,
 * /anchor/stats_list.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProfileRoutes {

    /** The app shows days in GMT+8 (DateUtils.APP_TIME_ZONE); days are counted in the same zone. */
    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");

    /** One medal of the catalogue; type groups a series shown together in the detail page. */
    public static final class Medal {
        final String id;
        final int type;
        final String name;
        final int standardNum;
        final String desc;

        Medal(String id, int type, String name, int standardNum, String desc) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.standardNum = standardNum;
            this.desc = desc;
        }
    }

    /** One room entry of a user: the room, its host and when the user last went in. */
    public static final class RoomVisit {
        final String roomId;
        final String roomName;
        final String hostUserId;
        volatile long enteredAt;

        RoomVisit(String roomId, String roomName, String hostUserId, long enteredAt) {
            this.roomId = roomId;
            this.roomName = roomName;
            this.hostUserId = hostUserId;
            this.enteredAt = enteredAt;
        }
    }

    /** An anchor's figures for one day. */
    public static final class LiveDay {
        double income;
        long seconds;
        int visitors;
        int newFans;
        int giftUsers;
    }

    private final BackendServer backend;
    /** follower id -> ids followed. */
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** user id -> ids blocked: AccountApi's, which /user/block/list reads. */
    public final Map<String, Set<String>> blocks;
    /** Reports sent: reporter, type, report type, user report type, target. */
    public final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    /** The business manager (BDM) assigned to users, whom the profile's official service entry chats with; null: none. */
    public volatile BackendServer.User bdm;
    /** user id -> signature, birthday and the information object the app edits. */
    public final Map<String, JsonObject> profileTexts = new ConcurrentHashMap<>();
    public final List<Medal> medals = new CopyOnWriteArrayList<>();
    /** user id -> medal id -> progress. */
    private final Map<String, Map<String, Integer>> medalProgress = new ConcurrentHashMap<>();
    /** user id -> visits, newest last. */
    private final Map<String, List<RoomVisit>> visits = new ConcurrentHashMap<>();
    /** user id -> yyyy-MM-dd -> figures. */
    private final Map<String, Map<String, LiveDay>> liveDays = new ConcurrentHashMap<>();

    private ProfileRoutes(BackendServer backend) {
        this.backend = backend;
        this.blocks = backend.account.blocked;
        medals.add(new Medal("1", 1, "Newcomer", 1, "Sign in once"));
        medals.add(new Medal("2", 1, "Regular", 7, "Sign in on 7 days"));
        medals.add(new Medal("3", 2, "Gift giver", 10, "Send 10 gifts"));
    }

    /** Adds the profile routes to the server and returns their state. */
    public static ProfileRoutes install(BackendServer backend) {
        ProfileRoutes endpoints = new ProfileRoutes(backend);
        endpoints.registerRoutes();
        return endpoints;
    }

    /** Records that the user entered a room hosted by hostUserId at the given time (epoch ms). */
    public void recordRoomVisit(String userId, String roomId, String roomName, String hostUserId, long time) {
        List<RoomVisit> list = visits.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
        for (RoomVisit visit : list) {
            if (visit.roomId.equals(roomId)) {
                visit.enteredAt = time;
                return;
            }
        }
        list.add(new RoomVisit(roomId, roomName, hostUserId, time));
    }

    /** Adds an anchor's figures to a day (yyyy-MM-dd). */
    public void recordLiveDay(String userId, String day, double income, long seconds, int visitors, int newFans, int giftUsers) {
        LiveDay figures = liveDays.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).computeIfAbsent(day, k -> new LiveDay());
        synchronized (figures) {
            figures.income += income;
            figures.seconds += seconds;
            figures.visitors += visitors;
            figures.newFans += newFans;
            figures.giftUsers += giftUsers;
        }
    }

    /** Adds to a user's progress on a medal. */
    public void addMedalProgress(String userId, String medalId, int amount) {
        medalProgress.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).merge(medalId, amount, Integer::sum);
    }

    private void registerRoutes() {
        backend.route("user/center", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> user = userJson(call.user, call.user);
            user.put("exist_password", call.user.password != null ? 1 : 0);
            // an anchor's entry to its live figures (the app's "anchor/data" page)
            if (call.user.role != 0) user.put("host_data_entry", Map.of("title", "Anchor data", "jump_method", "page", "jump_url", "anchor/data"));
            // the level rules page, guild creation for one in no guild, and the user's business manager
            user.put("level_progress_jump", Map.of("title", "Level", "jump_method", "inner", "jump_url", backend.url() + "/h5/level"));
            if (call.user.guildId.isEmpty()) user.put("create_guild", Map.of("title", "Create guild", "jump_method", "inner", "jump_url", backend.url() + "/h5/guild/create"));
            if (bdm != null) user.put("bdm_contact", Map.of("id", "1", "account", bdm.id));
            data.put("user", user);
            return data;
        });
        // Replaces the core user/info with the full profile another user sees.
        backend.route("user/info", call -> {
            String userId = call.string("user_id");
            String imUserId = call.string("im_user_id");
            BackendServer.User user = null;
            if (userId != null && !userId.isEmpty()) {
                user = backend.users.get(userId);
            } else if (imUserId != null && !imUserId.isEmpty()) {
                for (BackendServer.User candidate : backend.users.values()) {
                    if (candidate.imUserId.equals(imUserId)) user = candidate;
                }
            } else {
                user = call.user;
            }
            if (user == null) throw new BackendServer.ApiError(1002, "user not found");
            if (blocked(user.id, call.user.id)) throw new BackendServer.ApiError(1002, "user not available");
            return userJson(user, call.user);
        });
        backend.route("user/follow", call -> {
            BackendServer.User target = target(call, "followed_user_id");
            if (target == call.user) throw new BackendServer.ApiError(0, "cannot follow yourself");
            if (blocked(target.id, call.user.id)) throw new BackendServer.ApiError(0, "user not available");
            set(follows, call.user.id).add(target.id);
            return null;
        });
        backend.route("user/unfollow", call -> {
            BackendServer.User target = target(call, "followed_user_id");
            set(follows, call.user.id).remove(target.id);
            return null;
        });
        backend.route("user/block", call -> {
            BackendServer.User target = target(call, "from_uid");
            set(blocks, call.user.id).add(target.id);
            // Blocking ends following in both directions.
            set(follows, call.user.id).remove(target.id);
            set(follows, target.id).remove(call.user.id);
            return null;
        });
        backend.route("user/unblock", call -> {
            set(blocks, call.user.id).remove(target(call, "from_uid").id);
            return null;
        });
        backend.route("user/report/types", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> types = new ArrayList<>();
            String[] names = {"Spam", "Abuse", "Fraud", "Other"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", String.valueOf(i + 1));
                type.put("name", names[i]);
                types.add(type);
            }
            Map<String, String> modules = new LinkedHashMap<>();
            modules.put("profile", "Profile");
            modules.put("chat", "Chat");
            data.put("report_type_list", types);
            data.put("user_report_type_list", modules);
            return data;
        });
        backend.route("user/report/send", call -> {
            String reportType = call.string("report_type");
            String target = call.string("target");
            if (reportType == null || reportType.isEmpty() || target == null || target.isEmpty()) {
                throw new BackendServer.ApiError(0, "report type and target required");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("reporter", call.user.id);
            report.put("type", call.body.has("type") ? call.body.get("type").getAsInt() : 0);
            report.put("report_type", reportType);
            report.put("user_report_type", call.string("user_report_type"));
            report.put("target", target);
            reports.add(report);
            return null;
        });
        backend.route("user/edit/info", call -> {
            BackendServer.User user = call.user;
            String nickname = call.string("nickname");
            if (nickname != null && nickname.trim().isEmpty()) throw new BackendServer.ApiError(0, "nickname required");
            if (nickname != null) user.nickname = nickname;
            String avatar = call.string("headimgurl");
            if (avatar != null) user.avatarUrl = avatar;
            if (call.body.has("sex") && !call.body.get("sex").isJsonNull()) user.gender = call.body.get("sex").getAsInt();
            JsonObject texts = texts(user.id);
            for (String field : new String[]{"signature", "birthday", "country_code"}) {
                String value = call.string(field);
                if (value != null) texts.addProperty(field, value);
            }
            JsonElement information = call.body.get("information");
            if (information != null && information.isJsonObject()) texts.add("information", information);
            return null;
        });
        backend.route("user/medals", call -> {
            BackendServer.User user = userOrSelf(call);
            Map<String, Object> data = new LinkedHashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Medal medal : medals) list.add(medalJson(medal, user.id, false));
            int count = completedCount(user.id);
            int rank = 1;
            for (BackendServer.User other : backend.users.values()) {
                if (completedCount(other.id) > count) rank++;
            }
            Map<String, Object> userInfo = new LinkedHashMap<>();
            userInfo.put("id", user.id);
            userInfo.put("nickname", user.nickname);
            userInfo.put("headimgurl", user.avatarUrl);
            userInfo.put("sex", user.gender);
            userInfo.put("user_code", user.userCode);
            data.put("user_medal_count", count);
            data.put("user_rank", String.valueOf(rank));
            data.put("user_info", userInfo);
            data.put("medal_list", list);
            return data;
        });
        backend.route("user/medal_info", call -> {
            BackendServer.User user = userOrSelf(call);
            Medal chosen = null;
            for (Medal medal : medals) {
                if (medal.id.equals(call.string("medal_id"))) chosen = medal;
            }
            if (chosen == null) throw new BackendServer.ApiError(0, "medal not found");
            List<Map<String, Object>> series = new ArrayList<>();
            for (Medal medal : medals) {
                if (medal.type == chosen.type) series.add(medalJson(medal, user.id, true));
            }
            return series;
        });
        backend.route("stream/watch_history", call -> {
            int timeType = intField(call, "time_type", 1);
            int page = Math.max(1, intField(call, "page", 1));
            int pageSize = Math.max(1, intField(call, "page_size", 20));
            long[] range = watchRange(timeType);
            List<RoomVisit> matching = new ArrayList<>();
            for (RoomVisit visit : visits.getOrDefault(call.user.id, new ArrayList<>())) {
                if (visit.enteredAt >= range[0] && visit.enteredAt < range[1]) matching.add(visit);
            }
            matching.sort((a, b) -> Long.compare(b.enteredAt, a.enteredAt));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
                list.add(visitJson(matching.get(i)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("total", matching.size());
            data.put("page", page);
            data.put("page_size", String.valueOf(pageSize));
            return data;
        });
        backend.route("anchor/stats_count", call -> {
            String start = call.string("start_date");
            String end = call.string("end_date");
            String day = call.string("date_time");
            if (day != null && !day.isEmpty()) {
                start = day;
                end = day;
            }
            LiveDay total = new LiveDay();
            for (Map.Entry<String, LiveDay> entry : days(call.user.id, start, end).entrySet()) {
                LiveDay figures = entry.getValue();
                total.income += figures.income;
                total.seconds += figures.seconds;
                total.visitors += figures.visitors;
                total.newFans += figures.newFans;
                total.giftUsers += figures.giftUsers;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_code", call.user.userCode);
            data.put("income", String.valueOf(total.income));
            data.put("total_up_time", duration(total.seconds));
            data.put("visitor_count", total.visitors);
            data.put("inc_fans_count", total.newFans);
            data.put("gift_user_count", total.giftUsers);
            return data;
        });
        backend.route("anchor/stats_list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, LiveDay> entry : days(call.user.id, call.string("start_date"), call.string("end_date")).entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("total_amount", String.valueOf(entry.getValue().income));
                item.put("total_up_time", duration(entry.getValue().seconds));
                item.put("valid", entry.getValue().seconds > 0 ? 1 : 0);
                item.put("date", entry.getKey());
                list.add(item);
            }
            return list;
        });
    }

    private Map<String, Object> userJson(BackendServer.User user, BackendServer.User viewer) {
        Map<String, Object> json = user.toJson();
        Set<String> following = set(follows, user.id);
        int fans = 0;
        int friends = 0;
        for (Map.Entry<String, Set<String>> entry : follows.entrySet()) {
            if (entry.getValue().contains(user.id)) {
                fans++;
                if (following.contains(entry.getKey())) friends++;
            }
        }
        json.put("follows_num", following.size());
        json.put("fans_num", fans);
        json.put("friend_num", friends);
        json.put("visitors", backend.contacts.visitorCount(user.id));
        json.put("good_id_bo", new LinkedHashMap<>());
        json.put("avatar_frame", new LinkedHashMap<>());
        json.put("guild_room_id", user.guildId);
        json.put("role", user.role);
        json.put("is_google_bound", backend.account.googleAccounts.containsValue(user.id) ? 1 : 0);
        json.put("is_myself", user == viewer);
        json.put("is_follow", set(follows, viewer.id).contains(user.id) ? 1 : 0);
        JsonObject texts = texts(user.id);
        json.put("signature", texts.has("signature") ? texts.get("signature").getAsString() : "");
        json.put("birthday", texts.has("birthday") ? texts.get("birthday").getAsString() : "");
        if (texts.has("information")) json.put("information", texts.get("information"));
        return json;
    }

    private Map<String, Object> medalJson(Medal medal, String userId, boolean detail) {
        int progress = medalProgress.getOrDefault(userId, new ConcurrentHashMap<>()).getOrDefault(medal.id, 0);
        Map<String, Object> json = new LinkedHashMap<>();
        // The wall reads ids as text, the detail page as numbers.
        json.put("id", detail ? (Object) Integer.valueOf(medal.id) : medal.id);
        json.put("type", medal.type);
        json.put("name", medal.name);
        json.put("static_img", "");
        json.put("completion_status", progress >= medal.standardNum ? 1 : 0);
        if (detail) {
            json.put("standard_num", medal.standardNum);
            json.put("desc", medal.desc);
            json.put("cur_num", Math.min(progress, medal.standardNum));
        }
        return json;
    }

    private Map<String, Object> visitJson(RoomVisit visit) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(ZONE);
        BackendServer.User host = backend.users.get(visit.hostUserId);
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("id", visit.roomId.matches("\\d{1,9}") ? Integer.parseInt(visit.roomId) : 0);
        room.put("numid", visit.roomId);
        room.put("room_name", visit.roomName);
        Map<String, Object> hostJson = new LinkedHashMap<>();
        hostJson.put("id", visit.hostUserId);
        hostJson.put("nickname", host == null ? "" : host.nickname);
        hostJson.put("headimgurl", host == null ? "" : host.avatarUrl);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("room_info", room);
        json.put("user_info", hostJson);
        json.put("last_enter_time", format.format(new Date(visit.enteredAt)));
        json.put("last_live_time", "");
        return json;
    }

    /** [start, end) in epoch ms of time_type 1 today, 2 yesterday, 3 this week, 4 last week. */
    private static long[] watchRange(int timeType) {
        Calendar start = Calendar.getInstance(ZONE, Locale.ROOT);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_YEAR, 1);
        if (timeType == 2) {
            start.add(Calendar.DAY_OF_YEAR, -1);
            end.add(Calendar.DAY_OF_YEAR, -1);
        } else if (timeType == 3 || timeType == 4) {
            // Weeks start on Monday.
            int sinceMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            start.add(Calendar.DAY_OF_YEAR, -sinceMonday);
            if (timeType == 4) {
                end = (Calendar) start.clone();
                start.add(Calendar.DAY_OF_YEAR, -7);
            }
        }
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis()};
    }

    /** The recorded days of a user within [start, end] (yyyy-MM-dd, both inclusive), in order. */
    private Map<String, LiveDay> days(String userId, String start, String end) throws BackendServer.ApiError {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(ZONE);
        try {
            format.parse(start);
            format.parse(end);
        } catch (ParseException | NullPointerException e) {
            throw new BackendServer.ApiError(0, "start_date and end_date required");
        }
        Map<String, LiveDay> result = new TreeMap<>();
        for (Map.Entry<String, LiveDay> entry : liveDays.getOrDefault(userId, new ConcurrentHashMap<>()).entrySet()) {
            if (entry.getKey().compareTo(start) >= 0 && entry.getKey().compareTo(end) <= 0) result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    private static String duration(long seconds) {
        return (seconds / 3600) + "h" + (seconds % 3600 / 60) + "m" + (seconds % 60) + "s";
    }

    private int completedCount(String userId) {
        int count = 0;
        for (Medal medal : medals) {
            if (medalProgress.getOrDefault(userId, new ConcurrentHashMap<>()).getOrDefault(medal.id, 0) >= medal.standardNum) count++;
        }
        return count;
    }

    private boolean blocked(String ownerId, String otherId) {
        return set(blocks, ownerId).contains(otherId);
    }

    private BackendServer.User target(BackendServer.Call call, String field) throws BackendServer.ApiError {
        BackendServer.User user = backend.users.get(String.valueOf(call.string(field)));
        if (user == null) throw new BackendServer.ApiError(0, "user not found");
        return user;
    }

    private BackendServer.User userOrSelf(BackendServer.Call call) throws BackendServer.ApiError {
        String userId = call.string("user_id");
        if (userId == null || userId.isEmpty()) return call.user;
        return target(call, "user_id");
    }

    private JsonObject texts(String userId) {
        return profileTexts.computeIfAbsent(userId, k -> new JsonObject());
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }

    private static int intField(BackendServer.Call call, String name, int fallback) {
        JsonElement value = call.body.get(name);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }
}
