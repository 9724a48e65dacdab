/*
 * Declares the Retrofit endpoints for anchor certification, face checks, stats, room admins,
 * action logs and salary level, all as suspend POST calls under /anchor. Every method returns
 * Response<ApiResponse<T>>, so an HTTP error status comes back as a Response the caller must check
 * rather than as an exception, while connection failures still throw. Endpoints typed
 * ApiResponse<Any?> give the caller only the wrapper's status, and methods without @Body send an
 * empty POST body.
 */
package com.dratera.biubiuclubchat.network

import com.dratera.biubiuclubchat.data.request.anchor.ActionLogRequest
import com.dratera.biubiuclubchat.data.request.anchor.AdminUserRequest
import com.dratera.biubiuclubchat.data.request.anchor.AnchorStatsCountRequest
import com.dratera.biubiuclubchat.data.request.anchor.AnchorStatsListRequest
import com.dratera.biubiuclubchat.data.request.anchor.CertificationPopupCheckRequest
import com.dratera.biubiuclubchat.data.request.anchor.CertificationTypeRequest
import com.dratera.biubiuclubchat.data.request.anchor.FaceAppealRequest
import com.dratera.biubiuclubchat.data.request.anchor.FaceRecognitionRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.data.response.anchor.AdminListResponse
import com.dratera.biubiuclubchat.data.response.anchor.AnchorStatsCountResponse
import com.dratera.biubiuclubchat.data.response.anchor.AnchorStatsListItemResponse
import com.dratera.biubiuclubchat.data.response.anchor.CertificationConditionsResponse
import com.dratera.biubiuclubchat.data.response.anchor.CertificationPreCheckResponse
import com.dratera.biubiuclubchat.data.response.anchor.LiveActionLogItem
import com.dratera.biubiuclubchat.data.response.anchor.SalaryLevelResponse
import com.dratera.biubiuclubchat.network.adapter.CertificationConditionsPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AnchorApiService {
    @POST("/anchor/check")
    suspend fun certificationPreCheck(): Response<ApiResponse<CertificationPreCheckResponse>>

    /**
     * Retrofit passes method annotations to converter factories, so this marker lets a converter
     * single out this one response for its own decoding before it becomes
     * CertificationConditionsResponse.
     */
    @CertificationConditionsPayload
    @POST("/anchor/certification_conditions")
    suspend fun certificationConditions(): Response<ApiResponse<CertificationConditionsResponse>>

    /**
     * Posts to /anchor/verify with no body; certificationForType below uses the same path with a
     * typed body.
     */
    @POST("/anchor/verify")
    suspend fun certification(): Response<ApiResponse<Any?>>

    @POST("/anchor/role/check")
    suspend fun anchorRoleChecked(): Response<ApiResponse<Any?>>

    /**
     * Same /anchor/verify path as certification, but the CertificationTypeRequest is serialized as
     * the JSON body.
     */
    @POST("/anchor/verify")
    suspend fun certificationForType(
        @Body request: CertificationTypeRequest
    ): Response<ApiResponse<Any?>>

    @POST("/anchor/face/recognition")
    suspend fun faceRecognition(
        @Body request: FaceRecognitionRequest
    ): Response<ApiResponse<Any?>>

    @POST("/anchor/face/appeal")
    suspend fun faceAppeal(
        @Body request: FaceAppealRequest
    ): Response<ApiResponse<Any?>>

    @POST("/anchor/certification_popup_check")
    suspend fun certificationPopupCheck(
        @Body request: CertificationPopupCheckRequest
    ): Response<ApiResponse<Any?>>

    @POST("/anchor/stats_count")
    suspend fun getAnchorStatsCount(
        @Body request: AnchorStatsCountRequest
    ): Response<ApiResponse<AnchorStatsCountResponse>>

    /**
     * Unlike getAnchorStatsCount, which returns one summary object, this returns a list of per-row
     * items.
     */
    @POST("/anchor/stats_list")
    suspend fun getAnchorStatsList(
        @Body request: AnchorStatsListRequest
    ): Response<ApiResponse<List<AnchorStatsListItemResponse>>>

    @POST("/anchor/admin_list")
    suspend fun getAdminList(): Response<ApiResponse<AdminListResponse>>

    /**
     * setAdmin and removeAdmin take the same AdminUserRequest and differ only in path, so any
     * change to that body shape must stay valid for both.
     */
    @POST("/anchor/set_admin")
    suspend fun setAdmin(
        @Body request: AdminUserRequest
    ): Response<ApiResponse<Any?>>

    @POST("/anchor/remove_admin")
    suspend fun removeAdmin(
        @Body request: AdminUserRequest
    ): Response<ApiResponse<Any?>>

    @POST("/anchor/action_log")
    suspend fun getActionLog(
        @Body request: ActionLogRequest
    ): Response<ApiResponse<List<LiveActionLogItem>>>

    @POST("/anchor/salary_level")
    suspend fun getSalaryLevel(): Response<ApiResponse<SalaryLevelResponse>>
}
