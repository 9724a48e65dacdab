/*
 * Pages a room's noble users: each page number is sent with the room id, and the response's data
 * list becomes that page.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.stream.RoomNobleUsersRequest
import com.dratera.biubiuclubchat.data.response.stream.NobleUserInfo
import com.dratera.biubiuclubchat.data.response.stream.RoomNobleUsersResponse
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * The extractor yields an empty list when the response or its data is null.
 */
class RoomNobleUsersPagingSource(
    private val streamApiService: StreamApiService,
    private val roomId: String
) : BlockPagingSource<RoomNobleUsersResponse, NobleUserInfo>(
    block = { page ->
        streamApiService.getNobleUsers(RoomNobleUsersRequest(roomId = roomId, page = page))
    },
    extractor = { response: RoomNobleUsersResponse? -> response?.data ?: emptyList() }
)
