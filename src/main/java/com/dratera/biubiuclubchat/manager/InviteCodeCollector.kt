/*
 * Forwards each invite code from InviteCodeManager's flow to ActivityTokenManager.resolveToken,
 * skipping empty codes and the one last processed.
 */
package com.dratera.biubiuclubchat.manager

import kotlinx.coroutines.flow.FlowCollector

/**
 * 邀请码收集器
 *
 * 专门处理 InviteCodeManager 发出的 inviteCodeFlow 事件。
 */
class InviteCodeCollector(
    private val tokenManager: ActivityTokenManager
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // 如果收到的邀请码非空且与最后处理的不同，则触发解析
        if (value.isNotEmpty() && value != tokenManager.lastProcessedText) {
            tokenManager.resolveToken(value)
        }
    }
}
