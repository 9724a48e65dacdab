/*
 * Stand-in for the backend's room-panel endpoints (the real server can't be had here), on the rooms of
 * RoomEndpoints: the owner's room settings (stream/edit: name, cover, intro, password, template by
 * its category child, tag; stream_connect/update_setting: the chat settings), the room tags and the room categories (templates: each child is a seat
 * template with its tag and seat count), and the room admins of the caller's own room
 * (anchor/admin_list, set_admin, remove_admin); a manager's profile card of a user in the room offers mute and
 * kick (user/info's operation_info); stream/ban_speak mutes them, stream/block kicks them out (stream/open then answers
 * 3001 with the seconds left until the block ends); the block settings list both (stream/muted_users, stream/blacklist)
 * and lift them (unban_speak, unblock), and mute the whole room (stream/mute_all, told to its group). Each such action is
 * logged for the owner (anchor/action_log, RoomActionType's codes). The room's group hears saved chat settings (51001), an
 * admin set or unset (40203, 40204) and a user muted or unmuted (40205, 40206). stream/backgrounds lists the room themes
 * (stream/edit's room_background picks one) and the owner's own pictures (add_custom_bg; paid for in coins to use,
 * pay_custom_bg; delete_custom_bg). A platform admin (superAdmins: user id -> level, sent as stream/open's super_admin)
 * warns a room, bans it or its host, or sets its recommendation and clarity (stream/admin/manage). Answers in the app's
 * JSON names (StreamEditRequest, RoomTagResponse, RoomCategoryResponse, AdminListResponse, RoomBackgroundResponse,
 * MutedUsersResponse, RoomBlacklistResponse, LiveActionLogItem).
 *
 * Use: RoomPanelsRoutes.install(backend, rooms), done by BackendServer's constructor.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Room settings, tags, templates and admins of the backend stand-in. */
public final class RoomPanelsRoutes {
    public static final int ADMIN_LIMIT = 20;

    /** The seat templates of chat rooms: child id, name, template tag, seat count. */
    private static final Object[][] TEMPLATES = {
        {"1", "B9", "chat_tpl_b", 9},
        {"2", "B12", "chat_tpl_b", 12},
        {"3", "A10", "chat_tpl_a", 10},
    };
    private static final String[] TAGS = {"Chat", "Music", "Games"};
    /** The built-in room backgrounds' ids. */
    private static final String[] BACKGROUNDS = {"1", "2", "3"};
    /** Coins a custom background costs, and the days it then lasts. */
    public static final long CUSTOM_BG_PRICE = 100;
    public static final int CUSTOM_BG_DAYS = 30;
    /** stream/open's code for a user blocked from the room. */
    public static final int CODE_BLOCKED = 3001;

    private final BackendServer backend;
    private final RoomEndpoints rooms;
    /** Room id -> muted users (see muted). */
    private final Map<String, Map<String, Long>> mutes = new java.util.concurrent.ConcurrentHashMap<>();
    /** Room id -> users kicked out (see blocked). */
    private final Map<String, Map<String, Long>> blocks = new java.util.concurrent.ConcurrentHashMap<>();
    /** Room id -> the background the owner picked (RoomBackgroundItem id). */
    public final Map<String, String> backgrounds = new java.util.concurrent.ConcurrentHashMap<>();
    /** Room id -> the owner's own backgrounds (RoomBackgroundItem's JSON names), in upload order. */
    public final Map<String, List<Map<String, Object>>> customBackgrounds = new java.util.concurrent.ConcurrentHashMap<>();
    /** Room id -> its action log (LiveActionLogItem's JSON names), newest last. */
    public final Map<String, List<Map<String, Object>>> actionLogs = new java.util.concurrent.ConcurrentHashMap<>();
    /** The platform's admins: user id -> level. */
    public final Map<String, Integer> superAdmins = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicLong nextId = new java.util.concurrent.atomic.AtomicLong(1);

    private RoomPanelsRoutes(BackendServer backend, RoomEndpoints rooms) {
        this.backend = backend;
        this.rooms = rooms;
    }

    public static RoomPanelsRoutes install(BackendServer backend, RoomEndpoints rooms) {
        RoomPanelsRoutes routes = new RoomPanelsRoutes(backend, rooms);
        backend.route("stream/edit", routes::edit);
        backend.route("stream_connect/update_setting", call -> {
            RoomEndpoints.Room room = routes.managed(call);
            for (Map.Entry<String, com.google.gson.JsonElement> field : call.body.entrySet()) {
                if (!field.getKey().equals("room_id") && !field.getValue().isJsonNull()) {
                    room.chatSetting.put(field.getKey(), field.getValue().getAsInt());
                }
            }
            BackendServer.tellGroup(room.imGroupId(), "51001", room.chatSetting);
            return null;
        });
        backend.route("stream/tags", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < TAGS.length; i++) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("id", String.valueOf(i + 1));
                tag.put("type", 1);
                tag.put("bg_img", "");
                tag.put("attr", "chat");
                tag.put("name", TAGS[i]);
                list.add(tag);
            }
            return list;
        });
        backend.route("stream/backgrounds", call -> {
            String used = routes.backgrounds.getOrDefault(String.valueOf(call.string("room_id")), "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : BACKGROUNDS) {
                Map<String, Object> background = new LinkedHashMap<>();
                background.put("id", id);
                background.put("img", "");
                background.put("thumb", "");
                background.put("used", id.equals(used) ? 1 : 0);
                background.put("enable", 1);
                list.add(background);
            }
            list.addAll(routes.customBackgrounds.getOrDefault(String.valueOf(call.string("room_id")), List.of()));
            for (Map<String, Object> custom : list) custom.put("used", custom.get("id").equals(used) ? 1 : 0);
            return Map.of("list", list, "custom_img_config", Map.of("price", String.valueOf(CUSTOM_BG_PRICE), "expire_day", CUSTOM_BG_DAYS));
        });
        backend.route("stream/add_custom_bg", call -> {
            RoomEndpoints.Room room = routes.ownRoom(call);
            Map<String, Object> background = new java.util.concurrent.ConcurrentHashMap<>();
            background.put("id", "c" + routes.nextId.getAndIncrement());
            background.put("img", String.valueOf(call.string("img_url")));
            background.put("thumb", String.valueOf(call.string("img_url")));
            // a paid kind (custom_pay 1), usable (enable) once paid for
            background.put("custom_pay", 1);
            background.put("pay_amount", String.valueOf(CUSTOM_BG_PRICE));
            background.put("custom_expired_at", "");
            background.put("enable", 0);
            routes.customBackgrounds.computeIfAbsent(room.id, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(background);
            return null;
        });
        // paid for, the picture may be used for its days
        backend.route("stream/pay_custom_bg", call -> {
            Map<String, Object> background = routes.customBackground(call);
            backend.wallet.debit(call.user.id, WalletRoutes.COIN, CUSTOM_BG_PRICE, "consume", "Room background");
            background.put("enable", 1);
            background.put("custom_expired_at", BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new java.util.Date(System.currentTimeMillis() + CUSTOM_BG_DAYS * 86_400_000L)));
            return null;
        });
        backend.route("stream/delete_custom_bg", call -> {
            Map<String, Object> background = routes.customBackground(call);
            RoomEndpoints.Room room = routes.ownRoom(call);
            routes.customBackgrounds.get(room.id).remove(background);
            routes.backgrounds.remove(room.id, background.get("id"));
            return null;
        });
        backend.route("zhuye/roomcategories", call -> {
            List<Map<String, Object>> children = new ArrayList<>();
            for (Object[] template : TEMPLATES) {
                children.add(category((String) template[0], (String) template[1], (String) template[2], (int) template[3]));
            }
            Map<String, Object> chat = category("100", "Chat", "", 0);
            chat.put("child", children);
            return List.of(chat);
        });
        backend.route("anchor/admin_list", call -> {
            RoomEndpoints.Room room = routes.ownRoom(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : room.admins) {
                BackendServer.User admin = backend.users.get(id);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", admin.id);
                json.put("nickname", admin.nickname);
                json.put("headimgurl", admin.avatarUrl);
                json.put("gender", admin.gender);
                json.put("is_online", 1);
                list.add(json);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("total", list.size());
            data.put("room_admin_max_limit", ADMIN_LIMIT);
            return data;
        });
        backend.route("anchor/set_admin", call -> {
            RoomEndpoints.Room room = routes.ownRoom(call);
            String userId = call.string("user_id");
            if (userId == null || !backend.users.containsKey(userId) || userId.equals(room.owner.id)) {
                throw new BackendServer.ApiError(0, "user not found");
            }
            if (room.admins.size() >= ADMIN_LIMIT) {
                throw new BackendServer.ApiError(0, "admin limit reached");
            }
            room.admins.add(userId);
            routes.log(room, call.user, userId, 3);
            BackendServer.tellGroup(room.imGroupId(), "40203", Map.of("recieve_user_id", userId));
            return null;
        });
        backend.route("anchor/remove_admin", call -> {
            RoomEndpoints.Room room = routes.ownRoom(call);
            if (room.admins.remove(call.string("user_id"))) {
                routes.log(room, call.user, call.string("user_id"), 4);
                BackendServer.tellGroup(room.imGroupId(), "40204", Map.of("recieve_user_id", call.string("user_id")));
            }
            return null;
        });
        backend.route("anchor/action_log", call -> {
            List<Map<String, Object>> log = new ArrayList<>(routes.actionLogs.getOrDefault(routes.ownRoom(call).id, List.of()));
            java.util.Collections.reverse(log);
            return BackendServer.page(log, call.integer("page", 1), 20);
        });
        BackendServer.Handler userInfo = backend.handler("user/info");
        // a room manager's card of someone in their room offers mute (or unmute) and kick (UserInfoResponse.menus)
        backend.route("user/info", call -> {
            Object data = userInfo.handle(call);
            if (data instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> json = (Map<String, Object>) data;
                RoomEndpoints.Room room = routes.managedRoomOf(call.user, String.valueOf(json.get("id")));
                if (room != null) {
                    boolean muted = routes.muted(room).containsKey(String.valueOf(json.get("id")));
                    json.put("operation_info", List.of(muted ? "un_ban_speak" : "ban_speak", "kick_out"));
                }
            }
            return data;
        });
        backend.route("stream/ban_speak", call -> {
            String expire = call.string("ban_speak_expire");
            long seconds = expire == null ? -1 : Long.parseLong(expire);
            RoomEndpoints.Room room = routes.managed(call);
            routes.muted(room).put(call.string("user_id"), seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000);
            routes.log(room, call.user, call.string("user_id"), 5);
            // the mute's end in epoch seconds, 0 for none
            BackendServer.tellGroup(room.imGroupId(), "40205", Map.of("recieve_user_id", call.string("user_id"),
                    "ban_speak_expire", seconds < 0 ? 0 : System.currentTimeMillis() / 1000 + seconds));
            return null;
        });
        backend.route("stream/unban_speak", call -> {
            RoomEndpoints.Room room = routes.managed(call);
            if (routes.muted(room).remove(call.string("user_id")) != null) {
                routes.log(room, call.user, call.string("user_id"), 6);
                BackendServer.tellGroup(room.imGroupId(), "40206", Map.of("recieve_user_id", call.string("user_id")));
            }
            return null;
        });
        backend.route("stream/unblock", call -> {
            RoomEndpoints.Room room = routes.managed(call);
            if (routes.blocked(room).remove(call.string("user_id")) != null) routes.log(room, call.user, call.string("user_id"), 2);
            return null;
        });
        backend.route("stream/muted_users", call -> routes.listed(call, routes.muted(routes.managed(call)), "list", "total"));
        backend.route("stream/blacklist", call -> {
            Map<String, Object> data = routes.listed(call, routes.blocked(routes.managed(call)), "list", "total");
            data.put("room_ban_user_max_limit", 0);
            return data;
        });
        // the app names the room by its id (MuteAllRequest's uid)
        backend.route("stream/mute_all", call -> {
            RoomEndpoints.Room room = rooms.rooms.get(String.valueOf(call.string("uid")));
            if (room == null || (room.owner != call.user && !room.admins.contains(call.user.id))) {
                throw new BackendServer.ApiError(0, "no permission");
            }
            room.allBanSpeak = call.integer("status", 0) == 1;
            BackendServer.tellGroup(room.imGroupId(), "5026", Map.of("is_all_ban_speak", room.allBanSpeak ? 1 : 0));
            return null;
        });
        BackendServer.Handler open = backend.handler("stream/open");
        backend.route("stream/open", call -> {
            RoomEndpoints.Room room = rooms.rooms.get(String.valueOf(call.string("room_id")));
            for (RoomEndpoints.Room each : rooms.rooms.values()) {
                if (room == null && each.owner.id.equals(call.string("room_uid"))) room = each;
            }
            Long until = room == null ? null : routes.blocked(room).get(call.user.id);
            if (until != null && until > System.currentTimeMillis()) {
                long seconds = until == Long.MAX_VALUE ? Integer.MAX_VALUE : (until - System.currentTimeMillis() + 999) / 1000;
                throw new BackendServer.ApiError(CODE_BLOCKED, "blocked from the room", Map.of("expire", (int) Math.min(seconds, Integer.MAX_VALUE)));
            }
            Object data = open.handle(call);
            @SuppressWarnings("unchecked")
            Map<String, Object> json = (Map<String, Object>) data;
            json.put("super_admin", routes.superAdmins.getOrDefault(call.user.id, 0));
            return data;
        });
        // a platform admin's action on the caller's room (RoomModerationAction: 1 warn, 2 ban the room, 3 ban its host, 4 settings)
        backend.route("stream/admin/manage", call -> {
            if (routes.superAdmins.getOrDefault(call.user.id, 0) <= 0) {
                throw new BackendServer.ApiError(0, "no permission");
            }
            int type = call.integer("type", 0);
            RoomEndpoints.Room room = type == 3 ? rooms.roomOf(backend.users.get(call.string("user_id"))) : rooms.rooms.get(call.string("room_id"));
            if (room == null) {
                throw new BackendServer.ApiError(0, "room not found");
            }
            if (type == 2 || type == 3) {
                rooms.endLive(room);
            }
            if (type == 4) {
                room.recommendTop = call.integer("recommend_top", room.recommendTop);
                room.videoClarity = call.integer("video_clarity", room.videoClarity);
            } else {
                routes.log(room, call.user, room.owner.id, new int[] {8, 9, 10}[type - 1]);
            }
            return null;
        });
        backend.route("stream/block", call -> {
            // kicked out of the room: off its seats and members, kept out until the block ends
            RoomEndpoints.Room room = routes.managed(call);
            String userId = call.string("user_id");
            for (RoomEndpoints.Seat seat : room.seats) {
                if (seat.user != null && seat.user.id.equals(userId)) {
                    rooms.offSeat(room, seat, 2);
                }
            }
            room.members.remove(userId);
            String expire = call.string("expire");
            long seconds = expire == null ? -1 : Long.parseLong(expire);
            routes.blocked(room).put(userId, seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000);
            routes.log(room, call.user, userId, 7);
            return null;
        });
        return routes;
    }

    /** Users kicked out of a room: user id -> end of the block (epoch millis). */
    public Map<String, Long> blocked(RoomEndpoints.Room room) {
        return blocks.computeIfAbsent(room.id, id -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    /** Muted users of a room: user id -> end of the mute (epoch millis). */
    public Map<String, Long> muted(RoomEndpoints.Room room) {
        return mutes.computeIfAbsent(room.id, id -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    /** Logs [actor]'s action [type] (RoomActionType) on [targetId] in [room]. */
    private void log(RoomEndpoints.Room room, BackendServer.User actor, String targetId, int type) {
        BackendServer.User target = backend.users.get(targetId);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("action_type", type);
        entry.put("action_user", actionUser(actor));
        entry.put("target_info", target == null ? Map.of() : actionUser(target));
        entry.put("created_at", BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        actionLogs.computeIfAbsent(room.id, id -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(entry);
    }

    private static Map<String, Object> actionUser(BackendServer.User user) {
        return Map.of("user_id", user.id, "nickname", user.nickname, "headimgurl", user.avatarUrl);
    }

    /** One page of the users of [entries] (user id -> end, epoch millis) whose time has not run out, newest first. */
    private Map<String, Object> listed(BackendServer.Call call, Map<String, Long> entries, String listKey, String totalKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> entry : entries.entrySet()) {
            BackendServer.User user = backend.users.get(entry.getKey());
            if (user == null || entry.getValue() <= now) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", user.id);
            item.put("user_id", user.id);
            item.put("expire", entry.getValue() == Long.MAX_VALUE ? -1 : (int) ((entry.getValue() - now) / 1000));
            item.put("user_info", user.toJson());
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(listKey, BackendServer.page(list, call.integer("page", 1), 20));
        data.put(totalKey, list.size());
        return data;
    }

    /** The caller's own custom background of the request's background_id. */
    private Map<String, Object> customBackground(BackendServer.Call call) throws BackendServer.ApiError {
        for (Map<String, Object> background : customBackgrounds.getOrDefault(ownRoom(call).id, List.of())) {
            if (background.get("id").equals(call.string("background_id"))) return background;
        }
        throw new BackendServer.ApiError(0, "background not found");
    }

    /** The room the user owns or is an admin of in which the target (not its owner) is present, or null. */
    private RoomEndpoints.Room managedRoomOf(BackendServer.User user, String targetId) {
        for (RoomEndpoints.Room room : rooms.rooms.values()) {
            boolean manages = room.owner == user || room.admins.contains(user.id);
            boolean present = room.members.contains(targetId);
            for (RoomEndpoints.Seat seat : room.seats) {
                present |= seat.user != null && seat.user.id.equals(targetId);
            }
            if (manages && present && !room.owner.id.equals(targetId) && !user.id.equals(targetId)) {
                return room;
            }
        }
        return null;
    }

    private static Map<String, Object> category(String id, String name, String tag, int micNum) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", id);
        json.put("name", name);
        json.put("attr", "chat");
        json.put("cate_cover", "");
        json.put("tag", tag);
        json.put("mic_num", micNum);
        json.put("require_noble_title", "");
        return json;
    }

    /** The owner's (or an admin's) edit of the room; fields left out stay as they are. */
    private Object edit(BackendServer.Call call) throws BackendServer.ApiError {
        RoomEndpoints.Room room = managed(call);
        String name = call.string("room_name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw new BackendServer.ApiError(0, "room name required");
            }
            room.name = name;
        }
        if (call.string("cover") != null) {
            room.cover = call.string("cover");
        }
        if (call.string("room_intro") != null) {
            room.intro = call.string("room_intro");
        }
        if (call.string("room_pass") != null) {
            room.password = call.string("room_pass");
        }
        if (call.string("room_background") != null) {
            backgrounds.put(room.id, call.string("room_background"));
        }
        String type = call.string("room_type");
        if (type != null) {
            for (Object[] template : TEMPLATES) {
                if (template[0].equals(type)) {
                    room.tag = (String) template[2];
                    rooms.setSeatCount(room, (int) template[3]);
                }
            }
        }
        return null;
    }

    /** The room of the request's room_id, which the caller owns or is an admin of. */
    private RoomEndpoints.Room managed(BackendServer.Call call) throws BackendServer.ApiError {
        RoomEndpoints.Room room = rooms.rooms.get(call.string("room_id"));
        if (room == null) {
            throw new BackendServer.ApiError(0, "room not found");
        }
        if (room.owner != call.user && !room.admins.contains(call.user.id)) {
            throw new BackendServer.ApiError(0, "no permission");
        }
        return room;
    }

    private RoomEndpoints.Room ownRoom(BackendServer.Call call) throws BackendServer.ApiError {
        RoomEndpoints.Room room = rooms.roomOf(call.user);
        if (room == null) {
            throw new BackendServer.ApiError(0, "room not found");
        }
        return room;
    }
}
