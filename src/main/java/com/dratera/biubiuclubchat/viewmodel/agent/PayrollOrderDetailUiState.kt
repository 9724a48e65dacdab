package com.dratera.biubiuclubchat.viewmodel.agent

import com.dratera.biubiuclubchat.data.response.agent.PayrollDetailResponse

/**
 * 工资单详情页 UiState。
 */
data class PayrollOrderDetailUiState(
    val detailData: PayrollDetailResponse? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isUploading: Boolean = false,
    val errorMessage: String? = null,
    /** 已选择的待上传凭证图片 URI */
    val selectedProofImageUri: String? = null,
    /** 上传后返回的凭证 URL */
    val uploadedProofImageUrl: String? = null,
    /** 重新开单图片列表 */
    val reissueImages: List<String> = emptyList(),
    /** 是否展示重新开单确认弹窗 */
    val showReissueConfirm: Boolean = false,
    /** 是否正在提交重新开单 */
    val isReissuing: Boolean = false
)
