package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.agent.PayrollListRequest
import com.dratera.biubiuclubchat.data.response.agent.PayrollListItemResponse
import com.dratera.biubiuclubchat.network.AgentApiService

// 薪资单列表分页源
class PayrollListPagingSource(
    private val agentApiService: AgentApiService,
    private val status: String? = null,
    private val orderNo: String? = null,
    private val startDate: String? = null,
    private val endDate: String? = null
) : BlockPagingSource<List<PayrollListItemResponse>, PayrollListItemResponse>(
    block = { page ->
        val request = PayrollListRequest(
            status = status,
            orderNo = orderNo,
            startDate = startDate,
            endDate = endDate,
            page = page
        )
        agentApiService.getPayrollList(request)
    },
    { it }
)
