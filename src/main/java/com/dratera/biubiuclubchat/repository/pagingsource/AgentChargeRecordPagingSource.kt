package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.agent.AgentChargeRequest
import com.dratera.biubiuclubchat.data.response.agent.AgentChargeRecordResponse
import com.dratera.biubiuclubchat.network.AgentApiService

// 代理充值记录分页源
class AgentChargeRecordPagingSource (
    private val agentApiService: AgentApiService,
    private val startTime: String? = null,
    private val endTime: String? = null
):  BlockPagingSource<List<AgentChargeRecordResponse>, AgentChargeRecordResponse>(
    block = { page ->
        val request = AgentChargeRequest(
            startTime = startTime,
            endTime = endTime,
            page = page
        )
        agentApiService.getChargeList(request)
    },
    { it }
)
