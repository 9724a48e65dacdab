/*
 * Pairs a parsed push payload with a nullable owner string.
 */
package app.push

data class PendingFcmClick(
    val payload: FcmPayload,
    val owner: String?
)
