/*
 * Stand-in for the backend's message and contact endpoints (the real server can't be had here): official
 * (system) messages per user and type, user search and the pre-chat check, kept in memory beside
 * BackendServer's users. An official message is also delivered over IM from its robot account, as the
 * real backend does, so the MESSAGE tab shows it with an unread count.
 *
 * Use: MessageEndpoints.register(backend) after BackendServer.start(...).
 */
package backend;

import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMStandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The message (/feed/sys) and contact (/contacts/*) endpoints of the backend stand-in. */
public final class MessageEndpoints {
    /** Items per page of /feed/sys and /contacts/search_user. */
    public static final int PAGE_SIZE = 20;

    private final BackendServer backend;
    private final AtomicLong nextMessageId = new AtomicLong(1);
    /** User id -> that user's official messages, oldest first. */
    private final Map<String, List<Map<String, Object>>> systemMessages = new ConcurrentHashMap<>();

    private MessageEndpoints(BackendServer backend) {
        this.backend = backend;
    }

    /** Adds the endpoints to [backend]; returns the instance that keeps their state. */
    public static MessageEndpoints register(BackendServer backend) {
        MessageEndpoints endpoints = new MessageEndpoints(backend);
        backend.route("feed/sys", endpoints::systemMessages);
        backend.route("contacts/search_user", endpoints::searchUser);
        backend.route("contacts/chat_check", endpoints::chatCheck);
        return endpoints;
    }

    /**
     * Posts an official message of [type] (the robot account it comes from, e.g. "@RBT#005") to [user]
     * and sends its title over IM from that account.
     */
    public Map<String, Object> addSystemMessage(BackendServer.User user, String type, String title, String text) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("action", "TEXT_CARD");
        content.put("title", title);
        content.put("text", text);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", nextMessageId.getAndIncrement());
        message.put("content", content);
        message.put("created_at", BackendServer.dateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        message.put("jump_data", null);
        message.put("type", 0);
        message.put("image", "");
        message.put("category", type);
        systemMessages.computeIfAbsent(user.id, id -> Collections.synchronizedList(new ArrayList<>())).add(message);
        V2TIMStandInServer.sendC2CTextMessage(type, user.imUserId, title);
        return message;
    }

    /** {page, type}: the user's official messages of that type, newest first, by page from 1. */
    private Object systemMessages(BackendServer.Call call) {
        String type = call.string("type");
        List<Map<String, Object>> own = systemMessages.getOrDefault(call.user.id, Collections.emptyList());
        List<Map<String, Object>> matching = new ArrayList<>();
        synchronized (own) {
            for (int i = own.size() - 1; i >= 0; i--) {
                if (type == null || type.equals(own.get(i).get("category"))) {
                    matching.add(own.get(i));
                }
            }
        }
        return page(matching, page(call.body));
    }

    /** {keywords, page}: other users whose nickname, user code or id contains the keywords. */
    private Object searchUser(BackendServer.Call call) throws BackendServer.ApiError {
        String keywords = call.string("keywords");
        if (keywords == null || keywords.trim().isEmpty()) {
            throw new BackendServer.ApiError(0, "keywords required");
        }
        String needle = keywords.trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> found = new ArrayList<>();
        for (BackendServer.User user : backend.users.values()) {
            if (user == call.user) {
                continue;
            }
            boolean hit = contains(user.nickname, needle) || contains(user.userCode, needle) || contains(user.id, needle);
            if (hit) {
                Map<String, Object> json = user.toJson();
                json.put("isOnline", backend.onlineStatus(user));
                found.add(json);
            }
        }
        found.sort((a, b) -> String.valueOf(a.get("id")).compareTo(String.valueOf(b.get("id"))));
        return page(found, page(call.body));
    }

    /** {im_user_id}: whether the user may start a chat with that IM user (who must exist). */
    private Object chatCheck(BackendServer.Call call) throws BackendServer.ApiError {
        String imUserId = call.string("im_user_id");
        boolean known = false;
        for (BackendServer.User user : backend.users.values()) {
            known |= user.imUserId.equals(imUserId);
        }
        if (!known && (imUserId == null || !imUserId.startsWith("@"))) {
            throw new BackendServer.ApiError(0, "user not found");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access", 1);
        data.put("reason", 0);
        return data;
    }

    private static boolean contains(String value, String needle) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(needle);
    }

    private static int page(JsonObject body) {
        return body != null && body.has("page") && !body.get("page").isJsonNull() ? Math.max(1, body.get("page").getAsInt()) : 1;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }
}
