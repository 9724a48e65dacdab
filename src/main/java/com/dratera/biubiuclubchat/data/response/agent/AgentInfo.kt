package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as c_2
import com.dratera.biubiuclubchat.data.model.AgentContact
import com.dratera.biubiuclubchat.data.model.PayChannel

/**
 * Amounts arrive as strings, not numbers. payChannelList is the only nullable field here, so
 * callers must handle null, unlike the non-null payChannels in AgentInfoResponse.
 */
data class AgentInfo(
    @c_2("agent_user_id")
    val agentUserId: String,
    @c_2("amount")
    val amount: String,
    @c_2("income_crystal_amount")
    val incomePointAmount: String,
    @c_2("income_crystal_rewards")
    val incomePointRewards: String,
    @c_2("income_crystal_total")
    val incomePointTotal: String,
    @c_2("pay_channel_list")
    val payChannelList: List<PayChannel>?,
    @c_2("price_img")
    val priceImg: String,
    @c_2("contact_id")
    val contactId: String,
    @c_2("contact_account")
    val contactAccount: String,
    @c_2("contact_obj")
    val contact: AgentContact,
    @c_2("sub_agent_count")
    val subAgentCount: Int
)
