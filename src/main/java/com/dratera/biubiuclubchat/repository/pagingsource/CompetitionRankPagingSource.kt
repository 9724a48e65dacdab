package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.guild.CompetitionRankListRequest
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * Every page belongs to the one competitionId given at construction. A null response maps to a
 * null list.
 */
class CompetitionRankPagingSource(
    private val apiService: GuildApiService,
    private val competitionId: Int
) : BlockPagingSource(
    fetchData = { page ->
        CompetitionRankListRequest(
            competitionId,
            page
        ).let { request ->
            apiService.getCompetitionRankList(request)
        }
    },
    mapDataList = { it?.list }
)
