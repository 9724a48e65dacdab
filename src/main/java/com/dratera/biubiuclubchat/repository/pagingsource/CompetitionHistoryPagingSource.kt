/*
 * Pages through competition history: for each page number passed to the block, it builds a request
 * that holds only that page, calls the guild API, and gives the response's list to
 * BlockPagingSource.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.guild.CompetitionHistoryResponse
import com.dratera.biubiuclubchat.data.response.guild.CompetitionHistoryItem
import com.dratera.biubiuclubchat.data.request.guild.CompetitionHistoryRequest
import com.dratera.biubiuclubchat.network.GuildApiService

class CompetitionHistoryPagingSource(
    private val apiService: GuildApiService
) : BlockPagingSource<CompetitionHistoryResponse, CompetitionHistoryItem>(
    block = { page ->
        CompetitionHistoryRequest(
            page
        ).let { request ->
            apiService.getCompetitionHistory(request)
        }
    },
    extractor = { it?.list }
)
