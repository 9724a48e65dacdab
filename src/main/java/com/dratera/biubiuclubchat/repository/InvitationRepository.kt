/*
 * Resolves an invitation token on the server by sending it through InvitationApiService inside the
 * shared ApiCallExecutor, which hands back a Result rather than a raw response.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.invitation.ResolveInvitationTokenRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.invitation.ResolveInvitationTokenResponse
import com.dratera.biubiuclubchat.network.InvitationApiService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InvitationRepository @Inject constructor(
    private val apiService: InvitationApiService,
    private val apiCallExecutor: ApiCallExecutor,
) {

    suspend fun resolveToken(
        token: String?
    ): Result<ApiResponse<ResolveInvitationTokenResponse>> {
        // The request is built inside the executed block, and a null token is passed through
        // unchanged.
        return apiCallExecutor.execute {
            val request = ResolveInvitationTokenRequest(token)
            apiService.resolveToken(request)
        }
    }
}
