/*
 * Returns a copy of roomState with activeBoxBagIds, dynamicEmojiTracks and dmBoxBagHighlight
 * replaced by the arguments, keeping all other fields.
 */
package com.dratera.biubiuclubchat.manager.room

import J0.e_2

internal fun stateUpdateContinuation(
    roomState: RoomState,
    activeBoxBagIds: Set<String>,
    newDmBoxBagHighlight: Map<String, e_2>,
    newDynamicEmojiTracks: Map<String, DynamicEmojiState>
): RoomState {
    return roomState.copy(
        activeBoxBagIds = activeBoxBagIds,
        dynamicEmojiTracks = newDynamicEmojiTracks,
        dmBoxBagHighlight = newDmBoxBagHighlight
    )
}
