/*
 * Stand-in for the backend's mall, bag and noble endpoints (the real server can't be had here):
 * mall categories and wares (by category, latest "new" and "hot"), buying wares for oneself or
 * giving them to another user with coins out of the shared ledger (refused with code 2001 when
 * short; a prop is bought through GiftRoutes), the bag (wares owned with their expiry, and the
 * gifts and props held, which GiftRoutes keeps),
 * wearing and taking off a ware (one worn per type), and nobles: the list with the user's nobles,
 * the privileges each grants, and a subscription paid in coins (the new noble is active, the others
 * suspended). The groups of the live rooms the user is in hear a ware worn or taken off (5025, with the user's worn frame,
 * mic halo and bubble images) and a noble subscribed (41002); a room's entry (5001) carries the entrance and vehicle worn.
 * The wares' art is placeholder art, one solid shape in a colour of each ware, served at /files/wares/: SVG images, and
 * a vehicle's entry animation as a Lottie file.
 *
 * Paths: /shopping/wares_types, /shopping/wares_list, /shopping/buy, /shopping/give,
 * /shopping/pack_wares_types, /user/backpack, /user/wear, /peerage/index, /peerage/subscribe.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MallRoutes {

    static final long DAY = 24L * 3600 * 1000;
    /** Noble states (NobleStatus). */
    static final int NOBLE_ACTIVE = 1, NOBLE_SUSPENDED = 2;

    /** A ware of the mall: priced per tier of days. */
    static final class Ware {
        final String id;
        final int type;
        final String name;
        final boolean hot;
        /** The colour of its placeholder art. */
        final String colour;
        /** price id -> {days, coins}. */
        final Map<String, long[]> prices = new LinkedHashMap<>();

        Ware(String id, int type, String name, boolean hot, long coinsFor7Days, String colour) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.hot = hot;
            this.colour = colour;
            prices.put(id + "_7", new long[]{7, coinsFor7Days});
            prices.put(id + "_30", new long[]{30, coinsFor7Days * 3});
        }
    }

    /** A ware owned by a user. */
    static final class Owned {
        final Ware ware;
        volatile long expireAt;
        volatile boolean worn;

        Owned(Ware ware, long expireAt) {
            this.ware = ware;
            this.expireAt = expireAt;
        }
    }

    /** A user's noble. */
    static final class UserNoble {
        final int nobleId;
        volatile long expireAt;
        volatile int status;

        UserNoble(int nobleId) {
            this.nobleId = nobleId;
        }
    }

    private final BackendServer backend;
    private final GiftRoutes gifts;
    private final List<Ware> wares = List.of(
            new Ware("101", 4, "Golden frame", true, 100, "#FFD700"),
            new Ware("102", 4, "Star frame", false, 60, "#90A4AE"),
            new Ware("201", 5, "Heart bubble", false, 50, "#F48FB1"),
            new Ware("301", 10, "Sports car", true, 500, "#D32F2F"),
            new Ware("601", 6, "Star entrance", false, 200, "#6A1B9A"),
            new Ware("401", 7, "Mic halo", false, 80, "#00BCD4"));
    /** Ware types (BagItemType): the worn ones a room's members see. */
    static final int FRAME = 4, BUBBLE = 5, ENTRANCE = 6, MIC_HALO = 7, VEHICLE = 10;
    /** How an entrance's banner comes in (EnterRoomTxBanner's show modes), by ware id. */
    private final Map<String, String> showModes = Map.of("601", "fade_down");
    private final String[][] categories = {{"4", "Frames"}, {"5", "Bubbles"}, {"10", "Vehicles"}, {"6", "Entrances"}, {"7", "Mic halos"}};
    /** user id -> ware id -> owned ware. */
    private final Map<String, Map<String, Owned>> owned = new ConcurrentHashMap<>();
    /** Nobles: id, title, 30-day price in coins, the ids of the privileges each grants. */
    private final Object[][] nobles = {{1, "Knight", 3000L, "1,2"}, {2, "Baron", 10000L, "1,2,3"}, {3, "Duke", 50000L, "1,2,3,4"}};
    /** Noble privileges: id, title. */
    private final String[][] privileges = {{"1", "Noble badge"}, {"2", "Entrance effect"}, {"3", "Exclusive gifts"}, {"4", "Kick protection"}};
    private final Map<String, Map<Integer, UserNoble>> userNobles = new ConcurrentHashMap<>();

    private MallRoutes(BackendServer backend, GiftRoutes gifts) {
        this.backend = backend;
        this.gifts = gifts;
    }

    public static MallRoutes install(BackendServer backend, GiftRoutes gifts) {
        MallRoutes routes = new MallRoutes(backend, gifts);
        for (Ware ware : routes.wares) {
            backend.files.put("files/wares/" + ware.id + ".svg", ware.type == FRAME || ware.type == MIC_HALO
                    ? "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='100'><circle cx='50' cy='50' r='38' fill='none' stroke='" + ware.colour + "' stroke-width='8'/></svg>"
                    : "<svg xmlns='http://www.w3.org/2000/svg' width='300' height='54'><rect width='300' height='54' rx='27' fill='" + ware.colour + "'/></svg>");
            if (ware.type == VEHICLE) backend.files.put("files/wares/" + ware.id + ".json", GiftRoutes.solidLottie(ware.name, ware.colour));
        }
        routes.registerRoutes();
        return routes;
    }

    private void registerRoutes() {
        backend.route("shopping/wares_types", call -> categoryList(false));
        backend.route("shopping/pack_wares_types", call -> categoryList(true));
        backend.route("shopping/wares_list", call -> {
            String recommend = call.string("recommend_type");
            String type = call.string("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Ware ware : wares) {
                if ("hot".equals(recommend) && !ware.hot) continue;
                if (type != null && !type.isEmpty() && !type.equals(String.valueOf(ware.type))) continue;
                list.add(wareJson(ware));
            }
            if ("new".equals(recommend)) java.util.Collections.reverse(list);
            return WalletRoutes.page(list, call);
        });
        backend.route("shopping/buy", call -> {
            if (gifts.buyProp(call)) return null;
            buy(call, call.user, Integer.parseInt(String.valueOf(call.string("buy_num"))));
            return null;
        });
        backend.route("shopping/give", call -> {
            BackendServer.User friend = backend.users.get(String.valueOf(call.string("user_id")));
            if (friend == null) throw new BackendServer.ApiError(0, "user not found");
            buy(call, friend, Integer.parseInt(String.valueOf(call.string("buy_num"))));
            return null;
        });
        backend.route("user/backpack", call -> {
            String type = call.string("type");
            List<Map<String, Object>> list = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Owned item : owned.getOrDefault(call.user.id, Map.of()).values()) {
                if (item.expireAt <= now) continue;
                if (type != null && !type.isEmpty() && !type.equals(String.valueOf(item.ware.type))) continue;
                Map<String, Object> json = wareJson(item.ware);
                json.put("wares_id", item.ware.id);
                json.put("count", 1);
                json.put("expire_time", item.expireAt / 1000);
                json.put("is_dress", item.worn ? 1 : 0);
                list.add(json);
            }
            if (type == null || type.isEmpty() || type.equals("2")) {
                for (Map.Entry<String, Integer> gift : gifts.bags.getOrDefault(call.user.id, Map.of()).entrySet()) {
                    if (gift.getValue() <= 0) continue;
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("id", "gift_" + gift.getKey());
                    json.put("wares_id", gift.getKey());
                    json.put("type", 2);
                    json.put("name", gifts.giftName(gift.getKey()));
                    json.put("count", gift.getValue());
                    list.add(json);
                }
            }
            if (type == null || type.isEmpty() || type.equals(GiftRoutes.PROPS_WARE_TYPE)) {
                for (Map.Entry<String, Integer> prop : gifts.props.getOrDefault(call.user.id, Map.of()).entrySet()) {
                    if (prop.getValue() <= 0) continue;
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("id", "prop_" + prop.getKey());
                    json.put("wares_id", prop.getKey());
                    json.put("type", Integer.parseInt(GiftRoutes.PROPS_WARE_TYPE));
                    json.put("name", gifts.propName(prop.getKey()));
                    json.put("count", prop.getValue());
                    list.add(json);
                }
            }
            return WalletRoutes.page(list, call);
        });
        backend.route("user/wear", call -> {
            Owned item = owned.getOrDefault(call.user.id, Map.of()).get(String.valueOf(call.string("id")));
            if (item == null || item.expireAt <= System.currentTimeMillis()) throw new BackendServer.ApiError(0, "item not in the bag");
            boolean wear = "1".equals(call.string("type"));
            synchronized (this) {
                if (wear) {
                    for (Owned other : owned.get(call.user.id).values()) if (other.ware.type == item.ware.type) other.worn = false;
                }
                item.worn = wear;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_id", call.user.id);
            data.put("im_user_id", call.user.imUserId);
            data.put("avatar_frame", frame(call.user.id));
            data.put("mic_img", wornImage(call.user.id, MIC_HALO, "dynamic_img"));
            data.put("ltk", Map.of("bg", wornImage(call.user.id, BUBBLE, "static_img")));
            backend.rooms.tellRoomsOf(call.user, "5025", data, "");
            return null;
        });
        backend.route("peerage/index", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object[] noble : nobles) {
                Map<String, Object> price = new LinkedHashMap<>();
                price.put("title", "30 days");
                price.put("code", noble[0] + "_30");
                price.put("days", "30");
                price.put("price", String.valueOf(noble[2]));
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", noble[0]);
                json.put("title", noble[1]);
                json.put("badge_dynamic_img", "");
                json.put("cover_bg", "");
                json.put("list_cover_bg", "");
                json.put("privilege_ids", noble[3]);
                json.put("price_config", List.of(price));
                json.put("wares_config", List.of());
                list.add(json);
            }
            List<Map<String, Object>> mine = new ArrayList<>();
            for (UserNoble noble : userNobles.getOrDefault(call.user.id, Map.of()).values()) mine.add(nobleJson(noble));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("id", Integer.parseInt(call.user.id));
            user.put("nickname", call.user.nickname);
            user.put("headimgurl", call.user.avatarUrl);
            user.put("user_code", call.user.userCode);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_info", user);
            List<Map<String, Object>> privilegeList = new ArrayList<>();
            for (String[] privilege : privileges) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", privilege[0]);
                item.put("title", privilege[1]);
                item.put("summary", privilege[1]);
                item.put("description", privilege[1]);
                item.put("img_light", "");
                privilegeList.add(item);
            }
            json.put("noble", list);
            json.put("privilege", privilegeList);
            json.put("user_noble", mine);
            return json;
        });
        backend.route("peerage/subscribe", call -> {
            String nobleId = String.valueOf(call.string("noble_id"));
            for (Object[] noble : nobles) {
                if (!String.valueOf(noble[0]).equals(nobleId) || !(noble[0] + "_30").equals(call.string("price_code"))) continue;
                backend.wallet.debit(call.user.id, WalletRoutes.COIN, (Long) noble[2], "consume", "Noble: " + noble[1]);
                synchronized (this) {
                    Map<Integer, UserNoble> mine = userNobles.computeIfAbsent(call.user.id, k -> new ConcurrentHashMap<>());
                    for (UserNoble other : mine.values()) if (other.status == NOBLE_ACTIVE) other.status = NOBLE_SUSPENDED;
                    UserNoble subscribed = mine.computeIfAbsent((Integer) noble[0], UserNoble::new);
                    subscribed.expireAt = Math.max(subscribed.expireAt, System.currentTimeMillis()) + 30 * DAY;
                    subscribed.status = NOBLE_ACTIVE;
                    backend.rooms.tellRoomsOf(call.user, "41002", Map.of("recieve_user_id", call.user.id), "");
                    return nobleJson(subscribed);
                }
            }
            throw new BackendServer.ApiError(0, "noble price not found");
        });
    }

    /** The ware of [type] the user wears, or null. */
    private Ware worn(String userId, int type) {
        for (Owned item : owned.getOrDefault(userId, Map.of()).values()) {
            if (item.worn && item.ware.type == type && item.expireAt > System.currentTimeMillis()) return item.ware;
        }
        return null;
    }

    /** The [image] (static_img or dynamic_img) of the ware of [type] the user wears ("" for none). */
    private String wornImage(String userId, int type, String image) {
        Ware ware = worn(userId, type);
        return ware == null ? "" : String.valueOf(wareJson(ware).get(image));
    }

    /** The user's worn frame (AvatarFrameConfig's JSON names). */
    private Map<String, Object> frame(String userId) {
        return Map.of("static_img", wornImage(userId, FRAME, "static_img"), "dynamic_img", wornImage(userId, FRAME, "dynamic_img"), "img_ratio", 0.7);
    }

    /** What a room's members see of the user entering (RoomEnterUserInfo's JSON names): the worn entrance, vehicle and frame. */
    public Map<String, Object> enterDress(String userId) {
        Ware entrance = worn(userId, ENTRANCE);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("enter_room_tx", wornImage(userId, ENTRANCE, "dynamic_img"));
        json.put("banner_show_mode", entrance == null ? "" : showModes.getOrDefault(entrance.id, ""));
        json.put("enter_room_cart", wornImage(userId, VEHICLE, "dynamic_img"));
        json.put("avatar_frame", frame(userId));
        return json;
    }

    /** The user's active, unexpired noble (UserNobleInfo's JSON names), or null. */
    public Map<String, Object> activeNoble(String userId) {
        for (UserNoble noble : userNobles.getOrDefault(userId, Map.of()).values()) {
            if (noble.status == NOBLE_ACTIVE && noble.expireAt > System.currentTimeMillis()) return nobleJson(noble);
        }
        return null;
    }

    /** Pays price tier × count in coins and puts the ware into the receiver's bag. */
    private void buy(BackendServer.Call call, BackendServer.User receiver, int count) throws BackendServer.ApiError {
        Ware ware = ware(call.string("id"));
        long[] price = ware.prices.get(String.valueOf(call.string("price_id")));
        if (price == null) throw new BackendServer.ApiError(0, "price not found");
        if (count <= 0) throw new BackendServer.ApiError(0, "invalid count");
        backend.wallet.debit(call.user.id, WalletRoutes.COIN, price[1] * count, "consume",
                (receiver == call.user ? "Mall: " : "Mall gift: ") + ware.name);
        synchronized (this) {
            Owned item = owned.computeIfAbsent(receiver.id, k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(ware.id, k -> new Owned(ware, 0));
            item.expireAt = Math.max(item.expireAt, System.currentTimeMillis()) + price[0] * count * DAY;
        }
    }

    private Ware ware(String id) throws BackendServer.ApiError {
        for (Ware ware : wares) if (ware.id.equals(id)) return ware;
        throw new BackendServer.ApiError(0, "item not found");
    }

    private List<Map<String, Object>> categoryList(boolean withGifts) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (withGifts) list.add(category("2", "Gifts"));
        if (withGifts) list.add(category(GiftRoutes.PROPS_WARE_TYPE, "Props"));
        for (String[] category : categories) list.add(category(category[0], category[1]));
        return list;
    }

    private static Map<String, Object> category(String type, String name) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("type", Integer.parseInt(type));
        json.put("name", name);
        json.put("icon", "");
        return json;
    }

    private Map<String, Object> wareJson(Ware ware) {
        List<Map<String, Object>> prices = new ArrayList<>();
        for (Map.Entry<String, long[]> price : ware.prices.entrySet()) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", price.getKey());
            json.put("title", price.getValue()[0] + " days");
            json.put("price", String.valueOf(price.getValue()[1]));
            prices.add(json);
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("good_number", "");
        extra.put("allow_gift", 1);
        extra.put("text_start_color", "");
        extra.put("text_end_color", "");
        extra.put("buy_warning", "");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", ware.id);
        json.put("type", ware.type);
        json.put("name", ware.name);
        String art = backend.url() + "/files/wares/" + ware.id;
        json.put("large_img", art + ".svg");
        json.put("static_img", art + ".svg");
        json.put("dynamic_img", art + (ware.type == VEHICLE ? ".json" : ".svg"));
        json.put("summary", ware.name);
        json.put("price", prices.get(0).get("price"));
        json.put("price_text", prices.get(0).get("price") + "/" + prices.get(0).get("title"));
        json.put("buy_way", 0);
        json.put("tag", null);
        json.put("bg_color_top", "");
        json.put("bg_color_bottom", "");
        json.put("price_list", prices);
        json.put("extra", extra);
        return json;
    }

    private static Map<String, Object> nobleJson(UserNoble noble) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("noble_id", noble.nobleId);
        json.put("expired_at", BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(noble.expireAt)));
        json.put("noble_status", noble.status);
        json.put("noble_level", noble.nobleId);
        return json;
    }
}
