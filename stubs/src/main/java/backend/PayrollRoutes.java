/*
 * Stand-in for the backend's payroll endpoints (the real server can't be had here): a seller pays
 * users' points withdrawals (WalletRoutes' withdraw orders of the seller channel) out. Orders
 * addressed to no seller wait in a pool that sellers claim from; the seller's own order list
 * (by state, order number and dates), its detail, marking it paid with a proof image (the user
 * then confirms receipt, which credits the seller the points and fee, or disputes it), paying a
 * disputed order again with more proof, and rejecting it (a reason that removes the order puts it
 * back in the pool; any other gives the user the points back).
 *
 * Paths: /daili/payment/available, /daili/payment/claim, /daili/payment/list,
 * /daili/payment/methods, /daili/payment/detail, /daili/payment/complete, /daili/payment/reissue,
 * /daili/payment/reject.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PayrollRoutes {

    /** Reject reasons: key, title, whether the order goes back to the pool instead of refunding. */
    private static final Object[][] REJECT_REASONS = {
            {1, "The payment account is wrong", 0},
            {2, "I can't pay with this method", 1}};

    private final BackendServer backend;
    private final AgentRoutes agents;

    private PayrollRoutes(BackendServer backend, AgentRoutes agents) {
        this.backend = backend;
        this.agents = agents;
    }

    public static PayrollRoutes install(BackendServer backend, AgentRoutes agents) {
        PayrollRoutes routes = new PayrollRoutes(backend, agents);
        routes.registerRoutes();
        return routes;
    }

    private void registerRoutes() {
        WalletRoutes wallet = backend.wallet;
        backend.route("daili/payment/available", call -> {
            seller(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (WalletRoutes.WithdrawOrder order : sorted()) {
                if (order.channel != WalletRoutes.AGENT || order.agentUserId != null || order.status != WalletRoutes.CREATED) continue;
                if (order.userId.equals(call.user.id)) continue;
                Map<String, Object> json = wallet.orderJson(order);
                json.put("user_id", Integer.parseInt(order.userId));
                json.put("service_amount", "0");
                Map<String, Object> payment = wallet.paymentMethod(order.userId, order.paymentId);
                payment.remove("form");
                payment.remove("estimated_arrival_time");
                json.put("payment", payment);
                json.put("user_info", backend.users.get(order.userId).toJson());
                list.add(json);
            }
            return WalletRoutes.page(list, call);
        });
        backend.route("daili/payment/claim", call -> {
            seller(call);
            WalletRoutes.WithdrawOrder order = order(call);
            synchronized (order) {
                if (order.channel != WalletRoutes.AGENT || order.agentUserId != null || order.status != WalletRoutes.CREATED) {
                    throw new BackendServer.ApiError(0, "the order was taken");
                }
                if (order.userId.equals(call.user.id)) throw new BackendServer.ApiError(0, "that is your own withdrawal");
                order.agentUserId = call.user.id;
            }
            long open = 0;
            for (WalletRoutes.WithdrawOrder other : wallet.withdrawOrders.values()) {
                if (call.user.id.equals(other.agentUserId) && other.status == WalletRoutes.CREATED) open++;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("remaining_tip", open + " order(s) waiting for your payment");
            return json;
        });
        backend.route("daili/payment/list", call -> {
            String status = call.string("status");
            String orderNo = call.string("order_no");
            long from = date(call.string("start_date"), 0);
            long to = date(call.string("end_date"), TaskRoutes.DAY);
            List<Map<String, Object>> list = new ArrayList<>();
            for (WalletRoutes.WithdrawOrder order : sorted()) {
                if (!call.user.id.equals(order.agentUserId)) continue;
                if (status != null && !status.isEmpty() && !status.equals(String.valueOf(order.status))) continue;
                if (orderNo != null && !orderNo.isEmpty() && !order.orderNo.contains(orderNo)) continue;
                if ((from > 0 && order.createdAt < from) || (to > 0 && order.createdAt >= to)) continue;
                list.add(payrollJson(order));
            }
            return WalletRoutes.page(list, call);
        });
        backend.route("daili/payment/methods", call -> {
            List<Map<String, Object>> tabs = new ArrayList<>();
            String[][] states = {{"", "All"}, {"1", "To pay"}, {"2", "Paid"}, {"3", "Complete"}, {"6", "Dispute"}, {"4", "Rejected"}};
            for (String[] state : states) {
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("key", state[0]);
                tab.put("title", state[1]);
                tabs.add(tab);
            }
            List<Map<String, Object>> reasons = new ArrayList<>();
            for (Object[] reason : REJECT_REASONS) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("key", reason[0]);
                json.put("title", reason[1]);
                json.put("remove_order", reason[2]);
                reasons.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("tabs", tabs);
            json.put("reject_list", reasons);
            return json;
        });
        backend.route("daili/payment/detail", call -> {
            WalletRoutes.WithdrawOrder order = ownOrder(call);
            Map<String, Object> json = payrollJson(order);
            json.put("proof_img", order.proofImg);
            json.put("reissue_proof_imgs", order.reissueProofImgs);
            json.put("reject_id", order.rejectId);
            json.put("updated_at", json.get("created_at"));
            json.put("payment", wallet.paymentMethod(order.userId, order.paymentId));
            json.put("user_info", WalletRoutes.agentJson(backend.users.get(order.userId)));
            json.put("dispatch_mode", 1);
            json.put("contact_info", null);
            return json;
        });
        backend.route("daili/payment/complete", call -> {
            WalletRoutes.WithdrawOrder order = ownOrder(call);
            String proof = call.string("proof_img");
            if (proof == null || proof.isEmpty()) throw new BackendServer.ApiError(0, "upload the payment proof");
            synchronized (order) {
                if (order.status != WalletRoutes.CREATED) throw new BackendServer.ApiError(0, "the order is not waiting for payment");
                order.proofImg = proof;
                order.status = WalletRoutes.PAID;
                order.paidAt = System.currentTimeMillis();
            }
            return null;
        });
        backend.route("daili/payment/reissue", call -> {
            WalletRoutes.WithdrawOrder order = ownOrder(call);
            String proofs = call.string("reissue_proof_imgs");
            if (proofs == null || proofs.isEmpty()) throw new BackendServer.ApiError(0, "upload the payment proof");
            synchronized (order) {
                if (order.status != WalletRoutes.DISPUTE_OPEN) throw new BackendServer.ApiError(0, "the order is not disputed");
                order.reissueProofImgs = Arrays.asList(proofs.split(","));
                order.status = WalletRoutes.PAID;
                order.paidAt = System.currentTimeMillis();
            }
            return null;
        });
        backend.route("daili/payment/reject", call -> {
            WalletRoutes.WithdrawOrder order = ownOrder(call);
            Object[] reason = null;
            for (Object[] candidate : REJECT_REASONS) if (String.valueOf(candidate[0]).equals(call.string("reject_id"))) reason = candidate;
            if (reason == null) throw new BackendServer.ApiError(0, "choose a reason");
            synchronized (order) {
                if (order.status != WalletRoutes.CREATED) throw new BackendServer.ApiError(0, "the order is not waiting for payment");
                if ((Integer) reason[2] == 1) {
                    order.agentUserId = null;
                    return null;
                }
                order.status = WalletRoutes.REJECTED;
                order.rejectId = String.valueOf(reason[0]);
            }
            wallet.credit(order.userId, WalletRoutes.POINT, order.points + order.servicePoints, "all", "Withdrawal rejected: " + reason[1]);
            return null;
        });
    }

    private Map<String, Object> payrollJson(WalletRoutes.WithdrawOrder order) {
        Map<String, Object> json = backend.wallet.orderJson(order);
        json.put("crystal_service_amount", String.valueOf(order.servicePoints));
        json.put("crystal_amount", String.valueOf(order.points + order.servicePoints));
        json.put("commission_crystal", String.valueOf(order.servicePoints));
        json.put("crystal_agent_amount", String.valueOf(order.points + order.servicePoints));
        return json;
    }

    private List<WalletRoutes.WithdrawOrder> sorted() {
        List<WalletRoutes.WithdrawOrder> orders = new ArrayList<>(backend.wallet.withdrawOrders.values());
        orders.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return orders;
    }

    private void seller(BackendServer.Call call) throws BackendServer.ApiError {
        if (!agents.quotas.containsKey(call.user.id)) throw new BackendServer.ApiError(0, "not a seller");
    }

    private WalletRoutes.WithdrawOrder order(BackendServer.Call call) throws BackendServer.ApiError {
        WalletRoutes.WithdrawOrder order = backend.wallet.withdrawOrders.get(String.valueOf(call.string("withdrawal_order_id")));
        if (order == null) throw new BackendServer.ApiError(0, "order not found");
        return order;
    }

    private WalletRoutes.WithdrawOrder ownOrder(BackendServer.Call call) throws BackendServer.ApiError {
        WalletRoutes.WithdrawOrder order = order(call);
        if (!call.user.id.equals(order.agentUserId)) throw new BackendServer.ApiError(0, "order not found");
        return order;
    }

    private static long date(String value, long offset) throws BackendServer.ApiError {
        if (value == null || value.isEmpty()) return 0;
        try {
            return BackendServer.dateFormat("yyyy-MM-dd").parse(value).getTime() + offset;
        } catch (ParseException e) {
            throw new BackendServer.ApiError(0, "invalid date: " + value);
        }
    }
}
