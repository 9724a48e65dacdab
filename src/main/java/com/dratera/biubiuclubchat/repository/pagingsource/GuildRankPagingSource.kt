package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.guild.GuildRankPaginationRequest
import com.dratera.biubiuclubchat.data.response.guild.GuildRankEntry
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * 公会排行榜分页数据源
 */
class GuildRankPagingSource(
    private val apiService: GuildApiService,
    private val keyword: String?
) : BlockPagingSource<List<GuildRankEntry>, GuildRankEntry>(
    block = { page ->
        apiService.getGuildRankPagination(
            GuildRankPaginationRequest(
                keyword = keyword,
                page = page.toString()
            )
        )
    },
    extractor = { it }
)
