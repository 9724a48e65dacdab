package com.dratera.biubiuclubchat.utils

import android.net.Uri
import com.dratera.biubiuclubchat.repository.AuthRepository
import javax.inject.Inject

/**
 * Resolves an H5 link that carries a `ticket` query parameter: a fresh ticket is fetched for the
 * signed-in user and put in place of the link's ticket value, the other parameters unchanged.
 */
class H5TicketResolver @Inject constructor(
    private val authRepository: AuthRepository
) {
    /** The link with a fresh ticket, or null when no ticket could be had. */
    suspend fun resolveUrl(url: String): String? {
        val ticket = authRepository.getH5Ticket().getOrNull()?.ticket?.takeIf { it.isNotBlank() } ?: return null
        val uri = Uri.parse(url)
        return uri.buildUpon()
            .clearQuery()
            .apply {
                uri.queryParameterNames.forEach { name ->
                    appendQueryParameter(name, if (name == "ticket") ticket else uri.getQueryParameter(name))
                }
            }
            .build()
            .toString()
    }
}
