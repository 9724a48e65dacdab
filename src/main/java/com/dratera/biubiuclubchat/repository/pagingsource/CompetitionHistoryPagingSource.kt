package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.guild.CompetitionHistoryRequest
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * Only the page number varies between requests. A null response maps to a null list.
 */
class CompetitionHistoryPagingSource(
    private val apiService: GuildApiService
) : BlockPagingSource(
    fetchData = { page ->
        CompetitionHistoryRequest(
            page
        ).let { request ->
            apiService.getCompetitionHistory(request)
        }
    },
    mapDataList = { it?.list }
)
