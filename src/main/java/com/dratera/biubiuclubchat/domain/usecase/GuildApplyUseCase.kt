/*
 * Passes a guild application to the repository and turns its Result into an ApplyResult tagged
 * with the same guild ID.
 */
package com.dratera.biubiuclubchat.domain.usecase

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.repository.GuildRepository

import app.ui.resources.AppLocalizer

import javax.inject.Inject

/**
 * Use case for guild application flow.
 */
class GuildApplyUseCase @Inject constructor(
    private val guildRepository: GuildRepository
) {
    suspend fun applyToGuild(guildId: String): ApplyResult {
        val result = guildRepository.applyToGuild(guildId)
        // A blank success message such as "  " falls back to the localized submitted text. A
        // failure whose exception message is null falls back to the localized failed text.
        return result.fold(
            onSuccess = { response ->
                ApplyResult.Success(guildId, response.message.ifBlank { AppLocalizer.getString(R.string.guild_apply_submitted) })
            },
            onFailure = { error ->
                ApplyResult.Error(
                    guildId,
                    error.message ?: AppLocalizer.getString(R.string.guild_apply_failed)
                )
            }
        )
    }
}
