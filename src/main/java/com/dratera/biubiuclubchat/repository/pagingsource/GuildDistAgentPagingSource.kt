/*
 * Pages guild distribution agents for one cycle. The keyword goes into the request exactly as
 * given, even when it is blank.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.guild.GuildDistAgentItem
import com.dratera.biubiuclubchat.data.request.guild.GuildDistListRequest
import com.dratera.biubiuclubchat.data.response.guild.GuildDistAgentListResponse
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * Each time the extractor runs, it reports the response's total through onTotal before it returns
 * the list. The total is parsed with toIntOrNull, so "12" gives 12, while an unparsable value or a
 * null response gives null.
 */
class GuildDistAgentPagingSource(
    apiService: GuildApiService,
    cycleTime: Int,
    keyword: String? = null,
    onTotal: ((Int?) -> Unit)? = null
) : BlockPagingSource<GuildDistAgentListResponse, GuildDistAgentItem>(
    block = { page ->
        apiService.getGuildDistList(GuildDistListRequest(cycleTime = cycleTime, page = page, keyword = keyword))
    },
    extractor = { response ->
        onTotal?.invoke(response?.total?.toIntOrNull())
        response?.list
    }
)
