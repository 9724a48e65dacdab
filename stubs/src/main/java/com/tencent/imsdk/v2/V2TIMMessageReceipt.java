/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

/** A read receipt: the reader and the message it read. */
public class V2TIMMessageReceipt {
    private final String msgID;
    private final String userID;
    private final boolean peerRead;
    private final long timestamp;

    V2TIMMessageReceipt(String msgID, String userID, boolean peerRead, long timestamp) {
        this.msgID = msgID;
        this.userID = userID;
        this.peerRead = peerRead;
        this.timestamp = timestamp;
    }

    public String getMsgID() {
        return msgID;
    }

    /** The user who read the message. */
    public String getUserID() {
        return userID;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }
}
