/*
 * Stand-in for the backend's seller (coin agent) endpoints (the real server can't be had here):
 * a seller's quota, finding a user by code, recharging a user's coins out of the quota (refused
 * over quota), handing quota to another seller, the seller's charge records and permissions.
 *
 * State lives in memory: sellers and their quotas and the records; the coins a user gets go into
 * the shared ledger (WalletRoutes). install(server) adds the routes and returns the state; a test makes
 * a user a seller with grantSeller.
 *
 * The seller's profile (per side: coin seller, payroll) with its settings (payment channels,
 * price image, contact), levels by the coins handed out, turning points from the shared ledger into
 * quota, the quota handed on (transfer records) and the sellers it went to (sub-sellers).
 *
 * Paths: /daili/balance, /daili/permissions, /daili/user_info, /daili/add_amount,
 * /daili/transfer_amount, /daili/charge_list, /daili/seller_info, /daili/levels,
 * /daili/set_seller_info, /daili/crystal-to-diamond/list, /daili/crystal-to-diamond/quato,
 * /daili/transfer_logs, /daili/child/list, /daili/child/filters.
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
import java.util.concurrent.CopyOnWriteArrayList;

public final class AgentRoutes {

    /** One recharge or transfer made by a seller. */
    static final class Record {
        final String targetUserId;
        final long amount;
        final int optType;
        final long remainingQuota;
        final long time;

        Record(String targetUserId, long amount, int optType, long remainingQuota, long time) {
            this.targetUserId = targetUserId;
            this.amount = amount;
            this.optType = optType;
            this.remainingQuota = remainingQuota;
            this.time = time;
        }
    }

    /** opt_type of a record: coins to a user, quota to another seller. */
    static final int OPT_RECHARGE = 1;
    static final int OPT_TRANSFER = 2;

    private final BackendServer backend;
    /** Seller user id -> remaining quota (coins the seller may still hand out). */
    public final Map<String, Long> quotas = new ConcurrentHashMap<>();
    /** Sellers with the super-transfer right (their profile card and settings show on the seller page). */
    public final java.util.Set<String> superSellers = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Record>> records = new ConcurrentHashMap<>();
    /** "user id/agent type" -> settings (pay_channel_ids, price_img, contact_id, contact_account). */
    private final Map<String, Map<String, String>> settings = new ConcurrentHashMap<>();
    /** Payment channels and contact apps a seller can name. */
    private static final String[][] PAY_CHANNELS = {{"1", "Bank card"}, {"2", "E-wallet"}};
    private static final String[][] CONTACTS = {{"1", "WhatsApp"}, {"2", "Telegram"}};
    /** Seller levels: coins handed out needed, commission, quota ratio. */
    private static final Object[][] LEVELS = {{0L, "1%", "100%"}, {10000L, "2%", "102%"}, {100000L, "3%", "105%"}};
    /** Points to quota: points paid, quota given. */
    private static final long[][] POINT_TO_QUOTA = {{1000, 1000}, {5000, 5000}, {10000, 10500}};

    private AgentRoutes(BackendServer backend) {
        this.backend = backend;
    }

    public static AgentRoutes install(BackendServer backend) {
        AgentRoutes routes = new AgentRoutes(backend);
        routes.registerRoutes();
        routes.registerSellerRoutes();
        return routes;
    }

    /** Makes the user a seller holding the given quota. */
    public void grantSeller(String userId, long quota) {
        quotas.put(userId, quota);
    }

    private void registerRoutes() {
        backend.route("daili/balance", call -> {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("balance", String.valueOf(quotaOf(call.user)));
            json.put("jump_data", null);
            return json;
        });
        backend.route("daili/permissions", call -> {
            int seller = quotas.containsKey(call.user.id) ? 1 : 0;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("is_transfer", seller);
            json.put("is_super_transfer", superSellers.contains(call.user.id) ? 1 : 0);
            json.put("transfer_quota_auth", seller);
            json.put("recharge_auth", seller);
            json.put("crystal_exchange_quato_auth", seller);
            return json;
        });
        backend.route("daili/user_info", call -> userJson(target(call)));
        backend.route("daili/add_amount", call -> {
            BackendServer.User target = target(call);
            long amount = spend(call, OPT_RECHARGE, target);
            backend.wallet.credit(target.id, WalletRoutes.COIN, amount, "all", "Recharge from seller");
            return null;
        });
        backend.route("daili/transfer_amount", call -> {
            BackendServer.User target = target(call);
            if (!quotas.containsKey(target.id)) throw new BackendServer.ApiError(0, "the user is not a seller");
            long amount = spend(call, OPT_TRANSFER, target);
            quotas.merge(target.id, amount, Long::sum);
            return null;
        });
        backend.route("daili/charge_list", call -> {
            SimpleDateFormat format = BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Record record : records.getOrDefault(call.user.id, List.of())) {
                BackendServer.User user = backend.users.get(record.targetUserId);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("amount", String.valueOf(record.amount));
                json.put("user_id", record.targetUserId);
                json.put("created_at", format.format(new Date(record.time)));
                json.put("user_info", user == null ? null : userJson(user));
                json.put("opt_type", record.optType);
                json.put("is_rollback", 0);
                json.put("remaining_quota", String.valueOf(record.remainingQuota));
                list.add(0, json);
            }
            return WalletRoutes.page(list, call);
        });
    }

    private void registerSellerRoutes() {
        backend.route("daili/seller_info", call -> {
            quotaOf(call.user);
            Map<String, String> mine = settings(call);
            List<Map<String, Object>> channels = new ArrayList<>();
            for (String id : mine.getOrDefault("pay_channel_ids", "").split(",")) {
                for (String[] channel : PAY_CHANNELS) if (channel[0].equals(id)) channels.add(option(channel));
            }
            Map<String, Object> contact = option(CONTACTS[0]);
            for (String[] candidate : CONTACTS) if (candidate[0].equals(mine.get("contact_id"))) contact = option(candidate);
            long income = backend.wallet.measure(call.user.id, WalletRoutes.POINT, 0, "payroll", 0, Long.MAX_VALUE, true);
            long rewards = backend.wallet.measure(call.user.id, WalletRoutes.POINT, 0, "payroll_reward", 0, Long.MAX_VALUE, true);
            Map<String, Object> agent = new LinkedHashMap<>();
            agent.put("agent_user_id", call.user.id);
            agent.put("amount", String.valueOf(quotaOf(call.user)));
            agent.put("income_crystal_amount", String.valueOf(income));
            agent.put("income_crystal_rewards", String.valueOf(rewards));
            agent.put("income_crystal_total", String.valueOf(income + rewards));
            agent.put("pay_channel_list", channels);
            agent.put("price_img", mine.getOrDefault("price_img", ""));
            agent.put("contact_id", mine.getOrDefault("contact_id", ""));
            agent.put("contact_account", mine.getOrDefault("contact_account", ""));
            agent.put("contact_obj", contact);
            agent.put("sub_agent_count", children(call.user.id).size());
            List<Map<String, Object>> allChannels = new ArrayList<>();
            for (String[] channel : PAY_CHANNELS) allChannels.add(option(channel));
            List<Map<String, Object>> contacts = new ArrayList<>();
            for (String[] candidate : CONTACTS) contacts.add(option(candidate));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("user_info", sellerJson(call.user));
            json.put("agent_info", agent);
            json.put("contact_arr", contacts);
            json.put("pay_channels", allChannels);
            json.put("level_info", levels(call.user.id));
            return json;
        });
        backend.route("daili/levels", call -> {
            quotaOf(call.user);
            return levels(call.user.id);
        });
        backend.route("daili/set_seller_info", call -> {
            quotaOf(call.user);
            Map<String, String> mine = settings(call);
            for (String field : new String[]{"pay_channel_ids", "price_img", "contact_id", "contact_account"}) {
                String value = call.string(field);
                if (value != null) mine.put(field, value);
            }
            return null;
        });
        backend.route("daili/crystal-to-diamond/list", call -> {
            long points = backend.wallet.balance(call.user.id, WalletRoutes.POINT);
            List<Map<String, Object>> list = new ArrayList<>();
            for (long[] option : POINT_TO_QUOTA) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", String.valueOf(option[0]));
                json.put("price", option[0]);
                json.put("img", "");
                json.put("exchange_amount", String.valueOf(option[1]));
                json.put("enabled", points >= option[0] ? 1 : 0);
                list.add(json);
            }
            return list;
        });
        backend.route("daili/crystal-to-diamond/quato", call -> {
            quotaOf(call.user);
            for (long[] option : POINT_TO_QUOTA) {
                if (!String.valueOf(option[0]).equals(call.string("crystal"))) continue;
                backend.wallet.debit(call.user.id, WalletRoutes.POINT, option[0], "all", "Points to seller quota");
                quotas.merge(call.user.id, option[1], Long::sum);
                return null;
            }
            throw new BackendServer.ApiError(0, "invalid amount");
        });
        backend.route("daili/transfer_logs", call -> {
            SimpleDateFormat format = BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, List<Record>> seller : records.entrySet()) {
                for (Record record : seller.getValue()) {
                    boolean out = seller.getKey().equals(call.user.id);
                    if (record.optType != OPT_TRANSFER || !(out || record.targetUserId.equals(call.user.id))) continue;
                    Map<String, Object> json = new LinkedHashMap<>();
                    json.put("from_user_info", transferUser(backend.users.get(seller.getKey())));
                    json.put("user_info", transferUser(backend.users.get(record.targetUserId)));
                    json.put("amount", String.valueOf(record.amount));
                    json.put("amount_symbols", out ? "-" : "+");
                    json.put("amount_type", OPT_TRANSFER);
                    json.put("created_at", format.format(new Date(record.time)));
                    json.put("is_rollback", 0);
                    json.put("remaining_quota", out ? String.valueOf(record.remainingQuota) : null);
                    json.put("time", record.time);
                    list.add(json);
                }
            }
            list.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
            for (Map<String, Object> json : list) json.remove("time");
            return WalletRoutes.page(list, call);
        });
        backend.route("daili/child/list", call -> {
            String payChannel = call.string("pay_channel");
            List<Map<String, Object>> list = new ArrayList<>();
            // a seller's sub-sellers; to a user who is not a seller, the sellers to buy from or withdraw through
            List<BackendServer.User> listed = new ArrayList<>();
            if (quotas.containsKey(call.user.id)) listed = children(call.user.id);
            else for (String id : quotas.keySet()) listed.add(backend.users.get(id));
            for (BackendServer.User child : listed) {
                Map<String, String> childSettings = settings.getOrDefault(child.id + "/1", Map.of());
                List<Map<String, Object>> channels = new ArrayList<>();
                boolean match = payChannel == null || payChannel.isEmpty();
                for (String id : childSettings.getOrDefault("pay_channel_ids", "").split(",")) {
                    for (String[] channel : PAY_CHANNELS) if (channel[0].equals(id)) channels.add(option(channel));
                    if (id.equals(payChannel)) match = true;
                }
                if (!match) continue;
                Map<String, Object> contact = option(CONTACTS[0]);
                for (String[] candidate : CONTACTS) if (candidate[0].equals(childSettings.get("contact_id"))) contact = option(candidate);
                Map<String, Object> agent = new LinkedHashMap<>();
                agent.put("agent_user_id", child.id);
                agent.put("amount", quotas.getOrDefault(child.id, 0L));
                agent.put("pay_channel_list", channels);
                agent.put("price_img", childSettings.getOrDefault("price_img", ""));
                agent.put("contact_id", childSettings.getOrDefault("contact_id", ""));
                agent.put("contact_account", childSettings.getOrDefault("contact_account", ""));
                agent.put("contact_obj", contact);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("user_info", sellerJson(child));
                json.put("agent_info", agent);
                list.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("list", WalletRoutes.page(list, call));
            json.put("message", list.isEmpty() ? "No sub-sellers yet" : "");
            return json;
        });
        backend.route("daili/child/filters", call -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            for (String[] channel : PAY_CHANNELS) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", Integer.parseInt(channel[0]));
                json.put("name", channel[1]);
                json.put("icon", "");
                tabs.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("tab_pay_channels", tabs);
            return json;
        });
    }

    private Map<String, String> settings(BackendServer.Call call) {
        String type = call.string("agent_type");
        return settings.computeIfAbsent(call.user.id + "/" + (type == null ? "1" : type), k -> new ConcurrentHashMap<>());
    }

    /** Sellers this seller handed quota to, in the order first handed. */
    private List<BackendServer.User> children(String sellerId) {
        List<BackendServer.User> children = new ArrayList<>();
        for (Record record : records.getOrDefault(sellerId, List.of())) {
            BackendServer.User child = backend.users.get(record.targetUserId);
            if (record.optType == OPT_TRANSFER && child != null && !children.contains(child)) children.add(child);
        }
        return children;
    }

    private Map<String, Object> levels(String sellerId) {
        long exp = 0;
        for (Record record : records.getOrDefault(sellerId, List.of())) exp += record.amount;
        List<Map<String, Object>> list = new ArrayList<>();
        int current = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (exp >= (Long) LEVELS[i][0]) current = i;
            list.add(level(i));
        }
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("cur_level", level(current));
        progress.put("next_level", level(Math.min(current + 1, LEVELS.length - 1)));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("level_progress", progress);
        json.put("level_list", list);
        json.put("text", "Coins handed out: " + exp);
        return json;
    }

    private static Map<String, Object> level(int index) {
        Map<String, Object> award = new LinkedHashMap<>();
        award.put("agent_commission_rate_str", LEVELS[index][1]);
        award.put("agent_quota_ratio_str", LEVELS[index][2]);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("exp", LEVELS[index][0]);
        json.put("img", "");
        json.put("text", "Level " + (index + 1));
        json.put("award_config", award);
        return json;
    }

    private static Map<String, Object> option(String[] option) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", option[0]);
        json.put("name", option[1]);
        json.put("icon", "");
        return json;
    }

    private static Map<String, Object> sellerJson(BackendServer.User user) {
        Map<String, Object> json = WalletRoutes.agentJson(user);
        json.put("coin_seller_level", json.get("coin_recycle_level"));
        return json;
    }

    private static Map<String, Object> transferUser(BackendServer.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("nickname", user.nickname);
        json.put("headimgurl", user.avatarUrl);
        json.put("sex", user.gender);
        json.put("user_code", user.userCode);
        return json;
    }

    private long quotaOf(BackendServer.User user) throws BackendServer.ApiError {
        Long quota = quotas.get(user.id);
        if (quota == null) throw new BackendServer.ApiError(0, "not a seller");
        return quota;
    }

    /** Takes amount out of the caller's quota (refused over quota) and records it. */
    private synchronized long spend(BackendServer.Call call, int optType, BackendServer.User target)
            throws BackendServer.ApiError {
        long quota = quotaOf(call.user);
        String value = call.string("amount");
        long amount;
        try {
            amount = Long.parseLong(value == null ? "" : value);
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(0, "invalid amount");
        }
        if (amount <= 0) throw new BackendServer.ApiError(0, "invalid amount");
        if (amount > quota) throw new BackendServer.ApiError(0, "insufficient quota");
        quotas.put(call.user.id, quota - amount);
        records.computeIfAbsent(call.user.id, k -> new CopyOnWriteArrayList<>())
                .add(new Record(target.id, amount, optType, quota - amount, System.currentTimeMillis()));
        return amount;
    }

    private BackendServer.User target(BackendServer.Call call) throws BackendServer.ApiError {
        String code = call.string("user_code");
        for (BackendServer.User user : backend.users.values()) {
            if (user.userCode.equals(code)) return user;
        }
        throw new BackendServer.ApiError(1002, "user not found");
    }

    private static Map<String, Object> userJson(BackendServer.User user) {
        Map<String, Object> json = user.toJson();
        json.put("vip_img", new LinkedHashMap<>());
        return json;
    }
}
