package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.invitation.ResolveInvitationTokenRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.invitation.ResolveInvitationTokenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 邀请 API 服务接口
 */
interface InvitationApiService {

    /**
     * 解析邀请token
     * POST /invitation/resolve_token
     */
    @POST("/invitation/resolve_token")
    suspend fun resolveToken(
        @Body request: ResolveInvitationTokenRequest
    ): Response<ApiResponse<ResolveInvitationTokenResponse>>
}
