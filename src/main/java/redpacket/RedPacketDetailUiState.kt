/*
 * State for the red packet detail screen: a loading flag, the fetched detail, its claim records
 * mapped for display, and any error to show.
 */
package redpacket

import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.model.RedPacketClaimRecord
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketReceiveDetailResponse

data class RedPacketDetailUiState(
    val isLoading: Boolean = false,
    val redPacketDetail: RedPacketReceiveDetailResponse? = null,
    val claimRecords: List<RedPacketClaimRecord> = emptyList(),
    val errorState: ErrorState? = null
)
