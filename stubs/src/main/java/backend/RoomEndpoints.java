/*
 * Stand-in for the backend's room (stream) endpoints, on top of BackendServer: rooms with their
 * owner, password, live session, mic seats (nine until a template change; user, lock, sound switches), admins, online
 * members and chat settings, all kept in memory. Answers in the app's JSON names
 * (StreamOpenResponse, RoomInfo, MicInfo...) and the open-room codes the app reads
 * (1 open, 4 password, 1013 not created yet, 2008 live ended); the owner's card (master_info) for the live-ended page.
 * A user's first start-live reserves a room and answers 1013 (configure it): stream/info (RoomPanelsRoutes answers stream/tags and stream/edit)
 * and stream/create (the template: a child of the home room categories) then set it up and open its live.
 * stream/match (quick match) picks a live room with a free seat.
 *
 * Seat sound: open/close_mic_sound (a seat's mic, by its user or a manager), open/close_sound (own); a seat's remark
 * (stream_connect/update_mic_remark). A manager taking a user off a seat: the media server (TRTCCloud.remoteUserLeft)
 * tells the room that user stopped sending, as when the user's own app turns back to audience.
 * The owner's dismiss (stream/dismiss_rtc) ends the live; stream/live_status says whether a live id is still on.
 * A room's members: those not seated (invitable_mic_users), those with a noble (vip_list); their likes; a member's
 * idle state (enter_idle, read back by the heartbeat). The room's quick comments, emoji, menu switches (stream/config)
 * and corner actions by channel (the entries over the room's corner: box, game, active).
 * The room's group hears what changes (BackendServer.tellGroup, IMGroupAction's codes): a member's entry (5001, with the
 * entrance, vehicle and frame the member wears and the wealth level, which from the core config's live_config level up
 * also brings the entry banner; 5060 too
 * while members are idle), a user taking a seat (5062), the room's numbers (5051: likes, hot and each seat's score from
 * the gifts its users receive, members, rank among live rooms), the host's daily star level from today's gift points
 * (5045), and a user leaving a seat before a salary hour on it (41004).
 *
 * Register on a server with RoomEndpoints.register(backend).
 */
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMStandInServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class RoomEndpoints {
    /** Codes of /stream/open besides success. */
    public static final int CODE_NEED_PASSWORD = 4;
    public static final int CODE_LIVE_ENDED = 2008;
    public static final int CODE_NOT_CREATED = 1013;
    public static final int MIC_COUNT = 9;
    public static final int RTC_APP_ID = 1400000000;
    /** Minutes on a seat that count one hour of the anchor's salary. */
    public static final long SALARY_HOUR_MINUTES = 60;
    /** The exp (today's gift points) each daily star level starts at. */
    static final long[] DAILY_STAR_EXP = {0, 100, 1000, 10000};

    /** One mic seat. */
    public static final class Seat {
        public BackendServer.User user;
        public int status;
        public boolean micOpenSound = true;
        public boolean personOpenSound = true;
        public volatile String remark = "";
        /** When its user took it (epoch ms). */
        volatile long since;
    }

    /** One room. */
    public static final class Room {
        public final String id;
        public final String code;
        public final BackendServer.User owner;
        public volatile String name;
        public volatile String cover = "";
        public volatile String intro = "";
        public volatile String password = "";
        public volatile String attr = "chat";
        /** The seat template (RoomTemplateType's tag): nine seats are template B's nine. */
        public volatile String tag = "chat_tpl_b";
        /** False for a room reserved on its owner's first start-live until it is set up (stream/create). */
        public volatile boolean configured = true;
        public volatile int roomType;
        /** Empty while the room is not live. */
        public volatile String liveId = "";
        public volatile boolean allBanSpeak;
        /** The seats; their number follows the room's template (setSeatCount). */
        public volatile Seat[] seats = new Seat[MIC_COUNT];
        /** ChatSetting's JSON names: seats open to all (access 2), or by application (access 1). */
        public final Map<String, Object> chatSetting = new ConcurrentHashMap<>(Map.of("chat_up_mic_enabled", 1, "chat_up_mic_access", 2));
        public final Set<String> admins = ConcurrentHashMap.newKeySet();
        public final Set<String> members = ConcurrentHashMap.newKeySet();
        /** Members whose app went idle (enter_idle) in this live. */
        public final Set<String> idle = ConcurrentHashMap.newKeySet();
        public final java.util.concurrent.atomic.AtomicLong likes = new java.util.concurrent.atomic.AtomicLong();
        /** The points of the gifts received in this live: in all (the room's hot) and per user. */
        public final AtomicLong hot = new AtomicLong();
        public final Map<String, Long> userHot = new ConcurrentHashMap<>();
        /** Set by the platform's admins: the room's recommendation (StreamOpenResponse's recommend_top) and video clarity. */
        public volatile int recommendTop = 2;
        public volatile int videoClarity = 1;
        /** The room menu's switches of stream/config (menu key -> "1" shown, "0" hidden). */
        public final Map<String, String> menuVisible = new ConcurrentHashMap<>();

        Room(String id, String code, BackendServer.User owner, String name) {
            this.id = id;
            this.code = code;
            this.owner = owner;
            this.name = name;
            for (int i = 0; i < MIC_COUNT; i++) {
                seats[i] = new Seat();
            }
        }

        public String imGroupId() {
            return "room_" + id;
        }
    }

    private final BackendServer backend;
    private final AtomicLong nextRoomId = new AtomicLong(50001);
    /** Rooms by id; one room per owner. */
    public final Map<String, Room> rooms = new ConcurrentHashMap<>();
    /** The quick comments offered in rooms (comment/list), in order. */
    public final List<String> quickComments = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The emoji groups of rooms (EmojiItem's JSON names, a group's emoji in its "child"). */
    public final List<Map<String, Object>> emojis = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The corner actions (CornerActionItem's JSON names) with their "channel" and "kind" (box, game or active). */
    public final List<Map<String, Object>> cornerActions = new java.util.concurrent.CopyOnWriteArrayList<>();

    private RoomEndpoints(BackendServer backend) {
        this.backend = backend;
    }

    public static RoomEndpoints register(BackendServer backend) {
        RoomEndpoints endpoints = new RoomEndpoints(backend);
        // the platform's setting: a member from wealth level 1 up who enters with an entrance or vehicle gets the entry banner
        backend.coreConfig.put("live_config", Map.of("enter_tips_with_wealth_level", 1));
        endpoints.registerRoutes();
        return endpoints;
    }

    /** Creates a room for the owner (not live until the owner opens it). */
    public Room createRoom(BackendServer.User owner, String name) {
        String id = String.valueOf(nextRoomId.getAndIncrement());
        Room room = new Room(id, id, owner, name);
        rooms.put(id, room);
        return room;
    }

    /** Gives the room [count] seats (a template change): seats kept up to the new count, new ones free. */
    public void setSeatCount(Room room, int count) {
        Seat[] seats = java.util.Arrays.copyOf(room.seats, count);
        for (int i = room.seats.length; i < count; i++) {
            seats[i] = new Seat();
        }
        room.seats = seats;
    }

    public Room roomOf(BackendServer.User owner) {
        for (Room room : rooms.values()) {
            if (room.owner == owner) {
                return room;
            }
        }
        return null;
    }

    private void registerRoutes() {
        backend.route("stream/open", call -> open(call));
        backend.route("stream/create", call -> {
            Room room = byId(call.string("room_id"));
            if (room.owner != call.user) {
                throw new BackendServer.ApiError(0, "no permission");
            }
            applyTemplate(room, call.string("room_type"));
            room.configured = true;
            return enter(room, call.user);
        });
        backend.route("stream/info", call -> {
            Room room = ownedBy(call.string("uid"));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", Long.parseLong(room.id));
            json.put("uid", Long.parseLong(room.owner.id));
            json.put("room_name", room.name);
            json.put("room_cover", room.cover);
            json.put("room_intro", room.intro);
            json.put("room_type", room.roomType);
            json.put("cate_info", Map.of("attr", room.attr));
            return json;
        });
        backend.route("stream/match", call -> {
            // Quick match: the live room, not the caller's own, with the most members and a free seat.
            Room best = null;
            for (Room room : rooms.values()) {
                boolean free = false;
                for (Seat seat : room.seats) {
                    free |= seat.user == null && seat.status == 0;
                }
                if (!room.liveId.isEmpty() && room.owner != call.user && free && room.password.isEmpty()
                        && (best == null || room.members.size() > best.members.size())) {
                    best = room;
                }
            }
            if (best == null) {
                throw new BackendServer.ApiError(0, "no room to match");
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", Long.parseLong(best.id));
            json.put("uid", Long.parseLong(best.owner.id));
            json.put("is_guild", 0);
            json.put("room_name", best.name);
            return json;
        });
        backend.route("stream/quit", call -> {
            Room room = byLiveId(call.string("live_id"));
            room.members.remove(call.user.id);
            leaveSeats(room, call.user);
            if (room.owner == call.user) {
                endLive(room);
            }
            refresh(room);
            return null;
        });
        backend.route("stream/heartbeat", call -> {
            Room room = byLiveId(call.string("live_id"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("online_count", room.members.size());
            data.put("idle_status", room.idle.contains(call.user.id) ? 1 : 0);
            return data;
        });
        backend.route("stream/enter_idle", call -> {
            byLiveId(call.string("live_id")).idle.add(call.user.id);
            return null;
        });
        // the owner closes the room for everyone: the live ends (the app names it by the live or the room id)
        backend.route("stream/dismiss_rtc", call -> {
            String id = String.valueOf(call.string("live_id"));
            Room room = rooms.get(id);
            room = room != null ? room : byLiveId(id);
            if (room.owner != call.user) {
                throw new BackendServer.ApiError(0, "no permission");
            }
            endLive(room);
            return null;
        });
        backend.route("stream/live_status", call -> {
            String liveId = call.string("liveId");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", 0);
            for (Room room : rooms.values()) {
                if (!room.liveId.isEmpty() && room.liveId.equals(liveId)) {
                    data.put("status", 1);
                    data.put("lastLiveId", room.liveId);
                }
            }
            return data;
        });
        backend.route("stream/user_mic_info", call -> {
            for (Room room : rooms.values()) {
                for (int i = 0; i < room.seats.length; i++) {
                    if (room.seats[i].user != null && room.seats[i].user.imUserId.equals(call.string("im_user_id"))) {
                        return seatJson(room, i);
                    }
                }
            }
            throw new BackendServer.ApiError(0, "not on mic");
        });
        backend.route("stream_connect/update_mic_remark", call -> {
            Room room = byId(call.string("room_id"));
            if (!canManage(room, call.user)) {
                throw new BackendServer.ApiError(0, "no permission");
            }
            int position = call.integer("mic_position", -1);
            if (position < 0 || position >= room.seats.length) {
                throw new BackendServer.ApiError(0, "bad position");
            }
            room.seats[position].remark = call.string("remark") == null ? "" : call.string("remark");
            return null;
        });
        backend.route("stream/like_count_inc", call -> {
            Room room = byId(call.string("room_id"));
            long likes = room.likes.addAndGet(Math.max(0, call.integer("like_count", 0)));
            refresh(room);
            return Map.of("like_count", likes);
        });
        backend.route("stream/config", call -> Map.of("menu_visible", byLiveId(call.string("live_id")).menuVisible));
        backend.route("comment/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < quickComments.size(); i++) {
                list.add(Map.of("id", i + 1, "comment", quickComments.get(i)));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", list.size());
            data.put("list", BackendServer.page(list, call.integer("page", 1), call.integer("list_rows", 50)));
            return data;
        });
        backend.route("stream/emoji", call -> emojis);
        backend.route("stream/corner_actions", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String kind : new String[] {"box", "game", "active"}) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> action : cornerActions) {
                    if (kind.equals(action.get("kind")) && String.valueOf(action.get("channel")).equals(call.string("channel"))) list.add(action);
                }
                data.put(kind, list);
            }
            return data;
        });
        // the members not on a seat, whom a manager may invite up
        backend.route("stream/invitable_mic_users", call -> {
            Room room = byId(call.string("room_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String memberId : room.members) {
                BackendServer.User member = backend.users.get(memberId);
                if (member != null && member != room.owner && !seated(room, member)) {
                    Map<String, Object> json = member.toJson();
                    json.put("is_follow", follows(call.user, member) ? 1 : 0);
                    list.add(json);
                }
            }
            return BackendServer.page(list, call.integer("page", 1), 20);
        });
        // the members holding a noble
        backend.route("stream/vip_list", call -> {
            Room room = byId(call.string("room_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String memberId : room.members) {
                BackendServer.User member = backend.users.get(memberId);
                Map<String, Object> noble = member == null ? null : backend.mall.activeNoble(member.id);
                if (noble != null) {
                    Map<String, Object> json = member.toJson();
                    json.put("user_id", member.id);
                    json.put("user_noble", noble);
                    json.put("is_follow", follows(call.user, member));
                    list.add(json);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("noble_num", list.size());
            data.put("data", BackendServer.page(list, call.integer("page", 1), 20));
            return data;
        });
        backend.route("stream/mic_list", call -> seatsJson(ownedBy(call.string("uid"))));
        backend.route("stream/mic_up", call -> {
            Room room = ownedBy(call.string("uid"));
            Seat seat = seat(room, call);
            if (seat.status == 1) {
                throw new BackendServer.ApiError(0, "seat locked");
            }
            if (seat.user != null && seat.user != call.user) {
                throw new BackendServer.ApiError(0, "seat taken");
            }
            leaveSeats(room, call.user);
            seat.user = call.user;
            seat.since = System.currentTimeMillis();
            seat.micOpenSound = true;
            seat.personOpenSound = true;
            BackendServer.tellGroup(room.imGroupId(), "5062", seatJson(room, indexOf(room, seat)));
            return seatJson(room, indexOf(room, seat));
        });
        backend.route("stream/mic_down", call -> {
            Room room = ownedBy(call.string("uid"));
            Seat seat = seat(room, call);
            String userId = call.string("user_id");
            boolean self = seat.user == call.user;
            if (!self && !canManage(room, call.user)) {
                throw new BackendServer.ApiError(0, "no permission");
            }
            if (seat.user != null && (userId == null || userId.isEmpty() || userId.equals(seat.user.id))) {
                offSeat(room, seat, 3);
            }
            return null;
        });
        backend.route("stream/open_mic_sound", call -> seatSound(call, true));
        backend.route("stream/close_mic_sound", call -> seatSound(call, false));
        backend.route("stream/open_sound", call -> ownSound(call, true));
        backend.route("stream/close_sound", call -> ownSound(call, false));
        backend.route("stream/mic_lock", call -> lock(call, 1));
        backend.route("stream/mic_unlock", call -> lock(call, 0));
        backend.route("stream/master_info", call -> {
            BackendServer.User owner = byId(call.string("room_id")).owner;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", owner.id);
            json.put("headimgurl", owner.avatarUrl);
            json.put("nickname", owner.nickname);
            Set<String> followed = backend.profile.follows.get(call.user.id);
            json.put("is_follow", followed != null && followed.contains(owner.id) ? 1 : 0);
            return json;
        });
        backend.route("stream/users", call -> {
            Room room = byId(call.string("room_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            // 20 a page, pages from 1.
            String page = call.string("page");
            int skip = (page == null ? 0 : Math.max(Integer.parseInt(page) - 1, 0)) * 20;
            for (String memberId : room.members) {
                if (skip-- > 0 || list.size() == 20) {
                    continue;
                }
                BackendServer.User member = backend.users.get(memberId);
                if (member == null) {
                    continue;
                }
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("user_id", member.id);
                json.put("user_code", member.userCode);
                json.put("headimgurl", member.avatarUrl);
                json.put("nickname", member.nickname);
                json.put("sex", member.gender);
                json.put("is_follow", false);
                json.put("exp", 0);
                list.add(json);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("visitor_num", room.members.size());
            data.put("data", list);
            return data;
        });
    }

    private Object open(BackendServer.Call call) throws BackendServer.ApiError {
        String roomId = call.string("room_id");
        String ownerId = call.string("room_uid");
        Room room;
        if (roomId != null && !roomId.isEmpty()) {
            room = byId(roomId);
        } else if (ownerId != null && !ownerId.isEmpty() && !ownerId.equals(call.user.id)) {
            room = ownedBy(ownerId);
        } else {
            // Starting a live: the caller's own room, reserved on first use.
            room = roomOf(call.user);
            if (room == null) {
                room = createRoom(call.user, call.user.nickname);
                room.configured = false;
            }
        }
        boolean owner = room.owner == call.user;
        if (owner && !room.configured) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("room_id", room.id);
            data.put("room_uid", room.owner.id);
            data.put("user_id", call.user.id);
            data.put("streamer", 1);
            data.put("need_config", 1);
            data.put("support_video", 1);
            throw new BackendServer.ApiError(CODE_NOT_CREATED, "room not created", data);
        }
        if (!owner && room.liveId.isEmpty()) {
            throw new BackendServer.ApiError(CODE_LIVE_ENDED, "live ended", java.util.Collections.singletonMap("room_id", room.id));
        }
        String pass = call.string("room_pass");
        if (!owner && !room.password.isEmpty() && !room.password.equals(pass)) {
            throw new BackendServer.ApiError(CODE_NEED_PASSWORD, "password required");
        }
        return enter(room, call.user);
    }

    /** Puts the user in the room (the owner opens the live and takes seat 0). */
    private Map<String, Object> enter(Room room, BackendServer.User user) {
        if (room.owner == user) {
            if (room.liveId.isEmpty()) {
                room.liveId = UUID.randomUUID().toString().replace("-", "");
            }
            leaveSeats(room, user);
            room.seats[0].user = user;
        }
        room.members.add(user.id);
        room.idle.remove(user.id);
        tellEntry(room, user);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", room.id);
        data.put("room_uid", room.owner.id);
        data.put("numid", room.code);
        data.put("user_id", user.id);
        data.put("im_user_id", user.imUserId);
        data.put("user_code", user.userCode);
        data.put("nickname", user.nickname);
        data.put("headimgurl", user.avatarUrl);
        data.put("live_id", room.liveId);
        data.put("im_group_id", room.imGroupId());
        data.put("rtcAppId", RTC_APP_ID);
        data.put("rtcUserSig", "rtc-" + user.imUserId);
        data.put("imAppId", "1");
        data.put("imUserSig", V2TIMStandInServer.issueUserSig(user.imUserId));
        data.put("room_info", roomJson(room, user));
        data.put("recommend_top", room.recommendTop);
        return data;
    }

    /** The room takes the attr of the home room category whose child (the template) has this id, and its tag. */
    private void applyTemplate(Room room, String roomType) {
        if (roomType == null || roomType.isEmpty()) {
            return;
        }
        room.roomType = Integer.parseInt(roomType);
        for (Map<String, Object> category : backend.homeDiscover.roomCategories) {
            Object children = category.get("child");
            if (!(children instanceof List)) {
                continue;
            }
            for (Object child : (List<?>) children) {
                Map<?, ?> template = (Map<?, ?>) child;
                if (roomType.equals(String.valueOf(template.get("id")))) {
                    room.attr = String.valueOf(category.get("attr"));
                    Object tag = template.get("tag") != null ? template.get("tag") : category.get("tag");
                    if (tag != null && !tag.toString().isEmpty()) {
                        room.tag = tag.toString();
                    }
                }
            }
        }
    }

    private Map<String, Object> roomJson(Room room, BackendServer.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", room.id);
        json.put("numid", room.code);
        json.put("uid", room.owner.id);
        json.put("user_code", room.owner.userCode);
        json.put("room_name", room.name);
        json.put("room_cover", room.cover);
        json.put("room_intro", room.intro);
        json.put("is_all_ban_speak", room.allBanSpeak ? 1 : 0);
        json.put("video_clarity", room.videoClarity);
        json.put("nickname", room.owner.nickname);
        json.put("headimgurl", room.owner.avatarUrl);
        json.put("user_count", String.valueOf(room.members.size()));
        json.put("like_count", room.likes.get());
        json.put("hot", String.valueOf(room.hot.get()));
        json.put("rank", String.valueOf(rank(room)));
        json.put("is_myself", room.owner == user ? 1 : 0);
        json.put("is_pass_room", room.password.isEmpty() ? 0 : 1);
        json.put("host_id", room.owner.id);
        json.put("host_im_user_id", room.owner.imUserId);
        Map<String, Object> cate = new LinkedHashMap<>();
        cate.put("attr", room.attr);
        cate.put("tag", room.tag);
        json.put("cate_info", cate);
        Map<String, Object> self = new LinkedHashMap<>();
        self.put("user_id", user.id);
        self.put("user_code", user.userCode);
        self.put("headimgurl", user.avatarUrl);
        self.put("nickname", user.nickname);
        self.put("im_user_id", user.imUserId);
        self.put("is_master", room.owner == user);
        self.put("is_admin", room.admins.contains(user.id));
        json.put("user_info", self);
        json.put("mic_list", seatsJson(room));
        json.put("chat_setting", room.chatSetting);
        return json;
    }

    List<Map<String, Object>> seatsJson(Room room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < room.seats.length; i++) {
            list.add(seatJson(room, i));
        }
        return list;
    }

    private Map<String, Object> seatJson(Room room, int position) {
        Seat seat = room.seats[position];
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("position", position);
        // The app's MicStatus: -1 locked, 0 free, 1 taken (seat.status here is the lock switch).
        json.put("status", seat.status == 1 ? -1 : seat.user != null ? 1 : 0);
        json.put("mic_open_sound", seat.user != null && seat.micOpenSound);
        json.put("person_open_sound", seat.user != null && seat.personOpenSound);
        json.put("remark", seat.remark);
        Map<String, Object> user = new LinkedHashMap<>();
        if (seat.user != null) {
            user.put("user_id", seat.user.id);
            user.put("im_user_id", seat.user.imUserId);
            user.put("user_code", seat.user.userCode);
            user.put("headimgurl", seat.user.avatarUrl);
            user.put("nickname", seat.user.nickname);
            user.put("is_master", seat.user == room.owner);
            user.put("is_admin", room.admins.contains(seat.user.id));
        }
        json.put("user_info", user);
        Map<String, Object> roomRef = new LinkedHashMap<>();
        roomRef.put("id", room.id);
        json.put("room_info", roomRef);
        return json;
    }

    /** Ends the room's live: its members and seats are cleared. */
    public void endLive(Room room) {
        room.liveId = "";
        room.members.clear();
        room.idle.clear();
        room.hot.set(0);
        room.userHot.clear();
        for (Seat seat : room.seats) {
            seat.user = null;
        }
    }

    /**
     * Takes [seat]'s user off it: the user stops sending, which the media server tells the room ([reason] as TRTC's
     * onRemoteUserLeaveRoom has it: 3 back to audience, 2 kicked out of the room).
     */
    public void offSeat(Room room, Seat seat, int reason) {
        BackendServer.User user = seat.user;
        seat.user = null;
        if (user != null) {
            com.tencent.trtc.TRTCCloud.remoteUserLeft(room.liveId, user.imUserId, reason);
            long minutes = (System.currentTimeMillis() - seat.since) / 60_000;
            if (minutes < SALARY_HOUR_MINUTES) {
                BackendServer.tellGroup(room.imGroupId(), "41004", Map.of("recieve_user_id", user.id, "recieve_im_user_id", user.imUserId),
                        "On the mic for " + minutes + " min: a salary hour needs " + SALARY_HOUR_MINUTES + " min on a seat");
            }
        }
    }

    /**
     * A member's entry, told to the room's group (its idle members' apps wake up to it), with what the others see of the
     * member (the entrance, vehicle and frame worn, the wealth level), and the room's new numbers.
     */
    private void tellEntry(Room room, BackendServer.User user) {
        Map<String, Object> info = user.toJson();
        info.putAll(backend.mall.enterDress(user.id));
        info.put("vip_level", backend.gifts.wealthLevel(user.id));
        BackendServer.tellGroup(room.imGroupId(), "5001", Map.of("user_info", info, "room_info", Map.of("user_count", room.members.size())));
        if (!room.idle.isEmpty()) {
            BackendServer.tellGroup(room.imGroupId(), "5060", Map.of("user_id", user.id, "im_user_id", user.imUserId, "room_id", room.id, "live_id", room.liveId));
        }
        refresh(room);
    }

    /** Tells the room's group its numbers (GROUP_ROOM_INFO_REFRESH). */
    public void refresh(Room room) {
        List<Map<String, Object>> micHot = new ArrayList<>();
        for (Seat seat : room.seats) {
            if (seat.user != null) {
                micHot.add(Map.of("user_id", seat.user.id, "im_user_id", seat.user.imUserId, "score", room.userHot.getOrDefault(seat.user.id, 0L)));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("room_id", room.id);
        data.put("host_id", room.owner.id);
        data.put("hot", String.valueOf(room.hot.get()));
        data.put("visitor_count", room.members.size());
        data.put("like_count", room.likes.get());
        data.put("rank", String.valueOf(rank(room)));
        data.put("mic_hot_list", micHot);
        BackendServer.tellGroup(room.imGroupId(), "5051", data);
    }

    /** The room's place among the live rooms by hot (1 = hottest). */
    private int rank(Room room) {
        int rank = 1;
        for (Room other : rooms.values()) {
            if (!other.liveId.isEmpty() && other.hot.get() > room.hot.get()) rank++;
        }
        return rank;
    }

    /**
     * [points] of gifts [userId] received (the ledger's receive_gift): the hot of each live room the user sits in, and
     * the daily star level of its host (today's gift points against DAILY_STAR_EXP).
     */
    public void gifted(String userId, long points) {
        BackendServer.User user = backend.users.get(userId);
        for (Room room : rooms.values()) {
            if (user == null || room.liveId.isEmpty() || !seated(room, user)) continue;
            room.hot.addAndGet(points);
            room.userHot.merge(userId, points, Long::sum);
            refresh(room);
            if (room.owner.id.equals(userId)) {
                long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                long exp = backend.wallet.measure(userId, WalletRoutes.POINT, 0, "receive_gift", today, Long.MAX_VALUE, true);
                int level = 0;
                while (level + 1 < DAILY_STAR_EXP.length && exp >= DAILY_STAR_EXP[level + 1]) level++;
                int next = Math.min(level + 1, DAILY_STAR_EXP.length - 1);
                BackendServer.tellGroup(room.imGroupId(), "5045", Map.of("daily_level_progress", Map.of("cur_level",
                        Map.of("level", level, "exp", exp), "next_level", Map.of("level", next, "exp", DAILY_STAR_EXP[next]))));
            }
        }
    }

    /** Tells [action] with [data] (and [msg]) to the group of each live room [user] is in (a change of the member others see). */
    public void tellRoomsOf(BackendServer.User user, String action, Object data, String msg) {
        for (Room room : rooms.values()) {
            if (!room.liveId.isEmpty() && room.members.contains(user.id)) BackendServer.tellGroup(room.imGroupId(), action, data, msg);
        }
    }

    private static boolean seated(Room room, BackendServer.User user) {
        for (Seat seat : room.seats) {
            if (seat.user == user) {
                return true;
            }
        }
        return false;
    }

    private boolean follows(BackendServer.User user, BackendServer.User other) {
        Set<String> followed = backend.profile.follows.get(user.id);
        return followed != null && followed.contains(other.id);
    }

    private Object lock(BackendServer.Call call, int status) throws BackendServer.ApiError {
        Room room = byId(call.string("room_id"));
        if (!canManage(room, call.user)) {
            throw new BackendServer.ApiError(0, "no permission");
        }
        Seat seat = seat(room, call);
        seat.status = status;
        if (status == 1) {
            offSeat(room, seat, 3);
        }
        return null;
    }

    /** A seat's mic switch, set by its user or a manager. */
    private Object seatSound(BackendServer.Call call, boolean open) throws BackendServer.ApiError {
        Room room = ownedBy(call.string("uid"));
        Seat seat = seat(room, call);
        if (seat.user == null) {
            throw new BackendServer.ApiError(0, "seat empty");
        }
        if (seat.user != call.user && !canManage(room, call.user)) {
            throw new BackendServer.ApiError(0, "no permission");
        }
        seat.micOpenSound = open;
        return soundJson(room, indexOf(room, seat));
    }

    /** The caller's own sound on the seat they sit on. */
    private Object ownSound(BackendServer.Call call, boolean open) throws BackendServer.ApiError {
        Room room = ownedBy(call.string("uid"));
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i].user == call.user) {
                room.seats[i].personOpenSound = open;
                return soundJson(room, i);
            }
        }
        throw new BackendServer.ApiError(0, "not on mic");
    }

    private Map<String, Object> soundJson(Room room, int position) {
        Seat seat = room.seats[position];
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("position", position);
        json.put("user_id", seat.user.id);
        json.put("im_user_id", seat.user.imUserId);
        json.put("person_open_sound", seat.personOpenSound);
        json.put("mic_open_sound", seat.micOpenSound);
        return json;
    }

    private boolean canManage(Room room, BackendServer.User user) {
        return room.owner == user || room.admins.contains(user.id);
    }

    private void leaveSeats(Room room, BackendServer.User user) {
        for (Seat seat : room.seats) {
            if (seat.user == user) {
                seat.user = null;
            }
        }
    }

    private int indexOf(Room room, Seat seat) {
        for (int i = 0; i < room.seats.length; i++) {
            if (room.seats[i] == seat) {
                return i;
            }
        }
        return -1;
    }

    private Seat seat(Room room, BackendServer.Call call) throws BackendServer.ApiError {
        String position = call.string("position");
        int index;
        try {
            index = Integer.parseInt(position);
        } catch (NumberFormatException | NullPointerException e) {
            throw new BackendServer.ApiError(0, "bad position");
        }
        if (index < 0 || index >= room.seats.length) {
            throw new BackendServer.ApiError(0, "bad position");
        }
        return room.seats[index];
    }

    private Room byId(String roomId) throws BackendServer.ApiError {
        Room room = roomId == null ? null : rooms.get(roomId);
        if (room == null) {
            throw new BackendServer.ApiError(0, "room not found");
        }
        return room;
    }

    private Room ownedBy(String ownerId) throws BackendServer.ApiError {
        for (Room room : rooms.values()) {
            if (room.owner.id.equals(ownerId)) {
                return room;
            }
        }
        throw new BackendServer.ApiError(0, "room not found");
    }

    private Room byLiveId(String liveId) throws BackendServer.ApiError {
        for (Room room : rooms.values()) {
            if (!room.liveId.isEmpty() && room.liveId.equals(liveId)) {
                return room;
            }
        }
        throw new BackendServer.ApiError(0, "live not found");
    }
}
