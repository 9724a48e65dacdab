package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.contact.ChatCheckRequest
import com.dratera.biubiuclubchat.data.request.contact.ContactSearchUserRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.contact.ChatCheckResponse
import com.dratera.biubiuclubchat.data.response.contact.ContactSearchUserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 联系人（聊天）模块 API 服务接口
 */
interface ContactApiService {

    /**
     * 搜索用户
     * POST /contacts/search_user
     *
     * @param request 搜索用户请求
     * @return ContactSearchUserResponse 搜索用户响应（列表）
     */
    @POST("/contacts/search_user")
    suspend fun searchUser(
        @Body request: ContactSearchUserRequest
    ): Response<ApiResponse<List<ContactSearchUserResponse>>>

    /**
     * 检查是否可以发起聊天
     * POST /contacts/chat_check
     *
     * @param request 聊天检查请求
     * @return ChatCheckResponse 聊天检查响应
     */
    @POST("/contacts/chat_check")
    suspend fun chatCheck(
        @Body request: ChatCheckRequest
    ): Response<ApiResponse<ChatCheckResponse>>
}
