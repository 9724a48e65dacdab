/*
 * Serves the paged red packet history of the room the stream controller currently holds, plus the
 * ids of claimed packets. Each emission of the refresh trigger makes flatMapLatest read the room
 * id again and build a new pager. The result is cached in viewModelScope, so screens that collect
 * it again share one stream.
 */
package redpacket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.rtc.StreamRoomController
import com.dratera.biubiuclubchat.manager.ClaimedRedPacketStore
import com.dratera.biubiuclubchat.data.response.redpacket.RedPacketHistoryItem
import com.dratera.biubiuclubchat.repository.RedPacketRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * 红包面板 ViewModel
 * 
 * 提供当前房间的红包历史记录分页数据和已领取的红包 ID。
 */
@HiltViewModel
class RedPacketHistoryViewModel @Inject constructor(
    private val redPacketRepository: RedPacketRepository,
    private val roomStore: StreamRoomController,
    private val redPacketManager: ClaimedRedPacketStore
) : ViewModel() {

    val claimedRedPacketIds = redPacketManager.claimedRedPacketIds

    private fun getCurrentRoomId(): String? = roomStore.roomId

    // 刷新触发器
    private val refreshTrigger = MutableSharedFlow<Unit>(replay = 1)

    /**
     * With replay = 1 this emission is kept, so the first collector of the paging flow still
     * starts a load even though it subscribes after init.
     */
    init {
        // 初始化时触发第一次加载
        refreshTrigger.tryEmit(Unit)
    }

    /**
     * 历史记录分页数据
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val redPacketHistoryPagingData: Flow<PagingData<RedPacketHistoryItem>> =
        refreshTrigger.flatMapLatest {
            // The room id is read on every trigger, not once at construction.
            val roomId = getCurrentRoomId()
            // With no current room, a single empty PagingData is shown instead of a pager.
            roomId?.let { redPacketRepository.getRedPacketHistoryPager(it) } 
                ?: kotlinx.coroutines.flow.flowOf(PagingData.empty())
        }.cachedIn(viewModelScope)

    /**
     * 刷新数据
     */
    fun refresh() {
        // flatMapLatest drops the previous pager and builds a new one for the room current at this
        // call.
        refreshTrigger.tryEmit(Unit)
    }
}
