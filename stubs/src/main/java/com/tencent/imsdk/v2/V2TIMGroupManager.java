/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which is not served here and needs
 * Tencent's servers. Only the members the app calls are declared; V2TIMStandInServer keeps the state.
 */
package com.tencent.imsdk.v2;

import java.util.List;

/** Creating groups and counting their online members. */
public class V2TIMGroupManager {

    V2TIMGroupManager() {
    }

    /** Creates the group with the logged-in user as owner and first member; the member list is unused. */
    public void createGroup(V2TIMGroupInfo info, List<?> memberList, V2TIMValueCallback<String> callback) {
        String self = V2TIMManager.getInstance().getLoginUser();
        if (self == null) {
            callback.onError(V2TIMStandInServer.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String[] groupId = {info.getGroupID()};
        int error = V2TIMStandInServer.createGroup(self, groupId, info.getGroupType(), info.getGroupName());
        if (error != 0) {
            callback.onError(error, V2TIMManager.describe(error));
        } else {
            callback.onSuccess(groupId[0]);
        }
    }

    /** Every member of a group counts as online here. */
    public void getGroupOnlineMemberCount(String groupID, V2TIMValueCallback<Integer> callback) {
        int count = V2TIMStandInServer.groupMemberCount(groupID);
        if (count < 0) {
            callback.onError(V2TIMStandInServer.ERR_GROUP_NOT_FOUND, "group not found");
        } else {
            callback.onSuccess(count);
        }
    }
}
