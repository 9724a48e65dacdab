package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.stream.RoomPlayerRankingsRequest
import com.dratera.biubiuclubchat.data.response.stream.PlayerRankingInfo
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * @description 直播间用户排行榜分页数据源
 */
class RoomRankingPagingSource(
    private val streamApiService: StreamApiService,
    private val roomId: String
) : BlockPagingSource<List<PlayerRankingInfo>, PlayerRankingInfo>(
    block = { page ->
        streamApiService.getPlayerRankings(
            RoomPlayerRankingsRequest(roomId = roomId, page = page)
        )
    },
    extractor = { it }
)
