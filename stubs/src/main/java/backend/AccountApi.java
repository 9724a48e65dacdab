/*
 * Stand-in backend (see BackendServer): the account and settings endpoints. Google sign-in here
 * is the stand-in of signin.standin.ShadowCredentialManager: the server accepts the ID tokens it
 * gives (prefix, then the Google account), and no other. State stays in memory with the server.
 *
 * auth/login, auth/register     Google sign-in; an account not yet registered answers 1002
 * auth/bind/oauth               links the stand-in Google account to the signed-in user
 * auth/modify/password          sets or changes the login password (old one checked when set)
 * auth/cancel/account           deletes the account and ends its sessions
 * user/block/list               the user's block list, 20 a page (ProfileRoutes blocks and unblocks,
 *                               and answers user/center with the Google-bound and password-set flags)
 * user/feedback                 keeps the feedback text
 * anchor/face/recognition       keeps the face image the verification uploaded
 * anchor/certification_conditions, anchor/check
 *                               what becoming an anchor asks (a verified face, a login password), met or not
 * anchor/verify                 makes a user who meets them a free anchor (UserRole 3)
 * anchor/certification_popup_check
 *                               code 1016 (certify first) for a page that wants an anchor, when the user is none
 * anchor/role/check, anchor/face/appeal
 *                               the user saw the new role; an appeal of a failed face check (kept)
 * user/defaultAvatars           the avatars a user may pick (defaultAvatars)
 */
package backend;

import backend.BackendServer.ApiError;
import backend.BackendServer.User;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountApi {
    /** What the Google sign-in stand-in puts before the account in its ID tokens. */
    public static final String GOOGLE_ID_TOKEN_PREFIX = "standin-google-id-token:";
    /** The app's code for "no account for this sign-in yet": it then opens registration. */
    public static final int NOT_REGISTERED = 1002;
    private static final int PAGE_SIZE = 20;

    private final BackendServer backend;
    /** Google account -> user id. */
    public final Map<String, String> googleAccounts = new ConcurrentHashMap<>();
    /** User id -> ids of the users they blocked (ProfileRoutes shares this map). */
    public final Map<String, Set<String>> blocked = new ConcurrentHashMap<>();
    /** User id -> the face image uploaded for verification (anchor/face/recognition). */
    public final Map<String, String> faces = new ConcurrentHashMap<>();
    /** Feedback texts as sent, with the sender's id. */
    public final List<String[]> feedback = Collections.synchronizedList(new ArrayList<>());
    /** Face check appeals as sent, with the sender's id. */
    public final List<String[]> appeals = Collections.synchronizedList(new ArrayList<>());
    /** The avatar addresses offered to pick from. */
    public final List<String> defaultAvatars = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The code asking the app to certify the user as an anchor first (AnchorCertificationType.VOICE). */
    public static final int CERTIFY_FIRST = 1016;

    private AccountApi(BackendServer backend) {
        this.backend = backend;
    }

    /** Adds the endpoints to the server. */
    public static AccountApi install(BackendServer backend) {
        AccountApi api = new AccountApi(backend);
        api.register();
        return api;
    }

    private void register() {
        backend.publicRoute("auth/login", call -> {
            String account = googleAccount(call.string("id_token"));
            User user = userOf(account);
            if (user == null) throw new ApiError(NOT_REGISTERED, "account not registered");
            return loginData(user);
        });
        backend.publicRoute("auth/register", call -> {
            String account = googleAccount(call.string("id_token"));
            User user = userOf(account);
            if (user == null) {
                String nickname = call.string("nickname");
                if (nickname == null || nickname.trim().isEmpty()) throw new ApiError(0, "nickname required");
                user = backend.addUser("G" + (backend.users.size() + 1), null, nickname.trim());
                String avatar = call.string("headimgurl");
                if (avatar != null) user.avatarUrl = avatar;
                if (call.body.has("sex")) user.gender = call.body.get("sex").getAsInt();
                googleAccounts.put(account, user.id);
            }
            return loginData(user);
        });
        backend.route("auth/bind/oauth", call -> {
            String account = googleAccount(call.string("id_token"));
            String owner = googleAccounts.get(account);
            if (owner != null && !owner.equals(call.user.id)) throw new ApiError(0, "Google account bound to another user");
            googleAccounts.put(account, call.user.id);
            return null;
        });
        backend.route("auth/modify/password", call -> {
            String newPassword = call.string("new_pwd");
            if (newPassword == null || newPassword.isEmpty()) throw new ApiError(0, "new password required");
            if (call.user.password != null && !call.user.password.equals(call.string("old_pwd"))) {
                throw new ApiError(0, "old password wrong");
            }
            call.user.password = newPassword;
            return null;
        });
        backend.route("auth/cancel/account", call -> {
            backend.users.remove(call.user.id);
            backend.sessions.values().removeIf(call.user.id::equals);
            googleAccounts.values().removeIf(call.user.id::equals);
            blocked.remove(call.user.id);
            return null;
        });
        backend.route("user/block/list", call -> {
            int page = call.body.has("page") ? call.body.get("page").getAsInt() : 1;
            List<String> ids = new ArrayList<>(blocked.getOrDefault(call.user.id, Collections.emptySet()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
                User user = backend.users.get(ids.get(i));
                if (user == null) continue;
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("user_info", user.toJson());
                list.add(item);
            }
            return list;
        });
        backend.route("anchor/face/recognition", call -> {
            String face = call.string("face_url");
            if (face == null || face.isEmpty()) throw new ApiError(0, "face image required");
            faces.put(call.user.id, face);
            return null;
        });
        // both kinds of host (voice, video) ask the same of the user
        backend.route("anchor/certification_conditions", call -> Map.of(
                "voice", conditionGroup(call.user, "Voice anchor"), "video", conditionGroup(call.user, "Video anchor")));
        backend.route("anchor/check", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_info", Map.of("id", Integer.parseInt(call.user.id), "sex", call.user.gender, "role", call.user.role, "phone", "", "vip_level", 0));
            data.put("password_required", call.user.password == null ? 1 : 0);
            data.put("ai_face_required", faces.containsKey(call.user.id) ? 0 : 1);
            data.put("verification_required", call.user.role == 0 ? 1 : 0);
            return data;
        });
        backend.route("anchor/verify", call -> {
            for (Object[] condition : conditions(call.user)) {
                if (!(Boolean) condition[1]) throw new ApiError(0, "Not yet: " + condition[0]);
            }
            if (call.user.role == 0) call.user.role = 3;
            return null;
        });
        backend.route("anchor/certification_popup_check", call -> {
            if (call.integer("need_streamer_verify", 0) == 1 && call.user.role == 0) {
                throw new ApiError(CERTIFY_FIRST, "anchor certification required");
            }
            return null;
        });
        backend.route("anchor/role/check", call -> null);
        backend.route("anchor/face/appeal", call -> {
            String reason = call.string("reason");
            if (reason == null || reason.trim().isEmpty()) throw new ApiError(0, "reason required");
            appeals.add(new String[] {call.user.id, reason});
            return null;
        });
        backend.route("user/defaultAvatars", call -> defaultAvatars);
        backend.route("user/feedback", call -> {
            String content = call.string("content");
            if (content == null || content.trim().isEmpty()) throw new ApiError(0, "content required");
            feedback.add(new String[] {call.user.id, content});
            return null;
        });
    }

    /** A kind of host's conditions for [user] (CertificationConditionGroupResponse's JSON names). */
    private Map<String, Object> conditionGroup(User user, String title) {
        List<Map<String, Object>> conditions = new ArrayList<>();
        boolean met = true;
        for (Object[] condition : conditions(user)) {
            met &= (Boolean) condition[1];
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("icon", "");
            json.put("title", condition[0]);
            json.put("satisfied", (Boolean) condition[1] ? 1 : 0);
            json.put("status_text", (Boolean) condition[1] ? "Done" : "Go");
            json.put("jump_data", Map.of("jump_method", "page", "jump_url", condition[2]));
            conditions.add(json);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("title", title);
        group.put("conditions", conditions);
        group.put("button", Map.of("text", "Apply", "enabled", met ? 1 : 0));
        group.put("certified", user.role != 0 ? 1 : 0);
        return group;
    }

    /** What certifying [user] as an anchor asks: {title, met, the page that meets it}. */
    private Object[][] conditions(User user) {
        return new Object[][] {
            {"Verify your face", faces.containsKey(user.id), "user/auth"},
            {"Set a login password", user.password != null, "account/security"},
        };
    }

    /** The Google account in an ID token the app sent (Base64 of the stand-in's token). */
    private static String googleAccount(String encodedIdToken) throws ApiError {
        String idToken;
        try {
            idToken = new String(Base64.getDecoder().decode(String.valueOf(encodedIdToken)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ApiError(0, "id_token unreadable");
        }
        if (!idToken.startsWith(GOOGLE_ID_TOKEN_PREFIX) || idToken.length() == GOOGLE_ID_TOKEN_PREFIX.length()) {
            throw new ApiError(0, "id_token not issued by Google");
        }
        return idToken.substring(GOOGLE_ID_TOKEN_PREFIX.length());
    }

    private User userOf(String googleAccount) {
        String userId = googleAccounts.get(googleAccount);
        return userId == null ? null : backend.users.get(userId);
    }

    /** The login answer (LoginResponse's names), with a new session. */
    private Map<String, Object> loginData(User user) {
        Map<String, Object> data = user.toJson();
        data.put("user_id", user.id);
        data.put("token", backend.openSession(user));
        data.put("phone", "");
        data.put("reg_time", user.registerTime);
        data.put("IM_Appid", "0");
        data.put("IM_UserSig", "sig_" + user.imUserId);
        return data;
    }
}
