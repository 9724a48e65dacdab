package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.stream.AudienceListRequest
import com.dratera.biubiuclubchat.data.response.stream.AudienceItem
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * 直播间观众列表分页
 */
class AudienceListPagingSource(
    private val apiService: StreamApiService,
    private val roomId: String
) : BlockPagingSource<List<AudienceItem>, AudienceItem>(
    block = { page ->
        apiService.audienceList(AudienceListRequest(roomId = roomId, page = page))
    },
    extractor = { response -> response }
)
