/*
 * Exposes the guild's competition history as paged data for a list screen.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.repository.GuildRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GuildHistoryViewModel @Inject constructor(
    private val guildRepository: GuildRepository
) : ViewModel() {
    /**
     * cachedIn keeps loaded pages across configuration changes until the view model is cleared.
     */
    val historyList = guildRepository.getCompetitionHistoryPager()
        .cachedIn(viewModelScope)
}
