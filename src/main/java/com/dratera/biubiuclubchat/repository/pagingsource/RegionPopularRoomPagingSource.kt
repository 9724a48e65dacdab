package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.home.PopularRoomsRequest
import com.dratera.biubiuclubchat.data.response.home.PopularRoomResponse
import com.dratera.biubiuclubchat.network.IndexApiService

//根据地区请求热门房间
class RegionPopularRoomPagingSource (
    private val apiService: IndexApiService,
    private val regionCode: String?
): BlockPagingSource<List<PopularRoomResponse>, PopularRoomResponse>(
    block = { page ->
        val request = PopularRoomsRequest(regionCode = regionCode, page = page)
        apiService.getPopularRooms(request)
    },
    { it }
)
