/*
 * Pages through the rank list of one competition: each page number becomes a request that pairs
 * the fixed competitionId with that page and is sent to the guild API.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankListItem
import com.dratera.biubiuclubchat.data.response.guild.CompetitionRankListResponse
import com.dratera.biubiuclubchat.data.request.guild.CompetitionRankListRequest
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * The extractor accepts a nullable response, so a null response gives a null list instead of
 * throwing.
 */
class CompetitionRankPagingSource(
    private val apiService: GuildApiService,
    private val competitionId: Int
) : BlockPagingSource<CompetitionRankListResponse, CompetitionRankListItem>(
    block = { page ->
        CompetitionRankListRequest(
            competitionId,
            page
        ).let { request ->
            apiService.getCompetitionRankList(request)
        }
    },
    extractor = { it?.list }
)
