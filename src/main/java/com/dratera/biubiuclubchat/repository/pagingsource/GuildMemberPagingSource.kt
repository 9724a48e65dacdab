package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.guild.GuildMemberListRequest
import com.dratera.biubiuclubchat.data.response.guild.GuildMember
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * 公会成员分页数据源
 */
class GuildMemberPagingSource(
    private val apiService: GuildApiService,
    private val keyword: String? = null,
    private val joinDate: Int? = null
) : BlockPagingSource<List<GuildMember>, GuildMember>(
    block = { page ->
        apiService.getGuildMembers(
            GuildMemberListRequest(
                page = page,
                keyword = keyword?.takeIf { it.isNotBlank() },
                joinDate = joinDate
            )
        )
    },
    extractor = { it }
)
