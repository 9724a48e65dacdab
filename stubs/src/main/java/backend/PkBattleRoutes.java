/*
 * Stand-in for the backend's PK battle rounds (the real server can't be had here), kept in memory:
 * two rooms linked for PK (RoomExtrasRoutes' pkLinks) start a round when a host asks
 * (stream_connect/pk_start); a gift sent in a room of a running round (gift/send) adds its coin
 * value to the room's team score and to the sender's contribution (on the sender's seat too); the round ends when its time
 * runs out (a timer of roundSeconds, stopped when the backend closes; finish() ends it at once) with the result, then the linked hosts get the end
 * panel (RoomExtrasRoutes.sendPkEndPanel); its last seconds are told as GROUP_PK_COUNTDOWN (51011). A user who opens a
 * linked room gets the link's state alone (GROUP_PK_SNAPSHOT, 40117). Each step
 * is told to both rooms' IM groups in the signals the app parses: IMGroupAction GROUP_PK_START
 * (51010), GROUP_PK_DATA (51012), GROUP_PK_RESULT (51013), in RoomEvent.PkStart / PkData /
 * PkResult's JSON names with PkTeamData's team_data.
 *
 * Use: RoomExtrasRoutes.install(backend, rooms) installs it (BackendServer.roomExtras.battles).
 */
package backend;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMStandInServer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/** PK battle rounds of the backend stand-in. */
public final class PkBattleRoutes {
    /** IM actions of the round signals (IMGroupAction GROUP_PK_START, GROUP_PK_DATA, GROUP_PK_RESULT). */
    public static final String PK_START = "51010";
    public static final String PK_DATA = "51012";
    public static final String PK_RESULT = "51013";
    /** IM actions of the round's last seconds (GROUP_PK_COUNTDOWN) and of a linked room's state (GROUP_PK_SNAPSHOT). */
    public static final String PK_COUNTDOWN = "51011";
    public static final String PK_SNAPSHOT = "40117";
    /** Seconds before a round's end at which its rooms hear the countdown. */
    public static final int LAST_SECONDS = 10;
    /** Seconds a round lasts. */
    public static final int ROUND_SECONDS = 300;
    /** Seconds the next round lasts (ROUND_SECONDS; a test shortens it). */
    public int roundSeconds = ROUND_SECONDS;
    /** Round status: running, settled. */
    static final int RUNNING = 1;
    static final int SETTLED = 2;

    /** One round: team 1 is the room whose host started it, team 2 its peer. */
    public static final class Round {
        public final String connectGroupId;
        public final String roundId;
        public final RoomEndpoints.Room[] rooms;
        /** The teams' scores (team 1 first). */
        public final long[] scores = new long[2];
        /** Per team: the sender's user id -> score given, in giving order. */
        final List<Map<String, Long>> contributors = List.of(new LinkedHashMap<>(), new LinkedHashMap<>());
        /** When the round ends, in epoch seconds. */
        public final long endAt;
        ScheduledFuture<?> timer;
        ScheduledFuture<?> lastSeconds;

        Round(String connectGroupId, String roundId, RoomEndpoints.Room first, RoomEndpoints.Room second, long endAt) {
            this.connectGroupId = connectGroupId;
            this.roundId = roundId;
            this.rooms = new RoomEndpoints.Room[] {first, second};
            this.endAt = endAt;
        }
    }

    /** The round timers (one daemon thread for every backend). */
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "pk-rounds");
        thread.setDaemon(true);
        return thread;
    });

    private final BackendServer backend;
    /** The room links and their end panel. */
    private final RoomExtrasRoutes extras;
    private final RoomEndpoints rooms;
    private final AtomicLong nextId = new AtomicLong(1);
    /** Room id -> the running round it is in (both rooms of a round map to it). */
    public final Map<String, Round> rounds = new ConcurrentHashMap<>();

    private PkBattleRoutes(BackendServer backend, RoomEndpoints rooms, RoomExtrasRoutes extras) {
        this.backend = backend;
        this.extras = extras;
        this.rooms = rooms;
    }

    /** Adds pk_start and the PK score (and the room's rocket fuel, RoomExtrasRoutes.fuelRocket) of gift/send (installed after GiftRoutes) to [backend]. */
    static PkBattleRoutes install(BackendServer backend, RoomEndpoints rooms, RoomExtrasRoutes extras) {
        PkBattleRoutes battles = new PkBattleRoutes(backend, rooms, extras);
        backend.route("stream_connect/pk_start", call -> {
            for (RoomEndpoints.Room room : rooms.rooms.values()) {
                String peer = extras.pkLinks.get(room.id);
                if (room.owner == call.user && peer != null && !battles.rounds.containsKey(room.id)) {
                    battles.start(room, rooms.rooms.get(peer));
                    return new LinkedHashMap<String, Object>();
                }
            }
            throw new BackendServer.ApiError(0, "no PK link to start a battle in");
        });
        BackendServer.Handler sendGift = backend.handler("gift/send");
        backend.route("gift/send", call -> {
            Object data = sendGift.handle(call);
            battles.score(call);
            extras.fuelRocket(call, battles.giftValue(call));
            return data;
        });
        return battles;
    }

    void start(RoomEndpoints.Room first, RoomEndpoints.Room second) {
        long now = System.currentTimeMillis() / 1000;
        String id = String.valueOf(nextId.getAndIncrement());
        int seconds = roundSeconds;
        Round round = new Round("cg" + id, id, first, second, now + seconds);
        rounds.put(first.id, round);
        rounds.put(second.id, round);
        round.timer = TIMER.schedule(() -> finish(round), seconds, TimeUnit.SECONDS);
        round.lastSeconds = TIMER.schedule(() -> countdown(round), Math.max(0, seconds - LAST_SECONDS), TimeUnit.SECONDS);
        Map<String, Object> data = state(round, RUNNING);
        data.put("initiator_room_id", Integer.parseInt(first.id));
        data.put("server_time", now);
        data.put("end_at", round.endAt);
        tell(round, PK_START, data);
    }

    /** The coin value of the gifts of a gift/send request: the gift's price times its count and receivers. */
    long giftValue(BackendServer.Call call) {
        int receivers = 0;
        for (String id : String.valueOf(call.string("fromUid")).split(",")) {
            if (!id.trim().isEmpty()) receivers++;
        }
        String num = call.string("num");
        return backend.gifts.giftPrice(call.string("id")) * (num == null || num.isEmpty() ? 1 : Integer.parseInt(num)) * receivers;
    }

    /** A gift sent in a room of a running round: its coin value goes to the room's team and its sender. */
    private void score(BackendServer.Call call) {
        Round round = rounds.get(String.valueOf(call.string("room_id")));
        if (round == null) return;
        long value = giftValue(call);
        int team = round.rooms[0].id.equals(call.string("room_id")) ? 0 : 1;
        synchronized (round) {
            round.scores[team] += value;
            round.contributors.get(team).merge(call.user.id, value, Long::sum);
        }
        Map<String, Object> data = state(round, RUNNING);
        data.put("team_mod", 1);
        tell(round, PK_DATA, data);
    }

    /** The round's last seconds: both rooms hear the countdown (RoomEvent.PkCountdown) of a round still running. */
    private void countdown(Round round) {
        if (rounds.get(round.rooms[0].id) != round) return;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("connect_group_id", round.connectGroupId);
        data.put("round_id", round.roundId);
        data.put("countdown", (int) Math.max(0, round.endAt - System.currentTimeMillis() / 1000));
        data.put("server_time", System.currentTimeMillis() / 1000);
        data.put("end_at", round.endAt);
        data.put("status", RUNNING);
        tell(round, PK_COUNTDOWN, data);
    }

    /**
     * The state of [room]'s link with [peer] (RoomEvent.PkSnapshot) for [to], who opens the room: the running round's,
     * or before a battle the two teams with their rooms' seats and no scores.
     */
    void sendSnapshot(RoomEndpoints.Room room, RoomEndpoints.Room peer, BackendServer.User to) {
        Round round = rounds.get(room.id);
        Map<String, Object> data = state(round != null ? round : new Round("", "", room, peer, 0), round != null ? RUNNING : 0);
        data.put("recieve_user_id", to.id);
        data.put("recieve_im_user_id", to.imUserId);
        byte[] json = new Gson().toJson(Map.of("action", PK_SNAPSHOT, "data", data)).getBytes(StandardCharsets.UTF_8);
        V2TIMStandInServer.sendC2CCustomMessage("administrator", to.imUserId, json);
    }

    /** Ends the round of [roomId] now (what its timer does when the time runs out). */
    public void finish(String roomId) {
        Round round = rounds.get(roomId);
        if (round != null) finish(round);
    }

    /** The backend closes: its rounds' timers stop. */
    void close() {
        for (Round round : rounds.values()) {
            round.timer.cancel(false);
            round.lastSeconds.cancel(false);
        }
        rounds.clear();
    }

    private void finish(Round round) {
        if (!rounds.remove(round.rooms[0].id, round)) return;
        rounds.remove(round.rooms[1].id, round);
        round.timer.cancel(false);
        Map<String, Object> data = state(round, SETTLED);
        data.put("countdown", 0);
        data.put("win_result", Long.compare(round.scores[0], round.scores[1]));
        tell(round, PK_RESULT, data);
        if (extras.pkLinks.containsKey(round.rooms[0].id)) extras.sendPkEndPanel(round.rooms[0]);
    }

    /** The round's common fields and its team_data (scores, rooms with their seats, and contributors). */
    @SuppressWarnings("unchecked")
    Map<String, Object> state(Round round, int status) {
        List<Map<String, Object>> teams = new ArrayList<>();
        synchronized (round) {
            for (int team = 0; team < 2; team++) {
                RoomEndpoints.Room room = round.rooms[team];
                Map<String, Object> roomScore = new LinkedHashMap<>();
                roomScore.put("room_id", room.id);
                roomScore.put("host_id", room.owner.id);
                roomScore.put("score", round.scores[team]);
                List<Map<String, Object>> mics = rooms.seatsJson(room);
                for (Map<String, Object> mic : mics) {
                    Map<String, Object> seated = (Map<String, Object>) mic.get("user_info");
                    Long given = round.contributors.get(team).get(seated.get("user_id"));
                    if (given != null) seated.put("pk_contribute", String.valueOf(given));
                }
                roomScore.put("mic_list", mics);
                List<Map<String, Object>> contributors = new ArrayList<>();
                for (Map.Entry<String, Long> given : round.contributors.get(team).entrySet()) {
                    BackendServer.User user = backend.users.get(given.getKey());
                    Map<String, Object> userInfo = new LinkedHashMap<>();
                    userInfo.put("user_id", user.id);
                    userInfo.put("im_user_id", user.imUserId);
                    userInfo.put("nickname", user.nickname);
                    userInfo.put("headimgurl", user.avatarUrl);
                    contributors.add(Map.of("user_info", userInfo, "score", given.getValue()));
                }
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("team_num", team + 1);
                json.put("team_score", round.scores[team]);
                json.put("team_contribute_user_list", contributors);
                json.put("room_list", List.of(roomScore));
                teams.add(json);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("connect_group_id", round.connectGroupId);
        data.put("round_id", round.roundId);
        data.put("countdown", (int) Math.max(0, round.endAt - System.currentTimeMillis() / 1000));
        data.put("status", status);
        data.put("team_data", teams);
        return data;
    }

    /** Sends a round signal to both rooms' IM groups. */
    private void tell(Round round, String action, Map<String, Object> data) {
        byte[] json = new Gson().toJson(Map.of("action", action, "data", data)).getBytes(StandardCharsets.UTF_8);
        for (RoomEndpoints.Room room : round.rooms) {
            try {
                V2TIMStandInServer.sendGroupCustomMessage("administrator", room.imGroupId(), json);
            } catch (IllegalArgumentException noGroup) {
                // a room whose group no one has opened has no one to tell
            }
        }
    }
}
