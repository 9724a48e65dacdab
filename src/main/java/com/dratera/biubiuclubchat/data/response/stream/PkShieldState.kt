package com.dratera.biubiuclubchat.data.response.stream

/** PK 屏蔽状态：音频屏蔽与视频关闭. */
data class PkShieldState(
    val audioBlock: Boolean = false,
    val videoOff: Boolean = false
)
