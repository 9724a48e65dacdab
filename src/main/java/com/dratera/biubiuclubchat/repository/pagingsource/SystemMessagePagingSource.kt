package com.dratera.biubiuclubchat.repository.pagingsource

import com.dratera.biubiuclubchat.data.request.message.SystemMessageRequest
import com.dratera.biubiuclubchat.data.response.message.SystemMessage
import com.dratera.biubiuclubchat.network.MessageApiService

//获取系统消息列表
class SystemMessagePagingSource (
    private val apiService: MessageApiService,
    private val type: String
): BlockPagingSource<List<SystemMessage>, SystemMessage>(
    block = { page ->
        val request = SystemMessageRequest(page, type)
        apiService.getSystemMessageList(request)
    },
    { it }
)
