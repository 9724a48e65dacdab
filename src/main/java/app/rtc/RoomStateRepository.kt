/*
 * Exposes the room's open response and participant role from the manager's core state as hot state
 * flows, and passes role, response and reset calls to the same manager. ResponseFlow and
 * ParticipantRoleFlow each wrap the downstream collector in an emitter that forwards one field of
 * every RoomState. stateIn with Eagerly starts this in the application IO scope at construction,
 * so readers see null and NOT_IN_ROOM until coreState first emits. Speaking users, mic positions
 * and dynamic emojis are the manager's own StateFlows, held by reference. The id getters read the
 * manager directly instead of these flows.
 */
package app.rtc

import androidx.compose.ui.geometry.Offset
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.RoomRole
import com.dratera.biubiuclubchat.manager.room.DynamicEmojiState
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
 * 房间基础信息数据仓库
 * 提供房间响应、角色等管理
 */
@Singleton
class RoomStateRepository @Inject constructor(
    private val stateManager: RoomStateManager,
    @ApplicationIoScope private val scope: CoroutineScope,
) : RoomLocalSource {

    /** 房间响应状态 - 状态流（房间状态变化时更新） */
    override val response: StateFlow<StreamOpenResponse?> = ResponseFlow(stateManager.coreState)
        .stateIn(scope, SharingStarted.Eagerly, null)

    /** 当前参与者角色 */
    override val participantRole: StateFlow<RoomRole?> = ParticipantRoleFlow(stateManager.coreState)
        .stateIn(scope, SharingStarted.Eagerly, RoomRole.NOT_IN_ROOM)

    /** 正在说话的用户ID集合 */
    private val speakingUserIds: StateFlow<Set<String>> = stateManager.speakingUserIds

    /** 实时麦位位置 */
    private val micPositions: StateFlow<Map<String, Offset>> = stateManager.micPositions

    /** 动态表情数据 */
    private val dynamicEmojis: StateFlow<Map<String, DynamicEmojiState>> = stateManager.dynamicEmojis

    /** 清除状态 */
    override fun clear() {
        // The flows here are not cleared directly; they take new values only when coreState emits
        // after the reset.
        stateManager.reset()
    }

    /** 静态转换：提取房间响应状态 */
    class ResponseFlow(
        private val coreState: Flow<RoomState>
    ) : Flow<StreamOpenResponse?> {
        override suspend fun collect(collector: FlowCollector<StreamOpenResponse?>) {
            coreState.collect(ResponseEmitter(collector))
        }

        class ResponseEmitter(
            private val downstream: FlowCollector<StreamOpenResponse?>
        ) : FlowCollector<RoomState> {
            override suspend fun emit(value: RoomState) {
                // A null response is forwarded as is, so the flow can return to null after holding
                // a value.
                downstream.emit(value.response)
            }
        }
    }

    /** 静态转换：提取当前参与者角色 */
    class ParticipantRoleFlow(
        private val coreState: Flow<RoomState>
    ) : Flow<RoomRole?> {
        override suspend fun collect(collector: FlowCollector<RoomRole?>) {
            coreState.collect(ParticipantRoleEmitter(collector))
        }

        class ParticipantRoleEmitter(
            private val downstream: FlowCollector<RoomRole?>
        ) : FlowCollector<RoomState> {
            override suspend fun emit(value: RoomState) {
                downstream.emit(value.participantRole)
            }
        }
    }

    /**
     * Unlike the group and room id getters this one is non-null; the value comes straight from the
     * manager.
     */
    override fun getLiveId(): String {
        return stateManager.getLiveId()
    }

    override fun getGroupId(): String? {
        return stateManager.getGroupId()
    }

    /**
     * Reads the manager's response property rather than the response flow; no response gives null.
     */
    override fun getRoomId(): String? {
        return stateManager.response?.roomId
    }

    override fun updateParticipantRole(role: RoomRole) {
        stateManager.updateParticipantRole(role)
    }

    /**
     * The response flow picks up the new response only through a later coreState emission, not
     * from this call.
     */
    override fun updateResponse(response: StreamOpenResponse) {
        stateManager.updateResponse(response)
    }
}
