/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import java.util.List;

/** Message events for the logged-in user; every method does nothing unless overridden. */
public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }

    public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
    }

    public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
    }

    public void onRecvMessageModified(V2TIMMessage msg) {
    }
}
