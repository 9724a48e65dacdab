/*
 * Stand-in for the backend's room-extras endpoints (the real server can't be had here), kept in
 * memory: the music library (tracks uploaded by users, each user's own list, copies of another
 * user's track), the room's applications for a mic seat (paid ones listed apart, each application and cancel told to the
 * room's group: 40201, 40202; the owner or an admin accepts one, and the applicant then takes the seat), the in-room treasure box (daily claims up to a limit, a coin reward each) and the
 * game centre's switch (on once a game is added) and game list, the PK templates and PK match requests (two live rooms asking in one category are linked),
 * room links (a host invites another live room's host, who accepts or refuses; linked rooms take the PK template's category until
 * either host ends the link), the rocket campaign (gifts sent in a room fill its rocket, told to the room's group until it
 * launches). A linked room's state (pk_info, match_round_info), its host asking to
 * play again (pk_continue) or to switch to another PK template, which the peer host confirms or refuses (the C2C decision
 * signals), and blocking a peer room's audio or video (pk_shield, told to both rooms' groups); an inviter's match progress,
 * the match made (its teams, told to both hosts once linked), a confirmed switch's wait, a linked room's seat changes told to both groups; the caller's waiting match
 * (match_status, cancel_match). The room's players ranked by the coins they spent on games today (player_rankings), and
 * the game partners' login config by channel (getGameConfig: the partner's app id, the user, a one-time code). Answers in
 * the app's JSON names (MusicItem, LocalMusicsResponse, MicApplyResponse, BoxConfigResponse, OpenBoxResponse, GameItem,
 * GameListResponse, PkInfoResponse, MatchStatusResponse, MatchRoundInfoResponse, PlayerRankingInfo).
 *
 * Use: RoomExtrasRoutes.install(backend, rooms), done by BackendServer's constructor; games are listed
 * once added with addGame.
 */
package backend;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMStandInServer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** Music library, treasure box and game list of the backend stand-in. */
public final class RoomExtrasRoutes {
    public static final int PAGE_SIZE = 20;
    /** Claims a user may make a day, and the seconds between two boxes. */
    public static final int BOX_MAX_TIMES = 5;
    public static final long BOX_DURATION = 180;
    /** Business code answered when the day's claims are used up. */
    public static final int CODE_BOX_LIMIT = 3001;
    /** The IM action of the PK link signal (IMGroupAction.GROUP_PK_BUILD_CONNECT). */
    public static final String PK_BUILD_CONNECT = "40104";

    /** One track: its library id, the music id its file keeps across copies, and its owner. */
    public static final class Track {
        final String id;
        final String musicId;
        final String ownerId;
        final String name;
        final String singer;
        final String url;
        final int duration;
        final String size;

        Track(String id, String musicId, String ownerId, String name, String singer, String url, int duration, String size) {
            this.id = id;
            this.musicId = musicId;
            this.ownerId = ownerId;
            this.name = name;
            this.singer = singer;
            this.url = url;
            this.duration = duration;
            this.size = size;
        }
    }

    private final AtomicLong nextId = new AtomicLong(1);
    /** Every track in upload order; copies are tracks of their new owner with the same music id. */
    public final List<Track> tracks = new CopyOnWriteArrayList<>();
    /** User id -> day -> claims made that day. */
    private final Map<String, Map<LocalDate, Integer>> boxClaims = new ConcurrentHashMap<>();
    /** The games of the game centre (GameItem's JSON names); recommended ones also head the list. */
    public final List<Map<String, Object>> games = new CopyOnWriteArrayList<>();
    private final Random random = new Random();
    /** Room id -> applicant's user id -> application (MicApplyItem's JSON names), in apply order. */
    private final Map<String, Map<String, Map<String, Object>>> applications = new ConcurrentHashMap<>();
    /** The PK templates (PkTemplateItem's JSON names), answered split by their attr ("chat" or "live"). */
    public final List<Map<String, Object>> pkTemplates = new CopyOnWriteArrayList<>();
    /** User id -> the PK category the user's room waits to be matched in (start_match). */
    public final Map<String, String> pkMatching = new ConcurrentHashMap<>();
    /** User id -> when the user's waiting match started (epoch ms). */
    private final Map<String, Long> matchStarted = new ConcurrentHashMap<>();
    /** Seconds a waiting match lasts. */
    public static final int MATCH_SECONDS = 60;
    /** Game channel (GameConfigChannel's value) -> the game partner's app id for this app. */
    public final Map<Integer, Long> gamePartners = new ConcurrentHashMap<>();
    /** The PK battle rounds of linked rooms (PkBattleRoutes). */
    public PkBattleRoutes battles;
    /** The rocket campaign's levels (RocketConfigItem's JSON names), for every room; the last one started is filled. */
    public final List<Map<String, Object>> rocketLevels = new CopyOnWriteArrayList<>();
    /** The coins of gifts that fill a room's rocket (100 percent) and launch it. */
    public volatile long rocketGoal;
    /** Room id -> sender -> coins of the gifts sent in the room since its rocket last launched. */
    public final Map<String, Map<BackendServer.User, Long>> rocketFuel = new ConcurrentHashMap<>();
    /** IM actions of the rocket signals (IMGroupAction GROUP_ROCKET_PROGRESS_UPDATE, GROUP_ROCKET_LAUNCH). */
    public static final String ROCKET_PROGRESS = "53002";
    public static final String ROCKET_LAUNCH = "53001";
    /** Where a tap on the rocket leads (JumpModel's JSON names), or null. */
    public volatile Map<String, Object> rocketJump;
    private final RoomEndpoints rooms;

    private RoomExtrasRoutes(RoomEndpoints rooms) {
        this.rooms = rooms;
    }

    /** Adds the endpoints to [backend]; returns the instance that keeps their state. */
    public static RoomExtrasRoutes install(BackendServer backend, RoomEndpoints rooms) {
        RoomExtrasRoutes routes = new RoomExtrasRoutes(rooms);
        routes.battles = PkBattleRoutes.install(backend, rooms, routes);
        backend.route("stream/mic_apply", call -> {
            RoomEndpoints.Room room = routes.room(call);
            Map<String, Object> user = call.user.toJson();
            String position = call.string("position");
            user.put("position", position == null ? -1 : parseInt(position));
            String pay = call.string("pay_amount");
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("apply_time", System.currentTimeMillis() / 1000);
            item.put("pay_amount", pay == null ? 0 : parseInt(pay));
            item.put("diff_amount", 0);
            item.put("user_info", user);
            if (routes.applications.computeIfAbsent(room.id, id -> new ConcurrentHashMap<>()).put(call.user.id, item) == null) {
                BackendServer.tellGroup(room.imGroupId(), "40201", Map.of("recieve_user_id", call.user.id));
            }
            return null;
        });
        backend.route("stream/mic_apply_cancel", call -> {
            RoomEndpoints.Room room = routes.room(call);
            String userId = call.string("user_id");
            if (userId != null && !userId.isEmpty() && !userId.equals(call.user.id)) {
                routes.requireManager(room, call.user);
            } else {
                userId = call.user.id;
            }
            if (routes.pending(room).remove(userId) != null) {
                BackendServer.tellGroup(room.imGroupId(), "40202", Map.of("recieve_user_id", userId));
            }
            return null;
        });
        backend.route("stream/mic_apply_confirm", call -> {
            RoomEndpoints.Room room = routes.room(call);
            routes.requireManager(room, call.user);
            if (routes.pending(room).remove(call.string("user_id")) == null) {
                throw new BackendServer.ApiError(0, "no such application");
            }
            return null;
        });
        backend.route("stream/mic_apply_list", call -> {
            RoomEndpoints.Room room = routes.room(call);
            List<Map<String, Object>> applyList = new ArrayList<>();
            List<Map<String, Object>> payList = new ArrayList<>();
            for (Map<String, Object> item : routes.pending(room).values()) {
                (((Number) item.get("pay_amount")).intValue() > 0 ? payList : applyList).add(item);
            }
            java.util.Comparator<Map<String, Object>> byTime =
                    java.util.Comparator.comparingLong(item -> ((Number) item.get("apply_time")).longValue());
            applyList.sort(byTime);
            payList.sort(byTime);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("apply_list", applyList);
            data.put("apply_count", applyList.size());
            data.put("pay_list", payList);
            data.put("pay_count", payList.size());
            return data;
        });
        backend.route("stream/music/permissions", call -> null);
        backend.route("stream/add_music", call -> {
            String id = String.valueOf(routes.nextId.getAndIncrement());
            routes.tracks.add(new Track(id, "m" + id, call.user.id, call.string("music_name"), call.string("singer"),
                    call.string("music_url"), parseInt(call.string("music_duration")), call.string("filesize")));
            return null;
        });
        // The app copies a library entry by its library id (MusicItem.id).
        backend.route("stream/music/copy", call -> {
            Track source = routes.byId(call.string("music_id"));
            if (source == null) {
                throw new BackendServer.ApiError(0, "music not found");
            }
            if (routes.ownedBy(call.user.id, source.musicId) == null) {
                String id = String.valueOf(routes.nextId.getAndIncrement());
                routes.tracks.add(new Track(id, source.musicId, call.user.id, source.name, source.singer,
                        source.url, source.duration, source.size));
            }
            return null;
        });
        backend.route("stream/delete_music", call -> {
            Track own = routes.ownedBy(call.user.id, call.string("music_id"));
            if (own == null) {
                throw new BackendServer.ApiError(0, "music not found");
            }
            routes.tracks.remove(own);
            return null;
        });
        // The library lists each music once (its first upload); is_mymusic marks those the caller has.
        backend.route("stream/local_musics", call -> {
            List<Track> found = new ArrayList<>();
            for (Track track : routes.tracks) {
                if (routes.byMusicId(track.musicId) == track && matches(track, call.string("keywords"))) {
                    found.add(track);
                }
            }
            return routes.page(found, call, call.user.id);
        });
        backend.route("stream/user_musics", call -> {
            List<Track> found = new ArrayList<>();
            for (Track track : routes.tracks) {
                if (track.ownerId.equals(call.user.id) && matches(track, call.string("keywords"))) {
                    found.add(track);
                }
            }
            return routes.page(found, call, call.user.id);
        });
        backend.route("stream_play/treasure_box_config", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("box_duration", BOX_DURATION);
            data.put("max_times", BOX_MAX_TIMES);
            data.put("today_times", routes.claimsToday(call.user.id));
            data.put("box_img", null);
            data.put("box_animation", null);
            return data;
        });
        backend.route("stream_play/treasure_box_claim", call -> {
            Map<LocalDate, Integer> days = routes.boxClaims.computeIfAbsent(call.user.id, id -> new ConcurrentHashMap<>());
            synchronized (days) {
                int today = days.getOrDefault(LocalDate.now(BackendServer.ZONE.toZoneId()), 0);
                if (today >= BOX_MAX_TIMES) {
                    throw new BackendServer.ApiError(CODE_BOX_LIMIT, "no more boxes today");
                }
                days.put(LocalDate.now(BackendServer.ZONE.toZoneId()), today + 1);
            }
            int coins = 1 + routes.random.nextInt(10);
            backend.wallet.credit(call.user.id, WalletRoutes.COIN, coins, "all", "Treasure box");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("reward_coin", coins);
            return data;
        });
        backend.route("stream_connect/pk_templates", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String attr : new String[] {"chat", "live"}) {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> template : routes.pkTemplates) {
                    if (attr.equals(template.get("attr"))) found.add(template);
                }
                data.put(attr, found);
            }
            return data;
        });
        // A request meets another live room waiting in the same category: both rooms are linked (link).
        backend.route("stream_connect/start_match", call -> {
            String category = String.valueOf(call.string("category_id"));
            RoomEndpoints.Room mine = routes.liveRoomOf(call.user.id);
            for (Map.Entry<String, String> waiting : routes.pkMatching.entrySet()) {
                RoomEndpoints.Room other = routes.liveRoomOf(waiting.getKey());
                if (mine != null && other != null && other != mine && waiting.getValue().equals(category)
                        && routes.pkMatching.remove(waiting.getKey(), category)) {
                    routes.link(mine, other, routes.templateOf(category));
                    return new LinkedHashMap<String, Object>();
                }
            }
            routes.pkMatching.put(call.user.id, category);
            routes.matchStarted.put(call.user.id, System.currentTimeMillis());
            routes.sendMatchSignal(call.user, PK_MATCH_START);
            return new LinkedHashMap<String, Object>();
        });
        backend.route("stream_connect/cancel_match", call -> {
            if (routes.pkMatching.remove(call.user.id) != null) routes.sendMatchSignal(call.user, PK_MATCH_CANCEL);
            return new LinkedHashMap<String, Object>();
        });
        backend.route("stream_connect/match_status", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            if (routes.pkMatching.containsKey(call.user.id)) {
                long waited = (System.currentTimeMillis() - routes.matchStarted.getOrDefault(call.user.id, System.currentTimeMillis())) / 1000;
                data.put("invite_id", "match-" + call.user.id);
                data.put("match_type", 2);
                data.put("expire_second", (int) Math.max(0, MATCH_SECONDS - waited));
                data.put("is_invite", 0);
                data.put("is_initiator", 1);
            }
            for (Map.Entry<String, String[]> invite : routes.pkInvites.entrySet()) {
                if (invite.getValue()[0].equals(call.user.id) || invite.getValue()[1].equals(call.user.id)) {
                    data.put("invite_id", invite.getKey());
                    data.put("match_type", 1);
                    data.put("is_invite", 1);
                    data.put("is_initiator", invite.getValue()[0].equals(call.user.id) ? 1 : 0);
                }
            }
            return data;
        });
        // the room's players by the coins they spent on games today
        backend.route("game/commission/player_rankings", call -> {
            RoomEndpoints.Room room = routes.room(call);
            long today = java.time.LocalDate.now(BackendServer.ZONE.toZoneId()).atStartOfDay(BackendServer.ZONE.toZoneId()).toInstant().toEpochMilli();
            List<Object[]> players = new ArrayList<>();
            for (String memberId : room.members) {
                long bet = backend.wallet.measure(memberId, WalletRoutes.COIN, 1, "game", today, Long.MAX_VALUE, true);
                if (bet > 0 && backend.users.containsKey(memberId)) players.add(new Object[] {backend.users.get(memberId), bet});
            }
            players.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] player : BackendServer.page(players, call.integer("page", 1), PAGE_SIZE)) {
                Map<String, Object> user = ((BackendServer.User) player[0]).toJson();
                user.put("user_id", user.get("id"));
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("user_info", user);
                // the game of the latest bet (the ledger names it), as the game centre lists it
                String game = backend.wallet.latestTitle(user.get("id").toString(), WalletRoutes.COIN, 1, "game");
                Object gameId = "";
                for (Map<String, Object> each : routes.games) {
                    if (game.equals(each.get("title"))) gameId = each.get("id");
                }
                json.put("playing_game", Map.of("game_id", gameId, "game_name", game, "total_bet", player[1]));
                list.add(json);
            }
            return list;
        });
        // the login a game partner's page asks for: its app id here, the user, and a one-time code its server redeems
        backend.route("game/common/getGameConfig", call -> {
            Long appId = routes.gamePartners.get(call.integer("api_config_channel", 0));
            if (appId == null) {
                throw new BackendServer.ApiError(0, "game channel not configured");
            }
            String code = String.valueOf(((Map<?, ?>) backend.handler("auth/h5_ticket").handle(call)).get("ticket"));
            String language = call.header("Accept-Language");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appId", appId);
            data.put("appChannel", "official");
            data.put("userId", call.user.id);
            data.put("code", code);
            data.put("language", language == null ? "en" : language);
            data.put("coinType", "coin");
            data.put("roomId", "");
            data.put("gsp", 101);
            return data;
        });
        backend.route("rocket/reward_config", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("jump_data", routes.rocketJump);
            data.put("config", routes.rocketLevels);
            return data;
        });
        backend.route("rocket/round_info", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            Map<BackendServer.User, Long> given = routes.rocketFuel.getOrDefault(String.valueOf(call.string("roomId")), Map.of());
            data.put("round_info", Map.of("progress", routes.rocketProgress(given)));
            data.put("reward_users", rocketUsers(given));
            return data;
        });
        backend.route("game/switch", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tab_switch", routes.games.isEmpty() ? 0 : 1);
            return data;
        });
        backend.route("game/list", call -> {
            List<Map<String, Object>> recommended = new ArrayList<>();
            for (Map<String, Object> game : routes.games) {
                if (Boolean.TRUE.equals(game.get("recommend"))) {
                    recommended.add(game);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", new ArrayList<>(routes.games));
            data.put("recommend_list", recommended);
            return data;
        });
        routes.installLinkRoutes(backend);
        // a user who opens a linked room gets the link's state (GROUP_PK_SNAPSHOT)
        BackendServer.Handler open = backend.handler("stream/open");
        backend.route("stream/open", call -> {
            Object data = open.handle(call);
            RoomEndpoints.Room room = rooms.rooms.get(String.valueOf(((Map<?, ?>) data).get("room_id")));
            String peer = routes.pkLinks.get(room.id);
            if (peer != null) routes.battles.sendSnapshot(room, rooms.rooms.get(peer), call.user);
            return data;
        });
        // a seat taken or left in a linked room: both rooms' groups hear the linked rooms' seats and the room's live
        for (String path : new String[] {"stream/mic_up", "stream/mic_down"}) {
            BackendServer.Handler seats = backend.handler(path);
            backend.route(path, call -> {
                Object data = seats.handle(call);
                RoomEndpoints.Room room = routes.liveRoomOf(String.valueOf(call.string("uid")));
                String peer = room == null ? null : routes.pkLinks.get(room.id);
                if (peer != null) {
                    for (RoomEndpoints.Room each : new RoomEndpoints.Room[] {room, rooms.rooms.get(peer)}) {
                        RoomEndpoints.Room other = each == room ? rooms.rooms.get(peer) : room;
                        BackendServer.tellGroup(each.imGroupId(), PK_CONNECT_MIC_CHANGE, Map.of("list", routes.connectList(each, other)));
                        BackendServer.tellGroup(each.imGroupId(), PK_MIC_CHANGE, Map.of("live_id", room.liveId));
                    }
                }
                return data;
            });
        }
        return routes;
    }

    /** Adds a track uploaded by [owner] to the library and to the owner's own list; returns its id. */
    public String addTrack(BackendServer.User owner, String name, String singer, String url, int duration) {
        String id = String.valueOf(nextId.getAndIncrement());
        tracks.add(new Track(id, "m" + id, owner.id, name, singer, url, duration, "1024"));
        return id;
    }

    /** Adds a game (an H5 page at [jumpUrl]) to the game centre; returns its id. */
    /** Adds a PK template of the rooms of [attr] ("chat" or "live"). */
    public void addPkTemplate(int categoryId, String name, String attr, String tag) {
        Map<String, Object> template = new LinkedHashMap<>();
        template.put("category_id", categoryId);
        template.put("name", name);
        template.put("attr", attr);
        template.put("tag", tag);
        pkTemplates.add(template);
    }

    /**
     * The platform starts the rocket campaign's current level: gifts of [goal] coins sent in a room fill its rocket; a tap
     * on the rocket opens [jumpUrl] inside the app.
     */
    public void startRocket(String rocketType, long goal, String jumpUrl) {
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("level_id", "1");
        level.put("campaign_id", "1");
        level.put("rocket_type", rocketType);
        level.put("min_rocket_url", "");
        level.put("current_level", "1");
        level.put("round_id", String.valueOf(nextId.getAndIncrement()));
        rocketGoal = goal;
        rocketLevels.add(level);
        rocketJump = Map.of("jump_method", "inner", "jump_url", jumpUrl);
    }

    /**
     * A gift of [value] coins sent in a room while the rocket campaign runs fuels the room's rocket: its group hears the
     * progress (GROUP_ROCKET_PROGRESS_UPDATE), or once full the launch (GROUP_ROCKET_LAUNCH), and the next round starts empty.
     */
    void fuelRocket(BackendServer.Call call, long value) {
        RoomEndpoints.Room room = rooms.rooms.get(String.valueOf(call.string("room_id")));
        if (room == null || rocketLevels.isEmpty() || value <= 0) return;
        Map<String, Object> level = rocketLevels.get(rocketLevels.size() - 1);
        Map<BackendServer.User, Long> fuel = rocketFuel.computeIfAbsent(room.id, id -> new ConcurrentHashMap<>());
        Map<String, Object> data = new LinkedHashMap<>(level);
        synchronized (fuel) {
            fuel.merge(call.user, value, Long::sum);
            data.put("reward_users", rocketUsers(fuel));
            data.put("progress", rocketProgress(fuel));
            if (rocketProgress(fuel) >= 100) fuel.clear();
        }
        if ((Integer) data.get("progress") < 100) {
            BackendServer.tellGroup(room.imGroupId(), ROCKET_PROGRESS, data);
        } else {
            BackendServer.tellGroup(room.imGroupId(), ROCKET_LAUNCH, Map.of("reward_info", level, "reward_users", data.get("reward_users")));
        }
    }

    /** The percent of the rocket goal that [fuel] fills, at most 100. */
    int rocketProgress(Map<BackendServer.User, Long> fuel) {
        long sum = 0;
        for (long coins : fuel.values()) sum += coins;
        return rocketGoal <= 0 ? 0 : (int) Math.min(100, sum * 100 / rocketGoal);
    }

    /** The three who gave most to [fuel] (RoomEvent.RocketUser's JSON names), by rank. */
    private static Map<String, Object> rocketUsers(Map<BackendServer.User, Long> fuel) {
        List<Map.Entry<BackendServer.User, Long>> ranked = new ArrayList<>(fuel.entrySet());
        ranked.sort(Map.Entry.<BackendServer.User, Long>comparingByValue().reversed());
        Map<String, Object> users = new LinkedHashMap<>();
        for (int i = 0; i < Math.min(3, ranked.size()); i++) {
            BackendServer.User user = ranked.get(i).getKey();
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_id", user.id);
            json.put("energy", ranked.get(i).getValue());
            json.put("rank", i + 1);
            json.put("index", i);
            json.put("nickname", user.nickname);
            json.put("headimgurl", user.avatarUrl);
            users.put(String.valueOf(i + 1), json);
        }
        return users;
    }

    public String addGame(String title, String img, String jumpUrl, boolean recommend) {
        Map<String, Object> game = new LinkedHashMap<>();
        String id = String.valueOf(nextId.getAndIncrement());
        game.put("id", id);
        game.put("title", title);
        game.put("img", img);
        game.put("jump_method", "inner");
        game.put("jump_url", jumpUrl);
        game.put("is_display", 1);
        game.put("recommend", recommend);
        games.add(game);
        return id;
    }

    /** The live room owned by [userId], or null. */
    private RoomEndpoints.Room liveRoomOf(String userId) {
        for (RoomEndpoints.Room room : rooms.rooms.values()) {
            if (room.owner.id.equals(userId) && !room.liveId.isEmpty()) {
                return room;
            }
        }
        return null;
    }

    /** Tells [own]'s host, by a C2C custom message (GROUP_PK_BUILD_CONNECT), that it is linked with [peer] (each room's seats). */
    private void sendBuildConnect(RoomEndpoints.Room own, RoomEndpoints.Room peer) {
        List<Map<String, Object>> list = connectList(own, peer);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("recieve_user_id", own.owner.id);
        data.put("recieve_im_user_id", own.owner.imUserId);
        String json = new Gson().toJson(Map.of("action", PK_BUILD_CONNECT, "data", data));
        V2TIMStandInServer.sendC2CCustomMessage("administrator", own.owner.imUserId, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The linked rooms (PkConnectRoom's JSON names) as [own] sees them, with the shields it set. */
    private List<Map<String, Object>> connectList(RoomEndpoints.Room own, RoomEndpoints.Room peer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (RoomEndpoints.Room room : new RoomEndpoints.Room[] {own, peer}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("room_id", room.id);
            item.put("room_uid", room.code);
            item.put("live_id", room.liveId);
            item.put("user_id", room.owner.id);
            item.put("im_user_id", room.owner.imUserId);
            item.put("build_connect", 1);
            item.put("is_my_room", room == own ? 1 : 0);
            item.put("mic_list", rooms.seatsJson(room));
            int[] shield = shields.getOrDefault(own.id + "/" + room.id, new int[2]);
            item.put("audio_block", shield[0]);
            item.put("video_off", shield[1]);
            list.add(item);
        }
        return list;
    }

    private RoomEndpoints.Room room(BackendServer.Call call) throws BackendServer.ApiError {
        RoomEndpoints.Room room = rooms.rooms.get(String.valueOf(call.string("room_id")));
        if (room == null) {
            throw new BackendServer.ApiError(0, "room not found");
        }
        return room;
    }

    private Map<String, Map<String, Object>> pending(RoomEndpoints.Room room) {
        return applications.computeIfAbsent(room.id, id -> new ConcurrentHashMap<>());
    }

    /** Only the owner and the room's admins handle other users' applications. */
    private void requireManager(RoomEndpoints.Room room, BackendServer.User user) throws BackendServer.ApiError {
        if (room.owner != user && !room.admins.contains(user.id)) {
            throw new BackendServer.ApiError(0, "no permission");
        }
    }

    /** Claims the user made today. */
    public int claimsToday(String userId) {
        Map<LocalDate, Integer> days = boxClaims.get(userId);
        return days == null ? 0 : days.getOrDefault(LocalDate.now(BackendServer.ZONE.toZoneId()), 0);
    }

    private Track byMusicId(String musicId) {
        for (Track track : tracks) {
            if (track.musicId.equals(musicId)) {
                return track;
            }
        }
        return null;
    }

    private Track byId(String id) {
        for (Track track : tracks) {
            if (track.id.equals(id)) {
                return track;
            }
        }
        return null;
    }

    private Track ownedBy(String userId, String musicId) {
        for (Track track : tracks) {
            if (track.ownerId.equals(userId) && track.musicId.equals(musicId)) {
                return track;
            }
        }
        return null;
    }

    private static boolean matches(Track track, String keywords) {
        return keywords == null || keywords.isEmpty()
                || track.name.contains(keywords) || track.singer.contains(keywords);
    }

    /** A room as the PK pickers and invites name it. */
    private static Map<String, Object> roomInfo(RoomEndpoints.Room room) {
        Map<String, Object> roomInfo = new LinkedHashMap<>();
        roomInfo.put("id", parseInt(room.id));
        roomInfo.put("numid", room.code);
        roomInfo.put("room_name", room.name);
        return roomInfo;
    }

    private static int parseInt(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** One page (1-based `page`, PAGE_SIZE rows) of [found] as a music list. */
    private Map<String, Object> page(List<Track> found, BackendServer.Call call, String userId) {
        String pageValue = call.string("page");
        int page = Math.max(1, pageValue == null ? 1 : parseInt(pageValue));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            Track track = found.get(i);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", track.id);
            json.put("music_id", track.musicId);
            json.put("music_name", track.name);
            json.put("singer", track.singer);
            json.put("music_url", track.url);
            json.put("music_duration", track.duration);
            json.put("music_size", track.size);
            json.put("upload_user", track.ownerId);
            json.put("is_mymusic", ownedBy(userId, track.musicId) != null ? 1 : 0);
            list.add(json);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", found.size());
        data.put("last_page", Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.put("list_rows", PAGE_SIZE);
        return data;
    }
    // ==================== Room link: a host invites another live room, its host accepts or refuses, either ends it

    /** The IM actions of the link's signals (IMGroupAction): invite, refused invite, room info edit. */
    public static final String PK_INVITE = "40111";
    public static final String PK_INVITE_REFUSED = "40112";
    public static final String ROOM_INFO_EDIT = "5023";
    public static final String PK_END_PANEL = "40124";
    public static final String PK_DECISION_REQUEST = "40115";
    public static final String PK_MATCH_START = "40118";
    public static final String PK_MATCH_CANCEL = "40119";

    /** Tells [host] its random match is waiting (GROUP_PK_MATCH_START) or was cancelled (GROUP_PK_MATCH_CANCEL). */
    private void sendMatchSignal(BackendServer.User host, String action) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("invite_id", "match-" + host.id);
        data.put("match_type", 2);
        data.put("expire_second", MATCH_SECONDS);
        data.put("recieve_user_id", host.id);
        data.put("recieve_im_user_id", host.imUserId);
        sendC2C(host, action, data);
    }
    public static final String PK_DECISION_REFUSED = "40116";
    /** IM actions: an invite's match progress, a match made, a switch waiting for its rooms, a linked room's seats and live changed. */
    public static final String PK_MATCH_PROGRESS = "40121";
    public static final String PK_MATCH_COMPLETE = "40123";
    public static final String PK_FILL_WAITING = "40125";
    public static final String PK_CONNECT_MIC_CHANGE = "51002";
    public static final String PK_MIC_CHANGE = "50051";
    public static final String PK_SHIELD = "51015";

    /** The request's room, linked for PK, which the caller manages. */
    private RoomEndpoints.Room linkedRoom(BackendServer.Call call) throws BackendServer.ApiError {
        RoomEndpoints.Room room = room(call);
        requireManager(room, call.user);
        if (!pkLinks.containsKey(room.id)) {
            throw new BackendServer.ApiError(0, "room not linked");
        }
        return room;
    }

    /** Invite id -> {inviter's user id, invitee's user id, PK category id}, until answered. */
    public final Map<String, String[]> pkInvites = new ConcurrentHashMap<>();
    /** Room id -> the room it is linked with. */
    public final Map<String, String> pkLinks = new ConcurrentHashMap<>();
    /** Room id -> its {attr, tag} before the link took the PK template's. */
    private final Map<String, String[]> categoryBeforeLink = new ConcurrentHashMap<>();

    /** A link's host asked [String[] {asking room id, category id}] to switch template; by the room that must answer. */
    private final Map<String, String[]> pendingSwitches = new ConcurrentHashMap<>();
    /** "room id/target room id" -> {audio_block, video_off} the room set on the target. */
    private final Map<String, int[]> shields = new ConcurrentHashMap<>();

    private void installLinkRoutes(BackendServer backend) {
        backend.route("stream_connect/pk_info", call -> {
            RoomEndpoints.Room room = room(call);
            String peer = pkLinks.get(room.id);
            PkBattleRoutes.Round round = battles.rounds.get(room.id);
            Map<String, Object> data = round == null ? new LinkedHashMap<>() : battles.state(round, PkBattleRoutes.RUNNING);
            data.put("connected", peer == null ? 0 : 1);
            data.put("server_time", System.currentTimeMillis() / 1000);
            if (peer != null) {
                data.put("connect_list", connectList(room, rooms.rooms.get(peer)));
                data.put("current_room_count", 2);
            }
            if (round != null) {
                data.put("end_at", round.endAt);
                data.put("initiator_room_id", Integer.parseInt(round.rooms[0].id));
            }
            return data;
        });
        backend.route("stream_connect/match_round_info", call -> {
            RoomEndpoints.Room room = room(call);
            PkBattleRoutes.Round round = battles.rounds.get(room.id);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("match_round_id", round == null ? "" : round.roundId);
            data.put("connect_group", round == null ? "" : round.connectGroupId);
            data.put("initiator_room_id", round == null ? "" : round.rooms[0].id);
            data.put("match_mode", "pk");
            data.put("match_type", 2);
            data.put("room_attr", room.attr);
            data.put("status", round == null ? 0 : PkBattleRoutes.RUNNING);
            return data;
        });
        backend.route("stream_connect/match_round_confirm", call -> {
            acceptInvite(call);
            return Map.of("confirmed_count", 2, "expected_count", 2);
        });
        // the host plays another round in the same link
        backend.route("stream_connect/pk_continue", call -> {
            RoomEndpoints.Room room = linkedRoom(call);
            if (!battles.rounds.containsKey(room.id)) {
                battles.start(room, rooms.rooms.get(pkLinks.get(room.id)));
            }
            return new LinkedHashMap<String, Object>();
        });
        backend.route("stream_connect/pk_switch_mode", call -> {
            RoomEndpoints.Room room = linkedRoom(call);
            String category = String.valueOf(call.integer("category_id", 0));
            Map<String, Object> template = templateOf(category);
            if (template == null) {
                throw new BackendServer.ApiError(0, "no such PK template");
            }
            RoomEndpoints.Room peer = rooms.rooms.get(pkLinks.get(room.id));
            pendingSwitches.put(peer.id, new String[] {room.id, category});
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("action", "switch_mode");
            data.put("category_id", Integer.parseInt(category));
            data.put("from_room_id", Integer.parseInt(room.id));
            data.put("from_room_info", Map.of("room_name", room.name));
            data.put("template", template);
            data.put("recieve_user_id", peer.owner.id);
            data.put("recieve_im_user_id", peer.owner.imUserId);
            sendC2C(peer.owner, PK_DECISION_REQUEST, data);
            return new LinkedHashMap<String, Object>();
        });
        // the peer host agrees: both rooms take the template and a round starts
        backend.route("stream_connect/pk_confirm_switch_mode", call -> {
            RoomEndpoints.Room room = linkedRoom(call);
            String[] pending = pendingSwitches.remove(room.id);
            if (pending == null) {
                throw new BackendServer.ApiError(0, "no switch to answer");
            }
            Map<String, Object> template = templateOf(pending[1]);
            RoomEndpoints.Room asking = rooms.rooms.get(pending[0]);
            // the asking host waits while both rooms take the new mode's seats
            Map<String, Object> waiting = new LinkedHashMap<>();
            waiting.put("status", "filling");
            waiting.put("recieve_user_id", asking.owner.id);
            waiting.put("recieve_im_user_id", asking.owner.imUserId);
            sendC2C(asking.owner, PK_FILL_WAITING, waiting);
            for (RoomEndpoints.Room each : new RoomEndpoints.Room[] {asking, room}) {
                each.attr = String.valueOf(template.get("attr"));
                each.tag = String.valueOf(template.get("tag"));
                sendRoomInfoEdit(each);
            }
            if (!battles.rounds.containsKey(room.id)) {
                battles.start(asking, room);
            }
            return new LinkedHashMap<String, Object>();
        });
        backend.route("stream_connect/pk_refuse_switch_mode", call -> {
            RoomEndpoints.Room room = linkedRoom(call);
            String[] pending = pendingSwitches.remove(room.id);
            if (pending == null) {
                throw new BackendServer.ApiError(0, "no switch to answer");
            }
            RoomEndpoints.Room asking = rooms.rooms.get(pending[0]);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("refuse_room_id", Integer.parseInt(room.id));
            data.put("refuse_room_info", Map.of("room_name", room.name));
            data.put("action", "change_mode");
            data.put("recieve_user_id", asking.owner.id);
            data.put("recieve_im_user_id", asking.owner.imUserId);
            sendC2C(asking.owner, PK_DECISION_REFUSED, data);
            return new LinkedHashMap<String, Object>();
        });
        // the host blocks (action 1) or lets through (0) a peer room's audio (type 1), video (type 2) or both (3) in the own room
        backend.route("stream_connect/pk_shield", call -> {
            RoomEndpoints.Room room = linkedRoom(call);
            String target = String.valueOf(call.integer("target_room_id", 0));
            int[] shield = shields.computeIfAbsent(room.id + "/" + target, key -> new int[2]);
            int type = call.integer("type", 1);
            if (type != 2) shield[0] = call.integer("action", 0);
            if (type != 1) shield[1] = call.integer("action", 0);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("target_room_id", target);
            data.put("target_user_id", call.string("target_user_id") == null ? "" : call.string("target_user_id"));
            data.put("audio_block", shield[0]);
            data.put("video_off", shield[1]);
            data.put("operator", call.user.id);
            BackendServer.tellGroup(room.imGroupId(), PK_SHIELD, data);
            BackendServer.tellGroup(rooms.rooms.get(pkLinks.get(room.id)).imGroupId(), PK_SHIELD, data);
            return new LinkedHashMap<String, Object>();
        });
        // Live rooms' hosts other than the caller (PkAnchorItem's JSON names); the friends tab keeps those the caller follows.
        backend.route("stream_connect/recommend_anchors", call -> anchors(call, null));
        backend.route("stream_connect/friends_anchors", call -> anchors(call, backend.profile.follows.get(call.user.id)));
        // One invite a target anchor; each target's host is told by the C2C PK invite signal.
        backend.route("stream_connect/invite_pk", call -> {
            RoomEndpoints.Room mine = liveRoomOf(call.user.id);
            String target = call.string("target_anchor_id");
            List<String> targets = new ArrayList<>();
            if (target != null && !target.isEmpty()) {
                targets.add(target);
            } else if (call.body.has("target_anchor_ids")) {
                call.body.getAsJsonArray("target_anchor_ids").forEach(id -> targets.add(id.getAsString()));
            }
            String category = String.valueOf(call.string("category_id"));
            Map<String, Object> template = templateOf(category);
            String inviteId = "";
            for (String userId : targets) {
                BackendServer.User invitee = backend.users.get(userId);
                if (mine == null || invitee == null || liveRoomOf(userId) == null) {
                    throw new BackendServer.ApiError(0, "anchor not live");
                }
                inviteId = String.valueOf(nextId.getAndIncrement());
                pkInvites.put(inviteId, new String[] {call.user.id, userId, category});
                Map<String, Object> roomInfo = roomInfo(mine);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("invite_id", inviteId);
                data.put("from_anchor_id", Long.parseLong(call.user.id));
                data.put("from_user_info", call.user.toJson());
                data.put("from_room_info", roomInfo);
                data.put("category_id", parseInt(category));
                data.put("pk_attr", template == null ? "" : template.get("attr"));
                data.put("pk_tag", template == null ? "" : template.get("tag"));
                data.put("recieve_user_id", invitee.id);
                data.put("recieve_im_user_id", invitee.imUserId);
                sendC2C(invitee, PK_INVITE, data);
            }
            if (!targets.isEmpty()) sendInviteProgress(call.user, mine, targets, inviteId);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("invite_id", inviteId);
            answer.put("expected_rooms", targets.size() + 1);
            answer.put("invited_count", targets.size());
            return answer;
        });
        // The invitee accepts: both rooms take the PK template and are linked.
        backend.route("stream_connect/confirm_connect", call -> {
            acceptInvite(call);
            return new LinkedHashMap<String, Object>();
        });
        backend.route("stream_connect/refuse_pk", call -> {
            String[] invite = answerInvite(call);
            BackendServer.User inviter = backend.users.get(invite[0]);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("invite_id", call.string("invite_id"));
            data.put("user_info", call.user.toJson());
            data.put("reason", "refused");
            data.put("recieve_user_id", inviter.id);
            data.put("recieve_im_user_id", inviter.imUserId);
            sendC2C(inviter, PK_INVITE_REFUSED, data);
            return new LinkedHashMap<String, Object>();
        });
        // Either host ends the link: both rooms go back to their own category.
        backend.route("stream_connect/disconnect_connect", call -> {
            RoomEndpoints.Room mine = room(call);
            requireManager(mine, call.user);
            String peer = pkLinks.remove(mine.id);
            if (peer == null) {
                throw new BackendServer.ApiError(0, "room not linked");
            }
            pkLinks.remove(peer);
            for (RoomEndpoints.Room room : new RoomEndpoints.Room[] {mine, rooms.rooms.get(peer)}) {
                String[] category = categoryBeforeLink.remove(room.id);
                room.attr = category[0];
                room.tag = category[1];
                sendRoomInfoEdit(room);
            }
            return new LinkedHashMap<String, Object>();
        });
    }

    /** Tells [inviter] (GROUP_PK_MATCH_PROGRESS) that it waits for the invited hosts' rooms (team 2) to accept: its own room confirmed. */
    private void sendInviteProgress(BackendServer.User inviter, RoomEndpoints.Room mine, List<String> targets, String inviteId) {
        List<RoomEndpoints.Room> invited = new ArrayList<>();
        for (String userId : targets) invited.add(liveRoomOf(userId));
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("initiator_room_id", parseInt(mine.id));
        progress.put("invite_id", inviteId);
        progress.put("mode", "pk");
        progress.put("match_type", 1);
        progress.put("room_attr", mine.attr);
        progress.put("confirmed_count", 1);
        progress.put("expected_count", targets.size() + 1);
        progress.put("teams", teams(List.of(mine), invited, 0));
        progress.put("recieve_user_id", inviter.id);
        progress.put("recieve_im_user_id", inviter.imUserId);
        sendC2C(inviter, PK_MATCH_PROGRESS, progress);
    }

    /** A match's teams (PkTeam's JSON names): team 1 [first]'s rooms (confirmed), team 2 [second]'s, of [secondStatus] (1 confirmed). */
    private static List<Map<String, Object>> teams(List<RoomEndpoints.Room> first, List<RoomEndpoints.Room> second, int secondStatus) {
        List<Map<String, Object>> teams = new ArrayList<>();
        for (int team = 1; team <= 2; team++) {
            List<Map<String, Object>> roomList = new ArrayList<>();
            for (RoomEndpoints.Room room : team == 1 ? first : second) {
                roomList.add(Map.of("room_id", room.id, "room_info", roomInfo(room), "user_info", room.owner.toJson(), "status", team == 1 ? 1 : secondStatus));
            }
            teams.add(Map.of("team_num", team, "room_list", roomList));
        }
        return teams;
    }

    /** Tells each host of [a] and [b], just linked, that their match is made (GROUP_PK_MATCH_COMPLETE) with its teams: [a]'s room team 1. */
    private void sendMatchComplete(RoomEndpoints.Room a, RoomEndpoints.Room b) {
        for (RoomEndpoints.Room room : new RoomEndpoints.Room[] {a, b}) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("initiator_room_id", parseInt(a.id));
            data.put("mode", "pk");
            data.put("room_attr", a.attr);
            data.put("confirmed_count", 2);
            data.put("expected_count", 2);
            data.put("teams", teams(List.of(a), List.of(b), 1));
            data.put("recieve_user_id", room.owner.id);
            data.put("recieve_im_user_id", room.owner.imUserId);
            sendC2C(room.owner, PK_MATCH_COMPLETE, data);
        }
    }

    /** Links [a] and [b] in [template]'s PK category: each room's group hears its new category, each host the link and the match made. */
    private void link(RoomEndpoints.Room a, RoomEndpoints.Room b, Map<String, Object> template) {
        pkLinks.put(a.id, b.id);
        pkLinks.put(b.id, a.id);
        for (RoomEndpoints.Room room : new RoomEndpoints.Room[] {a, b}) {
            categoryBeforeLink.put(room.id, new String[] {room.attr, room.tag});
            if (template != null) {
                room.attr = String.valueOf(template.get("attr"));
                room.tag = String.valueOf(template.get("tag"));
                sendRoomInfoEdit(room);
            }
        }
        sendBuildConnect(a, b);
        sendBuildConnect(b, a);
        sendMatchComplete(a, b);
    }

    /**
     * A PK round on [room]'s link is over: each linked host gets the end panel (GROUP_PK_END_PANEL: play again, end the
     * link, or change to another template of the rooms' attr).
     */
    public void sendPkEndPanel(RoomEndpoints.Room room) {
        for (String id : new String[] {room.id, pkLinks.get(room.id)}) {
            RoomEndpoints.Room linked = rooms.rooms.get(id);
            List<Map<String, Object>> others = new ArrayList<>();
            for (Map<String, Object> template : pkTemplates) {
                if (template.get("attr").equals(linked.attr) && !template.get("tag").equals(linked.tag)) others.add(template);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("attr", linked.attr);
            data.put("initiator_room_id", parseInt(room.id));
            data.put("current_room_count", 2);
            data.put("change_mode_templates", others);
            data.put("recieve_user_id", linked.owner.id);
            data.put("recieve_im_user_id", linked.owner.imUserId);
            sendC2C(linked.owner, PK_END_PANEL, data);
        }
    }

    /** The invitee accepts the caller's pending invite: both rooms take the PK template and are linked. */
    private void acceptInvite(BackendServer.Call call) throws BackendServer.ApiError {
        String[] invite = answerInvite(call);
        RoomEndpoints.Room inviter = liveRoomOf(invite[0]);
        RoomEndpoints.Room mine = liveRoomOf(call.user.id);
        if (inviter == null || mine == null) {
            throw new BackendServer.ApiError(0, "room not live");
        }
        link(inviter, mine, templateOf(invite[2]));
    }

    /** Takes the caller's pending invite off the list; returns it. */
    private String[] answerInvite(BackendServer.Call call) throws BackendServer.ApiError {
        String[] invite = pkInvites.get(String.valueOf(call.string("invite_id")));
        if (invite == null || !invite[1].equals(call.user.id) || !pkInvites.remove(call.string("invite_id"), invite)) {
            throw new BackendServer.ApiError(0, "no such invite");
        }
        return invite;
    }

    private Map<String, Object> templateOf(String categoryId) {
        for (Map<String, Object> template : pkTemplates) {
            if (String.valueOf(template.get("category_id")).equals(categoryId)) {
                return template;
            }
        }
        return null;
    }

    private List<Map<String, Object>> anchors(BackendServer.Call call, java.util.Set<String> only) {
        String keywords = call.string("keywords");
        List<Map<String, Object>> list = new ArrayList<>();
        for (RoomEndpoints.Room room : rooms.rooms.values()) {
            BackendServer.User host = room.owner;
            if (room.liveId.isEmpty() || host == call.user || (only != null && !only.contains(host.id))
                    || (keywords != null && !keywords.isEmpty() && !host.nickname.contains(keywords) && !room.code.equals(keywords))) {
                continue;
            }
            Map<String, Object> roomInfo = roomInfo(room);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("room_info", roomInfo);
            item.put("user_info", host.toJson());
            item.put("room_connect_status", pkLinks.containsKey(room.id) ? 3 : 1);
            list.add(item);
        }
        return list;
    }

    /** Tells [room]'s group its info (GROUP_ROOM_INFO_EDIT) with its current category; a group nobody joined hears nothing. */
    private void sendRoomInfoEdit(RoomEndpoints.Room room) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_pass_room", room.password.isEmpty() ? 0 : 1);
        data.put("room_name", room.name);
        data.put("room_cover", room.cover);
        data.put("room_intro", room.intro);
        data.put("cate_info", Map.of("attr", room.attr, "tag", room.tag));
        byte[] json = new Gson().toJson(Map.of("action", ROOM_INFO_EDIT, "data", data)).getBytes(StandardCharsets.UTF_8);
        try {
            V2TIMStandInServer.sendGroupCustomMessage("administrator", room.imGroupId(), json);
        } catch (IllegalArgumentException noGroup) {
            // the room's group was never joined: nobody to tell
        }
    }

    private static void sendC2C(BackendServer.User to, String action, Map<String, Object> data) {
        String json = new Gson().toJson(Map.of("action", action, "data", data));
        V2TIMStandInServer.sendC2CCustomMessage("administrator", to.imUserId, json.getBytes(StandardCharsets.UTF_8));
    }
}
