package com.dratera.biubiuclubchat.utils

import android.net.Uri
import com.dratera.biubiuclubchat.repository.AuthRepository
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Resolves an H5 page address that carries a `ticket` query parameter: asks the server for a
 * fresh ticket for the signed-in user and puts it into the address in place of the old one.
 */
@Singleton
class H5TicketResolver @Inject constructor(
    private val authRepository: AuthRepository
) {
    /**
     * Returns the address with the new ticket, or null when no ticket could be had.
     */
    suspend fun resolveUrl(url: String): String? {
        val ticket = authRepository.getH5Ticket().getOrNull()
            ?.takeIf { it.isSuccess }?.data?.ticket
        if (ticket.isNullOrBlank()) return null
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filter { it != "ticket" }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        return builder.appendQueryParameter("ticket", ticket).build().toString()
    }
}
