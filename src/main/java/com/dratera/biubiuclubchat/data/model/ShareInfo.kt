package com.dratera.biubiuclubchat.data.model

import com.google.gson.annotations.SerializedName

/**
 * 分享信息
 */
data class ShareInfo(
    // 分享标题
    @SerializedName("title")
    val title: String? = null,

    // 分享描述内容
    @SerializedName("content")
    val content: String? = null,

    // 分享图片 URL
    @SerializedName("img")
    val image: String? = null,

    // 邀请规则
    @SerializedName("invite_rules")
    val inviteRules: String? = null,

    // 跳转链接
    @SerializedName("link")
    val link: String? = null,

    // 分享好友数
    @SerializedName("share_friends")
    val shareFriends: Int? = null
)
