package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.stream.MasterInfoRequest
import com.dratera.biubiuclubchat.data.request.stream.QuickCommentRequest
import com.dratera.biubiuclubchat.data.request.stream.RoomNobleUsersRequest
import com.dratera.biubiuclubchat.data.request.stream.RoomOnlineUsersRequest
import com.dratera.biubiuclubchat.data.request.stream.RoomPlayerRankingsRequest
import com.dratera.biubiuclubchat.network.StreamApiService

/**
 * Room lists come two ways: a suspend call for one page through apiCallExecutor, and a Pager flow
 * whose paging sources call streamApiService directly.
 */
class StreamRepository(
    private val streamApiService: StreamApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    suspend fun getMasterInfo(roomId: String) =
        apiCallExecutor.execute { streamApiService.getMasterInfo(MasterInfoRequest(roomId)) }

    /**
     * The factory lambda builds a new paging source on every call. The Paging library asks for a
     * fresh source after each invalidation, such as a refresh, and an invalidated source cannot be
     * reused.
     */
    fun getMutedUsersPager(roomId: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { MutedUsersPagingSource(streamApiService, roomId) }
        ).flow

    suspend fun getNobleUsers(roomId: String, page: Int) =
        apiCallExecutor.execute {
            val request = RoomNobleUsersRequest(roomId = roomId, page = page)
            streamApiService.getNobleUsers(request)
        }

    fun getNobleUsersPager(roomId: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { NobleUsersPagingSource(streamApiService, roomId) }
        ).flow

    suspend fun getOnlineUsers(roomId: String, page: Int) =
        apiCallExecutor.execute {
            val request = RoomOnlineUsersRequest(roomId = roomId, page = page)
            streamApiService.getOnlineUsers(request)
        }

    fun getOnlineUsersPager(roomId: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { OnlineUsersPagingSource(streamApiService, roomId) }
        ).flow

    suspend fun getPkTemplates() =
        apiCallExecutor.execute { streamApiService.getPkTemplates() }

    suspend fun getPlayerRankings(roomId: String, page: Int) =
        apiCallExecutor.execute {
            val request = RoomPlayerRankingsRequest(roomId = roomId, page = page)
            streamApiService.getPlayerRankings(request)
        }

    fun getPlayerRankingsPager(roomId: String) =
        Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { PlayerRankingsPagingSource(streamApiService, roomId) }
        ).flow

    /**
     * Unlike every other call here, this one passes silent = true to the executor.
     */
    suspend fun getQuickComments(page: Int, listRows: Int) =
        apiCallExecutor.execute(silent = true) {
            val request = QuickCommentRequest(page = page, listRows = listRows)
            streamApiService.getQuickComments(request)
        }

}
