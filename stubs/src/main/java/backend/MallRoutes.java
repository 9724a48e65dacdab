/*
 * Stand-in for the backend's mall, bag and noble endpoints (the real server can't be had here).
 * Part of the backend stand-in (BackendServer): install(server) adds the routes, which answer from
 * the state kept here: the wares on sale with their prices, each user's backpack (what they bought
 * or were given, with expiry and what they wear), the noble levels and each user's nobles. Coins
 * are the user's balance (BackendServer.User.coins): a purchase lowers it, a short balance is
 * refused with the app's recharge code.
 *
 * Paths: /shopping/wares_types, /shopping/wares_list, /shopping/buy, /shopping/give,
 * /shopping/pack_wares_types, /user/backpack, /user/wear, /user/dress/info_batch, /user/wallet,
 * /peerage/index, /peerage/subscribe.
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.Call;
import backend.BackendServer.User;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class MallRoutes {

    /** Page size the app's paged lists use. */
    static final int PAGE_SIZE = 20;
    /** The code the app answers with its recharge prompt (ErrorCodeChecker: 2001 recharge). */
    static final int BALANCE_TOO_LOW = 2001;
    /** Wear request "type": 1 puts the item on, 2 takes it off. */
    static final int WEAR = 1;
    static final int TAKE_OFF = 2;
    /** user_noble status: ACTIVE, SUSPENDED (another noble took over). */
    static final int NOBLE_ACTIVE = 1;
    static final int NOBLE_SUSPENDED = 2;

    /** A ware on sale; price ids pick one of its prices (coins for a number of days). */
    public static final class Wares {
        public final String id;
        public final int type;
        public final String name;
        public final String image;
        public final boolean giftable;
        /** price id -> {title, days, coins}, in order. */
        final Map<String, Object[]> prices = new LinkedHashMap<>();
        volatile int sold;

        Wares(String id, int type, String name, String image, boolean giftable) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.image = image;
            this.giftable = giftable;
        }

        /** Adds a price: this many coins for this many days. */
        public Wares price(String priceId, String title, int days, long coins) {
            prices.put(priceId, new Object[]{title, days, coins});
            return this;
        }

        Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("type", type);
            json.put("name", name);
            json.put("static_img", image);
            json.put("dynamic_img", image);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Object[]> price : prices.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", price.getKey());
                item.put("title", price.getValue()[0]);
                item.put("price", String.valueOf(price.getValue()[2]));
                list.add(item);
            }
            json.put("price_list", list);
            json.put("price", list.isEmpty() ? "" : list.get(0).get("price"));
            json.put("buy_way", 1);
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("allow_gift", giftable ? 1 : 0);
            json.put("extra", extra);
            return json;
        }
    }

    /** One backpack entry of a user. */
    static final class Owned {
        final String id;
        final Wares wares;
        volatile int count;
        volatile long expireTime;
        volatile boolean worn;

        Owned(String id, Wares wares) {
            this.id = id;
            this.wares = wares;
        }
    }

    private final BackendServer server;
    private final AtomicLong nextId = new AtomicLong(1);
    /** Ware categories (type, name), as the mall and the bag tabs list them. */
    public final List<Map<String, Object>> categories = new CopyOnWriteArrayList<>();
    /** Wares on sale, newest last. */
    public final List<Wares> wares = new CopyOnWriteArrayList<>();
    /** user id -> backpack, oldest first. */
    final Map<String, List<Owned>> backpacks = new ConcurrentHashMap<>();
    /** Noble levels (NobleInfo's JSON names), privileges (NoblePrivilege's). */
    public final List<Map<String, Object>> nobles = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> privileges = new CopyOnWriteArrayList<>();
    /** user id -> noble id -> that user's noble (NobleUserNoble's JSON names). */
    final Map<String, Map<Integer, Map<String, Object>>> userNobles = new ConcurrentHashMap<>();
    /** "user id:noble id" -> when that noble ends (ms). */
    private final Map<String, Long> nobleExpiry = new ConcurrentHashMap<>();

    private MallRoutes(BackendServer server) {
        this.server = server;
        category(4, "Avatar frame");
        category(5, "Chat bubble");
        category(6, "Entrance banner");
        category(7, "Mic aperture");
        category(10, "Entry vehicle");
        category(12, "Room welcome");
    }

    /** Adds the routes to the server and returns the state they answer from. */
    public static MallRoutes install(BackendServer server) {
        MallRoutes routes = new MallRoutes(server);
        routes.register();
        return routes;
    }

    /** Puts a ware on sale; add its prices with {@link Wares#price}. */
    public Wares addWares(int type, String name, String image, boolean giftable) {
        Wares item = new Wares("w" + nextId.getAndIncrement(), type, name, image, giftable);
        wares.add(item);
        return item;
    }

    /** Adds a noble level with one price (coins for days). */
    public void addNoble(int id, String title, String priceCode, int days, long coins) {
        Map<String, Object> price = new LinkedHashMap<>();
        price.put("title", days + " days");
        price.put("code", priceCode);
        price.put("days", String.valueOf(days));
        price.put("price", String.valueOf(coins));
        Map<String, Object> noble = new LinkedHashMap<>();
        noble.put("id", id);
        noble.put("title", title);
        noble.put("badge_dynamic_img", "");
        noble.put("privilege_ids", "");
        noble.put("price_config", new ArrayList<>(Collections.singletonList(price)));
        noble.put("wares_config", new ArrayList<>());
        nobles.add(noble);
    }

    private void category(int type, String name) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", type);
        json.put("name", name);
        json.put("icon", "");
        categories.add(json);
    }

    private void register() {
        // ── mall ──
        server.route("shopping/wares_types", call -> new ArrayList<>(categories));
        server.route("shopping/wares_list", call -> {
            Integer type = call.body.has("type") ? call.body.get("type").getAsInt() : null;
            List<Wares> list = new ArrayList<>();
            for (Wares item : wares) {
                if (type == null || type == item.type) list.add(item);
            }
            if ("new".equals(call.string("recommend_type"))) Collections.reverse(list);
            if ("hot".equals(call.string("recommend_type"))) list.sort((a, b) -> b.sold - a.sold);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Wares item : page(list, page(call))) page.add(item.toJson());
            return page;
        });
        server.route("shopping/buy", call -> {
            buy(call, call.user);
            return null;
        });
        server.route("shopping/give", call -> {
            User friend = server.users.get(String.valueOf(call.string("user_id")));
            if (friend == null || friend == call.user) throw new ApiError(0, "user not found");
            if (!waresOf(call).giftable) throw new ApiError(0, "this item can't be given");
            buy(call, friend);
            return null;
        });

        // ── bag ──
        server.route("shopping/pack_wares_types", call -> new ArrayList<>(categories));
        server.route("user/backpack", call -> {
            Integer type = call.body.has("type") ? call.body.get("type").getAsInt() : null;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Owned owned : backpackOf(call.user.id)) {
                if (owned.expireTime > 0 && owned.expireTime < now()) continue;
                if (type == null || type == owned.wares.type) list.add(toJson(owned));
            }
            return page(list, page(call));
        });
        server.route("user/wear", call -> {
            String id = String.valueOf(call.string("id"));
            boolean wear = call.body.has("type") && call.body.get("type").getAsInt() == WEAR;
            List<Owned> backpack = backpackOf(call.user.id);
            Owned target = null;
            for (Owned owned : backpack) {
                if (owned.id.equals(id)) target = owned;
            }
            if (target == null || (target.expireTime > 0 && target.expireTime < now())) throw new ApiError(0, "item not in backpack");
            synchronized (backpack) {
                if (wear) {
                    for (Owned owned : backpack) {
                        if (owned.wares.type == target.wares.type) owned.worn = false;
                    }
                }
                target.worn = wear;
            }
            return null;
        });
        server.route("user/dress/info_batch", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            String ids = call.string("user_ids");
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids.split(",")) {
                    User user = server.users.get(id);
                    if (user != null) data.put(id, dressOf(user));
                }
            }
            String imIds = call.string("im_user_ids");
            if (imIds != null && !imIds.isEmpty()) {
                for (String imId : imIds.split(",")) {
                    for (User user : server.users.values()) {
                        if (user.imUserId.equals(imId)) data.put(imId, dressOf(user));
                    }
                }
            }
            return data;
        });
        server.route("user/wallet", call -> {
            Map<String, Object> wallet = new LinkedHashMap<>();
            wallet.put("mizuan", String.valueOf(call.user.coins));
            wallet.put("jinbi", "0");
            wallet.put("crystal_dollar", "0");
            wallet.put("crystal_switch", 0);
            wallet.put("withdraw_switch", 0);
            return wallet;
        });

        // ── noble ──
        server.route("peerage/index", call -> {
            Map<String, Object> userInfo = new LinkedHashMap<>();
            userInfo.put("id", Integer.parseInt(call.user.id));
            userInfo.put("nickname", call.user.nickname);
            userInfo.put("headimgurl", call.user.avatarUrl);
            userInfo.put("user_code", call.user.userCode);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_info", userInfo);
            data.put("noble", new ArrayList<>(nobles));
            data.put("privilege", new ArrayList<>(privileges));
            data.put("user_noble", new ArrayList<>(noblesOf(call.user.id).values()));
            return data;
        });
        server.route("peerage/subscribe", call -> {
            int nobleId = call.body.has("noble_id") ? call.body.get("noble_id").getAsInt() : 0;
            String priceCode = call.string("price_code");
            Map<String, Object> price = null;
            int level = 0;
            for (int i = 0; i < nobles.size(); i++) {
                if (((Integer) nobles.get(i).get("id")) != nobleId) continue;
                level = i + 1;
                for (Object option : (List<?>) nobles.get(i).get("price_config")) {
                    if (((Map<?, ?>) option).get("code").equals(priceCode)) price = cast(option);
                }
            }
            if (price == null) throw new ApiError(0, "no such noble price");
            long cost = Long.parseLong((String) price.get("price"));
            int days = Integer.parseInt((String) price.get("days"));
            Map<Integer, Map<String, Object>> mine = noblesOf(call.user.id);
            synchronized (server.users) {
                if (call.user.coins < cost) throw new ApiError(BALANCE_TOO_LOW, "coin balance too low");
                call.user.coins -= cost;
            }
            Map<String, Object> noble = mine.computeIfAbsent(nobleId, id -> new LinkedHashMap<>());
            long expires = Math.max(nobleExpiry.getOrDefault(call.user.id + ":" + nobleId, 0L), now()) + TimeUnit.DAYS.toMillis(days);
            nobleExpiry.put(call.user.id + ":" + nobleId, expires);
            for (Map<String, Object> other : mine.values()) {
                if (other != noble && Integer.valueOf(NOBLE_ACTIVE).equals(other.get("noble_status"))) other.put("noble_status", NOBLE_SUSPENDED);
            }
            noble.put("noble_id", nobleId);
            noble.put("expired_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(expires)));
            noble.put("noble_status", NOBLE_ACTIVE);
            noble.put("noble_level", level);
            return noble;
        });
    }

    /** Pays for the ware and price the call names, then puts it into the receiver's backpack. */
    private void buy(Call call, User receiver) throws ApiError {
        Wares item = waresOf(call);
        Object[] price = item.prices.get(String.valueOf(call.string("price_id")));
        if (price == null) throw new ApiError(0, "no such price");
        int count = call.body.has("buy_num") ? Math.max(1, call.body.get("buy_num").getAsInt()) : 1;
        long cost = (Long) price[2] * count;
        synchronized (server.users) {
            if (call.user.coins < cost) throw new ApiError(BALANCE_TOO_LOW, "coin balance too low");
            call.user.coins -= cost;
        }
        item.sold += count;
        List<Owned> backpack = backpackOf(receiver.id);
        synchronized (backpack) {
            Owned owned = null;
            for (Owned entry : backpack) {
                if (entry.wares == item && (entry.expireTime == 0 || entry.expireTime > now())) owned = entry;
            }
            if (owned == null) {
                owned = new Owned("b" + nextId.getAndIncrement(), item);
                backpack.add(owned);
            }
            owned.count += count;
            int days = (Integer) price[1];
            if (days > 0) owned.expireTime = Math.max(owned.expireTime, now()) + TimeUnit.DAYS.toMillis((long) days * count);
        }
    }

    private Wares waresOf(Call call) throws ApiError {
        String id = String.valueOf(call.string("id"));
        for (Wares item : wares) {
            if (item.id.equals(id)) return item;
        }
        throw new ApiError(0, "no such item");
    }

    private List<Owned> backpackOf(String userId) {
        return backpacks.computeIfAbsent(userId, id -> Collections.synchronizedList(new ArrayList<>()));
    }

    private Map<Integer, Map<String, Object>> noblesOf(String userId) {
        return userNobles.computeIfAbsent(userId, id -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> toJson(Owned owned) {
        Map<String, Object> json = owned.wares.toJson();
        json.put("id", owned.id);
        json.put("wares_id", owned.wares.id);
        json.put("count", owned.count);
        json.put("expire_time", owned.expireTime / 1000);
        json.put("has_buy_forever", owned.expireTime == 0);
        json.put("is_dress", owned.worn ? 1 : 0);
        return json;
    }

    /** What the user wears, in UserDressInfo's JSON names. */
    private Map<String, Object> dressOf(User user) {
        Map<String, Object> dress = new LinkedHashMap<>();
        dress.put("headimgurl", user.avatarUrl);
        dress.put("nickname", user.nickname);
        Map<String, Object> frame = new LinkedHashMap<>();
        Map<String, Object> bubble = new LinkedHashMap<>();
        for (Owned owned : backpackOf(user.id)) {
            if (!owned.worn || (owned.expireTime > 0 && owned.expireTime < now())) continue;
            String image = owned.wares.image;
            switch (owned.wares.type) {
                case 4:
                    dress.put("txk", image);
                    frame.put("txk", image);
                    frame.put("static_img", image);
                    frame.put("dynamic_img", image);
                    break;
                case 5: bubble.put("bg", image); break;
                case 6: dress.put("enter_room_tx", image); break;
                case 7: dress.put("mic_img", image); break;
                case 10: dress.put("enter_room_cart", image); break;
                case 12: dress.put("enter_room_animate", image); break;
                default: break;
            }
        }
        dress.put("avatar_frame", frame);
        dress.put("ltk", bubble);
        return dress;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object value) {
        return (Map<String, Object>) value;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static int page(Call call) {
        return call.body.has("page") ? Math.max(1, call.body.get("page").getAsInt()) : 1;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }
}
