/*
 * Bundles the user, agent, contact, pay channel and level data that Gson decodes from one response
 * object.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.AgentContact
import com.dratera.biubiuclubchat.data.model.PayChannel

/**
 * The top-level payChannels list is kept apart from the pay_channel_list nested inside agentInfo.
 */
data class AgentInfoResponse(
    @SerializedName("user_info")
    val userInfo: AgentUserInfo,
    @SerializedName("agent_info")
    val agentInfo: AgentInfo,
    @SerializedName("contact_arr")
    val contacts: List<AgentContact>,
    @SerializedName("pay_channels")
    val payChannels: List<PayChannel>,
    @SerializedName("level_info")
    val levelInfo: LevelInfo
)
