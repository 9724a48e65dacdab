package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.anchor.ActionLogRequest
import com.dratera.biubiuclubchat.data.response.anchor.LiveActionLogItem
import com.dratera.biubiuclubchat.network.AnchorApiService

// 行为日志：分页获取
class ActionLogPagingSource (
    private val apiService: AnchorApiService
): BlockPagingSource<List<LiveActionLogItem>, LiveActionLogItem>(
    block = { page ->
        val request = ActionLogRequest(page = page)
        apiService.getActionLog(request)
    },
    { it }
)
