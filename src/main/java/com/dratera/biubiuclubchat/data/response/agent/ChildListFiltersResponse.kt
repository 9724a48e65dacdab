/*
 * Gson model holding the pay-channel tabs read from tab_pay_channels.
 */
package com.dratera.biubiuclubchat.data.response.agent

import com.google.gson.annotations.SerializedName as SerialName

data class ChildListFiltersResponse(
    @SerialName("tab_pay_channels") val tabPayChannels: List<PayChannelTab>
)
