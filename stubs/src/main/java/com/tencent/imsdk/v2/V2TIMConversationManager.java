/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import java.util.List;

/** The logged-in user's conversation list: pages, unread counts, pin, delete, listeners. */
public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        List<V2TIMConversationListener> listeners = V2TIMManager.getInstance().conversationListeners;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        V2TIMManager.getInstance().conversationListeners.remove(listener);
    }

    /** One page: pinned first, then the latest message first; start with [nextSeq] 0. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(V2TIMStandInServer.conversationPage(self, nextSeq, count));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(V2TIMStandInServer.conversation(self, conversationID));
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(V2TIMStandInServer.totalUnread(self));
    }

    /** Clears the unread count of [conversationID] (all conversations when empty); the marks are unused. */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
            V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMStandInServer.cleanUnread(self, conversationID);
        callback.onSuccess();
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        int error = self == null ? V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN
                : V2TIMStandInServer.pin(self, conversationID, isPinned) ? 0 : V2TIMStandInServer.ERR_INVALID_PARAMETERS;
        V2TIMManager.answer(error, callback);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMStandInServer.deleteConversation(self, conversationID);
        callback.onSuccess();
    }
}
