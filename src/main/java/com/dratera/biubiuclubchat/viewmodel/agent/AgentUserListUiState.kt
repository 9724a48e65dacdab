/*
 * Holds the immutable screen state for an agent's user list, grouping the filter load, pay-channel
 * selection, region load and country choice, seller level info and tab selection. Each load has
 * its own loading flag and error string, so filters and regions can fail or finish independently.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.enums.AgentType
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.agent.PayChannelTab
import com.dratera.biubiuclubchat.data.response.agent.ChildListFiltersResponse
import com.dratera.biubiuclubchat.data.response.agent.LevelInfo

/**
 * Only agentType has no default, so every instance must be built with it. All other fields start
 * empty, null, false or zero, and selectedTabIndex stays 0 even when tabs is empty.
 */
data class AgentUserListUiState(
    val agentType: AgentType,
    val isLoadingFilters: Boolean = false,
    val filtersError: String? = null,
    val filters: ChildListFiltersResponse? = null,
    val payChannelTabs: List<PayChannelTab> = emptyList(),
    val selectedPayChannelId: Int? = null,
    val isLoadingRegions: Boolean = false,
    val regionsError: String? = null,
    val regions: List<RegionConfig> = emptyList(),
    val selectedCountry: String? = null,
    val sellerLevelInfo: LevelInfo? = null,
    val tabs: List<PayChannelTabItem> = emptyList(),
    val selectedTabIndex: Int = 0
)
