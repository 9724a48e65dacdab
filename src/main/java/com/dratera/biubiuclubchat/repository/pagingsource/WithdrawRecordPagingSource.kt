/*
 * Pages withdrawal log records for one type and an optional time range. The list response is used
 * unchanged as the page's items.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.agent.WithdrawRecordRequest
import com.dratera.biubiuclubchat.data.response.agent.WithdrawRecordResponse
import com.dratera.biubiuclubchat.network.UserApiService

/**
 * All properties are fixed at construction, so a different type or time range needs a new
 * instance. Per call, the block changes only the page number it receives.
 */
@Suppress("UNCHECKED_CAST")
class WithdrawRecordPagingSource(
    private val userApiService: UserApiService,
    private val type: String,
    private val startTime: String? = null,
    private val endTime: String? = null
) : BlockPagingSource<List<WithdrawRecordResponse>, WithdrawRecordResponse>(
    block = { page ->
        userApiService.getWithdrawLog(
            WithdrawRecordRequest(
                type = type,
                startTime = startTime,
                endTime = endTime,
                page = page
            )
        )
    },
    extractor = { it }
)
