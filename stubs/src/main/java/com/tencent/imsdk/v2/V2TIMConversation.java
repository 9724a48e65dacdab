/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

/** A snapshot of one conversation of the logged-in user: peer or group, unread count, last message. */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    String conversationID;
    int type;
    String userID;
    String groupID;
    String groupType;
    String showName;
    String faceUrl;
    int unreadCount;
    V2TIMMessage lastMessage;
    boolean pinned;
    long orderKey;

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    /** The peer's nickname (or id when it has none), or the group's name. */
    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public boolean isPinned() {
        return pinned;
    }

    /** Sort key: larger comes first. */
    public long getOrderKey() {
        return orderKey;
    }
}
