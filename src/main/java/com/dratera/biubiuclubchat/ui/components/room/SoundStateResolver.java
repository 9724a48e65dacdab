/*
 * Maps the caller's MicInfo to a ChatPermission. A null MicInfo means Viewer, and otherwise the
 * mic flag is checked before the person flag.
 */
package com.dratera.biubiuclubchat.ui.components.room;

import com.dratera.biubiuclubchat.data.response.stream.MicInfo;

public abstract class SoundStateResolver {
    public static final ChatPermission resolveSoundState(MicInfo myMicInfo) {
        if (myMicInfo == null) {
            return ChatPermission.Viewer.instance;
        }
        // This check runs first, so with both flags false the result is Disabled, not Muted.
        if (!myMicInfo.getMicOpenSound()) {
            return ChatPermission.Disabled.instance;
        }
        if (!myMicInfo.getPersonOpenSound()) {
            return ChatPermission.Muted.instance;
        }
        return ChatPermission.Normal.instance;
    }
}
