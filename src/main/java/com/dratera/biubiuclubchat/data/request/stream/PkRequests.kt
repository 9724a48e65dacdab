package com.dratera.biubiuclubchat.data.request.stream

// ==========================================
// PK 请求
// ==========================================

/**
 * 连麦主播列表
 */
const val ANCHOR_LIST_TYPE_CONNECT = 1

/**
 * PK主播列表
 */
const val ANCHOR_LIST_TYPE_PK = 2
