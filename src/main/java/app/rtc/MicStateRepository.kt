/*
 * Exposes seat-related parts of the room manager's core state as hot state flows and passes seat
 * changes back to that same manager. Each nested Flow class wraps the downstream collector in an
 * emitter that maps every RoomState from coreState to one field. stateIn with Eagerly starts that
 * collection in the application IO scope as soon as the repository is built, so readers see the
 * defaults (empty list, VIEWER, 0) until coreState first emits. The update methods only call the
 * manager, and the flows here change only when coreState then emits a new state.
 */
package app.rtc

import com.dratera.biubiuclubchat.data.response.stream.MicInfo
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.domain.model.SeatInfo
import com.dratera.biubiuclubchat.manager.room.MemberRole
import com.dratera.biubiuclubchat.manager.room.RoomState
import com.dratera.biubiuclubchat.manager.room.RoomStateManager
import kotlinx.coroutines.CoroutineScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * 麦位/角色数据仓库
 * 提供麦位、角色、推流者等信息的访问和管理
 */
@Singleton
class MicStateRepository @Inject constructor(
    private val stateManager: RoomStateManager,
    @ApplicationIoScope private val scope: CoroutineScope,
) : MicLocalSource {

    /** 麦位列表 - 状态流（房间状态变化时更新） */
    private val micList: StateFlow<List<SeatInfo>> = MicListFlow(stateManager.coreState)
        .stateIn(scope, SharingStarted.Eagerly, emptyList())

    /** 当前用户的麦位状态 */
    override val myMicState: StateFlow<MemberRole> = MyMicStateFlow(stateManager.coreState)
        .stateIn(scope, SharingStarted.Eagerly, MemberRole.VIEWER)

    /** 麦位申请数量 */
    private val micApplyCount: StateFlow<Int> = MicApplyCountFlow(stateManager.coreState)
        .stateIn(scope, SharingStarted.Eagerly, 0)

    /** 是否为推流角色 */
    override val isStreamer: Boolean
        get() = stateManager.rtcRole.isStreamerRole

    /**
     * myMicState is not written here; it changes only when coreState later emits a state whose
     * myMicState differs, because StateFlow drops values equal to the current one.
     */
    override fun updateMyMicState(state: MemberRole) {
        stateManager.updateMyMicState(state)
    }

    /**
     * The seat is named by the IM user id, not by a seat index.
     */
    override fun clearMicSeat(imUserId: String) {
        stateManager.clearMicSeat(imUserId)
    }

    /**
     * Hands the raw MicInfo to the manager unmapped; conversion to SeatInfo happens only when
     * micList reads it back from the room response.
     */
    override fun updateMicList(micInfo: MicInfo) {
        stateManager.updateMicList(micInfo)
    }

    /** 静态转换：提取麦位列表 */
    class MicListFlow(
        private val coreState: Flow<RoomState>
    ) : Flow<List<SeatInfo>> {
        /**
         * Each collect call builds a fresh emitter, so every collector subscribes to coreState on
         * its own; stateIn keeps a single such collection running.
         */
        override suspend fun collect(collector: FlowCollector<List<SeatInfo>>) {
            coreState.collect(MicListEmitter(collector))
        }

        class MicListEmitter(
            private val downstream: FlowCollector<List<SeatInfo>>
        ) : FlowCollector<RoomState> {
            override suspend fun emit(value: RoomState) {
                downstream.emit(
                    value.response?.roomInfo?.micList?.let {
                        // A missing response, room info or mic list all collapse to an empty list,
                        // matching the initial value, e.g. a state with response = null yields
                        // emptyList().
                        SeatInfoMapper.toSeatInfoList(it)
                    } ?: emptyList()
                )
            }
        }
    }

    /** 静态转换：提取当前用户麦位状态 */
    class MyMicStateFlow(
        private val coreState: Flow<RoomState>
    ) : Flow<MemberRole> {
        override suspend fun collect(collector: FlowCollector<MemberRole>) {
            coreState.collect(MyMicStateEmitter(collector))
        }

        class MyMicStateEmitter(
            private val downstream: FlowCollector<MemberRole>
        ) : FlowCollector<RoomState> {
            override suspend fun emit(value: RoomState) {
                // Passes the role through unchanged, so an equal role in consecutive states is not
                // re-emitted by the StateFlow built on this.
                downstream.emit(value.myMicState)
            }
        }
    }

    /** 静态转换：提取麦位申请数量 */
    class MicApplyCountFlow(
        private val coreState: Flow<RoomState>
    ) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            coreState.collect(MicApplyCountEmitter(collector))
        }

        class MicApplyCountEmitter(
            private val downstream: FlowCollector<Int>
        ) : FlowCollector<RoomState> {
            override suspend fun emit(value: RoomState) {
                // The count is taken as stored in RoomState, with no clamping or mapping.
                downstream.emit(value.micApplyCount)
            }
        }
    }
}
