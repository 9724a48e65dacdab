/*
 * Gson model of gift level progress: current and next UserLevelConfig, exp still needed as a Long,
 * and progress as a Float, where absent keys take defaults
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as JsonName
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

data class GiftLevelProgress(
    @JsonName("now_level_img") val nowLevel: UserLevelConfig = UserLevelConfig(),
    @JsonName("next_level_img") val nextLevel: UserLevelConfig = UserLevelConfig(),
    @JsonName("need_more_exp") val needMoreExp: Long = 0L,
    @JsonName("progress") val progress: Float = 0f,
)
