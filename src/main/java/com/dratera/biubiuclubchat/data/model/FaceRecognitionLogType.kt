package com.dratera.biubiuclubchat.data.model

/**
 * Face recognition log type enumeration
 * Define all face recognition related log types
 */
enum class FaceRecognitionLogType {
    /**
     * Constant names become the logged event strings, so renaming one changes reported data.
     */
    AUTH_START,      // Authentication process begins
    UPLOAD_SUCCESS,  // Upload succeeded
    UPLOAD_FAILED,   // Upload failed
    AUTH_SUCCESS,    // Authentication successful
    AUTH_FAILED,     // Authentication failed
    AUTH_ERROR       // Authentication error
}
