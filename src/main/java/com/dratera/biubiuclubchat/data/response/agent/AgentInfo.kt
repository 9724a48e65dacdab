/*
 * Holds an agent's account details as Gson decodes them from JSON, with each property bound to its
 * snake_case key through SerializedName.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName
import com.dratera.biubiuclubchat.data.model.AgentContact
import com.dratera.biubiuclubchat.data.model.PayChannel

/**
 * Amounts and income figures stay strings as sent. The three income_crystal keys map to
 * incomePoint properties, and payChannelList is the only property typed as nullable.
 */
data class AgentInfo(
    @SerializedName("agent_user_id")
    val agentUserId: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("income_crystal_amount")
    val incomePointAmount: String,
    @SerializedName("income_crystal_rewards")
    val incomePointRewards: String,
    @SerializedName("income_crystal_total")
    val incomePointTotal: String,
    @SerializedName("pay_channel_list")
    val payChannelList: List<PayChannel>?,
    @SerializedName("price_img")
    val priceImg: String,
    @SerializedName("contact_id")
    val contactId: String,
    @SerializedName("contact_account")
    val contactAccount: String,
    @SerializedName("contact_obj")
    val contact: AgentContact,
    @SerializedName("sub_agent_count")
    val subAgentCount: Int
)
