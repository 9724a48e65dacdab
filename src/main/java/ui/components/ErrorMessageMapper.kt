/*
 * Turns a network-call failure into a localized user-facing string: known transport exceptions
 * first, then selected HTTP status codes, else the throwable's own message or a generic
 * unknown-error text.
 */
package ui.components

import android.content.Context
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

object ErrorMessageMapper {
    fun toErrorMessage(
        throwable: Throwable,
        context: Context
    ): String {
        // Timeout and unknown-host exceptions are IOException subclasses, so they must come before
        // the IOException branch.
        return when (throwable) {
            is SocketTimeoutException -> AppLocalizer.getString(R.string.error_timeout)
            is UnknownHostException -> AppLocalizer.getString(R.string.error_no_connection)

            is IOException -> AppLocalizer.getString(R.string.error_network)

            is HttpException -> when (throwable.code()) {
                // A 502, for example, has no case here and shows the server's message instead.
                401 -> AppLocalizer.getString(R.string.error_unauthorized)
                403 -> AppLocalizer.getString(R.string.error_forbidden)
                404 -> AppLocalizer.getString(R.string.error_not_found)
                500 -> AppLocalizer.getString(R.string.error_server)
                else -> throwable.message() ?: AppLocalizer.getString(R.string.error_unknown)
            }

            else -> throwable.message ?: AppLocalizer.getString(R.string.error_unknown)
        }
    }
}
