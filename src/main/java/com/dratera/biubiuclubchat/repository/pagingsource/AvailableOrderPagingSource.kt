package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.agent.AvailableOrderRequest
import com.dratera.biubiuclubchat.data.response.agent.AvailableOrderItem
import com.dratera.biubiuclubchat.network.AgentApiService

/**
 * 可用订单列表
 */
class AvailableOrderPagingSource(
    private val agentApiService: AgentApiService
) : BlockPagingSource<List<AvailableOrderItem>, AvailableOrderItem>(
    block = { page ->
        agentApiService.getAvailableOrders(AvailableOrderRequest(page = page))
    },
    extractor = { response -> response }
)
