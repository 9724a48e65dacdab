/*
 * Fetches the full body of an oversize C2C message through oversizeResolver and passes non-null
 * JSON with msgId to dispatchC2cMessage. A null result is logged and the message is dropped.
 */
package com.dratera.biubiuclubchat.manager.room

import timber.log.Timber

/** 协调超长 C2C 报文拉取 + 分发，让主体在 emit 内仅需委托。 */
internal class OversizeC2cDispatcher(
    private val stateManager: PkStateManager,
    private val rawJson: String,
    private val msgId: String,
) {
    /** 拉取完整报文后分发，拉取失败则丢弃。 */
    suspend fun dispatch() {
        val realJson = stateManager.oversizeResolver.resolve(rawJson, msgId)
            ?: run {
                Timber.w("[PK] C2C 超长报文拉取失败，消息丢弃: msgId=$msgId")
                return
            }
        stateManager.dispatchC2cMessage(realJson, msgId)
    }
}
