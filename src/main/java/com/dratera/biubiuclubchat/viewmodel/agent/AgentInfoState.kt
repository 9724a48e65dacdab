package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.AgentInfoResponse
import com.dratera.biubiuclubchat.data.response.agent.LevelInfo

/**
 * Agent profile UI state
 * Compose uses immutable data to save state
 *
 * Responsibilities:
 * - Agent profile loading state
 * - Level dialog display state
 */
data class AgentInfoState(
    val isLoading: Boolean = false,
    val error: String? = null,

    // Agent profile data
    val sellerInfo: AgentInfoResponse? = null,
    val showLevelDialog: Boolean = false,
    val levelInfo: LevelInfo? = null
)
