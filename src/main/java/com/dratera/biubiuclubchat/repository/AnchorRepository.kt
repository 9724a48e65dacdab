/*
 * Exposes the anchor endpoints of AnchorApiService as suspend calls, each routed through
 * ApiCallExecutor.execute, which wraps the service's reply in a Result. Plain arguments are packed
 * into request objects here, while the stats requests are passed through as built by the caller.
 * The calls differ only in the options given to execute: certification and the pre-check pass
 * interceptCertificationError as checkPermission, some pass a caller tag, and the conditions call
 * runs silent. The class holds no state beyond its two injected dependencies, so calls need no
 * particular order.
 */
package com.dratera.biubiuclubchat.repository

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
import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType
import com.dratera.biubiuclubchat.network.AnchorApiService
import language.ErrorCodeChecker
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 主播相关的数据仓库
 * 主播认证、人脸识别、工资等级等
 */
@Singleton
class AnchorRepository @Inject constructor(
    private val anchorApiService: AnchorApiService,
    private val apiCallExecutor: ApiCallExecutor
) {
    suspend fun getSalaryLevel(): Result<ApiResponse<SalaryLevelResponse>> {
        return apiCallExecutor.execute {
            anchorApiService.getSalaryLevel()
        }
    }

    /**
     * The result is typed Result<Any?>, not an ApiResponse, so callers get no typed payload from
     * this check.
     */
    suspend fun anchorRoleChecked(): Result<Any?> {
        return apiCallExecutor.execute {
            anchorApiService.anchorRoleChecked()
        }
    }

    /**
     * Certification errors go through interceptCertificationError, and the leading 0 and the tag
     * are handed to execute unchanged.
     */
    suspend fun certification(type: AnchorCertificationType? = null): Result<ApiResponse<Any?>> {
        // Falls back to "legacy" when no type is given, so the tag reads
        // "JalveVel.submit.legacy"; with a type it ends in that type's value instead.
        val tag = "JalveVel.submit.${type?.value ?: "legacy"}"
        return apiCallExecutor.execute(0, checkPermission = ::interceptCertificationError, caller = tag) {
            // A null type calls the endpoint that takes no body, while any given type sends its
            // value as certType.
            if (type == null) {
                anchorApiService.certification()
            } else {
                anchorApiService.certificationForType(CertificationTypeRequest(certType = type.value))
            }
        }
    }

    /**
     * Only this call passes silent = true, and it also carries a caller tag but no permission
     * check.
     */
    suspend fun certificationConditions(): Result<ApiResponse<CertificationConditionsResponse>> {
        return apiCallExecutor.execute(silent = true, caller = "JalveVel.conditions") {
            anchorApiService.certificationConditions()
        }
    }

    suspend fun certificationPopupCheck(needStreamerVerify: Int): Result<Any?> {
        // The tag names the message-jump flow that starts this check, not the JalveVel flow.
        return apiCallExecutor.execute(0, caller = "MessageJump.certificationPopupCheck") {
            // needStreamerVerify is forwarded as given, with no range check in this method.
            anchorApiService.certificationPopupCheck(CertificationPopupCheckRequest(needStreamerVerify = needStreamerVerify))
        }
    }

    /**
     * This call shares the certification error interceptor but passes no caller tag.
     */
    suspend fun certificationPreCheck(): Result<ApiResponse<CertificationPreCheckResponse>> {
        return apiCallExecutor.execute(checkPermission = ::interceptCertificationError) {
            anchorApiService.certificationPreCheck()
        }
    }

    suspend fun faceAppeal(reason: String): Result<Any?> {
        return apiCallExecutor.execute {
            anchorApiService.faceAppeal(FaceAppealRequest(reason = reason))
        }
    }

    suspend fun faceRecognition(faceUrl: String): Result<ApiResponse<Any?>> {
        return apiCallExecutor.execute {
            anchorApiService.faceRecognition(FaceRecognitionRequest(faceUrl = faceUrl))
        }
    }

    /**
     * The page number goes to the server unchanged, so paging rules are whatever the endpoint
     * applies.
     */
    suspend fun getActionLog(page: Int): Result<ApiResponse<List<LiveActionLogItem>>> {
        return apiCallExecutor.execute {
            anchorApiService.getActionLog(ActionLogRequest(page = page))
        }
    }

    suspend fun getAdminList(): Result<ApiResponse<AdminListResponse>> {
        return apiCallExecutor.execute {
            anchorApiService.getAdminList()
        }
    }

    /**
     * This returns INTERCEPT only when ErrorCodeChecker.shouldIntercept(code) is true and NONE for
     * every other code; the message argument is ignored. It is handed to execute by certification
     * and certificationPreCheck.
     */
    private fun interceptCertificationError(code: Int, message: String): ErrorHandling =
        if (ErrorCodeChecker.shouldIntercept(code)) ErrorHandling.INTERCEPT else ErrorHandling.NONE

    /**
     * The caller builds the request, and this method forwards it without changes.
     */
    suspend fun getAnchorStatsCount(request: AnchorStatsCountRequest): Result<ApiResponse<AnchorStatsCountResponse>> {
        return apiCallExecutor.execute {
            anchorApiService.getAnchorStatsCount(request)
        }
    }

    suspend fun getAnchorStatsList(request: AnchorStatsListRequest): Result<ApiResponse<List<AnchorStatsListItemResponse>>> {
        return apiCallExecutor.execute {
            anchorApiService.getAnchorStatsList(request)
        }
    }

    /**
     * This uses the same AdminUserRequest shape as setAdmin, so only the endpoint decides between
     * removing and granting the admin role.
     */
    suspend fun removeAdmin(userId: String): Result<Any?> {
        return apiCallExecutor.execute {
            anchorApiService.removeAdmin(AdminUserRequest(userId = userId))
        }
    }

    suspend fun setAdmin(userId: String): Result<Any?> {
        return apiCallExecutor.execute {
            anchorApiService.setAdmin(AdminUserRequest(userId = userId))
        }
    }
}
