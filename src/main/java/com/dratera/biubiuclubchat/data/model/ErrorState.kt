/*
 * Turns a thrown exception or a plain message into an ErrorState that pairs display text with one
 * of four ErrorType categories. The from factory classifies by exception type, while the other
 * factories set the category directly.
 */
package com.dratera.biubiuclubchat.data.model

import com.dratera.biubiuclubchat.data.exception.NetworkException

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Error status
 */
data class ErrorState(
    val message: String,
    val type: ErrorType = ErrorType.UNKNOWN
) {
    companion object {
        /**
         * Create error status according to exception
         */
        fun from(throwable: Throwable): ErrorState {
            // A null exception message falls back to fixed text, so message is never null.
            val message = throwable.message ?: "Unknown error"
            // The first matching branch wins, so the specific cases must stay above the catch-all
            // NetworkException branch. For example, UnknownHostException gives NETWORK and
            // IllegalStateException gives UNKNOWN.
            val type = when (throwable) {
                is NetworkException.ConnectionFailed,
                is NetworkException.Timeout,
                is UnknownHostException,
                is SocketTimeoutException -> ErrorType.NETWORK
                is NetworkException.ServerError -> ErrorType.SERVER
                is NetworkException.BadRequest,
                is NetworkException.Unauthorized,
                is NetworkException.Forbidden,
                is NetworkException.NotFound -> ErrorType.BUSINESS
                is NetworkException -> ErrorType.NETWORK
                else -> ErrorType.UNKNOWN
            }
            return ErrorState(message, type)
        }
        
        /**
         * Create network error status
         */
        fun network(message: String) = ErrorState(message, ErrorType.NETWORK)
        
        /**
         * Create server error status
         */
        fun server(message: String) = ErrorState(message, ErrorType.SERVER)
        
        /**
         * Create business error status
         */
        fun business(message: String) = ErrorState(message, ErrorType.BUSINESS)
        
        /**
         * Create unknown error status
         */
        fun unknown(message: String) = ErrorState(message, ErrorType.UNKNOWN)
    }
}
