/*
 * Stand-in for the backend's room-panel endpoints (the real server can't be had here), on the rooms of
 * RoomEndpoints: the owner's room settings (stream/edit: name, cover, intro, password, template by
 * its category child, tag; stream_connect/update_setting: the chat settings), the room tags and the room categories (templates: each child is a seat
 * template with its tag and seat count), and the room admins of the caller's own room
 * (anchor/admin_list, set_admin, remove_admin); a manager's profile card of a user in the room offers mute and
 * kick (user/info's operation_info); stream/ban_speak mutes them, stream/block kicks them out; stream/backgrounds lists
 * the room themes (stream/edit's room_background picks one). Answers in the app's JSON names (StreamEditRequest,
 * RoomTagResponse, RoomCategoryResponse, AdminListResponse, RoomBackgroundResponse).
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

    private final BackendServer backend;
    private final RoomEndpoints rooms;
    /** Room id -> muted users (see muted). */
    private final Map<String, Map<String, Long>> mutes = new java.util.concurrent.ConcurrentHashMap<>();
    /** Room id -> users kicked out (see blocked). */
    private final Map<String, Map<String, Long>> blocks = new java.util.concurrent.ConcurrentHashMap<>();
    /** Room id -> the background the owner picked (RoomBackgroundItem id). */
    public final Map<String, String> backgrounds = new java.util.concurrent.ConcurrentHashMap<>();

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
            return Map.of("list", list);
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
            return null;
        });
        backend.route("anchor/remove_admin", call -> {
            routes.ownRoom(call).admins.remove(call.string("user_id"));
            return null;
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
            routes.muted(routes.managed(call)).put(call.string("user_id"), seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000);
            return null;
        });
        backend.route("stream/block", call -> {
            // kicked out of the room: off its seats and members, kept out until the block ends
            RoomEndpoints.Room room = routes.managed(call);
            String userId = call.string("user_id");
            for (RoomEndpoints.Seat seat : room.seats) {
                if (seat.user != null && seat.user.id.equals(userId)) {
                    seat.user = null;
                }
            }
            room.members.remove(userId);
            String expire = call.string("expire");
            long seconds = expire == null ? -1 : Long.parseLong(expire);
            routes.blocked(room).put(userId, seconds < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + seconds * 1000);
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
