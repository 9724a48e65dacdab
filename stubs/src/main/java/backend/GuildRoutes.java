/*
 * Stand-in for the backend's guild endpoints (the real server can't be had here): guild info and
 * ranking, applying to join and the leader's review of applications, members (list, remove, make a
 * BD agent, invite), quit and dissolve, the leader's home, statistics, level and agent list, the
 * member data centre, online rooms, and the member rank competitions (config, create, rank,
 * history, prize preview).
 *
 * State lives in memory: guilds, members and their roles, applications, invitations, income
 * records, live rooms and competitions. A member's role and guild also show in the profile
 * (BackendServer.User.role / guildId). install(server) adds the routes and returns the state;
 * a test founds a guild with createGuild and records what other parts of the
 * server would (income with recordIncome, a live room with setLive).
 *
 * Paths: /guild_group/... (info, home, stats, dist/list, collect, level, apply, member/rank,
 * member/center, member/convert_to_bd, members, invite, dissolve, update_info, remove_member,
 * quit, apply_list, apply_agree, apply_reject, online_rooms, ranking, invitation/accept(_v2),
 * invitation/reject, dist/invite, dist/invite/confirm(_v2), dist/invite/reject, competition/...).
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves the guild endpoints from in-memory state. Each route resolves the caller through
 * membership or ledGuild, which refuse with ApiError code 0 when the caller is in no guild or does
 * not lead it, then reads or changes the maps of guilds, members, requests, incomes, live rooms
 * and competitions. Guilds, requests and competitions all take their ids from the one nextId
 * counter, and a guild's code is 100000 plus its id, so a first guild founded with id 1 gets code
 * 100001. join and leave change the members map together with the profile's guildId and role, and
 * leave also drops the user's live room. Money figures are sums of the Income records whose time
 * falls in a half-open [start, end) window, built by range from a cycle_time in GMT+8 or by
 * dayRange from two dates. The guild level, its commission rate and the BD level follow from such
 * sums: for example, 12000 of income this month passes the 10000 that SS needs, which gives a 25%
 * rate.
 */
public final class GuildRoutes {

    /** The app counts days in GMT+8 (DateUtils.APP_TIME_ZONE). */
    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");
    private static final int PAGE_SIZE = 20;

    /** Profile roles (UserRole): no guild, guild member, guild leader. */
    static final int ROLE_NONE = 0;
    static final int ROLE_MEMBER = 1;
    static final int ROLE_LEADER = 2;

    /** Application states (GuildApplyStatus). */
    static final int APPLIED = 1;
    static final int APPROVED = 2;
    static final int REJECTED = 3;

    /** Guild level by this month's income: name, commission rate (%), income needed. */
    private static final String[][] LEVELS = {{"S", "20", "0"}, {"SS", "25", "10000"}, {"SSS", "30", "50000"}};
    /** BD agent level by income in the cycle: name, income needed, salary in points and dollars. */
    private static final String[][] BD_LEVELS = {{"V1", "0", "0", "0"}, {"V2", "5000", "700", "100"}, {"V3", "20000", "3000", "400"}};

    public static final class Guild {
        public final String id;
        public final String code;
        public final String masterId;
        final long createdAt;
        volatile String name;
        volatile String introduction = "";
        volatile String notification = "";

        Guild(String id, String code, String masterId, String name) {
            this.id = id;
            this.code = code;
            this.masterId = masterId;
            this.name = name;
            this.createdAt = System.currentTimeMillis();
        }
    }

    /** A member of a guild; bd marks a member the leader made a BD agent. */
    static final class Member {
        final String userId;
        final String guildId;
        final long joinedAt;
        volatile boolean bd;
        volatile long bdSince;

        Member(String userId, String guildId) {
            this.userId = userId;
            this.guildId = guildId;
            this.joinedAt = System.currentTimeMillis();
        }
    }

    /** An application to join, or an invitation (anchor or agent) the user answers. */
    static final class Request {
        final String id;
        final String userId;
        final String guildId;
        final long time;
        volatile int status = APPLIED;

        Request(String id, String userId, String guildId) {
            this.id = id;
            this.userId = userId;
            this.guildId = guildId;
            this.time = System.currentTimeMillis();
        }
    }

    static final class Income {
        final String userId;
        final double amount;
        final long time;

        Income(String userId, double amount, long time) {
            this.userId = userId;
            this.amount = amount;
            this.time = time;
        }
    }

    static final class Competition {
        final int id;
        final String guildId;
        final int prizePool;
        final int rewardCount;
        final long startAt;
        final long endAt;

        Competition(int id, String guildId, int prizePool, int rewardCount, long startAt, long endAt) {
            this.id = id;
            this.guildId = guildId;
            this.prizePool = prizePool;
            this.rewardCount = rewardCount;
            this.startAt = startAt;
            this.endAt = endAt;
        }
    }

    private final BackendServer backend;
    private final AtomicInteger nextId = new AtomicInteger(1);
    public final Map<String, Guild> guilds = new ConcurrentHashMap<>();
    /** user id -> membership (one guild at a time). */
    public final Map<String, Member> members = new ConcurrentHashMap<>();
    private final List<Request> applications = new CopyOnWriteArrayList<>();
    private final Map<String, Request> invites = new ConcurrentHashMap<>();
    private final Map<String, Request> distInvites = new ConcurrentHashMap<>();
    private final List<Income> incomes = new CopyOnWriteArrayList<>();
    /** user id -> {room id, room name} of the room the user is live in. */
    private final Map<String, String[]> liveRooms = new ConcurrentHashMap<>();
    private final List<Competition> competitions = new CopyOnWriteArrayList<>();

    private GuildRoutes(BackendServer backend) {
        this.backend = backend;
    }

    public static GuildRoutes install(BackendServer backend) {
        GuildRoutes routes = new GuildRoutes(backend);
        routes.registerRoutes();
        return routes;
    }

    /** Founds a guild led by the user. */
    public Guild createGuild(BackendServer.User master, String name) {
        String id = String.valueOf(nextId.getAndIncrement());
        Guild guild = new Guild(id, String.valueOf(100000 + Integer.parseInt(id)), master.id, name);
        guilds.put(id, guild);
        join(master.id, guild);
        master.role = ROLE_LEADER;
        return guild;
    }

    /** Files the user's application to join the guild, as guild_group/apply does; returns its apply id. */
    public String addApplication(BackendServer.User user, Guild guild) {
        Request application = new Request(String.valueOf(nextId.getAndIncrement()), user.id, guild.id);
        applications.add(application);
        return application.id;
    }

    /** Records income (gift value received) of a user at the given time (epoch ms). */
    public void recordIncome(String userId, double amount, long time) {
        incomes.add(new Income(userId, amount, time));
    }

    /** Adds a member rank competition of the guild over the given window (epoch ms), e.g. one already running. */
    public void addCompetition(Guild guild, int prizePool, int rewardCount, long startAt, long endAt) {
        competitions.add(new Competition(nextId.getAndIncrement(), guild.id, prizePool, rewardCount, startAt, endAt));
    }

    /** Marks the user live in a room, or not live with a null room id. */
    public void setLive(String userId, String roomId, String roomName) {
        if (roomId == null) liveRooms.remove(userId);
        else liveRooms.put(userId, new String[]{roomId, roomName});
    }

    private void registerRoutes() {
        backend.route("guild_group/info", call -> {
            Guild guild = guild(call.string("guild_id"));
            Member membership = members.get(call.user.id);
            boolean inThis = membership != null && membership.guildId.equals(guild.id);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("guilds", guildJson(guild));
            json.put("master_info", masterJson(guild));
            json.put("apply_status", applyStatus(call.user.id, guild.id));
            json.put("can_quit", inThis && !guild.masterId.equals(call.user.id) ? 1 : 0);
            json.put("can_dissolve", guild.masterId.equals(call.user.id) ? 1 : 0);
            return json;
        });
        backend.route("guild_group/ranking", call -> {
            String keyword = call.string("keyword");
            List<Guild> found = new ArrayList<>();
            for (Guild guild : guilds.values()) {
                if (keyword == null || keyword.isEmpty() || guild.name.contains(keyword) || guild.code.equals(keyword)) {
                    found.add(guild);
                }
            }
            long[] month = range(6);
            found.sort(Comparator.comparingDouble((Guild guild) -> -income(guildMembers(guild.id), month)).thenComparing(guild -> guild.id));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                Guild guild = found.get(i);
                Map<String, Object> json = guildJson(guild);
                json.put("guild_rank", String.valueOf(i + 1));
                json.put("guild_member_num", guildMembers(guild.id).size());
                json.put("master_user_info", masterJson(guild));
                json.put("apply_status", applyStatus(call.user.id, guild.id));
                list.add(json);
            }
            return page(list, intOf(call, "page", 1));
        });
        backend.route("guild_group/apply", call -> {
            Guild guild = guild(call.string("guild_id"));
            if (members.containsKey(call.user.id)) throw new BackendServer.ApiError(0, "already in a guild");
            if (applyStatus(call.user.id, guild.id) == APPLIED) throw new BackendServer.ApiError(0, "already applied");
            applications.add(new Request(String.valueOf(nextId.getAndIncrement()), call.user.id, guild.id));
            return null;
        });
        backend.route("guild_group/apply_list", call -> {
            Guild guild = ledGuild(call);
            Integer statusType = call.body.has("status_type") && !call.body.get("status_type").isJsonNull()
                    ? call.body.get("status_type").getAsInt() : null;
            String keyword = call.string("keyword");
            List<Map<String, Object>> list = new ArrayList<>();
            int applying = 0;
            for (Request application : applications) {
                if (!application.guildId.equals(guild.id)) continue;
                if (application.status == APPLIED) applying++;
                if (statusType != null && (statusType == 1) != (application.status == APPLIED)) continue;
                BackendServer.User user = backend.users.get(application.userId);
                if (user == null || !matches(user, keyword)) continue;
                Map<String, Object> json = userJson(user);
                json.put("user_id", user.id);
                json.put("id", application.id);
                json.put("guild_id", guild.id);
                json.put("apply_status", application.status);
                json.put("apply_at", format(application.time));
                list.add(0, json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("list", page(list, intOf(call, "page", 1)));
            json.put("applying_count", applying);
            return json;
        });
        backend.route("guild_group/apply_agree", call -> decide(call, APPROVED));
        backend.route("guild_group/apply_reject", call -> decide(call, REJECTED));
        backend.route("guild_group/members", call -> {
            Member me = membership(call);
            Guild guild = guilds.get(me.guildId);
            boolean leader = guild.masterId.equals(call.user.id);
            String keyword = call.string("keyword");
            int joinDate = intOf(call, "join_date", 0);
            long[] joined = joinDate == 1 ? range(1) : joinDate == 2 ? range(6) : null;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Member member : guildMembers(guild.id)) {
                BackendServer.User user = backend.users.get(member.userId);
                if (user == null || !matches(user, keyword)) continue;
                if (joined != null && (member.joinedAt < joined[0] || member.joinedAt >= joined[1])) continue;
                Map<String, Object> json = userJson(user);
                json.put("user_id", user.id);
                json.put("join_created_at", format(member.joinedAt));
                json.put("guild_role", guild.masterId.equals(user.id) ? ROLE_LEADER : ROLE_MEMBER);
                json.put("guild_name", guild.name);
                json.put("guild_code", guild.code);
                json.put("is_online", liveRooms.containsKey(user.id) ? 0 : 1);
                json.put("apply_id", "");
                json.put("msg_seq", 0);
                json.put("can_convert_to_bd", leader && !member.bd && !guild.masterId.equals(user.id) ? 1 : 0);
                list.add(json);
            }
            return page(list, intOf(call, "page", 1));
        });
        backend.route("guild_group/remove_member", call -> {
            Guild guild = ledGuild(call);
            Member member = members.get(String.valueOf(call.string("guild_uid")));
            if (member == null || !member.guildId.equals(guild.id) || guild.masterId.equals(member.userId)) {
                throw new BackendServer.ApiError(0, "not a member of this guild");
            }
            leave(member.userId);
            return null;
        });
        backend.route("guild_group/member/convert_to_bd", call -> {
            Guild guild = ledGuild(call);
            Member member = members.get(String.valueOf(call.string("user_id")));
            if (member == null || !member.guildId.equals(guild.id)) throw new BackendServer.ApiError(0, "not a member of this guild");
            if (member.bd) throw new BackendServer.ApiError(0, "already a BD");
            member.bd = true;
            member.bdSince = System.currentTimeMillis();
            return null;
        });
        backend.route("guild_group/quit", call -> {
            Member member = membership(call);
            if (guilds.get(member.guildId).masterId.equals(call.user.id)) throw new BackendServer.ApiError(0, "the leader cannot quit");
            leave(call.user.id);
            return null;
        });
        backend.route("guild_group/dissolve", call -> {
            Guild guild = ledGuild(call);
            for (Member member : guildMembers(guild.id)) leave(member.userId);
            guilds.remove(guild.id);
            return null;
        });
        backend.route("guild_group/update_info", call -> {
            Guild guild = ledGuild(call);
            if (call.string("guild_name") != null) guild.name = call.string("guild_name");
            if (call.string("introduction") != null) guild.introduction = call.string("introduction");
            if (call.string("notification") != null) guild.notification = call.string("notification");
            return null;
        });
        backend.route("guild_group/invite", call -> invite(call, invites));
        backend.route("guild_group/dist/invite", call -> invite(call, distInvites));
        backend.route("guild_group/invitation/accept", call -> answer(call, invites, true, false));
        backend.route("guild_group/invitation/accept_v2", call -> answer(call, invites, true, false));
        backend.route("guild_group/invitation/reject", call -> answer(call, invites, false, false));
        backend.route("guild_group/dist/invite/confirm", call -> answer(call, distInvites, true, true));
        backend.route("guild_group/dist/invite/confirm_v2", call -> answer(call, distInvites, true, true));
        backend.route("guild_group/dist/invite/reject", call -> answer(call, distInvites, false, true));
        backend.route("guild_group/online_rooms", call -> {
            Guild guild = guild(call.string("guild_id"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Member member : guildMembers(guild.id)) {
                String[] room = liveRooms.get(member.userId);
                BackendServer.User user = backend.users.get(member.userId);
                if (room == null || user == null) continue;
                Map<String, Object> roomJson = new LinkedHashMap<>();
                roomJson.put("id", room[0]);
                roomJson.put("numid", room[0]);
                roomJson.put("room_name", room[1]);
                roomJson.put("is_online", 1);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("room_info", roomJson);
                json.put("user_info", user.toJson());
                list.add(json);
            }
            return list;
        });
        backend.route("guild_group/home", call -> {
            Guild guild = ledGuild(call);
            int anchors = 0;
            int agents = 0;
            for (Member member : guildMembers(guild.id)) {
                if (member.bd) agents++;
                else if (!guild.masterId.equals(member.userId)) anchors++;
            }
            double monthIncome = income(guildMembers(guild.id), range(6));
            int level = level(monthIncome);
            Map<String, Object> progress = new LinkedHashMap<>();
            progress.put("this_level", levelJson(level));
            progress.put("next_level", level + 1 < LEVELS.length ? levelJson(level + 1) : null);
            progress.put("now_exp", number(monthIncome));
            String next = level + 1 < LEVELS.length ? LEVELS[level + 1][2] : LEVELS[level][2];
            progress.put("next_exp", next);
            progress.put("need_more_exp", number(Math.max(0, Double.parseDouble(next) - monthIncome)));
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("guilds", guildJson(guild));
            json.put("master_info", masterJson(guild));
            json.put("carousel", new ArrayList<>());
            json.put("anchor_count", String.valueOf(anchors));
            json.put("agent_count", String.valueOf(agents));
            json.put("up_level_progress", progress);
            json.put("share_invite_guild", null);
            json.put("share_invite_bd", null);
            json.put("show_bd_card", agents > 0);
            return json;
        });
        backend.route("guild_group/stats", call -> {
            Guild guild = ledGuild(call);
            long[] cycle = range(intOf(call, "cycle_time", 1));
            double rate = Double.parseDouble(LEVELS[level(income(guildMembers(guild.id), range(6)))][1]) / 100;
            List<Member> anchors = new ArrayList<>();
            List<Member> agents = new ArrayList<>();
            for (Member member : guildMembers(guild.id)) {
                if (member.bd) agents.add(member);
                else if (!guild.masterId.equals(member.userId)) anchors.add(member);
            }
            Map<String, Object> anchorData = roleStats(anchors, cycle, rate);
            Map<String, Object> agentData = roleStats(agents, cycle, rate);
            double bill = income(anchors, cycle) + income(agents, cycle);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("total_bill_amount", number(bill));
            json.put("total_commission", number(bill * rate));
            json.put("anchor_data", anchorData);
            json.put("agent_data", agentData);
            return json;
        });
        backend.route("guild_group/dist/list", call -> {
            Guild guild = ledGuild(call);
            long[] cycle = range(intOf(call, "cycle_time", 1));
            double rate = Double.parseDouble(LEVELS[level(income(guildMembers(guild.id), range(6)))][1]) / 100;
            String keyword = call.string("keyword");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Member member : guildMembers(guild.id)) {
                BackendServer.User user = backend.users.get(member.userId);
                if (!member.bd || user == null || !matches(user, keyword)) continue;
                double bill = income(List.of(member), cycle);
                Map<String, Object> userInfo = userJson(user);
                userInfo.put("country_info", new LinkedHashMap<>());
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("user_info", userInfo);
                json.put("leader_level_info", null);
                json.put("real_commission_rate", number(rate * 100));
                json.put("bill_amount", number(bill));
                json.put("commission", number(bill * rate));
                json.put("bind_time", format(member.bdSince));
                list.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("total", String.valueOf(list.size()));
            json.put("list", page(list, intOf(call, "page", 1)));
            return json;
        });
        backend.route("guild_group/collect", call -> {
            Guild guild = ledGuild(call);
            List<Member> all = guildMembers(guild.id);
            int applyNum = 0;
            int applying = 0;
            long[] month = range(6);
            for (Request application : applications) {
                if (!application.guildId.equals(guild.id)) continue;
                if (application.status == APPLIED) applying++;
                if (application.time >= month[0] && application.time < month[1]) applyNum++;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("time_zone", "GMT+8");
            json.put("week_amount", number(income(all, range(3))));
            json.put("month_amount", number(income(all, month)));
            json.put("last_month_amount", number(income(all, range(7))));
            json.put("today_host", String.valueOf(joinedIn(all, range(1))));
            json.put("week_host", String.valueOf(joinedIn(all, range(3))));
            json.put("month_host", String.valueOf(joinedIn(all, month)));
            json.put("last_month_host", String.valueOf(joinedIn(all, range(7))));
            json.put("total_host", String.valueOf(all.size()));
            json.put("apply_num", String.valueOf(applyNum));
            json.put("applying_num", String.valueOf(applying));
            json.put("improper_times", "0");
            return json;
        });
        // The BD salary level: of the leader's agents together, or of an agent's own income.
        backend.route("guild_group/level", call -> {
            Member me = membership(call);
            Guild guild = guilds.get(me.guildId);
            List<Member> team = new ArrayList<>();
            if (guild != null && guild.masterId.equals(call.user.id)) {
                for (Member member : guildMembers(guild.id)) if (member.bd) team.add(member);
            } else {
                team.add(me);
            }
            double income = income(team, range(intOf(call, "cycle_time", 6)));
            int level = 0;
            for (int i = 0; i < BD_LEVELS.length; i++) {
                if (income >= Double.parseDouble(BD_LEVELS[i][1])) level = i;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("current_level", bdLevelJson(level));
            json.put("next_level", level + 1 < BD_LEVELS.length ? bdLevelJson(level + 1) : null);
            json.put("current_income", number(income));
            double target = level + 1 < BD_LEVELS.length ? Double.parseDouble(BD_LEVELS[level + 1][1]) : 0;
            json.put("progress_percent", target > 0 ? (float) (income * 100 / target) : 100f);
            json.put("rules_url", "");
            return json;
        });
        backend.route("guild_group/member/rank", call -> {
            Member me = membership(call);
            long[] month = range(6);
            List<Member> ranked = new ArrayList<>(guildMembers(me.guildId));
            ranked.sort(Comparator.comparingDouble((Member member) -> -income(List.of(member), month)));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < ranked.size(); i++) {
                BackendServer.User user = backend.users.get(ranked.get(i).userId);
                if (user == null) continue;
                Map<String, Object> json = userJson(user);
                json.put("user_id", user.id);
                json.put("rank", String.valueOf(i + 1));
                json.put("coin_amount", number(income(List.of(ranked.get(i)), month)));
                json.put("point_amount", "0");
                list.add(json);
            }
            return page(list, intOf(call, "page", 1));
        });
        backend.route("guild_group/member/center", call -> {
            Guild guild = ledGuild(call);
            long[] days = dayRange(call.string("start_date"), call.string("end_date"));
            String keyword = call.string("keyword");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Member member : guildMembers(guild.id)) {
                BackendServer.User user = backend.users.get(member.userId);
                if (user == null || !matches(user, keyword)) continue;
                Map<String, Object> json = userJson(user);
                json.put("id", member.userId);
                json.put("guild_id", guild.id);
                json.put("room_id", liveRooms.containsKey(user.id) ? liveRooms.get(user.id)[0] : "");
                json.put("join_at", format(member.joinedAt));
                json.put("guild_role", guild.masterId.equals(user.id) ? ROLE_LEADER : ROLE_MEMBER);
                json.put("user_id", user.id);
                json.put("room_total_amount", number(income(List.of(member), days)));
                json.put("room_total_up_time", "0");
                json.put("last_live_at", "");
                json.put("is_online", liveRooms.containsKey(user.id) ? 0 : 1);
                list.add(json);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("total", list.size());
            json.put("list", page(list, intOf(call, "page", 1)));
            return json;
        });
        registerCompetitionRoutes();
    }

    // ── member rank competitions ──────────────────────────────────────────────────────────────

    private void registerCompetitionRoutes() {
        backend.route("guild_group/competition/config", call -> {
            Map<String, Object> distribution = new LinkedHashMap<>();
            for (int count : new int[]{3, 5, 10}) {
                Map<String, Object> percents = new LinkedHashMap<>();
                for (int rank = 1; rank <= count; rank++) percents.put(String.valueOf(rank), percent(count, rank));
                distribution.put(String.valueOf(count), percents);
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("duration_options", List.of(1, 3, 7));
            json.put("reward_count_options", List.of(3, 5, 10));
            json.put("prize_pool_min", 1000);
            json.put("prize_pool_max", 1000000);
            json.put("prize_distribution", distribution);
            return json;
        });
        backend.route("guild_group/competition/prize_preview", call -> rules(intOf(call, "prize_pool", 0), intOf(call, "reward_count", 0)));
        backend.route("guild_group/competition/create", call -> {
            Guild guild = ledGuild(call);
            int prizePool = intOf(call, "prize_pool", 0);
            int rewardCount = intOf(call, "reward_count", 0);
            int duration = intOf(call, "duration", 0);
            if (prizePool < 1000 || prizePool > 1000000) throw new BackendServer.ApiError(0, "prize pool out of range");
            if (rewardCount < 1 || duration < 1) throw new BackendServer.ApiError(0, "invalid competition");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
            format.setTimeZone(ZONE);
            long start;
            try {
                start = format.parse(String.valueOf(call.string("start_time"))).getTime();
            } catch (ParseException e) {
                throw new BackendServer.ApiError(0, "invalid start time");
            }
            if (start <= System.currentTimeMillis()) throw new BackendServer.ApiError(0, "the start time has passed");
            for (Competition competition : competitions) {
                if (competition.guildId.equals(guild.id) && competition.endAt > System.currentTimeMillis()) {
                    throw new BackendServer.ApiError(0, "a competition is already set");
                }
            }
            Competition competition = new Competition(nextId.getAndIncrement(), guild.id, prizePool, rewardCount,
                    start, start + duration * 86_400_000L);
            competitions.add(competition);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("competition_id", competition.id);
            return json;
        });
        backend.route("guild_group/competition/rank", call -> {
            Member me = membership(call);
            Integer id = call.body.has("competition_id") && !call.body.get("competition_id").isJsonNull()
                    ? call.body.get("competition_id").getAsInt() : null;
            Competition found = null;
            for (Competition competition : competitions) {
                if (!competition.guildId.equals(me.guildId)) continue;
                if (id != null ? competition.id == id : found == null || competition.startAt > found.startAt) found = competition;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("competition", found == null ? null : competitionJson(found));
            json.put("my_rank", found == null ? null : myRank(found, call.user.id));
            return json;
        });
        backend.route("guild_group/competition/rank_list", call -> {
            Competition competition = competition(call, intOf(call, "competition_id", 0));
            int pageSize = intOf(call, "page_size", PAGE_SIZE);
            List<Map<String, Object>> ranked = ranking(competition);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("total", ranked.size());
            json.put("page", intOf(call, "page", 1));
            json.put("page_size", pageSize);
            json.put("list", page(ranked, intOf(call, "page", 1), pageSize));
            return json;
        });
        backend.route("guild_group/competition/history", call -> {
            Member me = membership(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Competition competition : competitions) {
                if (!competition.guildId.equals(me.guildId)) continue;
                Map<String, Object> json = competitionJson(competition);
                json.remove("rules");
                json.remove("guild_master");
                json.remove("remaining_seconds");
                List<Map<String, Object>> ranked = ranking(competition);
                json.put("top3", ranked.subList(0, Math.min(3, ranked.size())));
                json.put("my_rank", myRank(competition, call.user.id));
                list.add(0, json);
            }
            int pageSize = intOf(call, "page_size", 10);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("total", list.size());
            json.put("page", intOf(call, "page", 1));
            json.put("page_size", pageSize);
            json.put("list", page(list, intOf(call, "page", 1), pageSize));
            return json;
        });
    }

    /** Share of the pool (%) of a rank: the first place takes most, the shares add up to 100. */
    private static int percent(int count, int rank) {
        int weights = count * (count + 1) / 2;
        int share = 100 * (count - rank + 1) / weights;
        if (rank == 1) {
            int rest = 0;
            for (int other = 2; other <= count; other++) rest += 100 * (count - other + 1) / weights;
            return 100 - rest;
        }
        return share;
    }

    private static List<Map<String, Object>> rules(int prizePool, int rewardCount) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int rank = 1; rank <= rewardCount; rank++) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("rank", rank);
            json.put("percent", percent(rewardCount, rank));
            json.put("reward", (long) prizePool * percent(rewardCount, rank) / 100);
            list.add(json);
        }
        return list;
    }

    /** 1 not started, 2 running, 3 settling (first hour after the end), 4 rewarded. */
    private static int status(Competition competition) {
        long now = System.currentTimeMillis();
        if (now < competition.startAt) return 1;
        if (now < competition.endAt) return 2;
        return now < competition.endAt + 3_600_000L ? 3 : 4;
    }

    private Map<String, Object> competitionJson(Competition competition) {
        Guild guild = guilds.get(competition.guildId);
        BackendServer.User master = guild == null ? null : backend.users.get(guild.masterId);
        long now = System.currentTimeMillis();
        int status = status(competition);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", competition.id);
        json.put("status", status);
        json.put("prize_pool", competition.prizePool);
        json.put("reward_count", competition.rewardCount);
        json.put("start_at", format(competition.startAt));
        json.put("end_at", format(competition.endAt));
        json.put("remaining_seconds", status == 1 ? (competition.startAt - now) / 1000 : status == 2 ? (competition.endAt - now) / 1000 : 0);
        json.put("rules", rules(competition.prizePool, competition.rewardCount));
        json.put("guild_master", master == null ? null : competitionUser(master));
        return json;
    }

    /** Members ranked by income within the competition; rewards go to the first reward_count. */
    private List<Map<String, Object>> ranking(Competition competition) {
        long[] window = {competition.startAt, competition.endAt};
        List<Member> ranked = new ArrayList<>(guildMembers(competition.guildId));
        ranked.removeIf(member -> income(List.of(member), window) <= 0);
        ranked.sort(Comparator.comparingDouble((Member member) -> -income(List.of(member), window)));
        List<Map<String, Object>> rules = rules(competition.prizePool, competition.rewardCount);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            BackendServer.User user = backend.users.get(ranked.get(i).userId);
            if (user == null) continue;
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("rank", i + 1);
            json.put("exp", (int) income(List.of(ranked.get(i)), window));
            json.put("reward", i < rules.size() ? ((Number) rules.get(i).get("reward")).intValue() : 0);
            json.put("user_info", competitionUser(user));
            list.add(json);
        }
        return list;
    }

    private Map<String, Object> myRank(Competition competition, String userId) {
        for (Map<String, Object> entry : ranking(competition)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> user = (Map<String, Object>) entry.get("user_info");
            if (String.valueOf(user.get("id")).equals(userId)) {
                Map<String, Object> json = new LinkedHashMap<>(entry);
                json.remove("user_info");
                return json;
            }
        }
        return null;
    }

    private Competition competition(BackendServer.Call call, int id) throws BackendServer.ApiError {
        Member me = membership(call);
        for (Competition competition : competitions) {
            if (competition.id == id && competition.guildId.equals(me.guildId)) return competition;
        }
        throw new BackendServer.ApiError(0, "competition not found");
    }

    private static Map<String, Object> competitionUser(BackendServer.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id.matches("\\d{1,9}") ? Integer.parseInt(user.id) : 0);
        json.put("user_code", user.userCode);
        json.put("nickname", user.nickname);
        json.put("headimgurl", user.avatarUrl);
        json.put("sex", user.gender);
        return json;
    }

    // ── membership ────────────────────────────────────────────────────────────────────────────

    private void join(String userId, Guild guild) {
        members.put(userId, new Member(userId, guild.id));
        BackendServer.User user = backend.users.get(userId);
        if (user != null) {
            user.guildId = guild.id;
            user.role = guild.masterId.equals(userId) ? ROLE_LEADER : ROLE_MEMBER;
        }
    }

    private void leave(String userId) {
        members.remove(userId);
        liveRooms.remove(userId);
        BackendServer.User user = backend.users.get(userId);
        if (user != null) {
            user.guildId = "";
            user.role = ROLE_NONE;
        }
    }

    private Object decide(BackendServer.Call call, int status) throws BackendServer.ApiError {
        Guild guild = ledGuild(call);
        String applyId = call.string("apply_id");
        for (Request application : applications) {
            if (!application.id.equals(applyId) || !application.guildId.equals(guild.id)) continue;
            if (application.status != APPLIED) throw new BackendServer.ApiError(0, "already handled");
            if (status == APPROVED && members.containsKey(application.userId)) {
                throw new BackendServer.ApiError(0, "the user is already in a guild");
            }
            application.status = status;
            if (status == APPROVED) join(application.userId, guild);
            return null;
        }
        throw new BackendServer.ApiError(0, "application not found");
    }

    private Object invite(BackendServer.Call call, Map<String, Request> pending) throws BackendServer.ApiError {
        Guild guild = ledGuild(call);
        BackendServer.User user = backend.users.get(String.valueOf(call.string("user_id")));
        if (user == null) throw new BackendServer.ApiError(0, "user not found");
        if (members.containsKey(user.id)) throw new BackendServer.ApiError(0, "the user is already in a guild");
        Request invite = new Request(String.valueOf(nextId.getAndIncrement()), user.id, guild.id);
        pending.put(invite.id, invite);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("apply_id", invite.id);
        return json;
    }

    private Object answer(BackendServer.Call call, Map<String, Request> pending, boolean accept, boolean agent)
            throws BackendServer.ApiError {
        Request invite = pending.get(String.valueOf(call.string("apply_id")));
        if (invite == null || !invite.userId.equals(call.user.id)) throw new BackendServer.ApiError(0, "invitation not found");
        if (invite.status != APPLIED) throw new BackendServer.ApiError(0, "already handled");
        Guild guild = guilds.get(invite.guildId);
        if (accept && guild == null) throw new BackendServer.ApiError(0, "the guild no longer exists");
        if (accept && members.containsKey(call.user.id)) throw new BackendServer.ApiError(0, "already in a guild");
        invite.status = accept ? APPROVED : REJECTED;
        if (accept) {
            join(call.user.id, guild);
            if (agent) {
                Member member = members.get(call.user.id);
                member.bd = true;
                member.bdSince = System.currentTimeMillis();
            }
        }
        return null;
    }

    private Guild guild(String id) throws BackendServer.ApiError {
        Guild guild = id == null ? null : guilds.get(id);
        if (guild == null) throw new BackendServer.ApiError(0, "guild not found");
        return guild;
    }

    private Member membership(BackendServer.Call call) throws BackendServer.ApiError {
        Member member = members.get(call.user.id);
        if (member == null) throw new BackendServer.ApiError(0, "not in a guild");
        return member;
    }

    /** The guild the caller leads; refused for anyone else. */
    private Guild ledGuild(BackendServer.Call call) throws BackendServer.ApiError {
        Guild guild = guilds.get(membership(call).guildId);
        if (guild == null || !guild.masterId.equals(call.user.id)) throw new BackendServer.ApiError(0, "only the guild leader may do this");
        return guild;
    }

    private List<Member> guildMembers(String guildId) {
        List<Member> list = new ArrayList<>();
        for (Member member : members.values()) if (member.guildId.equals(guildId)) list.add(member);
        list.sort(Comparator.comparingLong((Member member) -> member.joinedAt).thenComparing(member -> member.userId));
        return list;
    }

    private int applyStatus(String userId, String guildId) {
        int status = 0;
        for (Request application : applications) {
            if (application.userId.equals(userId) && application.guildId.equals(guildId)) status = application.status;
        }
        return status;
    }

    // ── figures ───────────────────────────────────────────────────────────────────────────────

    private double income(List<Member> of, long[] window) {
        double total = 0;
        for (Income income : incomes) {
            if (income.time < window[0] || income.time >= window[1]) continue;
            for (Member member : of) if (member.userId.equals(income.userId)) total += income.amount;
        }
        return total;
    }

    private Map<String, Object> roleStats(List<Member> of, long[] cycle, double rate) {
        int valid = 0;
        for (Member member : of) if (income(List.of(member), cycle) > 0) valid++;
        double bill = income(of, cycle);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("bill_amount", number(bill));
        json.put("commission", number(bill * rate));
        json.put("valid_count", String.valueOf(valid));
        return json;
    }

    private static int joinedIn(List<Member> of, long[] window) {
        int count = 0;
        for (Member member : of) if (member.joinedAt >= window[0] && member.joinedAt < window[1]) count++;
        return count;
    }

    private static int level(double monthIncome) {
        int level = 0;
        for (int i = 0; i < LEVELS.length; i++) if (monthIncome >= Double.parseDouble(LEVELS[i][2])) level = i;
        return level;
    }

    private static Map<String, Object> levelJson(int level) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("commission_rate", LEVELS[level][1]);
        json.put("name", LEVELS[level][0]);
        return json;
    }

    private static Map<String, Object> bdLevelJson(int level) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", BD_LEVELS[level][0]);
        json.put("target_income", BD_LEVELS[level][1]);
        json.put("icon", "");
        json.put("bd_salary_crystal", BD_LEVELS[level][2]);
        json.put("bd_salary_dollar", BD_LEVELS[level][3]);
        return json;
    }

    /**
     * [start, end) in epoch ms of a cycle_time (GuildCycleType): 1 today, 2 yesterday, 3 this
     * week, 4 last week, 6 this month, 7 last month.
     */
    static long[] range(int cycle) {
        Calendar start = Calendar.getInstance(ZONE, Locale.ROOT);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = (Calendar) start.clone();
        switch (cycle) {
            case 2:
                start.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case 3:
            case 4:
                start.add(Calendar.DAY_OF_YEAR, -((start.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                end = (Calendar) start.clone();
                if (cycle == 3) end.add(Calendar.DAY_OF_YEAR, 7);
                else start.add(Calendar.DAY_OF_YEAR, -7);
                break;
            case 6:
            case 7:
                start.set(Calendar.DAY_OF_MONTH, 1);
                end = (Calendar) start.clone();
                if (cycle == 6) end.add(Calendar.MONTH, 1);
                else start.add(Calendar.MONTH, -1);
                break;
            default:
                end.add(Calendar.DAY_OF_YEAR, 1);
        }
        return new long[]{start.getTimeInMillis(), end.getTimeInMillis()};
    }

    /** Days from start_date to end_date (yyyy-MM-dd, both included); all time without them. */
    private static long[] dayRange(String startDate, String endDate) throws BackendServer.ApiError {
        if (startDate == null || startDate.isEmpty() || endDate == null || endDate.isEmpty()) {
            return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(ZONE);
        try {
            return new long[]{format.parse(startDate).getTime(), format.parse(endDate).getTime() + 86_400_000L};
        } catch (ParseException e) {
            throw new BackendServer.ApiError(0, "invalid date");
        }
    }

    // ── JSON ──────────────────────────────────────────────────────────────────────────────────

    private Map<String, Object> guildJson(Guild guild) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", guild.id);
        json.put("guild_id", guild.id);
        json.put("guild_code", guild.code);
        json.put("guild_name", guild.name);
        json.put("introduction", guild.introduction);
        json.put("notification", guild.notification);
        json.put("guild_member_num", String.valueOf(guildMembers(guild.id).size()));
        json.put("guild_rank", "");
        json.put("face_url", "");
        json.put("guild_level_img", "");
        return json;
    }

    private Map<String, Object> masterJson(Guild guild) {
        BackendServer.User master = backend.users.get(guild.masterId);
        Map<String, Object> json = master == null ? new LinkedHashMap<>() : master.toJson();
        json.put("user_id", guild.masterId);
        json.put("isOnline", 1);
        return json;
    }

    private static Map<String, Object> userJson(BackendServer.User user) {
        Map<String, Object> json = user.toJson();
        json.put("vip_img", new LinkedHashMap<>());
        return json;
    }

    private static boolean matches(BackendServer.User user, String keyword) {
        return keyword == null || keyword.isEmpty() || user.nickname.contains(keyword) || keyword.equals(user.userCode);
    }

    private static <T> List<T> page(List<T> list, int page) {
        return page(list, page, PAGE_SIZE);
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static int intOf(BackendServer.Call call, String name, int fallback) {
        String value = call.string(name);
        try {
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    private static String format(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(ZONE);
        return format.format(new Date(time));
    }
}
