/*
 * Serves paged guild member lists filtered by join-date type and by one shared search query. Each
 * join-date type gets a single cached flow that debounces the query, restarts the repository pager
 * on each change and caches pages in viewModelScope. Every cached flow reads the same query, so
 * onSearchQueryChanged refilters all of them.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dratera.biubiuclubchat.data.enum_.GuildJoinDateType
import com.dratera.biubiuclubchat.repository.GuildRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
class GuildMemberListViewModel @Inject constructor(
    private val guildRepository: GuildRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    val joinDateTypeCode: Int = savedStateHandle.get<Int>("joinDateType") ?: 0

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Keyed by join-date request value, or -1 when no type is given, so repeated calls reuse one
     * cached flow.
     */
    private val pagingDataFlows = mutableMapOf<Int, Flow<PagingData<GuildMember>>>()

    fun getPagingDataForJoinDateType(
        joinDateType: GuildJoinDateType?
    ): Flow<PagingData<GuildMember>> {
        val jd = joinDateType?.toRequestValue()
        val key = jd ?: -1

        return pagingDataFlows.getOrPut(key) {
            _searchQuery
                .debounce(500L)
                .transformLatest { query ->
                    val searchKey = query.takeIf { q -> q.isNotBlank() }
                    emitAll(guildRepository.getGuildMemberPager(searchKey, jd))
                }
                .cachedIn(viewModelScope)
        }
    }

    fun onSearchQueryChanged(query: String) { _searchQuery.value = query }
}
