package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.agent.WithdrawRecordRequest
import com.dratera.biubiuclubchat.data.response.agent.AgentTransferRecordResponse
import com.dratera.biubiuclubchat.network.AgentApiService

/**
 * 提现记录分页 (type = 2)
 */
class WithdrawRecordPagingSource2(
    private val agentApiService: AgentApiService,
    private val startTime: String? = null,
    private val endTime: String? = null
) : BlockPagingSource<List<AgentTransferRecordResponse>, AgentTransferRecordResponse>(
    block = { page ->
        agentApiService.getTransferLog(
            WithdrawRecordRequest(
                type = "2",
                startTime = startTime,
                endTime = endTime,
                page = page
            )
        )
    },
    extractor = { response -> response }
)
