/*
 * Keeps the room's rocket panel state inside the shared RoomUiState flow, filling it on room entry
 * and updating it from room events. loadRocketRewards reads the room id from
 * latestResponseProvider, fetches the reward config, then fetches round info for each level whose
 * current_level is "1", all in one coroutine on viewModelScope. Rocket events write into the same
 * state through applyRocketProgress or onRocketLaunch, and clearRocketState resets it to null.
 * Every write goes through uiState.update with copy, so fields a path does not set, such as jump,
 * carry over from the existing RocketState.
 */
package app.room.viewmodel

import com.dratera.biubiuclubchat.data.model.RoomEvent
import com.dratera.biubiuclubchat.data.response.stream.StreamOpenResponse
import com.dratera.biubiuclubchat.repository.RocketRepository
import com.dratera.biubiuclubchat.viewmodel.room.RocketState
import com.dratera.biubiuclubchat.viewmodel.room.RoomUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

// ─────────────────────────────────────────────────────────────────────────
// Rocket (火箭) — 进房初始化 + 房间事件回调
// ─────────────────────────────────────────────────────────────────────────
// 职责边界：
//   * 进房后 loadRocketRewards 拉配置 → 拉每个激活 level 的进度/TOP3
//   * 收到 RocketLaunch（已发射） / RocketProgressUpdate（进度变化）→ 更新 RocketState
// ─────────────────────────────────────────────────────────────────────────
class RocketHandler(
    private val uiState: MutableStateFlow<RoomUiState>,
    private val viewModelScope: CoroutineScope,
    private val rocketRepository: RocketRepository,
    private val latestResponseProvider: () -> StreamOpenResponse?,
) {

    /**
     * 写入火箭进度（进度限制在 0..100）。
     */
    private fun applyRocketProgress(
        rocketType: String,
        progress: Int,
        minRocketUrl: String,
        rocketUrl: String,
        rewardUsers: Map<String, RoomEvent.RocketUser>,
    ) {
        // Out-of-range values are pinned to the bar range: 130 becomes 100 and -5 becomes 0.
        val clamped = progress.coerceIn(0, 100)
        // When rocket is null a default RocketState is the base, so fields not passed here, such
        // as jump, keep their prior or default value.
        uiState.update { state ->
            val currentRocket = state.rocket ?: RocketState()
            state.copy(
                rocket = currentRocket.copy(
                    rocketType = rocketType,
                    progress = clamped,
                    minRocketUrl = minRocketUrl,
                    rocketUrl = rocketUrl,
                    top3 = rewardUsers,
                ),
            )
        }
    }

    /**
     * Setting rocket to null hides it; a later progress or launch write rebuilds it from a default
     * RocketState, so the jump set by loadRocketRewards is gone until the config is loaded again.
     */
    fun clearRocketState() {
        uiState.update { state ->
            state.copy(rocket = null)
        }
    }

    /**
     * 拉火箭活动配置 → 只取 current_level=1 的配置 → 用 (campaign_id, level_id, round_id)
     * 调 getRoundInfo 拿进度和 TOP3 → 写入 RocketState。
     *
     * 失败原因走 Timber 日志。
     *
     * 用 [latestResponseProvider] 拿当前房间 ID。
     */
    fun loadRocketRewards() {
        // With no open stream response or no roomId nothing is requested and the state stays
        // untouched.
        val liveHouseId = latestResponseProvider()?.roomId ?: return
        viewModelScope.launch {
            // The config call and every round-info call run one after another in this single
            // coroutine; a transport failure ends in the outer onFailure log, while a response
            // with isSuccess false only logs and leaves the state as is.
            rocketRepository.getRewardConfig(liveHouseId)
                .onSuccess { response ->
                    if (!response.isSuccess) {
                        Timber.w(
                            "[Rocket] rewardConfig 业务失败: code=${response.code}, " +
                                "msg=${response.message} → 火箭不显示",
                        )
                        return@onSuccess
                    }

                    // 返回时再读一次——拉接口过程中可能 active_rocket 已变 0，活动结束后不该再渲染。
                    if (!uiState.value.isRocketEnabled) {
                        Timber.w("[Rocket] rewardConfig 返回时火箭已被关（active_rocket 变 0），丢弃结果")
                        return@onSuccess
                    }

                    // A successful response without data stops here, before jump or progress are
                    // touched.
                    val data = response.data ?: run {
                        Timber.w("[Rocket] rewardConfig data 为空 → 火箭不显示")
                        return@onSuccess
                    }

                    // jump_data 缺失时保留已有的跳转配置
                    uiState.update { state ->
                        val currentRocket = state.rocket ?: RocketState()
                        // The jump write happens before the level filter, so a config with no
                        // active level still updates jump and creates a RocketState if none
                        // existed.
                        state.copy(rocket = currentRocket.copy(jump = data.jumpData ?: state.rocket?.jump))
                    }

                    // current_level is compared as the string "1"; for levels with "0", "1", "1"
                    // only the last two are kept.
                    val activeConfigs = data.config.filter { it.currentLevel == "1" }
                    if (activeConfigs.isEmpty()) {
                        // Builds a diagnostic list such as "lv2:cur=0, lv3:cur=2" using
                        // joinToString's default comma separator.
                        val configLevels = data.config.joinToString { "lv${it.levelId}:cur=${it.currentLevel}" }
                        Timber.w(
                            "[Rocket] rewardConfig 无激活等级(current_level=1)：" +
                                "共 ${data.config.size} 项[$configLevels] → 火箭不显示",
                        )
                        return@onSuccess
                    }
                    Timber.d("[Rocket] rewardConfig 激活等级 ${activeConfigs.size} 个，开始拉 roundInfo")

                    // 每个激活 level 依次调一次 getRoundInfo：进度来自 roundInfo.progress，TOP3 来自 rewardUsers。
                    activeConfigs.forEach { config ->
                        rocketRepository.getRoundInfo(
                            roomId = liveHouseId,
                            campaignId = config.campaignId,
                            levelId = config.levelId,
                            roundId = config.roundId,
                        ).onSuccess { roundResponse ->
                            if (!roundResponse.isSuccess) {
                                Timber.w(
                                    "[Rocket] round_info 业务失败: campaign=${config.campaignId} " +
                                        "level=${config.levelId} code=${roundResponse.code} msg=${roundResponse.message}",
                                )
                                return@onSuccess
                            }

                            // 同上：返回时再读一次，避免过期请求把火箭按钮重新塞进去
                            if (!uiState.value.isRocketEnabled) {
                                Timber.w("[Rocket] round_info 返回时火箭已被关，丢弃结果")
                                return@onSuccess
                            }

                            val roundInfo = roundResponse.data

                            // Each successful round overwrites the single rocket field, so with
                            // several active levels the state ends with the last one that
                            // succeeded; a missing roundInfo gives progress 0 and an empty TOP3.
                            applyRocketProgress(
                                rocketType = config.rocketType,
                                progress = roundInfo?.roundInfo?.progress ?: 0,
                                minRocketUrl = config.minRocketUrl,
                                rocketUrl = config.rocketUrl,
                                rewardUsers = roundInfo?.rewardUsers ?: emptyMap(),
                            )
                        }.onFailure { throwable ->
                            Timber.e(throwable, "[Rocket] roundInfo 失败")
                        }
                    }
                }
                .onFailure { throwable ->
                    Timber.e(throwable, "[Rocket] rewardConfig 失败")
                }
        }
    }

    /** 火箭发射事件：直接刷新为已发射状态（进度 100）。 */
    fun onRocketLaunch(event: RoomEvent.RocketLaunch) {
        // Progress is fixed at 100 whatever the event carries, type, images and top3 come from the
        // launch payload, and jump is kept from the current state.
        val r = event.rewardInfo
        uiState.update { state ->
            val currentRocket = state.rocket
            state.copy(
                rocket = (currentRocket ?: RocketState()).copy(
                    rocketType = r.rocketType,
                    progress = 100,
                    minRocketUrl = r.minRocketUrl,
                    rocketUrl = r.rocketUrl,
                    top3 = event.rewardUsers,
                ),
            )
        }
    }

    /** 火箭进度事件：刷新进度 & TOP3。 */
    fun onRocketProgressUpdate(event: RoomEvent.RocketProgressUpdate) {
        // Goes through the same clamp and merge as round-info results, so a pushed update replaces
        // whatever loadRocketRewards last wrote.
        applyRocketProgress(
            rocketType = event.rocketType,
            progress = event.progress,
            minRocketUrl = event.minRocketUrl,
            rocketUrl = event.rocketUrl,
            rewardUsers = event.rewardUsers,
        )
    }
}
