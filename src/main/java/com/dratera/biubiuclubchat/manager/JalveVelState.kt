package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.domain.model.JalveVelCondition
import com.dratera.biubiuclubchat.domain.model.JalveVelTab
import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType

/**
 * 主播认证流程状态
 */
data class JalveVelState(
    val isLoading: Boolean = false,
    val conditions: List<JalveVelCondition> = emptyList(),
    val errorState: ErrorState? = null,
    val needsVerification: Boolean = false,
    val h5JumpData: JumpModel? = null,
    val rekognitionFaceType: Int = 1,  // 人脸识别类型，默认1
    val levelRule: JumpModel? = null,  // 等级规则跳转链接
    /** 是否正在提交主播认证 */
    val isSubmitting: Boolean = false,
    /** 是否认证成功 */
    val verificationSuccess: Boolean = false,
    /** 是否已认证，默认 false */
    val isCertified: Boolean = false,
    // === 多 Tab 支持 ===
    /** 当前选中的认证类型 Tab，默认 VOICE */
    val selectedType: AnchorCertificationType = AnchorCertificationType.VOICE,
    /** 认证类型 Tab 列表 */
    val tabs: List<JalveVelTab> = emptyList(),
    /** 底部按钮文案 */
    val buttonText: String? = null,
    /** 底部按钮是否可用 */
    val buttonEnabled: Boolean? = null,
    /** 是否使用旧版 conditions 作为数据源 */
    val usesLegacyConditions: Boolean = false
)
