/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's entry: init, login of one user on this device, profiles, groups, simple custom messages, and
 * the message, conversation and group managers. Results reach callbacks on the calling thread.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();

    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> messageListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;
    private volatile String loginUser;
    private volatile int loginStatus = V2TIM_STATUS_LOGOUT;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    /** Starts the SDK; the connection events follow on the main thread. False for an invalid app id. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        // Context and config are ignored here, unlike the Tencent SDK, which needs them to start;
        // the connection events that follow always report success.
        if (sdkAppID <= 0) {
            return false;
        }
        initialized = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onConnecting();
            }
            for (V2TIMSDKListener listener : sdkListeners) {
                listener.onConnectSuccess();
            }
        });
        return true;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (!sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        loginStatus = V2TIM_STATUS_LOGINING;
        // The userSig is checked by the local V2TIMStandInServer, not by Tencent's servers.
        int error = V2TIMStandInServer.checkLogin(userID, userSig);
        if (error != 0) {
            loginStatus = loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
            callback.onError(error, error == V2TIMStandInServer.ERR_USER_SIG_INVALID ? "userSig invalid" : "invalid parameters");
            return;
        }
        loginUser = userID;
        loginStatus = V2TIM_STATUS_LOGINED;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        forgetLogin();
        callback.onSuccess();
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Seconds. */
    public long getServerTime() {
        // Comes from V2TIMStandInServer, not from Tencent's servers.
        return V2TIMStandInServer.serverTime();
    }

    /** The profiles of the known users among [userIDList]. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (userIDList == null || userIDList.isEmpty()) {
            callback.onError(V2TIMStandInServer.ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        callback.onSuccess(V2TIMStandInServer.profiles(userIDList));
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String self = loginUser;
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMUserFullInfo updated = V2TIMStandInServer.updateProfile(self, info);
        callback.onSuccess();
        for (V2TIMSDKListener listener : sdkListeners) {
            listener.onSelfInfoUpdated(updated.copy());
        }
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        // The application message is ignored here, unlike the Tencent SDK, which passes it on for
        // groups that need approval to join.
        answer(loginUser == null ? V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN
                : V2TIMStandInServer.joinGroup(loginUser, groupID), callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        answer(loginUser == null ? V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN
                : V2TIMStandInServer.quitGroup(loginUser, groupID), callback);
    }

    /** Sends a custom message to [userID]; returns its id, or null when it could not be sent. */
    public String sendC2CCustomMessage(byte[] customData, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        return MESSAGE_MANAGER.sendMessage(V2TIMMessage.custom(customData), userID, null, 0, false, null,
                new ValueSendCallback(callback));
    }

    /** Sends a custom message to a group; returns its id, or null when it could not be sent. */
    public String sendGroupCustomMessage(byte[] customData, String groupID, int priority,
            V2TIMValueCallback<V2TIMMessage> callback) {
        return MESSAGE_MANAGER.sendMessage(V2TIMMessage.custom(customData), null, groupID, priority, false, null,
                new ValueSendCallback(callback));
    }

    static void answer(int error, V2TIMCallback callback) {
        if (error == 0) {
            callback.onSuccess();
        } else {
            callback.onError(error, describe(error));
        }
    }

    static String describe(int error) {
        switch (error) {
            case V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN: return "not logged in";
            case V2TIMStandInServer.ERR_GROUP_NOT_FOUND: return "group not found";
            case V2TIMStandInServer.ERR_ALREADY_GROUP_MEMBER: return "already a group member";
            case V2TIMStandInServer.ERR_NOT_GROUP_MEMBER: return "not a group member";
            case V2TIMStandInServer.ERR_GROUP_ID_IN_USE: return "group id in use";
            case V2TIMStandInServer.ERR_MESSAGE_NOT_FOUND: return "message not found";
            case V2TIMStandInServer.ERR_NOT_MESSAGE_SENDER: return "only the sender may revoke";
            default: return "invalid parameters";
        }
    }

    /** Passes a send result on to a callback without progress. */
    private static final class ValueSendCallback implements V2TIMSendCallback<V2TIMMessage> {
        private final V2TIMValueCallback<V2TIMMessage> callback;

        ValueSendCallback(V2TIMValueCallback<V2TIMMessage> callback) {
            this.callback = callback;
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onSuccess(V2TIMMessage message) {
            callback.onSuccess(message);
        }

        @Override
        public void onError(int code, String desc) {
            callback.onError(code, desc);
        }
    }

    // ---- events from V2TIMStandInServer for the user logged in ------------------------------------------

    void forgetLogin() {
        loginUser = null;
        loginStatus = V2TIM_STATUS_LOGOUT;
    }

    void kickedOffline(String userId) {
        if (userId == null || !userId.equals(loginUser)) {
            return;
        }
        forgetLogin();
        for (V2TIMSDKListener listener : sdkListeners) {
            listener.onKickedOffline();
        }
    }

    void newMessage(V2TIMMessage message) {
        for (V2TIMAdvancedMsgListener listener : messageListeners) {
            listener.onRecvNewMessage(message);
        }
    }

    void messageRevoked(V2TIMMessage message, List<V2TIMUserFullInfo> operator) {
        for (V2TIMAdvancedMsgListener listener : messageListeners) {
            // The revoke reason is always empty here, whereas the Tencent SDK passes the reason
            // the revoker gave.
            listener.onRecvMessageRevoked(message.msgID, operator.isEmpty() ? null : operator.get(0), "");
        }
    }

    void readReceipts(List<V2TIMMessageReceipt> receipts) {
        for (V2TIMAdvancedMsgListener listener : messageListeners) {
            listener.onRecvC2CReadReceipt(new ArrayList<>(receipts));
            listener.onRecvMessageReadReceipts(new ArrayList<>(receipts));
        }
    }

    /** The logged-in user's conversation [conversationId] was created or changed. */
    void conversationChanged(String conversationId, boolean created, boolean unreadChanged) {
        String self = loginUser;
        if (self == null) {
            return;
        }
        List<V2TIMConversation> list = new ArrayList<>();
        list.add(V2TIMStandInServer.conversation(self, conversationId));
        for (V2TIMConversationListener listener : conversationListeners) {
            if (created) {
                listener.onNewConversation(list);
            } else {
                listener.onConversationChanged(list);
            }
        }
        if (unreadChanged) {
            totalUnreadChanged();
        }
    }

    void totalUnreadChanged() {
        String self = loginUser;
        if (self == null) {
            return;
        }
        long total = V2TIMStandInServer.totalUnread(self);
        for (V2TIMConversationListener listener : conversationListeners) {
            listener.onTotalUnreadMessageCountChanged(total);
        }
    }
}
