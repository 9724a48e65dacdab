/*
 * Gson model of the agent part of a child-list item, with wire keys given through SerializedName
 * under the alias SerialName.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as SerialName
import com.dratera.biubiuclubchat.data.model.AgentContact
import com.dratera.biubiuclubchat.data.model.PayChannel

/**
 * Kotlin contact reads contact_obj; no field has a default, unlike ChildListUserInfo.
 */
data class ChildListAgentInfo(
    @SerialName("agent_user_id") val agentUserId: String,
    @SerialName("amount") val amount: Int,
    @SerialName("pay_channel_list") val payChannelList: List<PayChannel>,
    @SerialName("price_img") val priceImg: String,
    @SerialName("contact_id") val contactId: String,
    @SerialName("contact_account") val contactAccount: String,
    @SerialName("contact_obj") val contact: AgentContact
)
