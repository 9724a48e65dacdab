/*
 * Stand-in for the backend's seller (coin agent) endpoints (the real server can't be had here):
 * a seller's quota, finding a user by code, recharging a user's coins out of the quota (refused
 * over quota), handing quota to another seller, the seller's charge records and permissions.
 *
 * State lives in memory: sellers and their quotas, the coins each user got from sellers, and the
 * records. install(server) adds the routes and returns the state; a start command or a test makes
 * a user a seller with grantSeller.
 *
 * Paths: /daili/balance, /daili/permissions, /daili/user_info, /daili/add_amount,
 * /daili/transfer_amount, /daili/charge_list.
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
    /** User id -> coins received from sellers. */
    public final Map<String, Long> coins = new ConcurrentHashMap<>();
    private final Map<String, List<Record>> records = new ConcurrentHashMap<>();

    private AgentRoutes(BackendServer backend) {
        this.backend = backend;
    }

    public static AgentRoutes install(BackendServer backend) {
        AgentRoutes routes = new AgentRoutes(backend);
        routes.registerRoutes();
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
            json.put("is_super_transfer", 0);
            json.put("transfer_quota_auth", seller);
            json.put("recharge_auth", seller);
            json.put("crystal_exchange_quato_auth", 0);
            return json;
        });
        backend.route("daili/user_info", call -> userJson(target(call)));
        backend.route("daili/add_amount", call -> {
            BackendServer.User target = target(call);
            long amount = spend(call, OPT_RECHARGE, target);
            coins.merge(target.id, amount, Long::sum);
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
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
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
            return list;
        });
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
