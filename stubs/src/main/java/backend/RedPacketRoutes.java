/*
 * Stand-in for the backend's red packet endpoints (the real server can't be had here): the amounts
 * and share counts on offer (room and world packets), sending a packet paid in coins out of the
 * shared ledger (refused with code 2001 when short; the amount is split into random shares, at
 * least one coin each), claiming one share per user (credited to the ledger; refused when none
 * is left, already claimed or expired after a day), the packet's detail with who got what (the
 * largest share marked lucky once all are taken), a room's packets, and how many the caller can
 * still claim in a room. A room's group hears each packet sent there (GROUP_ROOM_RED_PACKET, 5044) and the count of its
 * packets with shares left whenever one is sent or claimed (GROUP_ROOM_RED_PACKET_COUNT, 52002); the platform's red
 * envelope rain (startRedEnvelopeRain) pays the users on a room's seats and tells the group who won what (52001).
 *
 * Paths: /envelope/config, /envelope/money_list, /envelope/create, /envelope/receive,
 * /envelope/detail, /envelope/list.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class RedPacketRoutes {

    static final long LIFETIME = 24L * 3600 * 1000;
    /** Packet states as the caller sees them (RedPacketStatus). */
    static final int AVAILABLE = 1, FINISHED = 2, EXPIRED = 3, CLAIMED = 4;
    /** Amounts on offer: id, type (1 room, 2 world), coins. */
    private static final Object[][] MONEY = {{"1", 1, 100L}, {"2", 1, 500L}, {"3", 1, 1000L}, {"11", 2, 1000L}, {"12", 2, 5000L}};
    private static final List<Integer> NUMS = List.of(5, 10, 20);
    private static final List<Integer> WORLD_NUMS = List.of(10, 50);
    /** IM actions of the room's red packet signals (IMGroupAction GROUP_ROOM_RED_PACKET, _COUNT, GROUP_PLATFORM_RED_ENVELOPE_RAIN). */
    public static final String ROOM_RED_PACKET = "5044";
    public static final String ROOM_RED_PACKET_COUNT = "52002";
    public static final String RED_ENVELOPE_RAIN = "52001";

    /** A red packet and its shares. */
    static final class Packet {
        final int id;
        final int type;
        final String roomId;
        final BackendServer.User sender;
        final long money;
        final String text;
        final long createdAt = System.currentTimeMillis();
        /** Shares not yet claimed. */
        final List<Long> shares = new ArrayList<>();
        /** Claims in order: user, amount. */
        final List<Object[]> claims = new CopyOnWriteArrayList<>();

        Packet(int id, int type, String roomId, BackendServer.User sender, long money, String text) {
            this.id = id;
            this.type = type;
            this.roomId = roomId;
            this.sender = sender;
            this.money = money;
            this.text = text;
        }

        long claimedBy(String userId) {
            for (Object[] claim : claims) if (((BackendServer.User) claim[0]).id.equals(userId)) return (Long) claim[1];
            return -1;
        }

        int status(String userId) {
            if (claimedBy(userId) >= 0) return CLAIMED;
            if (shares.isEmpty()) return FINISHED;
            return System.currentTimeMillis() - createdAt > LIFETIME ? EXPIRED : AVAILABLE;
        }
    }

    private final BackendServer backend;
    private final List<Packet> packets = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Random random = new Random();

    private RedPacketRoutes(BackendServer backend) {
        this.backend = backend;
    }

    public static RedPacketRoutes install(BackendServer backend) {
        RedPacketRoutes routes = new RedPacketRoutes(backend);
        routes.registerRoutes();
        return routes;
    }

    private void registerRoutes() {
        backend.route("envelope/config", call -> {
            int remain = 0;
            for (Packet packet : packets) {
                if (packet.roomId.equals(call.string("room_id")) && packet.status(call.user.id) == AVAILABLE) remain++;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("remain_count", remain);
            return json;
        });
        backend.route("envelope/money_list", call -> {
            List<Map<String, Object>> room = new ArrayList<>();
            List<Map<String, Object>> world = new ArrayList<>();
            for (Object[] money : MONEY) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", money[0]);
                json.put("type", money[1]);
                json.put("price", String.valueOf(money[2]));
                json.put("img", "");
                ((Integer) money[1] == 1 ? room : world).add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("goods_list", room);
            json.put("num_list", NUMS);
            json.put("world_goods_list", world);
            json.put("world_num_list", WORLD_NUMS);
            return json;
        });
        backend.route("envelope/create", call -> {
            int type = Integer.parseInt(String.valueOf(call.string("type")));
            int num = Integer.parseInt(String.valueOf(call.string("num")));
            Object[] money = null;
            for (Object[] candidate : MONEY) {
                if (candidate[0].equals(call.string("money_id")) && (Integer) candidate[1] == type) money = candidate;
            }
            if (money == null) throw new BackendServer.ApiError(0, "amount not found");
            if (!(type == 1 ? NUMS : WORLD_NUMS).contains(num)) throw new BackendServer.ApiError(0, "invalid count");
            String roomId = call.string("room_id");
            long amount = (Long) money[2];
            backend.wallet.debit(call.user.id, WalletRoutes.COIN, amount, "consume", "Red packet");
            Packet packet = new Packet(nextId.getAndIncrement(), type, roomId == null ? "" : roomId, call.user, amount,
                    call.string("text") == null ? "" : call.string("text"));
            // random cut points: every share at least one coin
            long left = amount;
            for (int i = num; i > 1; i--) {
                long share = 1 + (long) (random.nextDouble() * (2.0 * left / i - 1));
                share = Math.min(share, left - (i - 1));
                packet.shares.add(share);
                left -= share;
            }
            packet.shares.add(left);
            packets.add(packet);
            RoomEndpoints.Room room = backend.rooms.rooms.get(packet.roomId);
            if (room != null) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", String.valueOf(packet.id));
                json.put("text", packet.text);
                json.put("user_info", userJson(call.user));
                BackendServer.tellGroup(room.imGroupId(), ROOM_RED_PACKET, json);
                tellCount(room);
            }
            return null;
        });
        backend.route("envelope/receive", call -> {
            Packet packet = packet(call);
            long share;
            synchronized (packet) {
                int status = packet.status(call.user.id);
                if (status == CLAIMED) throw new BackendServer.ApiError(0, "already claimed");
                if (status == FINISHED) throw new BackendServer.ApiError(0, "all shares are taken");
                if (status == EXPIRED) throw new BackendServer.ApiError(0, "the red packet expired");
                share = packet.shares.remove(packet.shares.size() - 1);
                packet.claims.add(new Object[]{call.user, share});
            }
            backend.wallet.credit(call.user.id, WalletRoutes.COIN, share, "all", "Red packet from " + packet.sender.nickname);
            RoomEndpoints.Room room = backend.rooms.rooms.get(packet.roomId);
            if (room != null) tellCount(room);
            return null;
        });
        backend.route("envelope/detail", call -> {
            Packet packet = packet(call);
            long claimed = 0;
            long largest = -1;
            for (Object[] claim : packet.claims) {
                claimed += (Long) claim[1];
                largest = Math.max(largest, (Long) claim[1]);
            }
            boolean finished = packet.shares.isEmpty();
            List<Map<String, Object>> list = new ArrayList<>();
            boolean luckMarked = false;
            for (Object[] claim : packet.claims) {
                boolean luck = finished && !luckMarked && (Long) claim[1] == largest;
                luckMarked |= luck;
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("open_money", String.valueOf(claim[1]));
                json.put("is_luck", luck ? 1 : 0);
                json.put("user_info", userJson((BackendServer.User) claim[0]));
                list.add(json);
            }
            long mine = packet.claimedBy(call.user.id);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("id", packet.id);
            info.put("money", packet.money);
            info.put("leave_money", String.valueOf(packet.money - claimed));
            info.put("num", packet.claims.size() + packet.shares.size());
            info.put("leave_num", packet.shares.size());
            info.put("text", packet.text);
            info.put("user_info", userJson(packet.sender));
            info.put("receive_money", claimed);
            info.put("receive_num", String.valueOf(packet.claims.size()));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("red_packet", info);
            json.put("my_receive_money", mine < 0 ? "0" : String.valueOf(mine));
            json.put("receive_list", list);
            return json;
        });
        backend.route("envelope/list", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Packet packet : packets) {
                if (!packet.roomId.equals(call.string("room_id"))) continue;
                long claimed = 0;
                for (Object[] claim : packet.claims) claimed += (Long) claim[1];
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", String.valueOf(packet.id));
                json.put("room_id", packet.roomId);
                json.put("user_id", packet.sender.id);
                json.put("money_type", WalletRoutes.COIN);
                json.put("money", packet.money);
                json.put("leave_money", packet.money - claimed);
                json.put("num", packet.claims.size() + packet.shares.size());
                json.put("leave_num", packet.shares.size());
                json.put("text", packet.text);
                json.put("money_icon", "");
                json.put("status", packet.status(call.user.id));
                json.put("user_info", userJson(packet.sender));
                json.put("is_follow", 0);
                list.add(0, json);
            }
            return WalletRoutes.page(list, call);
        });
    }

    /** Tells [room]'s group how many of its packets still have shares to claim. */
    private void tellCount(RoomEndpoints.Room room) {
        int remain = 0;
        for (Packet packet : packets) {
            if (packet.roomId.equals(room.id) && !packet.shares.isEmpty() && System.currentTimeMillis() - packet.createdAt <= LIFETIME) remain++;
        }
        BackendServer.tellGroup(room.imGroupId(), ROOM_RED_PACKET_COUNT, Map.of("remain_count", remain));
    }

    /**
     * The platform's red envelope rain falls on [room]: each user on one of its seats wins a random share (at least one
     * coin) of [coins], paid into the ledger, and the room's group hears the winners (RoomEvent.PlatformRedEnvelopeRainItem).
     */
    public void startRedEnvelopeRain(RoomEndpoints.Room room, long coins) {
        List<Map<String, Object>> winners = new ArrayList<>();
        List<Integer> seated = new ArrayList<>();
        for (int i = 0; i < room.seats.length; i++) if (room.seats[i].user != null) seated.add(i);
        long left = coins;
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        for (int n = seated.size(); n > 0; n--) {
            long win = n == 1 ? left : Math.min(left - (n - 1), 1 + (long) (random.nextDouble() * (2.0 * left / n - 1)));
            left -= win;
            int position = seated.get(seated.size() - n);
            BackendServer.User user = room.seats[position].user;
            backend.wallet.credit(user.id, WalletRoutes.COIN, win, "all", "Red envelope rain");
            Map<String, Object> userInfo = new LinkedHashMap<>();
            userInfo.put("id", user.id);
            userInfo.put("nickname", user.nickname);
            userInfo.put("userCode", user.userCode);
            userInfo.put("headimgurl", user.avatarUrl);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("room_id", room.id);
            json.put("user_id", user.id);
            json.put("mic_position", position);
            json.put("user_info", userInfo);
            json.put("win_amount", String.valueOf(win));
            json.put("win_time", now);
            winners.add(json);
        }
        BackendServer.tellGroup(room.imGroupId(), RED_ENVELOPE_RAIN, winners);
    }

    private Packet packet(BackendServer.Call call) throws BackendServer.ApiError {
        for (Packet packet : packets) if (String.valueOf(packet.id).equals(call.string("red_packet_id"))) return packet;
        throw new BackendServer.ApiError(0, "red packet not found");
    }

    private static Map<String, Object> userJson(BackendServer.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("headimgurl", user.avatarUrl);
        json.put("user_id", user.id);
        json.put("nickname", user.nickname);
        json.put("user_code", user.userCode);
        json.put("id", user.id);
        return json;
    }
}
