/*
 * Pages guild join applications. For each page, the block sends the page number, the optional
 * status filter and the keyword. The extractor takes the response's list field and yields null
 * when the response is null.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.response.guild.GuildApplyItem
import com.dratera.biubiuclubchat.data.request.guild.GuildApplyListRequest
import com.dratera.biubiuclubchat.data.response.guild.GuildApplyListResponse
import com.dratera.biubiuclubchat.network.GuildApiService

/**
 * A keyword made only of whitespace, such as " ", is sent as null. It is then treated the same as
 * having no keyword.
 */
class GuildApplyPagingSource(
    private val apiService: GuildApiService,
    private val keyword: String? = null,
    private val statusType: Int? = null
) : BlockPagingSource<GuildApplyListResponse, GuildApplyItem>(
    block = { page -> apiService.getApplyList(GuildApplyListRequest(page = page, statusType = statusType, keyword = keyword?.takeIf { it.isNotBlank() })) },
    extractor = { it?.list }
)
