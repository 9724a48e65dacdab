package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.anchor.CertificationConditionsResponse
import com.dratera.biubiuclubchat.data.response.anchor.CertificationPreCheckResponse
import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType

/**
 * Backend of the anchor certification chain. Every call suspends; onVerified also needs the login
 * session the check began in.
 */
interface AnchorCertifier {
    suspend fun conditions(): Result<ApiResponse<CertificationConditionsResponse>>
    suspend fun legacyConditions(): Result<ApiResponse<CertificationPreCheckResponse>>
    suspend fun certify(type: AnchorCertificationType?): Result<ApiResponse<*>>
    suspend fun onVerified(type: AnchorCertificationType?, session: Long)
}
