package com.dratera.biubiuclubchat.data.response.match

import com.google.gson.annotations.SerializedName

/**
 * 点赞响应
 */
data class LikeResponse(
    /** 是否匹配成功（双向喜欢） */
    @SerializedName("both")
    val both: Int = 0
) {
    /** 是否互相喜欢 */
    val isMutualLike: Boolean get() = both == 1
}
