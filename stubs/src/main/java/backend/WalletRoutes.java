/*
 * Stand-in for the backend's wallet and payment endpoints (the real server can't be had here):
 * the coin ledger every part of the server shares (coins and points per user, and the records the
 * wallet lists), recharge products and payment channels, recharge orders (they stay unpaid: the
 * store never pays here; a Google Play purchase is credited only once /payment/google verifies a
 * purchased state for an open order's product), points to coins exchange, and points withdrawal:
 * point tiers, countries, withdraw methods with the user's saved account, preview, apply, records,
 * order detail, confirm receipt and dispute. Withdraw orders paid out by a seller are handled by
 * PayrollRoutes over the same orders.
 *
 * Paths: /user/wallet, /user/walletLog(/filters), /user/history/walletLog, /user/crystal_config,
 * /user/currency/countries, /user/payment/channels, /user/payment/profile, /user/payment/password,
 * /user/exchange/diamond, /user/withdrawal/preview, /user/crystal/withdraw_apply,
 * /user/crystal/withdraw_log, /user/withdrawal/detail, /user/withdrawal/confirm,
 * /user/withdrawal/dispute, /payment/goods_list, /payment/channels, /payment/recharge,
 * /payment/google, /payment/google_miss.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class WalletRoutes {

    /** Currencies as the record types name them (WalletRecordType): coins and points. */
    public static final int COIN = 1;
    public static final int POINT = 5;
    /** Points worth one dollar. */
    public static final int POINTS_PER_DOLLAR = 100;
    /** Code the app reads as "balance too low, recharge". */
    public static final int INSUFFICIENT_BALANCE = 2001;
    /** Code the app reads as "withdraw methods asked for a country that has none": pick again. */
    public static final int WRONG_COUNTRY = 8003;
    /** Records per page. */
    static final int PAGE_SIZE = 20;
    /** Withdraw order states (WithdrawStatus). */
    public static final int CREATED = 1, PAID = 2, COMPLETE = 3, REJECTED = 4, DISPUTE_OPEN = 6;
    /** Withdraw channels (AccountType): paid by the platform, paid by a seller. */
    public static final int OFFICIAL = 1, AGENT = 2;
    /** Withdraw fee, percent of the points. */
    static final int SERVICE_PERCENT = 2;

    /** One line of a user's wallet record. */
    public static final class Entry {
        final int id;
        final int currency;
        /** 0 income, 1 expense. */
        final int operateType;
        final long amount;
        /** Filter key it shows under (consume, game, task, receive_gift, task_salary, lucky_gift). */
        final String filter;
        final String title;
        final long time;
        final long balance;

        Entry(int id, int currency, int operateType, long amount, String filter, String title, long time, long balance) {
            this.id = id;
            this.currency = currency;
            this.operateType = operateType;
            this.amount = amount;
            this.filter = filter;
            this.title = title;
            this.time = time;
            this.balance = balance;
        }
    }

    /** A points withdrawal. */
    public static final class WithdrawOrder {
        public final String id;
        public final String orderNo;
        public final String userId;
        public final int channel;
        public final String paymentId;
        public final long points;
        public final long servicePoints;
        public final int recordId;
        public final long createdAt;
        /** Seller paying it out (channel AGENT), or null while it waits to be claimed. */
        public volatile String agentUserId;
        public volatile int status = CREATED;
        public volatile String proofImg;
        public volatile List<String> reissueProofImgs;
        public volatile String rejectId = "";
        public volatile Long paidAt;
        public volatile Long completeAt;

        WithdrawOrder(String id, String userId, int channel, String paymentId, long points, long servicePoints, int recordId) {
            this.id = id;
            this.orderNo = "W" + id;
            this.userId = userId;
            this.channel = channel;
            this.paymentId = paymentId;
            this.points = points;
            this.servicePoints = servicePoints;
            this.recordId = recordId;
            this.createdAt = System.currentTimeMillis();
        }

        public String dollars() {
            return BigDecimal.valueOf(points).divide(BigDecimal.valueOf(POINTS_PER_DOLLAR), 2, RoundingMode.DOWN).toPlainString();
        }
    }

    /** A recharge product (type 1: coins for money; type 2: coins for points). */
    static final class Goods {
        final String id;
        final String type;
        final String price;
        final String androidGoodsId;
        final long amount;

        Goods(String id, String type, String price, String androidGoodsId, long amount) {
            this.id = id;
            this.type = type;
            this.price = price;
            this.androidGoodsId = androidGoodsId;
            this.amount = amount;
        }
    }

    /** A recharge order: open until a verified purchase pays it. */
    static final class RechargeOrder {
        final String orderNo;
        final String userId;
        final Goods goods;
        volatile boolean paid;
        volatile String missReason;

        RechargeOrder(String orderNo, String userId, Goods goods) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.goods = goods;
        }
    }

    private final BackendServer backend;
    private final Map<String, Long> coins = new ConcurrentHashMap<>();
    private final Map<String, Long> points = new ConcurrentHashMap<>();
    private final Map<String, List<Entry>> records = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final List<Goods> goods = new ArrayList<>();
    private final Map<String, RechargeOrder> rechargeOrders = new ConcurrentHashMap<>();
    /** Withdraw orders by id. */
    public final Map<String, WithdrawOrder> withdrawOrders = new ConcurrentHashMap<>();
    /** user id -> withdraw method id -> the account fields the user saved. */
    private final Map<String, Map<String, Map<String, String>>> paymentProfiles = new ConcurrentHashMap<>();
    private final Map<String, String> payPasswords = new ConcurrentHashMap<>();

    private WalletRoutes(BackendServer backend) {
        this.backend = backend;
        goods.add(new Goods("1", "1", "0.99", "coins_100", 100));
        goods.add(new Goods("2", "1", "4.99", "coins_550", 550));
        goods.add(new Goods("3", "1", "9.99", "coins_1200", 1200));
        goods.add(new Goods("11", "2", "100", "", 100));
        goods.add(new Goods("12", "2", "1000", "", 1050));
        goods.add(new Goods("13", "2", "5000", "", 5500));
    }

    public static WalletRoutes install(BackendServer backend) {
        WalletRoutes routes = new WalletRoutes(backend);
        routes.registerRoutes();
        return routes;
    }

    // ── the ledger ────────────────────────────────────────────────────────────────────────────

    public long balance(String userId, int currency) {
        return (currency == COIN ? coins : points).getOrDefault(userId, 0L);
    }

    /** Adds to a balance and records it; returns the new balance. */
    public synchronized long credit(String userId, int currency, long amount, String filter, String title) {
        long balance = balance(userId, currency) + amount;
        (currency == COIN ? coins : points).put(userId, balance);
        record(userId, currency, 0, amount, filter, title, balance, System.currentTimeMillis());
        return balance;
    }

    /** Takes from a balance (refused when short: code 2001 for coins) and records it; returns the new balance. */
    public long debit(String userId, int currency, long amount, String filter, String title)
            throws BackendServer.ApiError {
        return debit(userId, currency, amount, filter, title, System.currentTimeMillis());
    }

    /** As {@link #debit(String, int, long, String, String)}, recorded at time (epoch ms): a past day's spending. */
    public synchronized long debit(String userId, int currency, long amount, String filter, String title, long time)
            throws BackendServer.ApiError {
        long balance = balance(userId, currency);
        if (amount > balance) {
            throw currency == COIN ? new BackendServer.ApiError(INSUFFICIENT_BALANCE, "insufficient balance")
                    : new BackendServer.ApiError(0, "not enough points");
        }
        (currency == COIN ? coins : points).put(userId, balance - amount);
        return record(userId, currency, 1, amount, filter, title, balance - amount, time).balance;
    }

    /**
     * Records of a user in [from, to) (epoch ms) of one currency and direction, and filter when
     * given: their count, or with sum their total amount.
     */
    public long measure(String userId, int currency, int operateType, String filter, long from, long to, boolean sum) {
        long total = 0;
        for (Entry entry : records.getOrDefault(userId, List.of())) {
            if (entry.currency != currency || entry.operateType != operateType || entry.time < from || entry.time >= to) continue;
            if (filter != null && !filter.equals(entry.filter)) continue;
            total += sum ? entry.amount : 1;
        }
        return total;
    }

    /** The title of the user's latest record of a currency, direction and filter (e.g. the game a bet went to), or "". */
    public String latestTitle(String userId, int currency, int operateType, String filter) {
        String title = "";
        for (Entry entry : records.getOrDefault(userId, List.of())) {
            if (entry.currency == currency && entry.operateType == operateType && filter.equals(entry.filter)) title = entry.title;
        }
        return title;
    }

    private Entry record(String userId, int currency, int operateType, long amount, String filter, String title, long balance, long time) {
        Entry entry = new Entry(nextId.getAndIncrement(), currency, operateType, amount, filter, title, time, balance);
        records.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>()).add(entry);
        // what an entry moves: the user's tasks, and a gift received the hot of the room the user sits in
        backend.tasks.announceFinished(userId);
        if (operateType == 0 && "receive_gift".equals(filter)) backend.rooms.gifted(userId, amount);
        return entry;
    }

    // ── routes ────────────────────────────────────────────────────────────────────────────────

    private void registerRoutes() {
        backend.route("user/wallet", call -> {
            long userPoints = balance(call.user.id, POINT);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("mizuan", String.valueOf(balance(call.user.id, COIN)));
            json.put("jinbi", String.valueOf(userPoints));
            json.put("crystal_dollar", BigDecimal.valueOf(userPoints).divide(BigDecimal.valueOf(POINTS_PER_DOLLAR), 2, RoundingMode.DOWN).toPlainString());
            json.put("crystal_switch", 1);
            json.put("withdraw_switch", 1);
            json.put("payment_country_info", country());
            return json;
        });
        backend.route("user/walletLog", call -> recordPage(call, false));
        backend.route("user/history/walletLog", call -> recordPage(call, true));
        backend.route("user/walletLog/filters", call -> List.of(
                filterGroup(String.valueOf(COIN), "Coins", "all", "consume", "game", "task"),
                filterGroup(String.valueOf(POINT), "Points", "all", "receive_gift", "task_salary", "lucky_gift")));
        backend.route("user/crystal_config", call -> {
            List<Map<String, Object>> tiers = new ArrayList<>();
            for (int dollars : new int[]{10, 50, 100}) {
                Map<String, Object> tier = new LinkedHashMap<>();
                tier.put("dollar", String.valueOf(dollars));
                tier.put("crystal", String.valueOf(dollars * POINTS_PER_DOLLAR));
                tiers.add(tier);
            }
            Map<String, Object> pwd = new LinkedHashMap<>();
            boolean set = payPasswords.containsKey(call.user.id);
            pwd.put("withdraw_open_pay_pwd", set ? 1 : 0);
            pwd.put("is_set_pay_pwd", set ? 1 : 0);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("withdraw_crystal_moneys", tiers);
            json.put("transfer_crystal_moneys", tiers);
            json.put("tips", POINTS_PER_DOLLAR + " points = 1 USD; fee " + SERVICE_PERCENT + "%");
            json.put("agent_withdraw_tips", "A seller pays the withdrawal out and earns the points");
            json.put("pay_pwd_config", pwd);
            json.put("dispatch_mode", 1);
            return json;
        });
        backend.route("user/payment/password", call -> {
            String old = payPasswords.get(call.user.id);
            if (old != null && !old.equals(call.string("old_pwd"))) throw new BackendServer.ApiError(0, "wrong password");
            String fresh = call.string("new_pwd");
            if (fresh == null || fresh.isEmpty()) throw new BackendServer.ApiError(0, "password required");
            payPasswords.put(call.user.id, fresh);
            return null;
        });
        backend.route("user/currency/countries", call -> List.of(country()));
        backend.route("user/payment/channels", call -> {
            String country = call.string("payment_country_code");
            if (country != null && !country.isEmpty() && !country.equals(country().get("iso_3166_1"))) {
                throw new BackendServer.ApiError(WRONG_COUNTRY, "no withdraw methods for " + country);
            }
            List<Object> list = new ArrayList<>();
            for (String id : new String[]{"1", "2"}) list.add(paymentMethod(call.user.id, id));
            return list;
        });
        backend.route("user/payment/profile", call -> {
            String id = call.string("id");
            if (id == null || (!id.equals("1") && !id.equals("2"))) throw new BackendServer.ApiError(0, "unknown payment method");
            Map<String, String> fields = new LinkedHashMap<>();
            for (String key : call.body.keySet()) if (!key.equals("id")) fields.put(key, call.string(key));
            paymentProfiles.computeIfAbsent(call.user.id, k -> new ConcurrentHashMap<>()).put(id, fields);
            return null;
        });
        backend.route("user/exchange/diamond", call -> {
            Goods item = goods(call.string("id"), "2");
            debit(call.user.id, POINT, Long.parseLong(item.price), "consume", "Exchange for coins");
            credit(call.user.id, COIN, item.amount, "all", "Exchange from points");
            return null;
        });
        backend.route("user/withdrawal/preview", call -> preview(call));
        backend.route("user/crystal/withdraw_apply", call -> {
            String password = payPasswords.get(call.user.id);
            if (password != null && !password.equals(call.string("password"))) throw new BackendServer.ApiError(0, "wrong payment password");
            Map<String, Object> preview = preview(call);
            @SuppressWarnings("unchecked")
            Map<String, Object> cost = (Map<String, Object>) preview.get("cost");
            long total = Long.parseLong((String) cost.get("crystal_amount"));
            long service = Long.parseLong((String) cost.get("crystal_service_amount"));
            int channel = channel(call);
            synchronized (this) {
                debit(call.user.id, POINT, total, "consume", "Withdrawal");
                String id = String.valueOf(nextId.getAndIncrement());
                List<Entry> own = records.get(call.user.id);
                WithdrawOrder order = new WithdrawOrder(id, call.user.id, channel, call.string("payment_id"), total - service, service, own.get(own.size() - 1).id);
                String agent = call.string("agent_user_id");
                order.agentUserId = agent == null || agent.isEmpty() ? null : agent;
                withdrawOrders.put(id, order);
            }
            return null;
        });
        backend.route("user/crystal/withdraw_log", call -> {
            String channel = call.string("channel");
            List<Map<String, Object>> list = new ArrayList<>();
            for (WithdrawOrder order : withdrawOrders.values()) {
                if (!order.userId.equals(call.user.id)) continue;
                if (channel != null && !channel.isEmpty() && !channel.equals(String.valueOf(order.channel))) continue;
                list.add(orderJson(order));
            }
            list.sort((a, b) -> Integer.parseInt((String) b.get("id")) - Integer.parseInt((String) a.get("id")));
            return page(list, call);
        });
        backend.route("user/withdrawal/detail", call -> {
            WithdrawOrder order = ownOrder(call);
            Map<String, Object> json = orderJson(order);
            json.put("store_log_ids", String.valueOf(order.recordId));
            json.put("proof_img", order.proofImg);
            json.put("reissue_proof_imgs", order.reissueProofImgs);
            json.put("reject_reason", order.rejectId);
            json.put("payment", paymentMethod(order.userId, order.paymentId));
            BackendServer.User agent = order.agentUserId == null ? null : backend.users.get(order.agentUserId);
            json.put("agent_user_info", agent == null ? null : agentJson(agent));
            json.put("dispatch_mode", 1);
            json.put("contact_info", null);
            return json;
        });
        backend.route("user/withdrawal/confirm", call -> {
            WithdrawOrder order = ownOrder(call);
            synchronized (order) {
                if (order.status != PAID) throw new BackendServer.ApiError(0, "the order is not paid yet");
                order.status = COMPLETE;
                order.completeAt = System.currentTimeMillis();
            }
            if (order.agentUserId != null) {
                // the seller earns the order's points and, as the platform's reward, its service points
                credit(order.agentUserId, POINT, order.points, "payroll", "Payroll order " + order.orderNo);
                if (order.servicePoints > 0) credit(order.agentUserId, POINT, order.servicePoints, "payroll_reward", "Payroll reward " + order.orderNo);
            }
            return null;
        });
        backend.route("user/withdrawal/dispute", call -> {
            WithdrawOrder order = ownOrder(call);
            synchronized (order) {
                if (order.status != PAID) throw new BackendServer.ApiError(0, "only a paid order can be disputed");
                order.status = DISPUTE_OPEN;
            }
            return null;
        });
        backend.route("payment/goods_list", call -> {
            String type = call.string("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Goods item : goods) {
                if (!item.type.equals(type)) continue;
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", item.id);
                json.put("type", item.type);
                json.put("price", item.price);
                json.put("android_goods_id", item.androidGoodsId);
                json.put("img", "");
                json.put("get_amount", String.valueOf(item.amount));
                list.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("goods", list);
            json.put("h5_recharge", "");
            json.put("carousel", List.of());
            return json;
        });
        backend.route("payment/channels", call -> {
            goods(call.string("goods_id"), "1");
            Map<String, Object> google = new LinkedHashMap<>();
            google.put("channel", "google");
            google.put("status", 1);
            google.put("name", "Google Pay");
            google.put("pay_type", "5");
            google.put("icon", "");
            google.put("display", 1);
            return List.of(google);
        });
        backend.route("payment/recharge", call -> {
            if (!"5".equals(call.string("pay_type"))) throw new BackendServer.ApiError(0, "payment type not available");
            Goods item = goods(call.string("goods_id"), "1");
            String orderNo = "R" + nextId.getAndIncrement();
            rechargeOrders.put(orderNo, new RechargeOrder(orderNo, call.user.id, item));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("order_no", orderNo);
            json.put("pay_url", null);
            return json;
        });
        backend.route("payment/google", call -> {
            JsonObject purchase = JsonParser.parseString(backend.decrypt(call.string("certificate"))).getAsJsonObject();
            if (!call.user.id.equals(purchase.get("userId").getAsString())) throw new BackendServer.ApiError(0, "purchase of another user");
            if (purchase.get("purchaseState").getAsInt() != 1) throw new BackendServer.ApiError(0, "purchase not paid");
            String productId = purchase.get("productId").getAsString();
            for (RechargeOrder order : rechargeOrders.values()) {
                synchronized (order) {
                    if (order.paid || !order.userId.equals(call.user.id) || !order.goods.androidGoodsId.equals(productId)) continue;
                    order.paid = true;
                }
                credit(call.user.id, COIN, order.goods.amount, "all", "Recharge");
                return null;
            }
            throw new BackendServer.ApiError(0, "no open order for " + productId);
        });
        backend.route("payment/google_miss", call -> {
            RechargeOrder order = rechargeOrders.get(String.valueOf(call.string("order_no")));
            if (order == null || !order.userId.equals(call.user.id)) throw new BackendServer.ApiError(0, "order not found");
            order.missReason = call.string("error_reason");
            return null;
        });
    }

    private Object recordPage(BackendServer.Call call, boolean history) throws BackendServer.ApiError {
        String type = call.string("type");
        int currency = type == null || type.isEmpty() ? COIN : Integer.parseInt(type);
        String filter = call.string("filter");
        long from = day(call.string("start_date"), 0);
        long to = day(call.string("end_date"), 24L * 3600 * 1000);
        long monthsAgo3 = System.currentTimeMillis() - 90L * 24 * 3600 * 1000;
        SimpleDateFormat format = BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Entry entry : records.getOrDefault(call.user.id, List.of())) {
            if (entry.currency != currency) continue;
            if (filter != null && !filter.isEmpty() && !filter.equals("all") && !filter.equals(entry.filter)) continue;
            if (history != (entry.time < monthsAgo3)) continue;
            if ((from > 0 && entry.time < from) || (to > 0 && entry.time >= to)) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", entry.id);
            json.put("get_nums", String.valueOf(entry.amount));
            json.put("types", entry.currency);
            json.put("operate_type", entry.operateType);
            json.put("get_type_text", entry.title);
            json.put("create_date", format.format(new Date(entry.time)));
            json.put("balance", String.valueOf(entry.balance));
            list.add(0, json);
        }
        return page(list, call);
    }

    /** Start of the day yyyy-MM-dd plus offset, or 0 without a date. */
    private static long day(String date, long offset) throws BackendServer.ApiError {
        if (date == null || date.isEmpty()) return 0;
        try {
            return BackendServer.dateFormat("yyyy-MM-dd").parse(date).getTime() + offset;
        } catch (java.text.ParseException e) {
            throw new BackendServer.ApiError(0, "invalid date: " + date);
        }
    }

    static <T> List<T> page(List<T> all, BackendServer.Call call) {
        String value = call.string("page");
        int page = value == null || value.isEmpty() ? 1 : Math.max(1, Integer.parseInt(value));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private Map<String, Object> preview(BackendServer.Call call) throws BackendServer.ApiError {
        BigDecimal money;
        try {
            money = new BigDecimal(String.valueOf(call.string("money")));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(0, "invalid amount");
        }
        if (money.signum() <= 0) throw new BackendServer.ApiError(0, "invalid amount");
        long crystal = money.multiply(BigDecimal.valueOf(POINTS_PER_DOLLAR)).longValue();
        long service = crystal * SERVICE_PERCENT / 100;
        if (crystal + service > balance(call.user.id, POINT)) throw new BackendServer.ApiError(0, "not enough points");
        int channel = channel(call);
        String agentId = call.string("agent_user_id");
        BackendServer.User agent = agentId == null || agentId.isEmpty() ? null : backend.users.get(agentId);
        if (agentId != null && !agentId.isEmpty() && agent == null) throw new BackendServer.ApiError(0, "seller not found");
        Map<String, Object> cost = new LinkedHashMap<>();
        cost.put("money", money.toPlainString());
        cost.put("service_price", String.valueOf(SERVICE_PERCENT));
        cost.put("service_fixed_price", "0");
        cost.put("service_amount", money.multiply(BigDecimal.valueOf(SERVICE_PERCENT)).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP).toPlainString());
        cost.put("crystal", String.valueOf(crystal));
        cost.put("crystal_service_price", String.valueOf(SERVICE_PERCENT));
        cost.put("crystal_service_fixed_price", "0");
        cost.put("crystal_service_amount", String.valueOf(service));
        cost.put("crystal_amount", String.valueOf(crystal + service));
        cost.put("local_currency_symbol", "$");
        cost.put("local_currency", "USD");
        cost.put("local_exchange_rate", "1");
        cost.put("local_price", money.toPlainString());
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("payment", paymentMethod(call.user.id, String.valueOf(call.string("payment_id"))));
        json.put("cost", cost);
        json.put("agent_user_info", channel == AGENT && agent != null ? agentJson(agent) : null);
        return json;
    }

    private static int channel(BackendServer.Call call) {
        String value = call.string("payment_channel");
        return value == null || value.isEmpty() ? OFFICIAL : Integer.parseInt(value);
    }

    private Goods goods(String id, String type) throws BackendServer.ApiError {
        for (Goods item : goods) if (item.id.equals(id) && item.type.equals(type)) return item;
        throw new BackendServer.ApiError(0, "goods not found");
    }

    private WithdrawOrder ownOrder(BackendServer.Call call) throws BackendServer.ApiError {
        String id = call.string("withdrawal_order_id");
        WithdrawOrder order = id == null ? null : withdrawOrders.get(id);
        if (order == null) {
            String logId = call.string("store_log_id");
            for (WithdrawOrder candidate : withdrawOrders.values()) {
                if (String.valueOf(candidate.recordId).equals(logId)) order = candidate;
            }
        }
        if (order == null || !order.userId.equals(call.user.id)) throw new BackendServer.ApiError(0, "order not found");
        return order;
    }

    /** A withdraw order in the names records, details and payroll lists share. */
    public Map<String, Object> orderJson(WithdrawOrder order) {
        SimpleDateFormat format = BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", order.id);
        json.put("channel", String.valueOf(order.channel));
        json.put("order_no", order.orderNo);
        json.put("status", order.status);
        json.put("price", order.dollars());
        json.put("crystal", String.valueOf(order.points));
        json.put("crystal_service_amount", order.servicePoints);
        json.put("crystal_amount", order.points + order.servicePoints);
        json.put("complete_at", order.completeAt == null ? null : format.format(new Date(order.completeAt)));
        json.put("paid_at", order.paidAt == null ? null : format.format(new Date(order.paidAt)));
        json.put("expired_at", null);
        json.put("created_at", format.format(new Date(order.createdAt)));
        json.put("countdown", 0);
        json.put("status_text", statusText(order.status));
        json.put("local_currency_symbol", "$");
        json.put("local_currency", "USD");
        json.put("local_exchange_rate", "1");
        json.put("local_price", order.dollars());
        return json;
    }

    static String statusText(int status) {
        switch (status) {
            case CREATED: return "Created";
            case PAID: return "Paid";
            case COMPLETE: return "Complete";
            case REJECTED: return "Rejected";
            case DISPUTE_OPEN: return "Dispute open";
            default: return String.valueOf(status);
        }
    }

    /** The withdraw method id (1 bank card, 2 e-wallet) with the fields the user saved for it. */
    public Map<String, Object> paymentMethod(String userId, String id) throws BackendServer.ApiError {
        String[][] fields;
        String name;
        if ("1".equals(id)) {
            name = "Bank card";
            fields = new String[][]{{"account_name", "Account name"}, {"card_number", "Card number"}};
        } else if ("2".equals(id)) {
            name = "E-wallet";
            fields = new String[][]{{"account", "Wallet account"}};
        } else {
            throw new BackendServer.ApiError(0, "unknown payment method");
        }
        Map<String, String> saved = paymentProfiles.getOrDefault(userId, Map.of()).getOrDefault(id, Map.of());
        List<Map<String, Object>> form = new ArrayList<>();
        for (String[] field : fields) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("field", field[0]);
            json.put("label", field[1]);
            json.put("hint", field[1]);
            json.put("value", saved.get(field[0]));
            json.put("is_unique", "0");
            form.add(json);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", Integer.parseInt(id));
        json.put("name", name);
        json.put("icon", "");
        json.put("estimated_arrival_time", "1-3 days");
        json.put("form", form);
        return json;
    }

    static Map<String, Object> agentJson(BackendServer.User agent) {
        Map<String, Object> json = agent.toJson();
        Map<String, Object> region = new LinkedHashMap<>();
        region.put("iso_3166_1", "US");
        region.put("is_current", 1);
        json.put("country_info", region);
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("bg", "");
        level.put("badge", "");
        json.put("coin_recycle_level", level);
        return json;
    }

    private static Map<String, Object> country() {
        Map<String, Object> currency = new LinkedHashMap<>();
        currency.put("local_currency", "USD");
        currency.put("local_exchange_rate", 1.0);
        currency.put("local_currency_symbol", "$");
        currency.put("base_point", String.valueOf(POINTS_PER_DOLLAR));
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", 1);
        json.put("title", "United States");
        json.put("iso_3166_1", "US");
        json.put("icon", "");
        json.put("local_currency_config", currency);
        return json;
    }

    private static Map<String, Object> filterGroup(String key, String name, String... filters) {
        List<Map<String, Object>> options = new ArrayList<>();
        for (String filter : filters) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("key", filter);
            option.put("name", filter.replace('_', ' '));
            option.put("is_default", filter.equals("all"));
            options.add(option);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("key", key);
        json.put("name", name);
        json.put("filters", options);
        return json;
    }
}
