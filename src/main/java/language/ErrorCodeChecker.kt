package language

import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.domain.model.AnchorCertificationType

/**
 * Business error codes of the backend's ApiResponse (code 1 is success).
 *
 * Globally handled codes (RepositoryErrorHandler and ApiCallExecutor act on them: 103 tips,
 * 1001 session ended, 1016/1030 streamer certification, 2001 recharge, 2012 noble page,
 * 4003 forced upgrade) show their own UI, so callers stay silent for them.
 */
object ErrorCodeChecker {

    /** Codes that the global handling answers with its own UI. */
    private val GLOBAL_CODES = setOf(103, 1001, 1016, 1030, 2001, 2012, 4003)

    /** A code check handed to callers that take a predicate. */
    fun interface Checker {
        fun check(code: Int): Boolean
    }

    /** Accepts the codes a caller must not show a message for. */
    val checker: Checker = Checker { isSilentCode(it) }

    /** Text for a response that came without a message. */
    fun getMessageOrDefault(code: Int): String =
        AppLocalizer.getString(R.string.network_request_failed, code)

    /** Streamer certification (voice 1016, video 1030) is required. */
    fun isAuthError(code: Int): Boolean = AnchorCertificationType.fromErrorCode(code) != null

    /** Certification codes a repository stops at, so the caller starts the certification flow. */
    fun shouldIntercept(code: Int): Boolean = isAuthError(code)

    /** Codes handled globally; the caller shows no message of its own. */
    fun isSilentCode(code: Int): Boolean = code in GLOBAL_CODES
}
