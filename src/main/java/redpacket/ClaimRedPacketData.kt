/*
 * Carries a red packet id with a claiming user's id and avatar.
 */
package redpacket

data class ClaimRedPacketData(
    val id: String,
    val userId: String,
    val userAvatarUrl: String
)
