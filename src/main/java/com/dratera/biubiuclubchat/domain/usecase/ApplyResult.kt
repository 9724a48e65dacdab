/*
 * Outcome of a guild application: success or error, each keeping the guild ID and a message.
 */
package com.dratera.biubiuclubchat.domain.usecase

/** 申请结果 */
sealed class ApplyResult {
    data class Success(val guildId: String, val message: String) : ApplyResult()
    data class Error(val guildId: String, val message: String) : ApplyResult()
}
