/*
 * Request body that holds one integer action; the second constructor takes a MusicAction and
 * stores its value.
 */
package com.dratera.biubiuclubchat.data.request.stream

import com.google.gson.annotations.SerializedName as JsonName

data class AddMusicCheckRequest(
    @JsonName("action")
    val action: Int
) {
    constructor(action: MusicAction) : this(action.value)
}
