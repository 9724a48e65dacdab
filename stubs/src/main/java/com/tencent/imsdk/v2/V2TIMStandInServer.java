/*
 * Stand-in for Tencent's IM server, which the Tencent IM SDK (com.tencent.imsdk.v2) talks to and which a
 * backend reaches through its server API: one in-memory store of users, user sigs, C2C and group messages,
 * groups and each user's conversations. The public static methods are that server API, for the stand-in
 * backend and tests: issue a user sig, set a profile, send a message as another user, read messages as
 * another user, read a C2C history or a group's messages, kick a user offline, reset. The SDK classes beside it reach the rest
 * (package-private).
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/** The IM server's state and its server API. */
public final class V2TIMStandInServer {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_FILE_NOT_FOUND = 6021;
    public static final int ERR_USER_SIG_INVALID = 70003;
    public static final int ERR_MESSAGE_NOT_FOUND = 20001;
    public static final int ERR_NOT_MESSAGE_SENDER = 20002;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_ALREADY_GROUP_MEMBER = 10013;
    public static final int ERR_GROUP_ID_IN_USE = 10021;

    static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";
    private static final String C2C_PREFIX = "c2c_";
    private static final String GROUP_PREFIX = "group_";

    /** A group: its type, name, owner and members. */
    private static final class Group {
        final String id;
        final String type;
        final String name;
        final Set<String> members = new LinkedHashSet<>();

        Group(String id, String type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }

        /** Live-broadcast rooms keep no conversation and no unread count. */
        boolean keepsConversations() {
            return !GROUP_TYPE_AVCHATROOM.equals(type);
        }
    }

    /** One user's side of a conversation. */
    private static final class Conversation {
        final String id;
        int unread;
        boolean pinned;
        final long createdAt;

        Conversation(String id, long createdAt) {
            this.id = id;
            this.createdAt = createdAt;
        }
    }

    /**
     * The backend's notice accounts, registered on the IM server with the names the app titles their pages with
     * (the interactive and the likes notices).
     */
    private static final Map<String, String> SYSTEM_NICKNAMES =
            Map.of("@RBT#002", "Message header interactive", "@RBT#004", "Message header likes");

    private static final Object LOCK = new Object();
    private static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    private static final Map<String, String> userSigs = new HashMap<>();
    private static final List<V2TIMMessage> messages = new ArrayList<>();
    private static final Map<String, Group> groups = new HashMap<>();
    /** Owner user id -> conversation id -> that user's conversation. */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    /** Owner user id -> ids of the messages that user deleted. */
    private static final Map<String, Set<String>> deletedMessages = new HashMap<>();
    private static long lastSeq;

    private V2TIMStandInServer() {
    }

    // ---- server API -------------------------------------------------------------------------------------

    /** Issues a new user sig for [userId]; from then on only that sig logs the user in. */
    public static String issueUserSig(String userId) {
        String sig = UUID.randomUUID().toString();
        synchronized (LOCK) {
            userSigs.put(userId, sig);
            profileOf(userId);
        }
        return sig;
    }

    /** Sets a user's nickname and avatar, as the backend's profile import does. */
    public static void setUserProfile(String userId, String nickName, String faceUrl) {
        synchronized (LOCK) {
            V2TIMUserFullInfo profile = profileOf(userId);
            profile.setNickname(nickName);
            profile.setFaceUrl(faceUrl);
        }
    }

    /** Sends a text message from [fromUserId] to [toUserId]; returns its message id. */
    public static String sendC2CTextMessage(String fromUserId, String toUserId, String text) {
        return send(V2TIMMessage.text(text), fromUserId, toUserId, null, false);
    }

    /** Sends a custom (signal) message from [fromUserId] to [toUserId]; returns its message id. */
    public static String sendC2CCustomMessage(String fromUserId, String toUserId, byte[] data) {
        return send(V2TIMMessage.custom(data), fromUserId, toUserId, null, false);
    }

    /** Sends a text message from [fromUserId] to a group's members; returns its message id. */
    public static String sendGroupTextMessage(String fromUserId, String groupId, String text) {
        return send(V2TIMMessage.text(text), fromUserId, null, groupId, false);
    }

    /** Sends a custom (signal) message from [fromUserId] to a group's members; returns its message id. */
    public static String sendGroupCustomMessage(String fromUserId, String groupId, byte[] data) {
        return send(V2TIMMessage.custom(data), fromUserId, null, groupId, false);
    }

    /** Sends a custom message from [fromUserId] to every user (a broadcast); returns its message id. */
    public static String broadcastCustomMessage(String fromUserId, byte[] data) {
        return send(V2TIMMessage.custom(data), fromUserId, null, null, true);
    }

    /**
     * [readerUserId] reads the C2C messages [peerUserId] sent it: its unread count is cleared and the
     * messages that asked for a read receipt get one.
     */
    public static void readC2CMessages(String readerUserId, String peerUserId) {
        List<V2TIMMessage> asked = new ArrayList<>();
        synchronized (LOCK) {
            for (V2TIMMessage message : messages) {
                if (message.groupID == null && Objects.equals(message.sender, peerUserId)
                        && Objects.equals(message.receiver, readerUserId)) {
                    asked.add(message);
                }
            }
        }
        cleanUnread(readerUserId, C2C_PREFIX + peerUserId);
        sendReadReceipts(readerUserId, asked);
    }

    /** The C2C messages between [userId] and [peerUserId] that [userId] still has, newest first. */
    public static List<V2TIMMessage> c2cMessages(String userId, String peerUserId) {
        return c2cHistory(userId, peerUserId, Integer.MAX_VALUE, null);
    }

    /** The messages sent to group [groupId], oldest first. */
    public static List<V2TIMMessage> groupMessages(String groupId) {
        List<V2TIMMessage> found = new ArrayList<>();
        synchronized (LOCK) {
            for (V2TIMMessage message : messages) {
                if (Objects.equals(message.groupID, groupId)) {
                    found.add(message);
                }
            }
        }
        return found;
    }

    /** Ends [userId]'s login, as when the account logs in on another device. */
    public static void kickOffline(String userId) {
        V2TIMManager.getInstance().kickedOffline(userId);
    }

    /** Forgets everything: users, sigs, messages, groups, conversations; logs the device out. */
    public static void reset() {
        synchronized (LOCK) {
            users.clear();
            userSigs.clear();
            messages.clear();
            groups.clear();
            conversations.clear();
            deletedMessages.clear();
        }
        V2TIMManager.getInstance().forgetLogin();
    }

    // ---- for the SDK classes ----------------------------------------------------------------------------

    static long serverTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** 0 when [sig] logs [userId] in, else the error code. */
    static int checkLogin(String userId, String sig) {
        if (userId == null || userId.isEmpty() || sig == null || sig.isEmpty()) {
            return ERR_INVALID_PARAMETERS;
        }
        synchronized (LOCK) {
            String issued = userSigs.get(userId);
            if (issued != null && !issued.equals(sig)) {
                return ERR_USER_SIG_INVALID;
            }
            profileOf(userId);
        }
        return 0;
    }

    static List<V2TIMUserFullInfo> profiles(List<String> userIds) {
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        synchronized (LOCK) {
            for (String userId : userIds) {
                V2TIMUserFullInfo profile = users.get(userId);
                if (profile != null) {
                    result.add(profile.copy());
                }
            }
        }
        return result;
    }

    /** Stores the set fields of [info] into [userId]'s profile; returns the profile after. */
    static V2TIMUserFullInfo updateProfile(String userId, V2TIMUserFullInfo info) {
        synchronized (LOCK) {
            V2TIMUserFullInfo profile = profileOf(userId);
            if (info.getNickName() != null) {
                profile.setNickname(info.getNickName());
            }
            if (info.getFaceUrl() != null) {
                profile.setFaceUrl(info.getFaceUrl());
            }
            profile.setGender(info.getGender());
            if (info.getCustomInfo() != null) {
                HashMap<String, byte[]> custom = profile.getCustomInfo() == null
                        ? new HashMap<>() : profile.getCustomInfo();
                custom.putAll(info.getCustomInfo());
                profile.setCustomInfo(custom);
            }
            return profile.copy();
        }
    }

    /**
     * Stamps [message] as sent by [from] and hands it to the C2C [receiver] or the members of [groupId];
     * returns its id. Listeners of the user logged in hear of it when that user is a recipient.
     */
    static String send(V2TIMMessage message, String from, String receiver, String groupId, boolean broadcast) {
        Set<String> owners = new LinkedHashSet<>();
        Set<String> recipients = new LinkedHashSet<>();
        Map<String, Boolean> created = new HashMap<>();
        synchronized (LOCK) {
            V2TIMUserFullInfo profile = profileOf(from);
            message.msgID = "msg-" + (++lastSeq) + "-" + UUID.randomUUID().toString().substring(0, 8);
            message.seq = lastSeq;
            message.sender = from;
            message.receiver = receiver;
            message.groupID = groupId;
            message.broadcast = broadcast;
            message.nickName = profile.getNickName();
            message.faceUrl = profile.getFaceUrl();
            message.timestamp = serverTime();
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (message.imageElem != null) {
                message.imageElem.upload();
            }
            messages.add(message);
            if (broadcast) {
                recipients.addAll(users.keySet());
            } else if (groupId != null) {
                Group group = groups.get(groupId);
                if (group == null) {
                    throw new IllegalArgumentException("no such group: " + groupId);
                }
                recipients.addAll(group.members);
                if (group.keepsConversations()) {
                    owners.addAll(group.members);
                    owners.add(from);
                }
            } else {
                profileOf(receiver);
                recipients.add(receiver);
                owners.add(from);
                owners.add(receiver);
            }
            recipients.remove(from);
            for (String owner : owners) {
                String conversationId = conversationIdOf(owner, message);
                Map<String, Conversation> own = conversationsOf(owner);
                Conversation conversation = own.get(conversationId);
                if (conversation == null) {
                    conversation = new Conversation(conversationId, message.timestamp);
                    own.put(conversationId, conversation);
                    created.put(owner, true);
                }
                if (!owner.equals(from)) {
                    conversation.unread++;
                }
            }
        }
        V2TIMManager manager = V2TIMManager.getInstance();
        String loginUser = manager.getLoginUser();
        if (loginUser != null && owners.contains(loginUser)) {
            manager.conversationChanged(conversationIdOf(loginUser, message), created.containsKey(loginUser),
                    !loginUser.equals(from));
        }
        if (loginUser != null && recipients.contains(loginUser)) {
            manager.newMessage(message);
        }
        return message.msgID;
    }

    /** 0 when [from] may send to [groupId], else the error code. */
    static int checkGroupSender(String from, String groupId) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (group == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            return group.members.contains(from) ? 0 : ERR_NOT_GROUP_MEMBER;
        }
    }

    /** The messages of [ids] that [owner] can see, in the order asked. */
    static List<V2TIMMessage> find(String owner, List<String> ids) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (LOCK) {
            for (String id : ids) {
                for (V2TIMMessage message : messages) {
                    if (message.msgID.equals(id) && visibleTo(owner, message)) {
                        result.add(message);
                    }
                }
            }
        }
        return result;
    }

    /** The C2C history of [owner] with [peer], newest first, older than [before] when given. */
    static List<V2TIMMessage> c2cHistory(String owner, String peer, int count, V2TIMMessage before) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (LOCK) {
            String conversationId = C2C_PREFIX + peer;
            for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
                V2TIMMessage message = messages.get(i);
                if (before != null && message.seq >= before.seq) {
                    continue;
                }
                if (visibleTo(owner, message) && conversationId.equals(conversationIdOf(owner, message))) {
                    result.add(message);
                }
            }
        }
        return result;
    }

    /** Hides [list] from [owner]'s history. */
    static void delete(String owner, List<V2TIMMessage> list) {
        Set<String> touched = new LinkedHashSet<>();
        synchronized (LOCK) {
            Set<String> deleted = deletedMessages.computeIfAbsent(owner, key -> new HashSet<>());
            for (V2TIMMessage message : list) {
                deleted.add(message.msgID);
                touched.add(conversationIdOf(owner, message));
            }
        }
        for (String conversationId : touched) {
            V2TIMManager.getInstance().conversationChanged(conversationId, false, false);
        }
    }

    /** 0 when [operator] revoked [message] (only its sender may), else the error code. */
    static int revoke(String operator, V2TIMMessage message) {
        Set<String> recipients = new LinkedHashSet<>();
        synchronized (LOCK) {
            if (!Objects.equals(operator, message.sender)) {
                return ERR_NOT_MESSAGE_SENDER;
            }
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            if (message.groupID != null) {
                Group group = groups.get(message.groupID);
                if (group != null) {
                    recipients.addAll(group.members);
                }
            } else {
                recipients.add(message.receiver);
            }
            recipients.remove(operator);
        }
        V2TIMManager manager = V2TIMManager.getInstance();
        if (recipients.contains(manager.getLoginUser())) {
            manager.messageRevoked(message, profiles(Collections.singletonList(operator)));
        }
        return 0;
    }

    /** [reader] marks [list] read; those that asked for it send a receipt to their sender. */
    static void sendReadReceipts(String reader, List<V2TIMMessage> list) {
        List<V2TIMMessageReceipt> receipts = new ArrayList<>();
        Set<String> senders = new HashSet<>();
        synchronized (LOCK) {
            for (V2TIMMessage message : list) {
                if (!Objects.equals(message.receiver, reader)) {
                    continue;
                }
                message.read = true;
                if (message.needReadReceipt && !message.peerRead) {
                    message.peerRead = true;
                    receipts.add(new V2TIMMessageReceipt(message.msgID, reader, true, serverTime()));
                    senders.add(message.sender);
                }
            }
        }
        V2TIMManager manager = V2TIMManager.getInstance();
        if (!receipts.isEmpty() && senders.contains(manager.getLoginUser())) {
            manager.readReceipts(receipts);
        }
    }

    /** [owner]'s conversations, pinned first then newest first, from [nextSeq] on. */
    static V2TIMConversationResult conversationPage(String owner, long nextSeq, int count) {
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (LOCK) {
            for (Conversation conversation : conversationsOf(owner).values()) {
                all.add(snapshot(owner, conversation));
            }
        }
        all.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.orderKey, a.orderKey));
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = Math.min(from + Math.max(count, 0), all.size());
        return new V2TIMConversationResult(to, to >= all.size(), new ArrayList<>(all.subList(from, to)));
    }

    /** A snapshot of [owner]'s conversation [conversationId]; an empty one when it has none yet. */
    static V2TIMConversation conversation(String owner, String conversationId) {
        synchronized (LOCK) {
            Conversation conversation = conversationsOf(owner).get(conversationId);
            return snapshot(owner, conversation != null ? conversation : new Conversation(conversationId, 0));
        }
    }

    static long totalUnread(String owner) {
        synchronized (LOCK) {
            long total = 0;
            for (Conversation conversation : conversationsOf(owner).values()) {
                total += conversation.unread;
            }
            return total;
        }
    }

    /** Clears [owner]'s unread count of [conversationId], or of all its conversations when empty. */
    static void cleanUnread(String owner, String conversationId) {
        List<String> cleaned = new ArrayList<>();
        synchronized (LOCK) {
            for (Conversation conversation : conversationsOf(owner).values()) {
                boolean asked = conversationId == null || conversationId.isEmpty()
                        || conversation.id.equals(conversationId);
                if (asked && conversation.unread > 0) {
                    conversation.unread = 0;
                    cleaned.add(conversation.id);
                }
            }
            for (V2TIMMessage message : messages) {
                if (Objects.equals(message.receiver, owner) && cleaned.contains(conversationIdOf(owner, message))) {
                    message.read = true;
                }
            }
        }
        for (String id : cleaned) {
            V2TIMManager.getInstance().conversationChanged(id, false, true);
        }
    }

    /** False when [owner] has no such conversation. */
    static boolean pin(String owner, String conversationId, boolean pinned) {
        synchronized (LOCK) {
            Conversation conversation = conversationsOf(owner).get(conversationId);
            if (conversation == null) {
                return false;
            }
            conversation.pinned = pinned;
        }
        V2TIMManager.getInstance().conversationChanged(conversationId, false, false);
        return true;
    }

    /** Removes [owner]'s conversation and its messages from [owner]'s side. */
    static void deleteConversation(String owner, String conversationId) {
        boolean hadUnread;
        synchronized (LOCK) {
            Conversation removed = conversationsOf(owner).remove(conversationId);
            hadUnread = removed != null && removed.unread > 0;
            Set<String> deleted = deletedMessages.computeIfAbsent(owner, key -> new HashSet<>());
            for (V2TIMMessage message : messages) {
                if (visibleTo(owner, message) && conversationId.equals(conversationIdOf(owner, message))) {
                    deleted.add(message.msgID);
                }
            }
        }
        if (hadUnread) {
            V2TIMManager.getInstance().totalUnreadChanged();
        }
    }

    /** 0 when [owner] created the group, else the error code; [groupId] holds the id used. */
    static int createGroup(String owner, String[] groupId, String type, String name) {
        synchronized (LOCK) {
            if (groupId[0] == null || groupId[0].isEmpty()) {
                groupId[0] = "@TGS#" + (++lastSeq);
            }
            if (groups.containsKey(groupId[0])) {
                return ERR_GROUP_ID_IN_USE;
            }
            Group group = new Group(groupId[0], type, name);
            group.members.add(owner);
            groups.put(group.id, group);
        }
        return 0;
    }

    static int joinGroup(String userId, String groupId) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (group == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            return group.members.add(userId) ? 0 : ERR_ALREADY_GROUP_MEMBER;
        }
    }

    static int quitGroup(String userId, String groupId) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            if (group == null) {
                return ERR_GROUP_NOT_FOUND;
            }
            return group.members.remove(userId) ? 0 : ERR_NOT_GROUP_MEMBER;
        }
    }

    /** The member count of [groupId] (every member counts as online), or -1 when there is no such group. */
    static int groupMemberCount(String groupId) {
        synchronized (LOCK) {
            Group group = groups.get(groupId);
            return group == null ? -1 : group.members.size();
        }
    }

    // ---- state helpers (callers hold LOCK) --------------------------------------------------------------

    private static V2TIMUserFullInfo profileOf(String userId) {
        return users.computeIfAbsent(userId, id -> {
            V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
            profile.setUserID(id);
            profile.setNickname(SYSTEM_NICKNAMES.get(id));
            return profile;
        });
    }

    private static Map<String, Conversation> conversationsOf(String owner) {
        return conversations.computeIfAbsent(owner, key -> new LinkedHashMap<>());
    }

    private static String conversationIdOf(String owner, V2TIMMessage message) {
        if (message.groupID != null) {
            return GROUP_PREFIX + message.groupID;
        }
        return C2C_PREFIX + (owner.equals(message.sender) ? message.receiver : message.sender);
    }

    private static boolean visibleTo(String owner, V2TIMMessage message) {
        Set<String> deleted = deletedMessages.get(owner);
        if (deleted != null && deleted.contains(message.msgID)) {
            return false;
        }
        if (message.broadcast) {
            return true;
        }
        if (message.groupID != null) {
            Group group = groups.get(message.groupID);
            return owner.equals(message.sender) || (group != null && group.members.contains(owner));
        }
        return owner.equals(message.sender) || owner.equals(message.receiver);
    }

    private static V2TIMConversation snapshot(String owner, Conversation conversation) {
        V2TIMConversation snapshot = new V2TIMConversation();
        snapshot.conversationID = conversation.id;
        snapshot.unreadCount = conversation.unread;
        snapshot.pinned = conversation.pinned;
        if (conversation.id.startsWith(GROUP_PREFIX)) {
            snapshot.type = V2TIMConversation.V2TIM_GROUP;
            snapshot.groupID = conversation.id.substring(GROUP_PREFIX.length());
            Group group = groups.get(snapshot.groupID);
            snapshot.groupType = group == null ? null : group.type;
            snapshot.showName = group == null ? snapshot.groupID : group.name;
        } else {
            snapshot.type = V2TIMConversation.V2TIM_C2C;
            snapshot.userID = conversation.id.substring(C2C_PREFIX.length());
            V2TIMUserFullInfo peer = users.get(snapshot.userID);
            String nickName = peer == null ? null : peer.getNickName();
            snapshot.showName = nickName == null || nickName.isEmpty() ? snapshot.userID : nickName;
            snapshot.faceUrl = peer == null ? null : peer.getFaceUrl();
        }
        for (int i = messages.size() - 1; i >= 0; i--) {
            V2TIMMessage message = messages.get(i);
            if (visibleTo(owner, message) && !message.broadcast
                    && conversation.id.equals(conversationIdOf(owner, message))) {
                snapshot.lastMessage = message;
                break;
            }
        }
        snapshot.orderKey = snapshot.lastMessage != null ? snapshot.lastMessage.seq : 0;
        return snapshot;
    }
}
