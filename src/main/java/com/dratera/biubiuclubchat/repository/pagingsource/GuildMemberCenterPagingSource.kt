/*
 * Pages guild member-center rows, filtered by keyword and an optional start and end date. Each
 * blank filter string becomes null before it goes into the request, so "" and "  " both mean no
 * filter.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.guild.GuildMemberData
import com.dratera.biubiuclubchat.data.request.guild.GuildMemberCenterRequest
import com.dratera.biubiuclubchat.data.response.guild.GuildMemberCenterResponse
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * Each time the extractor runs, it passes the response's total straight to onTotal, or null if the
 * response is null, and then returns the list. If onTotal is null, the report is skipped. Here the
 * total is already an Int, so it is not parsed as it is for distribution agents.
 */
class GuildMemberCenterPagingSource(
    apiService: GuildApiService,
    keyword: String? = null,
    startDate: String? = null,
    endDate: String? = null,
    onTotal: ((Int?) -> Unit)? = null
) : BlockPagingSource<GuildMemberCenterResponse, GuildMemberData>(
    block = { page ->
        apiService.getGuildMemberCenter(
            GuildMemberCenterRequest(
                page = page,
                keyword = keyword?.takeIf { it.isNotBlank() },
                startDate = startDate?.takeIf { it.isNotBlank() },
                endDate = endDate?.takeIf { it.isNotBlank() }
            )
        )
    },
    extractor = { response ->
        onTotal?.invoke(response?.total)
        response?.list
    }
)
