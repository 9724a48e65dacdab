/*
 * Claim screen flags: request in flight, claim succeeded, packet found empty.
 */
package redpacket

data class RedPacketClaimUiState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isRedPacketEmpty: Boolean = false
)
