package app.chat2

/**
 * Where a message jump check ended (or, for [CHECK_START], that the server check began).
 */
internal enum class JumpStage {
    /** The message carries no jump. */
    NO_JUMP,

    /** The page is not resumed, so nothing opens. */
    PAGE_INACTIVE,

    /** No server check needed; the jump opened. */
    DIRECT,

    /** Another check is running. */
    BUSY,

    /** The server check began. */
    CHECK_START,

    /** The session changed during the check; its result is dropped. */
    SESSION_CHANGED,

    /** The server allowed the jump; it opened. */
    ALLOWED,

    /** The server asks for streamer certification first. */
    AUTH_REQUIRED,

    /** The check failed or was refused. */
    CHECK_FAILED,
}
