package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.AgentContact
import com.dratera.biubiuclubchat.data.model.PayChannel

/**
 * All five fields are non-null and have no defaults. payChannels here is non-null, unlike
 * AgentInfo.payChannelList.
 */
data class AgentInfoResponse(
    @c_2("user_info")
    val userInfo: AgentUserInfo,
    @c_2("agent_info")
    val agentInfo: AgentInfo,
    @c_2("contact_arr")
    val contacts: List<AgentContact>,
    @c_2("pay_channels")
    val payChannels: List<PayChannel>,
    @c_2("level_info")
    val levelInfo: LevelInfo
)
