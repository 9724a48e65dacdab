/*
 * Drives a screen for setting up a ranked prize competition. It fetches duration and reward-count
 * options plus prize pool bounds from GuildRepository, keeps choices and input in one
 * RankBonusConfigUiState flow, shows a per-rank prize preview, and submits the competition.
 * Construction triggers loadConfig, which fills the options, selects the first of each and shows
 * an all-zero preview. Changes to the amount or reward count go through requestPreview, which
 * debounces server preview calls with a cancellable job and uses a local zero preview when the
 * amount is empty. Submission reads a snapshot of the state and reports through createSuccess or
 * errorMessage, and createSuccess must be reset with consumeCreateSuccess once handled.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.response.guild.MemberRankPoolResponse
import com.dratera.biubiuclubchat.data.response.guild.PrizePreviewItem
import com.dratera.biubiuclubchat.data.response.guild.RankRewardItem
import com.dratera.biubiuclubchat.repository.GuildRepository
import com.dratera.biubiuclubchat.utils.DateUtils
import app.ui.resources.AppLocalizer
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 榜奖配置 ViewModel：加载竞赛配置选项、实时预览奖励档位并提交创建竞赛
 */
@HiltViewModel
class BonusConfigViewModel @Inject constructor(
    private val guildRepository: GuildRepository
) : ViewModel() {

    /**
     * Every write in this class goes through update with copy, so each change applies to the
     * latest value instead of a stale read.
     */
    private val _uiState = MutableStateFlow(RankBonusConfigUiState())
    val uiState: StateFlow<RankBonusConfigUiState> = _uiState.asStateFlow()

    /** 预览防抖 Job，用于取消旧请求 */
    private var previewJob: Job? = null

    /**
     * Config is requested once on creation; loadConfig is public, so it can be called again to
     * retry after an error.
     */
    init {
        loadConfig()
    }

    /**
     * 加载竞赛配置选项
     *
     * 一次性请求时长与发放奖励人数选项，
     * 默认选中首个选项
     */
    fun loadConfig() {
        viewModelScope.launch {
            // Clearing the old error here hides a previous failure message while a retry is
            // running.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            guildRepository.getCompetitionConfig()
                .onSuccess { response ->
                    val config = response.data
                    // A successful response with no data body is reported as an error rather than
                    // shown as empty option lists.
                    if (config != null) {
                        // Each option keeps the raw number as value and a localized label
                        // formatted from it; for example, 7 becomes the config_duration_days
                        // string formatted with 7.
                        val durationOptions = config.durationOptions.map {
                            ConfigOption(
                                label = AppLocalizer.getString(R.string.config_duration_days, it),
                                value = it
                            )
                        }
                        val rewardCountOptions = config.rewardCountOptions.map {
                            ConfigOption(
                                label = AppLocalizer.getString(R.string.config_participant_count, it),
                                value = it
                            )
                        }

                        // 默认选中首个选项
                        _uiState.update {
                            // If a returned list is empty, its selection falls back to 0 instead
                            // of failing.
                            it.copy(
                                durationOptions = durationOptions,
                                selectedDuration = config.durationOptions.firstOrNull() ?: 0,
                                // 参与人数仅提供「全员」一项，不可选
                                participantOptions = listOf(
                                    ConfigOption(
                                        label = AppLocalizer.getString(R.string.config_all_participants),
                                        value = 0
                                    )
                                ),
                                selectedParticipant = 0,
                                participantEnabled = false,
                                rewardCountOptions = rewardCountOptions,
                                selectedRewardCount = config.rewardCountOptions.firstOrNull() ?: 0,
                                isLoading = false,
                                prizePoolMin = config.prizePoolMin,
                                prizePoolMax = config.prizePoolMax
                            )
                        }
                        // The empty preview built next reads selectedRewardCount from the state
                        // just stored, so it matches the newly selected default count.
                        Timber.tag(TAG).d(
                            "配置加载成功: prizePool=${config.prizePoolMin}~${config.prizePoolMax}, " +
                                "rewardCounts=${config.rewardCountOptions}"
                        )

                        // 初始加载默认奖励档位预览（用户尚未输入金额，应为空）
                        showEmptyPreview()
                    } else {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = AppLocalizer.getString(R.string.config_data_empty)
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _uiState.update {
                        // Previously loaded options stay untouched; only the throwable's message,
                        // which may be null, is surfaced.
                        it.copy(
                            isLoading = false,
                            errorMessage = error.message
                        )
                    }
                }
        }
    }

    /**
     * 选择奖励时长
     */
    fun selectDuration(value: Int) {
        // Changing the duration does not refresh the preview, because the preview request uses
        // only the amount and reward count.
        _uiState.update { it.copy(selectedDuration = value) }
    }

    /**
     * 选择参与人数
     *
     * 仅在参与人数可选时生效
     */
    fun selectParticipant(value: Int) {
        val state = _uiState.value
        // After a successful load participantEnabled is false, so this call is ignored and
        // selectedParticipant stays 0.
        if (!state.participantEnabled) return

        _uiState.update { it.copy(selectedParticipant = value) }
    }

    /**
     * 选择发放人数
     *
     * 切换后立即请求预览档位数据，实时刷新奖励预览
     */
    fun selectRewardCount(value: Int) {
        _uiState.update { it.copy(selectedRewardCount = value) }
        // Runs after the update above, so the preview snapshot already contains the new count.
        requestPreview()
    }

    /**
     * 更新总奖金金额
     *
     * 自动转换为正整数（去除非法字符、前导零），不超过奖池上限
     * 金额变化后立即刷新奖励预览
     *
     * @param amount 用户输入的金额字符串
     */
    fun updateTotalBonus(amount: String) {
        // 仅保留数字，去掉前导零
        val cleaned = amount.filter { it.isDigit() }.trimStart('0')
        
        // 限制最大值
        val state = _uiState.value
        val maxLimit = state.prizePoolMax
        // Clamping applies only when digits remain and the pool maximum is positive; otherwise the
        // cleaned text passes through. With prizePoolMax 5000: "00a12" gives "12", "12,000" gives
        // "12000" and then "5000", and "000" gives an empty string.
        val finalValue = if (cleaned.isNotEmpty() && maxLimit > 0) {
            // A digit string too long for Long fails to parse and is treated as Long.MAX_VALUE, so
            // it is clamped to the maximum.
            val numValue = cleaned.toLongOrNull() ?: Long.MAX_VALUE
            if (numValue > maxLimit) {
                maxLimit.toString()
            } else {
                cleaned
            }
        } else {
            cleaned
        }

        Timber.tag(TAG).d("updateTotalBonus: input='$amount'(${amount.length}), cleaned='$cleaned'(${cleaned.length}), max=$maxLimit, final='$finalValue'")
        
        // An empty string is stored as is; requestPreview then treats it as zero and shows the
        // empty preview.
        _uiState.update { it.copy(totalBonus = finalValue) }
        requestPreview()
    }

    /**
     * 更新开始时间并校验是否晚于当前时间
     *
     * @param time 用户选择的時間字符串
     */
    fun updateStartTime(time: String) {
        val valid = isStartTimeValid(time)
        // The raw text is stored even when invalid, so the chosen time stays visible while the
        // invalid flag is raised.
        _uiState.update {
            it.copy(
                startTime = time,
                startTimeInvalid = !valid  // 校验：时间有效且晚于现在
            )
        }
    }

    /**
     * 校验开始时间是否晚于当前时间
     */
    private fun isStartTimeValid(time: String): Boolean {
        // An empty time string is invalid. Parse errors are caught below, so malformed input also
        // sets startTimeInvalid.
        if (time.isEmpty()) return false
        return try {
            // 使用应用时区解析和比较时间
            val format = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).apply {
                // Parsing in the app time zone fixes which instant the text means; the comparison
                // below is between instants, so the Calendar's zone does not alter the result.
                timeZone = DateUtils.APP_TIME_ZONE
            }
            val selectedDate = format.parse(time) ?: return false
            val now = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT).time
            // The comparison is strict and the current time includes seconds, so choosing 10:30 at
            // 10:30:15 counts as invalid.
            selectedDate.after(now)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 构建全「空档」预览（金额为 0）：前 3 档 NO.1~3 + 第 4 档合并槽
     */
    private fun buildEmptyRewards(rewardCount: Int): List<RankRewardItem> {
        // A zero or negative count yields no rows.
        if (rewardCount <= 0) return emptyList()
        val items = mutableListOf<RankRewardItem>()
        // Example: count 10 gives NO.1, NO.2, NO.3 and one merged row NO.4~10; count 4 gives a
        // single NO.4 row; count 2 gives only NO.1 and NO.2.
        for (rank in 1..minOf(3, rewardCount)) {
            items.add(RankRewardItem(rankLabel = "NO.$rank", rank = rank, amount = "0"))
        }
        if (rewardCount > 3) {
            val labelText = if (rewardCount == 4) "NO.4" else "NO.4~$rewardCount"
            // The merged row always carries rank 4, however many ranks its label covers.
            items.add(RankRewardItem(rankLabel = labelText, rank = 4, amount = "0"))
        }
        return items
    }

    /**
     * 展示空档预览（0 金额），不发起网络请求
     */
    private fun showEmptyPreview() {
        // Reads the stored selection, so callers must update selectedRewardCount before calling
        // this.
        val count = _uiState.value.selectedRewardCount
        val emptyRewards = buildEmptyRewards(count)
        _uiState.update {
            // Uses the same status 2 as the network preview path, so both paths produce the same
            // shape; only previewPoolData changes.
            it.copy(
                previewPoolData = MemberRankPoolResponse(
                    status = 2,
                    poolAmount = "0",
                    rewards = emptyRewards
                )
            )
        }
    }

    /**
     * 预览请求（防抖）：取消旧请求，延迟 300ms 后发起网络调用
     */
    private fun requestPreview() {
        // This snapshot is used by the launched job even after the delay; later edits reach the
        // server only through a new call, which cancels this job.
        val state = _uiState.value

        // An empty or unparsable amount counts as 0.
        val totalBonusLong = state.totalBonus.toLongOrNull() ?: 0L

        // 金额为0：显示空档
        if (totalBonusLong <= 0) {
            // Cancelling first stops a pending request for an earlier non-zero amount from
            // replacing the zero preview afterwards.
            previewJob?.cancel()
            _uiState.update { it.copy(isPreviewLoading = false) }
            showEmptyPreview()
            return
        }

        // 取消上一次未完成的预览请求
        previewJob?.cancel()
        // Each call replaces previewJob; cancelling the old job during its delay means typing "1",
        // "12", "123" quickly sends only one request, for 123.
        previewJob = viewModelScope.launch {
            // The loading flag is set before the delay, so the UI shows loading during the
            // debounce window too.
            _uiState.update { it.copy(isPreviewLoading = true) }

            delay(PREVIEW_DEBOUNCE_MS)

            val prizeMoneyCoins = state.totalBonus.toLongOrNull() ?: 0L
            val rewardUserAmount = state.selectedRewardCount

            Timber.tag(TAG).d(
                "预览请求: prizeMoneyCoins=$prizeMoneyCoins, " +
                    "rewardUserCount=$rewardUserAmount"
            )
            guildRepository.getPrizePreview(prizeMoneyCoins, rewardUserAmount)
                .onSuccess { response ->
                    val previewItems = response.data
                    if (previewItems != null) {
                        // 按 rank 升序排序
                        val sorted = previewItems.sortedBy { it.rank }
                        val items = mergeRewards(sorted)

                        _uiState.update {
                            it.copy(
                                previewPoolData = MemberRankPoolResponse(
                                    status = 2,
                                    poolAmount = prizeMoneyCoins.toString(),
                                    rewards = items
                                ),
                                isPreviewLoading = false
                            )
                        }
                    } else {
                        // With no data, the previous preview stays on screen and only the loading
                        // flag is cleared.
                        _uiState.update { it.copy(isPreviewLoading = false) }
                    }
                }
                .onFailure { error ->
                    Timber.tag(TAG).e(error, "预览请求失败")
                    // A failed preview keeps the previous preview and is only logged, not shown
                    // through errorMessage.
                    _uiState.update { it.copy(isPreviewLoading = false) }
                }
        }
    }

    /**
     * 将预览档位（rank, reward）转换为奖励档位列表
     */
    private fun mergeRewards(items: List<PrizePreviewItem>): List<RankRewardItem> =
        groupRewards(items.map { PrizePreviewPair(it.rank, it.reward) })

    /**
     * 提交创建竞赛
     *
     * 成功后标记 createSuccess
     */
    fun submit() {
        // The snapshot is taken before launching, so the submitted values are those present when
        // submit was called.
        val state = _uiState.value

        viewModelScope.launch {
            // The payment confirmation dialog is closed as soon as submission starts.
            _uiState.update { it.copy(isSubmitting = true, showPaymentConfirmDialog = false) }

            // An empty total bonus is sent as a prize pool of 0.
            guildRepository.createCompetition(
                prizePool = state.totalBonus.toLongOrNull()?.toInt() ?: 0,
                duration = state.selectedDuration,
                rewardCount = state.selectedRewardCount,
                startTime = state.startTime
            )
                .onSuccess {
                    // createSuccess stays true until consumeCreateSuccess resets it.
                    _uiState.update { it.copy(isSubmitting = false, createSuccess = true) }
                }
                .onFailure { error ->
                    // On failure, createSuccess stays false and the error message is set.
                    Timber.tag(TAG).e(error, "创建竞赛失败")
                    _uiState.update { it.copy(isSubmitting = false, errorMessage = error.message) }
                }
        }
    }

    /**
     * 控制日期时间选择弹窗的展开/收起
     */
    fun toggleDatePicker(show: Boolean) {
        _uiState.update { it.copy(showDatePicker = show) }
    }

    /**
     * 创建成功事件处理后复位单次导航事件
     */
    fun consumeCreateSuccess() {
        // Without this reset the flag stays true, and a collector that sees the state again would
        // handle the same success a second time.
        _uiState.update { it.copy(createSuccess = false) }
    }

    /**
     * 控制支付确认弹窗的展开/收起
     */
    fun togglePaymentConfirmDialog(show: Boolean) {
        _uiState.update { it.copy(showPaymentConfirmDialog = show) }
    }

    companion object {
        private const val TAG = "BonusConfig"
        /**
         * requestPreview calls closer together than this cancel each other, so only the last one
         * sends a request.
         */
        private const val PREVIEW_DEBOUNCE_MS = 300L // 防抖延迟（毫秒）
    }
}
