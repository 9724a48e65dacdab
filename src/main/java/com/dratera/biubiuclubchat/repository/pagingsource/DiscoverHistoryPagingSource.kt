/*
 * Pages match-history users for one fixed type, asking for each page through the block. The API
 * response is already the item list, so the extractor returns it unchanged.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.match.HistoryRequest
import com.dratera.biubiuclubchat.data.response.match.MatchUser
import com.dratera.biubiuclubchat.network.DiscoverApiService

@Suppress("UNCHECKED_CAST")
class DiscoverHistoryPagingSource(
    private val apiService: DiscoverApiService,
    private val type: Int
) : BlockPagingSource<List<MatchUser>, MatchUser>(
    block = { page -> apiService.getHistoryList(HistoryRequest(type = type, page = page)) },
    extractor = { it }
)
