package com.dratera.biubiuclubchat.data.request.anchor

import com.google.gson.annotations.SerializedName

/**
 * 人脸识别请求参数
 */
data class FaceRecognitionRequest(
    @SerializedName("face_url")
    val faceUrl: String
)
