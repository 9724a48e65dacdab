package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * Only jump may be null; progress and level default to fresh empty instances.
 */
data class GiftUserInfo(
    @c_2("up_level_progress") val progress: GiftLevelProgress = GiftLevelProgress(),
    @c_2("level_progress_jump") val jump: JumpModel? = null,
    @c_2("vip_img") val level: UserLevelConfig = UserLevelConfig()
)
