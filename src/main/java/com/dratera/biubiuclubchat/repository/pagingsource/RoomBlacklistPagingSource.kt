package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.stream.BlacklistRequest
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistItem
import com.dratera.biubiuclubchat.data.response.stream.RoomBlacklistResponse
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * 房间拉黑列表分页
 */
class RoomBlacklistPagingSource(
    private val apiService: StreamApiService,
    private val roomId: String
) : BlockPagingSource<RoomBlacklistResponse, RoomBlacklistItem>(
    block = { page ->
        apiService.getBlacklist(BlacklistRequest(roomId = roomId, page = page))
    },
    extractor = { response: RoomBlacklistResponse? -> response?.list ?: emptyList() }
)
