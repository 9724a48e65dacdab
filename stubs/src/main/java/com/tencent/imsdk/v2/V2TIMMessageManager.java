/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.List;

/** Creates, sends, finds, deletes and revokes messages, reads history and sends read receipts. */
public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        List<V2TIMAdvancedMsgListener> listeners = V2TIMManager.getInstance().messageListeners;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        V2TIMManager.getInstance().messageListeners.remove(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        return V2TIMMessage.text(text);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return V2TIMMessage.custom(data);
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        message.imageElem = new V2TIMImageElem(imagePath);
        return message;
    }

    /** Null when the voice file does not exist. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        if (soundPath == null || !new File(soundPath).isFile()) {
            return null;
        }
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        message.soundElem = new V2TIMSoundElem(soundPath, duration);
        return message;
    }

    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMMessage message = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO);
        message.videoElem = new V2TIMVideoElem(videoFilePath, type, duration, snapshotPath);
        return message;
    }

    /**
     * Sends [message] to the C2C [receiver] or to [groupID] as the logged-in user; returns its id, or null
     * when it could not be sent (the callback then has the error).
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
            boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        int error = 0;
        if (self == null) {
            error = V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN;
        } else if (message == null || message.status == V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC
                || (isEmpty(receiver) == isEmpty(groupID))) {
            error = V2TIMStandInServer.ERR_INVALID_PARAMETERS;
        } else if (!isEmpty(groupID)) {
            error = V2TIMStandInServer.checkGroupSender(self, groupID);
        }
        if (error != 0) {
            if (message != null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            }
            callback.onError(error, V2TIMManager.describe(error));
            return null;
        }
        if (message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
                || message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND
                || message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
            callback.onProgress(100);
        }
        String msgID = V2TIMStandInServer.send(message, self, isEmpty(groupID) ? receiver : null,
                isEmpty(groupID) ? null : groupID, false);
        callback.onSuccess(message);
        return msgID;
    }

    /** The logged-in user's messages with these ids (unknown ids are left out). */
    public void findMessages(List<String> messageIDList, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(V2TIMStandInServer.find(self, messageIDList));
    }

    /** The C2C history with [userID], newest first, older than [lastMsg] when given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
            V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(V2TIMStandInServer.c2cHistory(self, userID, count, lastMsg));
    }

    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMStandInServer.delete(self, messages);
        callback.onSuccess();
    }

    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        V2TIMManager.answer(self == null ? V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN
                : V2TIMStandInServer.revoke(self, message), callback);
    }

    /** Marks received messages read; those that asked for a receipt send one to their sender. */
    public void sendMessageReadReceipts(List<V2TIMMessage> messageList, V2TIMCallback callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMStandInServer.sendReadReceipts(self, messageList);
        callback.onSuccess();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
