package com.dratera.biubiuclubchat.data.response.guild

import com.dratera.biubiuclubchat.data.model.GuildInfo
import com.dratera.biubiuclubchat.data.model.MasterInfo
import com.dratera.biubiuclubchat.data.model.ShareInfo
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.google.gson.annotations.SerializedName

/** 会长首页响应 */
data class GuildMasterHomeResponse(
    @SerializedName("guilds") val guildInfo: GuildInfo?,
    @SerializedName("master_info") val masterInfo: MasterInfo?,
    @SerializedName("carousel") val carousel: List<CarouselResponse>,
    @SerializedName("anchor_count") val anchorCount: String,
    @SerializedName("agent_count") val distCount: String,
    @SerializedName("up_level_progress") val upLevelProgress: UpLevelProgress?,
    @SerializedName("share_invite_guild") val shareInviteGuild: ShareInfo?,
    @SerializedName("share_invite_bd") val shareInviteBd: ShareInfo?,
    @SerializedName("show_bd_card") val showBdCard: Boolean = false,
)
