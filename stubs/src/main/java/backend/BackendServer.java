/*
 * Stand-in for the app's backend HTTP API (the real server can't be had here).
 *
 * A small HTTP server on 127.0.0.1 (given or random port) keeping its state in memory: users,
 * sessions, the core configuration and the route table. It answers in the app's own response
 * shape {code, message, data} (code 1 = success), checks the request signature the app sends
 * (sign over the sorted query/form parameters, timestamp and checksum seed), answers protected
 * paths without a known session with code 1001, and encrypts data with its RSA private key when
 * the request carries "encrypted: 1" (the app holds the public key in assets/public_key.pem).
 * Parts add their endpoints with route()/publicRoute().
 *
 * Start: java backend.BackendServer [port]  (prints the base URL).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

public final class BackendServer implements Closeable {

    /** The app reads the server's times in its fixed zone (DateUtils.APP_TIME_ZONE): every time written here is in it. */
    public static final java.util.TimeZone ZONE = java.util.TimeZone.getTimeZone("GMT+8");

    /** The app's checksum seed (BiuConstants.checksumSeed), part of every signature. */
    public static final String SIGN_SEED = "1721002429";

    /** Answer of a handler: data for code 1, or an {@link ApiError}. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A business error: answered as {code, message, data} (data null unless given). */
    public static final class ApiError extends Exception {
        public final int code;
        public final Object data;

        public ApiError(int code, String message) {
            this(code, message, null);
        }

        public ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request as handlers see it. */
    public static final class Call {
        public final String path;
        public final JsonObject body;
        public final Map<String, String> query;
        /** The signed-in user, or null on a public path without a session. */
        public final User user;
        public final String token;
        private final com.sun.net.httpserver.Headers headers;

        Call(String path, JsonObject body, Map<String, String> query, User user, String token, com.sun.net.httpserver.Headers headers) {
            this.path = path;
            this.body = body;
            this.query = query;
            this.user = user;
            this.token = token;
            this.headers = headers;
        }

        public String string(String name) {
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        /** A whole-number field, or [fallback] when it is absent or empty. */
        public int integer(String name, int fallback) {
            String value = string(name);
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        }

        /** A request header the app sent (e.g. "app-version"), or null. */
        public String header(String name) {
            return headers.getFirst(name);
        }
    }

    /** A user account. Public fields are written in the app's JSON names by {@link #toJson()}. */
    public static final class User {
        public final String id;
        public final String userCode;
        public final String imUserId;
        public final long registerTime;
        public volatile String nickname;
        public volatile String avatarUrl;
        public volatile int gender;
        /** Profile role (UserRole) and guild id, kept by GuildRoutes. */
        public volatile int role;
        public volatile String guildId = "";
        public volatile String password;
        /** When the user's app last reached the server (epoch seconds; 0: never). */
        public volatile long lastOnlineTime;

        User(String id, String userCode, String nickname) {
            this.id = id;
            this.userCode = userCode;
            // the IM account form the app reads ("@USER#" marks an IM id, see UserProfileViewModel)
            this.imUserId = "@USER#" + id;
            this.nickname = nickname;
            this.avatarUrl = "";
            this.registerTime = System.currentTimeMillis() / 1000;
        }

        public Map<String, Object> toJson() {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("id", id);
            json.put("user_code", userCode);
            json.put("real_user_code", userCode);
            json.put("im_user_id", imUserId);
            json.put("nickname", nickname);
            json.put("headimgurl", avatarUrl);
            json.put("sex", gender);
            json.put("last_online_time", lastOnlineTime);
            return json;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    final HttpServer server;
    private final PrivateKey privateKey;
    private final int keyBytes;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, Boolean> publicPaths = new ConcurrentHashMap<>();
    /** Plain files served as they are at their path (e.g. "files/gift/crown.json"): animations the app loads by URL. */
    public final Map<String, String> files = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(10001);

    /** Users by id, by user code, and by third-party id token. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> usersByCode = new ConcurrentHashMap<>();
    private final Map<String, User> usersByIdToken = new ConcurrentHashMap<>();
    /** Session token -> user id. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The core configuration (CoreConfig's JSON names), sent encrypted by /core/config. */
    public final Map<String, Object> coreConfig = new ConcurrentHashMap<>();
    /** The guild state (GuildRoutes): tests found guilds through it. */
    public final GuildRoutes guildRoutes;
    /** The account, home/discover and profile state (AccountApi, HomeDiscoverRoutes, ProfileRoutes). */
    public final AccountApi account;
    public final HomeDiscoverRoutes homeDiscover;
    public final ProfileRoutes profile;
    /** The contact lists' visits (ContactRoutes): tests record another user's visit through it. */
    public final ContactRoutes contacts;
    /** Official messages (and the IM notice each sends), for tests to post. */
    public final MessageEndpoints messages;
    /** The sellers (AgentRoutes): tests make a user a seller through it. */
    public final AgentRoutes agentRoutes;
    /** The rooms, their seats and members (RoomEndpoints): tests open rooms through it. */
    public final RoomEndpoints rooms;
    /** Room settings, templates, admins and mutes (RoomPanelsRoutes). */
    public final RoomPanelsRoutes roomPanels;
    /** The gift catalogue, bags and gift walls (GiftRoutes). */
    public final GiftRoutes gifts;
    /** The red packets (RedPacketRoutes): tests start the platform's red envelope rain through it. */
    public final RedPacketRoutes redPackets;
    /** The music library, treasure box and game centre (RoomExtrasRoutes): tests add games through it. */
    public final RoomExtrasRoutes roomExtras;
    /** The objects the app uploaded (UploadRoutes). */
    public final UploadRoutes uploads;
    /** The coin ledger (balances and wallet records) every part of the server shares. */
    public final WalletRoutes wallet;
    /** The task centre (TaskRoutes): tests report the ad network's rewarded-video callbacks through it. */
    public final TaskRoutes tasks;
    /** The invitations and activity popups of the app's start (StartRoutes). */
    public final StartRoutes start;
    /** The mall, bags and nobles (MallRoutes). */
    public final MallRoutes mall;
    /** The core pages and assets (CoreRoutes). */
    public final CoreRoutes core;
    /** The newest version code of the app released; /core/check_upgrade answers it (or the caller's own when newer). */
    public volatile int latestAppVersion;
    /** The route table of /core/route_jump_data (page_key, name, page_type, jump_data). */
    public final List<Map<String, Object>> routes = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port) throws IOException {
        privateKey = loadPrivateKey();
        keyBytes = (((RSAPrivateCrtKey) privateKey).getModulus().bitLength() + 7) / 8;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::serve);
        coreConfig.put("encrypted", 0);
        // The attribution and analytics switches on, as a live server sends them.
        coreConfig.put("kochava_enabled", 1);
        coreConfig.put("solar_engine_enabled", 1);
        coreConfig.put("tradplus", Map.of("enabled", "1", "app_id", "TPAPP01", "rewarded",
                Map.of("task_rewarded_video", Map.of("enabled", "1", "ad_unit_id", "TPUNIT01", "scene_id", ""))));
        registerCoreEndpoints();
        // the pages the app's dynamic-route entries open (RouteJumpResolver's page keys)
        routes.add(route("H5_HASH_NOBLE", "Noble", "noble/center"));
        routes.add(route("H5_HASH_TASK_CENTER", "Task center", "task/center"));
        // the parts' endpoints, each set in a file of its own
        account = AccountApi.install(this);
        wallet = WalletRoutes.install(this);
        core = CoreRoutes.install(this);
        start = StartRoutes.install(this);
        homeDiscover = HomeDiscoverRoutes.install(this);
        messages = MessageEndpoints.register(this);
        profile = ProfileRoutes.install(this);
        contacts = ContactRoutes.install(this, profile);
        rooms = RoomEndpoints.register(this);
        guildRoutes = GuildRoutes.install(this);
        gifts = GiftRoutes.install(this);
        mall = MallRoutes.install(this, gifts);
        tasks = TaskRoutes.install(this);
        uploads = UploadRoutes.install(this);
        redPackets = RedPacketRoutes.install(this);
        agentRoutes = AgentRoutes.install(this);
        PayrollRoutes.install(this, agentRoutes);
        roomExtras = RoomExtrasRoutes.install(this, rooms);
        roomPanels = RoomPanelsRoutes.install(this, rooms);
    }

    private static Map<String, Object> route(String pageKey, String name, String page) {
        Map<String, Object> route = new LinkedHashMap<>();
        route.put("page_key", pageKey);
        route.put("name", name);
        route.put("page_type", "page");
        route.put("jump_data", Map.of("jump_method", "page", "jump_url", page));
        return route;
    }

    /** Sends the IM signal {action, data} from the server's admin account to [groupId]; a group nobody joined hears nothing. */
    public static void tellGroup(String groupId, String action, Object data) {
        tellGroup(groupId, action, data, "");
    }

    /** As tellGroup, with the signal's text [msg] beside its data (a tip the app shows). */
    public static void tellGroup(String groupId, String action, Object data, String msg) {
        byte[] json = new Gson().toJson(Map.of("action", action, "data", data, "msg", msg)).getBytes(StandardCharsets.UTF_8);
        try {
            com.tencent.imsdk.v2.V2TIMStandInServer.sendGroupCustomMessage("administrator", groupId, json);
        } catch (IllegalArgumentException noGroup) {
            // no one has opened the group: no one to tell
        }
    }

    /** Sends the IM signal {action, data} from the server's admin account to [to] alone (C2C). */
    public static void tellUser(User to, String action, Object data) {
        byte[] json = new Gson().toJson(Map.of("action", action, "data", data)).getBytes(StandardCharsets.UTF_8);
        com.tencent.imsdk.v2.V2TIMStandInServer.sendC2CCustomMessage("administrator", to.imUserId, json);
    }

    /** A date format writing or reading times in the app's zone ([ZONE]). */
    public static java.text.SimpleDateFormat dateFormat(String pattern) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
        format.setTimeZone(ZONE);
        return format;
    }

    /** One page (1-based [page]) of [size] rows of [all]. */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Starts a server; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    /** Base URL, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An endpoint that needs a session (path with or without the leading slash). */
    public void route(String path, Handler handler) {
        handlers.put(normalize(path), handler);
    }

    /** The handler of a path, for a part that extends what another part answers there. */
    public Handler handler(String path) {
        return handlers.get(normalize(path));
    }

    /** An endpoint open without a session. */
    public void publicRoute(String path, Handler handler) {
        route(path, handler);
        publicPaths.put(normalize(path), true);
    }

    /** Creates an account that signs in with user code and password. */
    public User addUser(String userCode, String password, String nickname) {
        User user = new User(String.valueOf(nextUserId.getAndIncrement()), userCode, nickname);
        user.password = password;
        users.put(user.id, user);
        usersByCode.put(userCode, user);
        // the account is imported into IM with its profile, as the backend's account import does
        com.tencent.imsdk.v2.V2TIMStandInServer.setUserProfile(user.imUserId, nickname, user.avatarUrl);
        return user;
    }

    /** The user's presence in the app's OnlineStatus codes: 0 online (a session open), 1 offline. */
    public int onlineStatus(User user) {
        return sessions.containsValue(user.id) ? 0 : 1;
    }

    /** Opens a session for the user and returns its token. */
    public String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    @Override
    public void close() {
        roomExtras.battles.close();
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.url());
    }

    // ── core endpoints ────────────────────────────────────────────────────────────────────────

    private void registerCoreEndpoints() {
        publicRoute("core/config", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ciphertext", encrypt(gson.toJson(coreConfig)));
            return data;
        });
        publicRoute("core/route_jump_data", call -> {
            String pageKey = call.string("page_key");
            if (pageKey == null) {
                Map<Object, Map<String, Object>> newest = new LinkedHashMap<>();
                synchronized (routes) {
                    for (Map<String, Object> route : routes) newest.put(route.get("page_key"), route);
                }
                return new ArrayList<>(newest.values());
            }
            synchronized (routes) {
                // the newest entry for a key stands
                for (int i = routes.size() - 1; i >= 0; i--) {
                    if (pageKey.equals(routes.get(i).get("page_key"))) return routes.get(i);
                }
            }
            throw new ApiError(0, "route not found: " + pageKey);
        });
        publicRoute("core/check_upgrade", call -> {
            // the app released last: the stand-in's own record, or the calling app's version when that is newer
            String caller = call.header("app-version");
            int version = Math.max(latestAppVersion, caller == null || caller.isEmpty() ? 0 : Integer.parseInt(caller));
            return Map.of("android_app_version", version);
        });
        publicRoute("health/app_ping", call -> "pong");
        publicRoute("auth/user/login", call -> {
            User user = usersByCode.get(String.valueOf(call.string("user_code")));
            if (user == null || user.password == null || !user.password.equals(call.string("pass"))) {
                throw new ApiError(0, "wrong account or password");
            }
            return loginData(user);
        });
        publicRoute("auth/login", call -> {
            String idToken = call.string("id_token");
            if (idToken == null || idToken.isEmpty()) throw new ApiError(0, "id_token required");
            User user = usersByIdToken.get(idToken);
            if (user == null) throw new ApiError(0, "account not registered");
            return loginData(user);
        });
        publicRoute("auth/register", call -> {
            String idToken = call.string("id_token");
            if (idToken == null || idToken.isEmpty()) throw new ApiError(0, "id_token required");
            User user = usersByIdToken.get(idToken);
            if (user == null) {
                String nickname = call.string("nickname");
                user = addUser("U" + nextUserId.get(), null, nickname == null ? "" : nickname);
                String avatar = call.string("headimgurl");
                if (avatar != null) user.avatarUrl = avatar;
                if (call.body.has("sex")) user.gender = call.body.get("sex").getAsInt();
                usersByIdToken.put(idToken, user);
            }
            return loginData(user);
        });
        route("auth/logout", call -> {
            sessions.remove(call.token);
            return null;
        });
        route("user/info", call -> {
            String userId = call.string("user_id");
            User user = userId == null || userId.isEmpty() ? call.user : users.get(userId);
            if (user == null) throw new ApiError(0, "user not found");
            Map<String, Object> info = user.toJson();
            info.put("is_myself", user == call.user);
            return info;
        });
    }

    private Map<String, Object> loginData(User user) {
        Map<String, Object> data = user.toJson();
        data.put("user_id", user.id);
        data.put("token", openSession(user));
        data.put("phone", "");
        data.put("reg_time", user.registerTime);
        data.put("IM_Appid", "0");
        data.put("IM_UserSig", "sig_" + user.imUserId);
        return data;
    }

    /** The host list the app's HostConfigParser reads: this server is the default API host. */
    private String hostYaml() {
        return "api:\n  default: " + url() + "\n  hosts:\n    local: " + url() + "\n";
    }

    // ── request handling ──────────────────────────────────────────────────────────────────────

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = normalize(exchange.getRequestURI().getPath());
            if (path.equals("host/config")) {
                send(exchange, 200, hostYaml(), "text/yaml", false);
                return;
            }
            if (files.containsKey(path)) {
                send(exchange, 200, files.get(path), path.endsWith(".html") ? "text/html" : "application/json", false);
                return;
            }
            String raw = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> form = contentType.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(raw) : Collections.emptyMap();

            String sign = exchange.getRequestHeaders().getFirst("sign");
            if (sign != null && !sign.isEmpty()) {
                Map<String, String> params = new TreeMap<>(query);
                params.putAll(form);
                String timestamp = String.valueOf(exchange.getRequestHeaders().getFirst("timestamp"));
                if (!sign.equals(sign(params, timestamp))) {
                    send(exchange, 400, "{\"code\":400,\"message\":\"sign mismatch\",\"data\":null}", "application/json", false);
                    return;
                }
            }

            Handler handler = handlers.get(path);
            if (handler == null) {
                send(exchange, 404, "{\"code\":404,\"message\":\"no such endpoint: /" + path + "\",\"data\":null}", "application/json", false);
                return;
            }
            String token = bearer(exchange.getRequestHeaders().getFirst("Authorization"));
            String userId = token == null ? null : sessions.get(token);
            User user = userId == null ? null : users.get(userId);
            if (user == null && !publicPaths.containsKey(path)) {
                sendApi(exchange, 1001, "token invalid", null, false);
                return;
            }
            if (user != null) user.lastOnlineTime = System.currentTimeMillis() / 1000;
            JsonObject body = new JsonObject();
            if (raw.trim().startsWith("{")) {
                body = JsonParser.parseString(raw).getAsJsonObject();
            } else {
                for (Map.Entry<String, String> field : form.entrySet()) body.addProperty(field.getKey(), field.getValue());
            }
            boolean encrypted = "1".equals(exchange.getRequestHeaders().getFirst("encrypted"));
            try {
                Object data = handler.handle(new Call(path, body, query, user, token, exchange.getRequestHeaders()));
                sendApi(exchange, 1, "success", data, encrypted);
            } catch (ApiError error) {
                sendApi(exchange, error.code, error.getMessage(), error.data, false);
            }
        } catch (Exception e) {
            send(exchange, 500, "{\"code\":500,\"message\":" + gson.toJson(String.valueOf(e.getMessage())) + ",\"data\":null}", "application/json", false);
        }
    }

    private void sendApi(HttpExchange exchange, int code, String message, Object data, boolean encrypt) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        boolean encryptData = encrypt && data != null;
        body.put("data", encryptData ? encrypt(gson.toJson(data)) : data);
        send(exchange, 200, gson.toJson(body), "application/json", encryptData);
    }

    private static void send(HttpExchange exchange, int status, String text, String type, boolean encrypted) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        if (encrypted) exchange.getResponseHeaders().set("encrypted", "1");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ── signing and encryption ────────────────────────────────────────────────────────────────

    /** md5("k=v&…&timestamp=<ts>" + seed), parameters sorted by name: the app's SignUtils rule. */
    static String sign(Map<String, String> sortedParams, String timestamp) throws Exception {
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> param : sortedParams.entrySet()) {
            plain.append(param.getKey()).append('=').append(param.getValue() == null ? "" : param.getValue()).append('&');
        }
        plain.append("timestamp=").append(timestamp).append(SIGN_SEED);
        byte[] digest = MessageDigest.getInstance("MD5").digest(plain.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** RSA with the private key, PKCS#1 blocks, Base64: what the app's PemRsaUtil.publicDecrypt reads. */
    String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            int block = keyBytes - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException("encryption failed", e);
        }
    }

    /** Reverses the app's PemRsaUtil.publicEncrypt: Base64, PKCS#1 blocks of the key's size. */
    String decrypt(String base64) throws ApiError {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] data = Base64.getMimeDecoder().decode(String.valueOf(base64));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += keyBytes) {
                out.write(cipher.doFinal(data, offset, Math.min(keyBytes, data.length - offset)));
            }
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(0, "certificate unreadable");
        }
    }

    private static PrivateKey loadPrivateKey() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/private_key.pem")) {
            String pem = new String(readAll(in), StandardCharsets.US_ASCII)
                    .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("private key unreadable", e);
        }
    }

    // ── helpers ───────────────────────────────────────────────────────────────────────────────

    private static String normalize(String path) {
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        return trimmed.endsWith("/") ? trimmed.substring(0, trimmed.length() - 1) : trimmed;
    }

    private static String bearer(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String token = authorization.substring("Bearer ".length()).trim();
        return token.isEmpty() ? null : token;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> fields = new TreeMap<>();
        if (raw == null || raw.isEmpty()) return fields;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
