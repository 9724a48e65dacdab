/*
 * Stand-in for the backend's gift endpoints (the real server can't be had here): the gift list by
 * tab, the sender's gift panel, the magic box and lucky animation configs, and sending a gift to
 * one or more receivers: taken from the sender's bag first, else paid in coins out of the shared
 * ledger (refused with code 2001 when short); each receiver earns points and the gift counts on
 * the receiver's gift wall, which the profile (/user/info) and the gift wall page show. The coins paid move the sender's
 * wealth level (one for each 1000 coins), whose progress the groups of the rooms the sender is in hear (41002). Props: the megaphone, bought
 * with coins through /shopping/buy (MallRoutes hands a prop purchase here) and used in a room,
 * which broadcasts its text to every user over IM (broadcast action 5036, USE_SPEAKER). The Crown
 * plays a full-screen animation: a plain Lottie file served at /files/gift/crown.json.
 *
 * Paths: /gift/list, /user/gift/panel, /stream/box_config, /gift/animation, /gift/send,
 * /stream/use_prop, /user/collections/stats, /user/collections/decorations.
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

public final class GiftRoutes {

    /** A gift of the catalogue. */
    static final class Gift {
        final String id;
        final String name;
        final long price;
        final String tab;

        Gift(String id, String name, long price, String tab) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.tab = tab;
        }
    }

    /** Prop type of the megaphone, and the ware type props are bought under (BagItemType.PROPS). */
    static final int MEGAPHONE = 1;
    static final String PROPS_WARE_TYPE = "103";
    /** Broadcast action of a megaphone message (IMBroadcastType.USE_SPEAKER). */
    static final String USE_SPEAKER = "5036";

    /** A prop of the catalogue: id, prop type, name, price in coins. */
    private static final Object[][] PROPS = {{"p1", MEGAPHONE, "Megaphone", 100L}};

    private final BackendServer backend;
    /** user id -> prop id -> props held. */
    public final Map<String, Map<String, Integer>> props = new ConcurrentHashMap<>();
    private final List<Gift> gifts = List.of(
            new Gift("1", "Rose", 1, "classics_gift_list"),
            new Gift("2", "Heart", 10, "classics_gift_list"),
            new Gift("3", "Crown", 100, "classics_gift_list"),
            new Gift("4", "Clover", 5, "lucky_list"));
    /** Page type -> rule page text (core/page_content). */
    public final Map<String, String> pages = new ConcurrentHashMap<>(Map.of(
            "luck_gift_intro", "Lucky gift rules: each lucky gift sent may win back up to 10 times its price in coins."));
    /** user id -> gift id -> gifts held in the bag. */
    public final Map<String, Map<String, Integer>> bags = new ConcurrentHashMap<>();
    /** sender id -> coins spent on gifts. */
    private final Map<String, Long> spentCoins = new ConcurrentHashMap<>();
    /** The coins spent on gifts that make one wealth level. */
    static final long LEVEL_EXP = 1000;
    /** receiver id -> gift id -> gifts received. */
    public final Map<String, Map<String, Integer>> walls = new ConcurrentHashMap<>();

    private GiftRoutes(BackendServer backend) {
        this.backend = backend;
    }

    /** Gift id -> its full-screen animation, a plain Lottie file the server serves (GiftListItem's show_img). */
    public final Map<String, String> animations = new ConcurrentHashMap<>(Map.of("3", "files/gift/crown.json"));
    /** One second of a gold square: the Crown's animation. */
    /** A plain Lottie animation of one second: a solid square of [colour] (placeholder art of an animation). */
    static String solidLottie(String name, String colour) {
        return "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"nm\":\"" + name + "\","
            + "\"ddd\":0,\"assets\":[],\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":1,\"nm\":\"solid\",\"sr\":1,\"ks\":{"
            + "\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":{\"a\":0,\"k\":[50,50,0]},\"a\":{\"a\":0,\"k\":[50,50,0]},"
            + "\"s\":{\"a\":0,\"k\":[100,100,100]}},\"ao\":0,\"sw\":100,\"sh\":100,\"sc\":\"" + colour + "\",\"ip\":0,\"op\":30,\"st\":0,\"bm\":0}]}";
    }

    private String animationUrl(Gift gift) {
        String animation = animations.get(gift.id);
        return animation == null ? "" : backend.url() + "/" + animation;
    }

    public static GiftRoutes install(BackendServer backend) {
        GiftRoutes routes = new GiftRoutes(backend);
        backend.files.put("files/gift/crown.json", solidLottie("crown", "#ffd700"));
        routes.registerRoutes();
        return routes;
    }

    /** Puts gifts into a user's bag (a test, or what a reward would do). */
    public void addToBag(String userId, String giftId, int count) {
        bags.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).merge(giftId, count, Integer::sum);
    }

    /**
     * Buys one prop when the purchase names one (ware type 103 and a prop id), paid in coins;
     * false when it names no prop.
     */
    public boolean buyProp(BackendServer.Call call) throws BackendServer.ApiError {
        Object[] prop = prop(call.string("id"));
        if (!PROPS_WARE_TYPE.equals(call.string("type")) || prop == null) return false;
        backend.wallet.debit(call.user.id, WalletRoutes.COIN, (Long) prop[3], "consume", "Prop: " + prop[2]);
        props.computeIfAbsent(call.user.id, k -> new ConcurrentHashMap<>()).merge((String) prop[0], 1, Integer::sum);
        return true;
    }

    /** The name of a prop of the catalogue, or its id. */
    public String propName(String propId) {
        Object[] prop = prop(propId);
        return prop == null ? propId : (String) prop[2];
    }

    private static Object[] prop(String id) {
        for (Object[] prop : PROPS) if (prop[0].equals(id)) return prop;
        return null;
    }

    /** The name of a gift of the catalogue, or its id. */
    public String giftName(String giftId) {
        for (Gift gift : gifts) if (gift.id.equals(giftId)) return gift.name;
        return giftId;
    }

    /** The coin price of a gift of the catalogue, or 0. */
    public long giftPrice(String giftId) {
        for (Gift gift : gifts) if (gift.id.equals(giftId)) return gift.price;
        return 0;
    }

    private void registerRoutes() {
        backend.route("gift/list", call -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("box_list", List.of());
            List<Map<String, Object>> propList = new ArrayList<>();
            for (Object[] prop : PROPS) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("prop_id", prop[0]);
                item.put("prop_type", prop[1]);
                item.put("buy_type", Integer.parseInt(PROPS_WARE_TYPE));
                item.put("name", prop[2]);
                item.put("static_img", "");
                item.put("price", String.valueOf(prop[3]));
                item.put("pack_num", props.getOrDefault(call.user.id, Map.of()).getOrDefault((String) prop[0], 0));
                propList.add(item);
            }
            json.put("prop_list", propList);
            json.put("luck_gift_intro", "A lucky gift may win back up to 10 times its price");
            json.put("fortune_gift_intro", "");
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (String[] tab : new String[][]{{"classics_gift_list", "Gifts"}, {"lucky_list", "Lucky"}}) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Gift gift : gifts) {
                    if (!gift.tab.equals(tab[0])) continue;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", gift.id);
                    item.put("name", gift.name);
                    item.put("img", "");
                    item.put("show_img", animationUrl(gift));
                    item.put("num", bags.getOrDefault(call.user.id, Map.of()).getOrDefault(gift.id, 0));
                    item.put("price", String.valueOf(gift.price));
                    item.put("is_sl", gift.tab.equals("lucky_list"));
                    item.put("is_new", false);
                    list.add(item);
                }
                Map<String, Object> json2 = new LinkedHashMap<>();
                json2.put("key", tab[0]);
                json2.put("value", tab[1]);
                json2.put("list", list);
                tabs.add(json2);
            }
            json.put("tabs", tabs);
            return json;
        });
        backend.route("user/gift/panel", call -> {
            Map<String, Object> userInfo = new LinkedHashMap<>();
            userInfo.put("up_level_progress", levelProgress(call.user.id));
            userInfo.put("level_progress_jump", null);
            userInfo.put("vip_img", LEVEL_IMG);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_info", userInfo);
            json.put("mic_list", null);
            json.put("receive_room_id", 0);
            String receiverId = call.string("receive_user_id");
            BackendServer.User receiver = receiverId == null ? null : backend.users.get(receiverId);
            Map<String, Object> receiverJson = null;
            if (receiver != null) {
                receiverJson = new LinkedHashMap<>();
                receiverJson.put("id", Integer.parseInt(receiver.id));
                receiverJson.put("user_id", Long.parseLong(receiver.id));
                receiverJson.put("nickname", receiver.nickname);
                receiverJson.put("headimgurl", receiver.avatarUrl);
            }
            json.put("receive_user_info", receiverJson);
            json.put("receive_self_tips", "You can't send a gift to yourself");
            return json;
        });
        backend.route("stream/box_config", call -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("list", List.of());
            json.put("rule", "");
            return json;
        });
        backend.route("gift/animation", call -> List.of());
        // the rule pages of the panel's lucky and fortune gifts, by type
        backend.publicRoute("core/page_content", call -> {
            String page = pages.get(String.valueOf(call.string("type")));
            if (page == null) throw new BackendServer.ApiError(0, "page not found");
            return page;
        });
        backend.route("gift/send", this::send);
        backend.route("stream/use_prop", call -> {
            Object[] prop = prop(call.string("prop_id"));
            if (prop == null) throw new BackendServer.ApiError(0, "prop not found");
            String text = call.string("use_content");
            if (text == null || text.trim().isEmpty()) throw new BackendServer.ApiError(0, "say something");
            synchronized (this) {
                Map<String, Integer> held = props.computeIfAbsent(call.user.id, k -> new ConcurrentHashMap<>());
                int count = held.getOrDefault((String) prop[0], 0);
                if (count <= 0) throw new BackendServer.ApiError(0, "no " + prop[2] + " left");
                held.put((String) prop[0], count - 1);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("room_id", call.string("room_id"));
            data.put("text_i18n", Map.of("en", call.user.nickname + ": " + text));
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("action", USE_SPEAKER);
            message.put("data", new Gson().toJson(data));
            // the server pushes it from its own IM account, so the user who spoke hears it too
            V2TIMStandInServer.broadcastCustomMessage("administrator", new Gson().toJson(message).getBytes(StandardCharsets.UTF_8));
            return null;
        });
        BackendServer.Handler userInfo = backend.handler("user/info");
        // the profile shows the gift wall of the user it describes
        backend.route("user/info", call -> {
            Object data = userInfo.handle(call);
            if (data instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> json = (Map<String, Object>) data;
                json.put("gift_wall", wall(String.valueOf(json.get("id"))));
            }
            return data;
        });
        // the gift wall page: every gift of the catalogue, lit once the user has received it (type 2: gifts)
        backend.route("user/collections/stats", call -> {
            Map<String, Integer> wall = walls.getOrDefault(call.string("user_id"), Map.of());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gift_total", gifts.size());
            data.put("user_gift_count", wall.size());
            data.put("avatar_total", 0);
            data.put("user_avatar_count", 0);
            data.put("cart_total", 0);
            data.put("user_cart_count", 0);
            return data;
        });
        backend.route("user/collections/decorations", call -> {
            Map<String, Integer> wall = walls.getOrDefault(call.string("user_id"), Map.of());
            List<Map<String, Object>> list = new ArrayList<>();
            if ("2".equals(call.string("type")) && "1".equals(call.string("page"))) {
                for (Gift gift : gifts) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("item_id", gift.id);
                    item.put("item_name", gift.name);
                    item.put("num", wall.getOrDefault(gift.id, 0));
                    item.put("expire_ts", 0);
                    item.put("is_light", wall.containsKey(gift.id) ? 1 : 0);
                    list.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", list.size());
            data.put("list", list);
            return data;
        });
    }

    private Object send(BackendServer.Call call) throws BackendServer.ApiError {
        Gift gift = null;
        for (Gift candidate : gifts) if (candidate.id.equals(call.string("id"))) gift = candidate;
        if (gift == null) throw new BackendServer.ApiError(0, "gift not found");
        String num = call.string("num");
        int count = num == null || num.isEmpty() ? 1 : Integer.parseInt(num);
        if (count <= 0) throw new BackendServer.ApiError(0, "invalid count");
        List<BackendServer.User> receivers = new ArrayList<>();
        String ids = call.string("fromUid");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            BackendServer.User receiver = backend.users.get(id.trim());
            if (receiver == null) throw new BackendServer.ApiError(0, "user not found");
            if (receiver == call.user) throw new BackendServer.ApiError(0, "you can't send a gift to yourself");
            receivers.add(receiver);
        }
        if (receivers.isEmpty()) throw new BackendServer.ApiError(0, "no receiver");
        int total = count * receivers.size();
        int packRemain;
        boolean paid;
        synchronized (this) {
            Map<String, Integer> bag = bags.computeIfAbsent(call.user.id, k -> new ConcurrentHashMap<>());
            int held = bag.getOrDefault(gift.id, 0);
            if (held >= total) {
                bag.put(gift.id, held - total);
            } else {
                backend.wallet.debit(call.user.id, WalletRoutes.COIN, gift.price * total, "consume", "Gift: " + gift.name);
                spentCoins.merge(call.user.id, gift.price * total, Long::sum);
            }
            packRemain = bag.getOrDefault(gift.id, 0);
            paid = held < total;
        }
        if (paid) {
            // the sender's wealth level moved: the groups of the rooms the sender is in are told its progress
            backend.rooms.tellRoomsOf(call.user, "41002", Map.of("recieve_user_id", call.user.id, "up_level_progress", levelProgress(call.user.id)), "");
        }
        for (BackendServer.User receiver : receivers) {
            backend.wallet.credit(receiver.id, WalletRoutes.POINT, gift.price * count, "receive_gift", "Gift received: " + gift.name);
            walls.computeIfAbsent(receiver.id, k -> new ConcurrentHashMap<>()).merge(gift.id, count, Integer::sum);
        }
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("mizuan", String.valueOf(backend.wallet.balance(call.user.id, WalletRoutes.COIN)));
        Map<String, Object> giftInfo = new LinkedHashMap<>();
        giftInfo.put("gift_id", gift.id);
        giftInfo.put("gift_name", gift.name);
        giftInfo.put("img", "");
        giftInfo.put("show_img", animationUrl(gift));
        giftInfo.put("send_one_num", count);
        giftInfo.put("send_total", total);
        giftInfo.put("pack_remain_num", packRemain);
        giftInfo.put("location", 0);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("user_info", userInfo);
        json.put("gift_info", giftInfo);
        json.put("lucky_prizes", List.of());
        return json;
    }

    /** Coins the user has spent on gifts, which moves the gift level. */
    private long spent(String userId) {
        return spentCoins.getOrDefault(userId, 0L);
    }

    /** The image of a wealth level (UserLevelConfig's JSON names): the stand-in's levels have none. */
    private static final Map<String, Object> LEVEL_IMG = Map.of("bg", "", "badge", "");

    /** The user's wealth level: one for each LEVEL_EXP coins spent on gifts. */
    public int wealthLevel(String userId) {
        return (int) (spent(userId) / LEVEL_EXP);
    }

    /** The user's progress to the next wealth level (UpLevelProgress's JSON names; progress in percent). */
    private Map<String, Object> levelProgress(String userId) {
        long spent = spent(userId);
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("now_level_img", LEVEL_IMG);
        progress.put("next_level_img", LEVEL_IMG);
        progress.put("need_more_exp", LEVEL_EXP - spent % LEVEL_EXP);
        progress.put("progress", (spent % LEVEL_EXP) * 100f / LEVEL_EXP);
        return progress;
    }

    private Map<String, Object> wall(String userId) {
        Map<String, Integer> wall = walls.getOrDefault(userId, Map.of());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Gift gift : gifts) {
            if (!wall.containsKey(gift.id)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("img", "");
            list.add(item);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("total", gifts.size());
        json.put("get_gift_num", list.size());
        json.put("get_gift_list", list);
        return json;
    }
}
