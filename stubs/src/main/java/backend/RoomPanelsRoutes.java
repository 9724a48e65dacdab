/*
 * Stand-in for the backend's room-panel endpoints (the real server can't be had here), on the rooms of
 * RoomEndpoints: the owner's room settings (stream/edit: name, cover, intro, password, template by
 * its category child, tag), the room tags and the room categories (templates: each child is a seat
 * template with its tag and seat count), and the room admins of the caller's own room
 * (anchor/admin_list, set_admin, remove_admin). Answers in the app's JSON names (StreamEditRequest,
 * RoomTagResponse, RoomCategoryResponse, AdminListResponse).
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

    private final BackendServer backend;
    private final RoomEndpoints rooms;

    private RoomPanelsRoutes(BackendServer backend, RoomEndpoints rooms) {
        this.backend = backend;
        this.rooms = rooms;
    }

    public static RoomPanelsRoutes install(BackendServer backend, RoomEndpoints rooms) {
        RoomPanelsRoutes routes = new RoomPanelsRoutes(backend, rooms);
        backend.route("stream/edit", routes::edit);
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
        return routes;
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
        RoomEndpoints.Room room = rooms.rooms.get(call.string("room_id"));
        if (room == null) {
            throw new BackendServer.ApiError(0, "room not found");
        }
        if (room.owner != call.user && !room.admins.contains(call.user.id)) {
            throw new BackendServer.ApiError(0, "no permission");
        }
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

    private RoomEndpoints.Room ownRoom(BackendServer.Call call) throws BackendServer.ApiError {
        RoomEndpoints.Room room = rooms.roomOf(call.user);
        if (room == null) {
            throw new BackendServer.ApiError(0, "room not found");
        }
        return room;
    }
}
