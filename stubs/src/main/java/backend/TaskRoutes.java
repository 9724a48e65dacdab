/*
 * Stand-in for the backend's task centre and anchor salary endpoints (the real server can't be
 * had here): daily tasks whose progress is read from the shared ledger (coins spent, gifts and
 * points received that day), claiming a finished task's reward once per day (credited to the
 * ledger under "task" / "task_salary"), the history of the past week's tasks (a finished, unclaimed
 * one can still be claimed by its log id), and the anchor's salary level by this month's points
 * from gifts.
 *
 * The rewarded-video task jumps to the app's ad page; its progress counts the watches the ad
 * network reports by its server-to-server reward callback ({@link #rewardedVideoWatched}, called
 * through this Java API by whoever plays the network: the app itself sends nothing for it).
 *
 * A task that reaches its target is told (41003, once a day) to the groups of the live rooms its user is in, with a tap
 * to the task centre; the ledger tells announceFinished of each of its entries.
 *
 * Paths: /mission/list, /mission/receive_prize, /mission/history, /anchor/salary_level.
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskRoutes {

    static final long DAY = 24L * 3600 * 1000;
    static final int HISTORY_DAYS = 7;

    /** A daily task: what it measures in the ledger, the target, and the reward. */
    static final class Task {
        final String id;
        final int taskType;
        final String name;
        final int currency;
        final int operateType;
        final String filter;
        final boolean sum;
        final long target;
        final int rewardCurrency;
        final long reward;

        Task(String id, int taskType, String name, int currency, int operateType, String filter, boolean sum,
             long target, int rewardCurrency, long reward) {
            this.id = id;
            this.taskType = taskType;
            this.name = name;
            this.currency = currency;
            this.operateType = operateType;
            this.filter = filter;
            this.sum = sum;
            this.target = target;
            this.rewardCurrency = rewardCurrency;
            this.reward = reward;
        }
    }

    /** Salary levels: id, name, points needed this month, hourly wage. */
    private static final Object[][] LEVELS = {{"1", "Bronze", 0L, "1"}, {"2", "Silver", 1000L, "2"}, {"3", "Gold", 10000L, "5"}};

    private final BackendServer backend;
    private final List<Task> tasks = List.of(
            new Task("8", 1, "Watch a video", WalletRoutes.COIN, 0, "rewarded_video", false, 1, WalletRoutes.COIN, 30),
            new Task("1", 1, "Spend coins", WalletRoutes.COIN, 1, "consume", false, 1, WalletRoutes.COIN, 10),
            new Task("2", 1, "Receive 3 gifts", WalletRoutes.POINT, 0, "receive_gift", false, 3, WalletRoutes.COIN, 20),
            new Task("5", 5, "Earn 100 points from gifts", WalletRoutes.POINT, 0, "receive_gift", true, 100, WalletRoutes.POINT, 10),
            new Task("6", 6, "Earn 1000 points from gifts", WalletRoutes.POINT, 0, "receive_gift", true, 1000, WalletRoutes.POINT, 150),
            new Task("7", 7, "Receive a gift", WalletRoutes.POINT, 0, "receive_gift", false, 1, WalletRoutes.POINT, 5));
    /** Log ids (user-day-task) of the tasks whose finish was told. */
    private final Set<String> announced = ConcurrentHashMap.newKeySet();
    /** Claimed log ids (user-day-task). */
    private final Set<String> claimed = ConcurrentHashMap.newKeySet();
    /** Rewarded videos watched to their end ("user id/custom data" -> times, epoch ms), as the ad network reported them. */
    private final Map<String, List<Long>> videoWatches = new ConcurrentHashMap<>();

    private TaskRoutes(BackendServer backend) {
        this.backend = backend;
    }

    public static TaskRoutes install(BackendServer backend) {
        TaskRoutes routes = new TaskRoutes(backend);
        routes.registerRoutes();
        return routes;
    }

    private void registerRoutes() {
        backend.route("mission/list", call -> {
            String value = call.string("task_type");
            int taskType = value == null || value.isEmpty() ? 1 : Integer.parseInt(value);
            long today = startOfDay(System.currentTimeMillis());
            List<Map<String, Object>> list = new ArrayList<>();
            for (Task task : tasks) if (task.taskType == taskType) list.add(taskJson(call.user.id, task, today));
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("title", "Daily");
            tab.put("key", "daily");
            tab.put("countdown", (int) ((today + DAY - System.currentTimeMillis()) / 1000));
            tab.put("list", list);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("tabs", List.of(tab));
            return json;
        });
        backend.route("mission/history", call -> {
            long today = startOfDay(System.currentTimeMillis());
            List<Map<String, Object>> list = new ArrayList<>();
            for (int back = 1; back <= HISTORY_DAYS; back++) {
                for (Task task : tasks) {
                    Map<String, Object> json = taskJson(call.user.id, task, today - back * DAY);
                    if (((Number) json.get("finish_num")).longValue() > 0) list.add(json);
                }
            }
            return WalletRoutes.page(list, call);
        });
        backend.route("mission/receive_prize", call -> {
            String logId = call.string("log_id");
            String taskId = call.string("task_id");
            long day = startOfDay(System.currentTimeMillis());
            if (logId != null && !logId.isEmpty()) {
                String[] parts = logId.split("-");
                if (parts.length != 3 || !parts[0].equals(call.user.id)) throw new BackendServer.ApiError(0, "task not found");
                day = Long.parseLong(parts[1]);
                taskId = parts[2];
                if (day < startOfDay(System.currentTimeMillis()) - HISTORY_DAYS * DAY) throw new BackendServer.ApiError(0, "task expired");
            }
            Task task = null;
            for (Task candidate : tasks) if (candidate.id.equals(taskId)) task = candidate;
            if (task == null) throw new BackendServer.ApiError(0, "task not found");
            if (progress(call.user.id, task, day) < task.target) throw new BackendServer.ApiError(0, "task not finished");
            if (!claimed.add(logId(call.user.id, day, task))) throw new BackendServer.ApiError(0, "reward already received");
            backend.wallet.credit(call.user.id, task.rewardCurrency, task.reward,
                    task.rewardCurrency == WalletRoutes.COIN ? "task" : "task_salary", "Task: " + task.name);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("rewards", List.of(rewardJson(task)));
            return json;
        });
        backend.route("anchor/salary_level", call -> {
            Calendar month = Calendar.getInstance(BackendServer.ZONE);
            month.setTimeInMillis(startOfDay(System.currentTimeMillis()));
            month.set(Calendar.DAY_OF_MONTH, 1);
            long income = backend.wallet.measure(call.user.id, WalletRoutes.POINT, 0, "receive_gift",
                    month.getTimeInMillis(), Long.MAX_VALUE, true);
            List<Map<String, Object>> levels = new ArrayList<>();
            int current = 0;
            for (int i = 0; i < LEVELS.length; i++) {
                Object[] level = LEVELS[i];
                if (income >= (Long) level[2]) current = i;
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", level[0]);
                json.put("level", level[0]);
                json.put("name", level[1]);
                json.put("target_income", level[2]);
                json.put("icon", "");
                json.put("hourly_wage", level[3]);
                json.put("hourly_count", "0");
                json.put("award_icon", "");
                levels.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("current_level", levels.get(current));
            json.put("next_level", current + 1 < levels.size() ? levels.get(current + 1) : null);
            json.put("levels", levels);
            json.put("current_income", income);
            json.put("rules_url", "");
            json.put("guaranteed_level_id", null);
            json.put("salary_text", null);
            return json;
        });
    }

    /**
     * The ad network's reward callback: user_id and custom_data are the custom params the app gave its SDK
     * (custom_data is the extra of the task's jump, which names the task).
     */
    public void rewardedVideoWatched(String userId, String customData) {
        videoWatches.computeIfAbsent(userId + "/" + customData, k -> new CopyOnWriteArrayList<>())
                .add(System.currentTimeMillis());
        announceFinished(userId);
    }

    /** Tells the rooms the user is in of each of today's tasks the user has just finished (GROUP_TASK_FINISH_AWARD). */
    public void announceFinished(String userId) {
        BackendServer.User user = backend.users.get(userId);
        long today = startOfDay(System.currentTimeMillis());
        for (Task task : tasks) {
            if (user == null || progress(userId, task, today) < task.target || !announced.add(logId(userId, today, task))) continue;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("task_name", task.name);
            data.put("jump_data", Map.of("jump_method", "page", "jump_url", "task/center"));
            data.put("recieve_user_id", user.id);
            data.put("recieve_im_user_id", user.imUserId);
            backend.rooms.tellRoomsOf(user, "41003", data, "Task finished: " + task.name + ", claim " + task.reward + " in the task centre");
        }
    }

    private long progress(String userId, Task task, long day) {
        if (task.filter.equals("rewarded_video")) {
            return videoWatches.getOrDefault(userId + "/" + task.id + "-" + userId, List.of()).stream()
                    .filter(time -> time >= day && time < day + DAY).count();
        }
        return backend.wallet.measure(userId, task.currency, task.operateType, task.filter, day, day + DAY, task.sum);
    }

    private static String logId(String userId, long day, Task task) {
        return userId + "-" + day + "-" + task.id;
    }

    private Map<String, Object> taskJson(String userId, Task task, long day) {
        long done = Math.min(progress(userId, task, day), task.target);
        boolean received = claimed.contains(logId(userId, day, task));
        Map<String, Object> condition = new LinkedHashMap<>();
        condition.put("field", task.filter);
        condition.put("name", task.name);
        condition.put("num", task.target);
        condition.put("finish_num", done);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", task.id);
        json.put("name", task.name);
        json.put("show_progress", 1);
        json.put("desc", task.name);
        json.put("rewards", List.of(rewardJson(task)));
        json.put("cur_receive_count", received ? 1 : 0);
        json.put("max_receive_count", 1);
        json.put("time_interval", 0);
        json.put("next_time_second", 0);
        json.put("num", task.target);
        json.put("receive_status", received ? 1 : 0);
        json.put("finish_num", done);
        // Where the task's "Go" leads: the video task to the app's ad page (its extra is what the ad network passes
        // back), spending coins to the mall, receiving gifts to the rooms of the home page.
        String jump = task.filter.equals("rewarded_video") ? "rewarded_ad?extra=" + task.id + "-" + userId
                : task.filter.equals("consume") ? "mall" : "main";
        json.put("jump_data", Map.of("jump_method", "page", "jump_url", jump));
        json.put("log_id", logId(userId, day, task));
        json.put("channel", "");
        json.put("conditions", List.of(condition));
        return json;
    }

    private static Map<String, Object> rewardJson(Task task) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("num", String.valueOf(task.reward));
        json.put("img", "");
        // the app's TaskRewardType: 0 coins, 1 an item (the points of the salary tasks count as an item)
        json.put("reward_type", task.rewardCurrency == WalletRoutes.COIN ? 0 : 1);
        return json;
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance(BackendServer.ZONE);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
