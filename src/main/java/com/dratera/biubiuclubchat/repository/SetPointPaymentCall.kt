/*
 * Sends a point-payment setting by copying the given field map into a new body, adding payment_id
 * and posting it, then returns the raw Retrofit response.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.network.UserApiService

internal class SetPointPaymentCall(
    private val fieldValue: Map<String, String>,
    private val paymentId: String,
    private val userApiService: UserApiService
) {
    suspend operator fun invoke():retrofit2.Response<ApiResponse<Any>> {
        val body = HashMap<String, Any>(fieldValue).apply {
            // Overwrites any payment_id key already present in fieldValue.
            put("payment_id", paymentId)
        }
        return userApiService.setPointPayment(body)
    }
}
