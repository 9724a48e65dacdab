/*
 * Declares one Retrofit suspend call that posts a visitor analytics request body to
 * /analytics/visitor and returns only the response wrapper.
 */
package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.analytics.VisitorAnalyticsRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApiService {
    @POST("/analytics/visitor")
    suspend fun recordVisitor(@Body request: VisitorAnalyticsRequest): Response<ApiResponse<Any?>>
}
