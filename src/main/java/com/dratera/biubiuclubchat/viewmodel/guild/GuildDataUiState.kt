/*
 * Snapshot of guild-data screen state: a loading flag, the loaded response and any error message.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.GuildCollectResponse

data class GuildDataUiState(
    val isLoading: Boolean = false,
    val data: GuildCollectResponse? = null,
    val errorMessage: String? = null,
)
