package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.guild.GuildMemberRankRequest
import com.dratera.biubiuclubchat.data.response.guild.GuildMemberRankItem
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * 公会成员排行分页数据源
 */
class GuildMemberRankPagingSource(
    private val apiService: GuildApiService
) : BlockPagingSource<List<GuildMemberRankItem>, GuildMemberRankItem>(
    block = { page ->
        apiService.getGuildMemberRank(GuildMemberRankRequest(page))
    },
    extractor = { it }
)
