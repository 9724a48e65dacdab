/*
 * Wraps one confirmDistInviteV2 call: the constructor fixes the apply id, message sequence and
 * confirm flag, and each invoke builds a fresh request from them and returns the raw Retrofit
 * response unchecked.
 */
package com.dratera.biubiuclubchat.repository

import com.dratera.biubiuclubchat.data.request.guild.GuildInviteDistHandleRequest
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.network.GuildApiService
import com.google.gson.JsonElement

internal class ConfirmDistInviteCall(
    private val guildApiService: GuildApiService,
    private val applyId: String,
    private val msgSeq: String,
    private val totalConfirm: Boolean
) {

    suspend operator fun invoke(): retrofit2.Response<ApiResponse<JsonElement>> {
        // A true totalConfirm sends 1 as the third field, while false sends null rather than 0.
        val request = GuildInviteDistHandleRequest(
            applyId,
            msgSeq,
            if (totalConfirm) 1 else null
        )
        return guildApiService.confirmDistInviteV2(request)
    }
}
