/*
 * Pages a room's online users: each page number is sent with the room id, and the response's data
 * list becomes that page.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.stream.RoomOnlineUsersRequest
import com.dratera.biubiuclubchat.data.response.stream.OnlineUserInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomOnlineUsersResponse
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * The extractor yields an empty list when the response or its data is null.
 */
class RoomOnlineUsersPagingSource(
    private val streamApiService: StreamApiService,
    private val roomId: String
) : BlockPagingSource<RoomOnlineUsersResponse, OnlineUserInfo>(
    block = { page ->
        streamApiService.getOnlineUsers(RoomOnlineUsersRequest(roomId = roomId, page = page))
    },
    extractor = { response: RoomOnlineUsersResponse? -> response?.data ?: emptyList() }
)
