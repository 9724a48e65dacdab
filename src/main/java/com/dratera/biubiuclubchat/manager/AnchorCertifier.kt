package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.anchor.CertificationConditionsResponse
import com.dratera.biubiuclubchat.data.response.anchor.CertificationPreCheckResponse
import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType

/**
 * Backend of the anchor certification chain. Every call suspends; onVerified also needs the room
 * id for the verified type.
 */
interface AnchorCertifier {
    suspend fun conditions(): Result<ApiResponse<CertificationConditionsResponse>>
    suspend fun legacyConditions(): Result<ApiResponse<CertificationPreCheckResponse>>
    suspend fun certify(typeId: AnchorCertificationType?): Result<ApiResponse<*>>
    suspend fun onVerified(typeId: AnchorCertificationType?, roomId: Long)
}
