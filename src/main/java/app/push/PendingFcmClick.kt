package app.push

/**
 * Pairs a tapped payload with an optional owner.
 */
internal data class PendingFcmClick(
    val payload: FcmPayload,
    val owner: String?
)
