/*
 * Singleton data layer for red-packet features: one method builds a paged history stream, and
 * every other method wraps a single RedPacketApiService call in ApiCallExecutor.execute. Callers
 * that have only a room id or a packet id get their request object built here. No state is held
 * beyond the two injected dependencies.
 */
package com.dratera.biubiuclubchat.repository

import androidx.paging.Pager
import androidx.paging.PagingData
import com.dratera.biubiuclubchat.data.model.BasePagingConfig
import com.dratera.biubiuclubchat.data.request.redpacket.CreateRedPacketRequest
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketConfigRequest
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketListRequest
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketReceiveDetailRequest
import com.dratera.biubiuclubchat.data.request.redpacket.RedPacketReceiveRequest
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketHistoryItem
import com.dratera.biubiuclubchat.network.RedPacketApiService
import com.dratera.biubiuclubchat.repository.pagingsource.RedPacketHistoryPagingSource
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RedPacketRepository @Inject constructor(
    private val redPacketApiService: RedPacketApiService,
    private val apiCallExecutor: ApiCallExecutor
) {

    fun getRedPacketHistoryPager(roomId: String): Flow<PagingData<RedPacketHistoryItem>> {
        // Pager calls the factory whenever it needs a new paging source, for example after
        // invalidation, so each load cycle gets a fresh RedPacketHistoryPagingSource for the same
        // roomId; loading starts only when the returned flow is collected.
        return Pager(
            config = BasePagingConfig.default(),
            pagingSourceFactory = { RedPacketHistoryPagingSource(redPacketApiService, roomId) }
        ).flow
    }

    /**
     * Unlike the plain calls below, this passes 0 as the executor's first argument; what that
     * value controls is decided inside ApiCallExecutor.
     */
    suspend fun createRedPacket(request: CreateRedPacketRequest) = apiCallExecutor.execute(0) {
        redPacketApiService.createRedPacket(request)
    }

    suspend fun getMoneyList() = apiCallExecutor.execute {
        redPacketApiService.getMoneyList()
    }

    /**
     * The room id is wrapped into a RedPacketConfigRequest here, so callers need not build the
     * request body.
     */
    suspend fun getRedPacketConfig(roomId: String) = apiCallExecutor.execute {
        redPacketApiService.getRedPacketConfig(RedPacketConfigRequest(roomId))
    }

    /**
     * Takes a request the caller has built, unlike the id-only methods, and forwards it unchanged.
     */
    suspend fun getRedPacketList(request: RedPacketListRequest) = apiCallExecutor.execute {
        redPacketApiService.getRedPacketList(request)
    }

    suspend fun getRedPacketReceiveDetail(redPacketId: String) = apiCallExecutor.execute {
        redPacketApiService.getRedPacketReceiveDetail(RedPacketReceiveDetailRequest(redPacketId))
    }

    /**
     * errorHandling takes a code and message and decides how the error is handled; it defaults
     * to null and is passed to the executor unchanged.
     */
    suspend fun receiveRedPacket(
        redPacketId: String,
        errorHandling: ((Int, String) -> ErrorHandling?)? = null
    ) = apiCallExecutor.execute(0, errorHandling) {
        // Passes the same 0 argument as createRedPacket, plus the optional per-call handler.
        redPacketApiService.receiveRedPacket(RedPacketReceiveRequest(redPacketId))
    }

}
