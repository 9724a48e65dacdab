/*
 * Drives an anchor statistics screen where the user picks a period type (day, week or month) and
 * then a cycle within it. For each selection it fetches a summary count and, except for day views,
 * a per-day list padded with zero rows for missing dates. All screen state lives in one StateFlow,
 * and successful results are cached per period type in typeDataMap. Switching back to a cached
 * type restores its selection without a network call. initializeItems must run before fetchData,
 * because fetchData reads the selected type and date range from the state that initializeItems
 * writes.
 */
package anchor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.enum_.BiuCycleType
import com.dratera.biubiuclubchat.data.request.anchor.AnchorStatsCountRequest
import com.dratera.biubiuclubchat.data.request.anchor.AnchorStatsListRequest
import com.dratera.biubiuclubchat.data.response.anchor.AnchorStatsListItemResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AnchorRepository
import com.dratera.biubiuclubchat.utils.DateRangeHelper
import com.dratera.biubiuclubchat.utils.DateUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber
import ui.components.BiuCycleEnumItem
import ui.components.CustomDateSelection
import ui.components.DateRange
import anchor.PeriodType as DateType

@HiltViewModel
class AnchorStatsViewModel @Inject constructor(
    private val anchorRepository: AnchorRepository,
    private val globalManager: UiEventManager
) : ViewModel() {

    /**
     * Every change goes through update so each copy is applied atomically to the latest state.
     */
    private val _uiState = MutableStateFlow(AnchorDataUiState())
    val uiState: StateFlow<AnchorDataUiState> = _uiState.asStateFlow()

    // 用于管理当前正在执行的查询任务
    private var fetchJob: kotlinx.coroutines.Job? = null

    // 加载数据
    init {
        // Starts on the day view with a selection from DateRangeHelper.getLast7Days, then loads
        // it.
        initializeItems(DateType.DAY)
        fetchData()
    }

    /**
     * 统一处理所有用户动作
     */
    fun handleAction(action: AnchorAction) {
        when (action) {
            is AnchorAction.SelectDateTypeAction -> {
                // Re-initialization happens only when the type changes or the cycle list was never
                // built, so picking the current type again with items present does nothing.
                val isTypeChanged = _uiState.value.selectedType != action.type
                val itemsEmpty = _uiState.value.biuCycleItems.isEmpty()
                if (isTypeChanged || itemsEmpty) {
                    // This is read before initializeItems. For a cached type the call only swaps
                    // the visible selection and skips fetching, so the data shown is whatever was
                    // last fetched for that type.
                    val hasCache = _uiState.value.typeDataMap[action.type] != null
                    
                    initializeItems(action.type)
                    if (!hasCache) {
                        fetchData()
                    }
                }
            }
            is AnchorAction.SelectBiuCycleAction -> {
                // Enum cycles get their range from DateRangeHelper. A custom day selection becomes
                // a one-day range whose start and end are both its stored start date. Any other
                // item keeps the current range.
                val range = when (action.item) {
                    is BiuCycleEnumItem -> {
                        DateRangeHelper.getCycleDateRange(action.item.type)
                    }
                    is CustomDateSelection -> {
                        // 对于自定义选项，直接使用其存储的日期范围
                        DateRange(
                            displayText = action.item.displayText,
                            startDate = action.item.startDate,
                            endDate = action.item.startDate
                        )
                    }
                    else -> _uiState.value.selectedDateRange
                }
                // isLoading is set here because this path does not go through initializeItems.
                _uiState.update {
                    it.copy(
                        selectedBiuCycle = action.item,
                        selectedDateRange = range,
                        isLoading = true
                    )
                }
                fetchData()
            }
            is AnchorAction.ResetAction -> {
                // Reset refetches with the current type and range and flags isRefreshing instead
                // of isLoading.
                _uiState.update { it.copy(isRefreshing = true) }
                fetchData()
            }
        }
    }

    private fun fetchData() {
        // Type and range are captured before launching, so a later selection change cannot alter
        // this request; that change cancels this job instead.
        val dateType = _uiState.value.selectedType
        val dateRange = _uiState.value.selectedDateRange
        // 取消之前的查询任务，防止并发
        fetchJob?.cancel()
        // The two repository calls run one after the other in this coroutine. The count request
        // sends dateTime only for DAY, and blank start or end dates are sent as null.
        fetchJob = viewModelScope.launch {
            // 1. 获取统计概览数据
            val countRequest = AnchorStatsCountRequest(
                type = dateType.value,
                dateTime = if (dateType == DateType.DAY) dateRange.startDate else null,
                startDate = dateRange.startDate.takeIf { it.isNotEmpty() },
                endDate = dateRange.endDate.takeIf { it.isNotEmpty() }
            )
            Timber.d("日期类型 -> ${dateType.value}, 日期 -> ${countRequest.dateTime}, 开始日期 -> ${countRequest.startDate}, 结束日期 -> ${countRequest.endDate}")
            val countResult = anchorRepository.getAnchorStatsCount(countRequest)

            // 2. 获取每日明细数据
            var statsList: List<AnchorStatsListItemResponse> = emptyList()
            // Day views have no per-day list, so statsList stays empty for them.
            if (dateType != DateType.DAY) {
                val listRequest = AnchorStatsListRequest(
                    streamType = "2",
                    startDate = dateRange.startDate.takeIf { it.isNotEmpty() },
                    endDate = dateRange.endDate.takeIf { it.isNotEmpty() }
                )
                val listResult = anchorRepository.getAnchorStatsList(listRequest)
                // A failed list call is not surfaced: the list stays empty, and the count result
                // alone decides between success and error.
                if (listResult.isSuccess) {
                    val rawList = listResult.getOrThrow().data ?: emptyList()
                    statsList = fillMissingDates(
                        rawList,
                        dateRange.startDate,
                        dateRange.endDate
                    )
                }
            }

            _uiState.update {
                if (countResult.isSuccess) {
                    // The count is cached under the type captured at launch and replaces any
                    // earlier entry for that type.
                    val data = countResult.getOrThrow().data
                    val newMap = it.typeDataMap.toMutableMap()
                    newMap[dateType] = AnchorTypeData(
                        dateRange = dateRange,
                        statsCount = data,
                        statsList = statsList
                    )
                    it.copy(
                        isRefreshing = false,
                        isLoading = false,
                        error = null,
                        typeDataMap = newMap
                    )
                } else {
                    // On failure the earlier cache entry for this type is left in place, and only
                    // the error message changes.
                    it.copy(
                        isLoading = false,
                        isRefreshing = false,
                        error = countResult.exceptionOrNull()?.message
                    )
                }
            }
        }
    }

    /**
     * Returns one row per calendar day from startDate to endDate inclusive, in date order. For a
     * three-day range where the server returned only the middle day, the result is a zero row, the
     * server's row with its MM-dd label, and another zero row.
     */
    private fun fillMissingDates(
        rawList: List<AnchorStatsListItemResponse>,
        startDate: String,
        endDate: String
    ): List<AnchorStatsListItemResponse> {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        dateFormat.timeZone = DateUtils.APP_TIME_ZONE

        val result = mutableListOf<AnchorStatsListItemResponse>()

        try {
            // Reversed bounds, an unparseable date or any exception during the fill all fall back
            // to the raw list unchanged.
            val start = dateFormat.parse(startDate) ?: return rawList
            val end = dateFormat.parse(endDate) ?: return rawList

            if (start.after(end)) return rawList

            // The calendar uses the same time zone as both formatters, so each formatted string
            // matches the day being visited.
            val calendar = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
            calendar.time = start

            // 使用 associateBy 将列表按日期转换为 Map
            val statsMap = rawList.associateBy { it.date }

            // 短日期格式化工具
            val shortDateFormat = SimpleDateFormat("MM-dd", Locale.ROOT).apply {
                timeZone = DateUtils.APP_TIME_ZONE
            }

            // The loop is capped at 366 passes, so a longer range is cut off after 366 days
            // instead of running on.
            var iterationCount = 0
            val maxIterations = 366

            while (!calendar.time.after(end) && iterationCount < maxIterations) {
                iterationCount++
                val currentDateStr = dateFormat.format(calendar.time)
                val currentShortDateStr = shortDateFormat.format(calendar.time)

                // Rows are matched by their yyyy-MM-dd string. A row whose date has another format
                // never matches, so that day gets a zero row. If dates repeat, associateBy keeps
                // the last one.
                val existingItem = statsMap[currentDateStr]

                if (existingItem != null) {
                    // The server row is copied with its short label added; the item in rawList is
                    // not changed.
                    result.add(existingItem.copy(displayDate = currentShortDateStr))
                } else {
                    // 补全缺失的日期数据
                    result.add(
                        AnchorStatsListItemResponse(
                            income = "0.0",
                            totalDuration = "0h0m0s",
                            date = currentDateStr,
                            displayDate = currentShortDateStr
                        )
                    )
                }

                calendar.add(Calendar.DAY_OF_YEAR, 1)
            }
        } catch (e: Exception) {
            return rawList
        }
        return result
    }

    /**
     * 初始化 BiuCycleItem 数据
     */
    private fun initializeItems(dateType: DateType) {
        // 1. 检查缓存中是否已有该日期类型的数据
        val cachedTypeData = _uiState.value.typeDataMap[dateType]

        // 2. 准备 BiuCycleItem 数据
        val (newSelectedBiuCycle, newCycleItems) = when (dateType) {
            // The day view offers single-day choices. It reselects the cached day if that day is
            // still in the list, otherwise the first choice.
            DateType.DAY -> {
                val dateRanges = DateRangeHelper.getLast7Days()
                val items = dateRanges.map { CustomDateSelection(startDate = it.startDate, displayText = it.displayText) }
                val firstItem = items.firstOrNull { it.startDate == cachedTypeData?.dateRange?.startDate } ?: items[0]
                firstItem to items
            }
            // Week and month reselect the cycle whose computed range starts where the cached range
            // did. Without a match they default to the first entry, this week or this month.
            DateType.WEEK -> {
                val types = listOf(BiuCycleType.THIS_WEEK, BiuCycleType.LAST_WEEK)
                val items = types.map { BiuCycleEnumItem(it) }
                (items.firstOrNull { DateRangeHelper.getCycleDateRange(it.type).startDate == cachedTypeData?.dateRange?.startDate } ?: items[0]) to items
            }
            DateType.MONTH -> {
                val types = listOf(BiuCycleType.THIS_MONTH, BiuCycleType.LAST_MONTH)
                val items = types.map { BiuCycleEnumItem(it) }
                (items.firstOrNull { DateRangeHelper.getCycleDateRange(it.type).startDate == cachedTypeData?.dateRange?.startDate } ?: items[0]) to items
            }
        }

        // 3. 确定新的日期范围
        val newDateRange = when (newSelectedBiuCycle) {
            is BiuCycleEnumItem -> {
                DateRangeHelper.getCycleDateRange(newSelectedBiuCycle.type)
            }
            is CustomDateSelection -> {
                DateRange(
                    displayText = newSelectedBiuCycle.displayText,
                    startDate = newSelectedBiuCycle.startDate,
                    endDate = newSelectedBiuCycle.startDate
                )
            }
            else -> {
                // Any other selection type falls back to the cached range, or to today's range if
                // nothing is cached.
                cachedTypeData?.dateRange ?: DateRangeHelper.getCycleDateRange(BiuCycleType.TODAY)
            }
        }

        // isLoading is true only when nothing is cached for the type, so a cached switch shows its
        // stored data at once.
        _uiState.update {
            it.copy(
                selectedType = dateType,
                selectedBiuCycle = newSelectedBiuCycle,
                biuCycleItems = newCycleItems,
                selectedDateRange = newDateRange,
                isLoading = cachedTypeData == null
            )
        }
    }
}
