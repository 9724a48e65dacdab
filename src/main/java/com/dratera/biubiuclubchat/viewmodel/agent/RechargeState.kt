/*
 * Immutable state for searching a user to recharge: the query, the found user, error text, an
 * empty-result flag, and progress flags for searching and recharging.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentUserInfoResponse

data class RechargeState(
    val searchQuery: String = "",
    val searchResult: AgentUserInfoResponse? = null,
    val isSearching: Boolean = false,
    val searchError: String? = null,
    val searchEmpty: Boolean = false,
    val isRecharging: Boolean = false
)
