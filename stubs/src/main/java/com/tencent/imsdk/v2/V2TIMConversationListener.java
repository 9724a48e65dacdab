/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import java.util.List;

/** Conversation list events for the logged-in user; every method does nothing unless overridden. */
public abstract class V2TIMConversationListener {
    public void onSyncServerStart() {
    }

    public void onSyncServerFinish() {
    }

    public void onSyncServerFailed() {
    }

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
