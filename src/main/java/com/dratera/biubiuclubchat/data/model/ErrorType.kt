package com.dratera.biubiuclubchat.data.model

/**
 * Error type
 */
enum class ErrorType {
    /**
     * ErrorState.from sends timeouts, unknown hosts and unlisted NetworkException subtypes here.
     */
    NETWORK,   // Network error
    SERVER,    // Server errors
    BUSINESS,  // Business logic errors
    UNKNOWN    // unknown error
}
