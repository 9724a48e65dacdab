package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.home.PopularRoomsRequest
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.network.IndexApiService

//新人房间分页
class NewAnchorRoomPagingSource(
    private val apiService: IndexApiService
): BlockPagingSource<List<PopularRoomResponse>, PopularRoomResponse>(
    block = { page ->
        val request = PopularRoomsRequest(page = page)
        apiService.getNewAnchorRooms(request)
    },
    { it }
)
