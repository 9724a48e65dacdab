/*
 * Maps the user's own mic seat to a chat permission by checking, in this order, for no seat, seat
 * sound off, then personal sound off.
 */
package com.dratera.biubiuclubchat.ui.components.room

import com.dratera.biubiuclubchat.data.response.stream.MicInfo

fun resolveSoundState(myMicInfo: MicInfo?): ChatPermission = when {
    myMicInfo == null -> ChatPermission.Viewer
    !myMicInfo.micOpenSound -> ChatPermission.Disabled
    !myMicInfo.personOpenSound -> ChatPermission.Muted
    else -> ChatPermission.Normal
}
