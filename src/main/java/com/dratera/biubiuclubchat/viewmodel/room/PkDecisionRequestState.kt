package com.dratera.biubiuclubchat.viewmodel.room

/** 待处理的 PK 决定请求 */
data class PkDecisionRequestState(
    val action: String,
    val templateName: String,
    val fromRoomName: String
)
