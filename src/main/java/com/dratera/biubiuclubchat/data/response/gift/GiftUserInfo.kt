/*
 * Holds level-up progress, an optional jump target and the level config that Gson reads from the
 * vip_img key.
 */
package com.dratera.biubiuclubchat.data.response.gift

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.UserLevelConfig

/**
 * When keys are missing, only jump stays null; the others get default objects.
 */
data class GiftUserInfo(
    @SerializedName("up_level_progress") val progress: GiftLevelProgress = GiftLevelProgress(),
    @SerializedName("level_progress_jump") val jump: JumpModel? = null,
    @SerializedName("vip_img") val level: UserLevelConfig = UserLevelConfig()
)
