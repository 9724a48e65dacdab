/*
 * Pages through the muted users of one room, sending roomId with each page number and taking the
 * list out of each MutedUsersResponse.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.stream.MutedUsersRequest
import com.dratera.biubiuclubchat.data.response.stream.MutedUserItem
import com.dratera.biubiuclubchat.data.response.stream.MutedUsersResponse
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * The extractor turns a null response or null list into an empty list, so a missing payload gives
 * an empty page rather than null.
 */
class MutedUsersPagingSource(
    private val apiService: StreamApiService,
    private val roomId: String
) : BlockPagingSource<MutedUsersResponse, MutedUserItem>(
    block = { page ->
        apiService.getMutedUsers(MutedUsersRequest(roomId, page))
    },
    extractor = { it?.list ?: emptyList() }
)
