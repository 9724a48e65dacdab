/*
 * Maps a wrapper whose img key holds a nested OfficialAnchorLevelImg object, defaulting to an
 * empty instance.
 */
package com.dratera.biubiuclubchat.data.response.user

import com.google.gson.annotations.SerializedName

data class OfficialAnchorLevel(
    @SerializedName("img") val img: OfficialAnchorLevelImg = OfficialAnchorLevelImg(),
)
