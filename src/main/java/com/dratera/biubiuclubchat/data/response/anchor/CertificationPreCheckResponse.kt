/*
 * Gson model for a certification pre-check result: the user's info, integer requirement values, a
 * face recognition type code and an optional H5 jump target.
 */
package com.dratera.biubiuclubchat.data.response.anchor

import com.dratera.biubiuclubchat.data.model.JumpModel
import com.google.gson.annotations.SerializedName

data class CertificationPreCheckResponse(
    @SerializedName("user_info") val userInfo: CertPreCheckUserInfo = CertPreCheckUserInfo(),
    @SerializedName("bind_phone_required") val bindPhoneRequired: Int = 0,
    @SerializedName("vip_level_required") val vipLevelRequired: Int = 0,
    @SerializedName("password_required") val passwordRequired: Int = 0,
    @SerializedName("ai_face_required") val aiFaceRequired: Int = 0,
    @SerializedName("verification_required") val verificationRequired: Int = 0,
    @SerializedName("rekognition_face_type") val rekognitionFaceType: Int = 0,
    @SerializedName("h5_jump_data") val h5JumpData: JumpModel? = null,
)
