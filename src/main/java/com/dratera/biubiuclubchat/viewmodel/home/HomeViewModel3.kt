/*
 * Holds the home screen state (carousels, champions ranking, region list and a paged list of
 * popular rooms) in one StateFlow that every loader changes through update/copy. refresh launches
 * the separate loaders in parallel, and each loader is guarded by its own in-progress flag.
 * refreshRooms replaces refreshRoomsJob on every call, and loadMoreRooms compares that job
 * reference to throw away pages that belong to a list replaced while the page was loading. Results
 * of the room refresh feed a failure counter, which lengthens the idle polling interval and stops
 * automatic refresh after three failures. A manual refresh (a language change, or a visible HOME
 * tab reclick) or network recovery resets that counter. Construction starts an initial refresh and
 * the three event observers; the UI layer starts and stops idle polling.
 */
package com.dratera.biubiuclubchat.viewmodel.home

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.data.enum_.CarouselChannel
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.home.CarouselResponse
import com.dratera.biubiuclubchat.manager.LocaleSwitchManager
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.IndexRepository
import com.dratera.biubiuclubchat.repository.RankRepository
import com.dratera.biubiuclubchat.utils.NetworkUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.navigation2.MainTab
import app.config.NetworkMonitor
import timber.log.Timber

@HiltViewModel
class HomeViewModel3 @Inject constructor(
    @ApplicationContext private val context: Context,
    private val indexRepository: IndexRepository,
    private val rankRepository: RankRepository,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    private val languageManager: LocaleSwitchManager,
    private val networkMonitor: NetworkMonitor,
) : ViewModel() {

    /**
     * Compared against the backed-off room interval in the idle loop. It is reset by
     * recordUserActivity, and also by every idle refresh, so idle refreshes need a full interval
     * between them.
     */
    private var lastActivityTime = System.currentTimeMillis()
    private var idleRefreshJob: Job? = null
    private val _uiState = MutableStateFlow(VoiceChatUiState())
    val uiState: StateFlow<VoiceChatUiState> = _uiState.asStateFlow()
    /**
     * Room ids already in rooms. Set.add returns false for a repeat, which is what lets the
     * filters drop duplicates across pages. It is cleared only when a page-1 refresh succeeds.
     */
    private val loadedRoomIds = mutableSetOf<String>()
    /**
     * Starts at construction time, so the catch-up check in startIdleRefresh cannot fire during
     * the first 10 minutes.
     */
    private var lastPopularRoomsRefreshTime = System.currentTimeMillis()
    /**
     * Next page for loadMoreRooms. A successful page 1 sets it to 2, and each successful extra
     * page increments it.
     */
    private var currentRoomPage = 1
    private var refreshRoomsJob: Job? = null

    /**
     * A page shorter than this marks the end of the list. For example, 20 rooms keep hasMoreRooms
     * true, while 13 set it false.
     */
    private val roomPageSize = 20
    private val maxConsecutiveFailures = 3
    /**
     * Plain flags like this one are checked and set before the first suspension point. On
     * viewModelScope's main dispatcher, a second caller therefore sees them already set.
     */
    private var isLoadingCarousel = false

    /**
     * Set right after init's refresh call. refresh only launches work, so this flag is true before
     * any load has finished.
     */
    private var hasInitialized = false
    companion object {

        private const val IDLE_REFRESH_INTERVAL_MS = 10_000L    // 轮询检查频率 10 秒
        private const val ROOM_REFRESH_INTERVAL_MS = 10 * 60_000L // 刷新间隔 10 分钟
        private const val MAX_BACKOFF_MS = 10 * 60_000L // 最大退避间隔 10 分钟
    }

    /**
     * 执行一次空闲刷新
     */
    private suspend fun doIdleRefresh() {
        // loadCarousel suspends until both of its requests end. loadChampions is not forced here,
        // so its 30-second throttle applies. refreshRooms only launches and is not awaited. The
        // final activity stamp restarts the idle timer.
        loadCarousel()
        loadChampions()
        refreshRooms()
        recordUserActivity()
    }

    private var isLoadingChampions = false

    private var lastChampionsLoadTime = 0L

    /**
     * 计算退避间隔
     */
    private fun getBackoffDelayMs(baseDelayMs: Long): Long {
        // With no failures, the base delay is returned unchanged.
        if (consecutiveRefreshFailures <= 0) return baseDelayMs
        // The factor is 2 to the power min(failures, 4): 1→2, 2→4, 3→8, 4 or more→16. For example,
        // 10 s with 3 failures gives 80 s. The 10-minute room interval times any factor is capped
        // back to 10 minutes.
        val backoffFactor = (1 shl minOf(consecutiveRefreshFailures, 4)).toLong()
        return (baseDelayMs * backoffFactor).coerceAtMost(MAX_BACKOFF_MS)
    }

    /**
     * 加载首页轮播（CHAT + HOME_FLOAT 并行加载，结果各自独立更新）
     */
    private suspend fun loadCarousel() {
        // When offline, it returns without touching the state.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return
        }
        if (isLoadingCarousel) {
            return
        }
        isLoadingCarousel = true

        try {
                // coroutineScope waits for both child requests, so the finally below runs only
                // after both have finished.
                coroutineScope {
                    launch {
                        val result = indexRepository.getCarousel(CarouselChannel.CHAT.value)
                        result.fold(
                            onSuccess = { response ->
                                if (response.isSuccess) {
                                    // Null data becomes an empty list and clears the carousel. A
                                    // non-success response or a failed call keeps the previous
                                    // list.
                                    val list = response.data ?: emptyList()
                                    _uiState.update {
                                        it.copy(carousels = list)
                                    }
                                }
                            },
                            onFailure = {
                            }
                        )
                    }
                    launch {
                        val result = indexRepository.getCarousel(CarouselChannel.HOME_FLOAT.value)
                        result.fold(
                            onSuccess = { response ->
                                if (response.isSuccess) {
                                    val list = response.data ?: emptyList()
                                    _uiState.update {
                                        it.copy(activityCarousels = list)
                                    }
                                }
                            },
                            onFailure = {
                            }
                        )
                    }
                }
        } finally {
            // Released in finally, so a cancelled load cannot leave the guard stuck on.
            isLoadingCarousel = false
        }
    }

    // ==================== 数据加载 ====================

    /**
     * 监听语言切换事件
     * 当用户切换语言时，重新加载所有数据以获取新语言的内容
     */
    private fun observeLanguageChange() {
        // Each emission runs a manual refresh, which also resets the backoff. It is collected for
        // the lifetime of the view model.
        languageManager.languageChangedFlow
            .onEach {
                refresh(isManual = true)
            }
            .launchIn(viewModelScope)
    }

    /**
     * 加载 Champions 数据（避免并发和频繁加载）
     */
    private suspend fun loadChampions(force: Boolean = false) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return
        }
        if (isLoadingChampions) {
            return
        }
        val currentTime = System.currentTimeMillis()
        // Skips when the last successful load is under 30 s old, unless forced or never loaded.
        // For example, a call at t+20 s is skipped and one at t+31 s runs.
        if (!force && currentTime - lastChampionsLoadTime < 30 * 1000 && lastChampionsLoadTime != 0L) {
            return
        }
        isLoadingChampions = true

        try {
            val result = rankRepository.getChampions(type = 3, tm = "c")
            result.fold(
                onSuccess = { response ->
                    if (response.isSuccess) {
                        _uiState.update {
                            // response.data is stored as is, even when null.
                            it.copy(champions = response.data)
                        }
                        // Stamped only on success, so a failed load does not start the throttle
                        // window.
                        lastChampionsLoadTime = System.currentTimeMillis()
                    }
                },
                onFailure = { error ->
                }
            )
        } finally {
            isLoadingChampions = false
        }
    }

    // 并发锁：标记是否正在加载/刷新区域列表
    private var isLoadingRegions = false

    /**
     * 监听标签页重复点击事件
     * 当用户重复点击首页标签时，触发刷新
     */
    private fun observeTabReclicks() {
        globalManager.tabReclickFlow
            .onEach { menuId ->
                // 只处理 HOME 菜单的重复点击事件，且只在可见时刷新
                if (menuId == MainTab.HOME && tabVisible) {
                    // A reclick while the tab is hidden is dropped, not queued.
                    refresh(isManual = true)
                }
            }
            .launchIn(viewModelScope)
    }

    /** 当前标签页是否可见，由 UI 层 show/hide 时设置 */
    @Volatile
    private var tabVisible = false

    /** 是否暂停自动刷新（连续失败达到阈值时暂停） */
    private var isAutoRefreshSuspended = false

    /** 连续刷新失败次数，成功后重置 */
    private var consecutiveRefreshFailures = 0

    /**
     * Kotlin runs initializers in declaration order. All the state that refresh and the observers
     * use is declared above this block, and it must stay there to be initialized in time.
     */
    init {
        // The init mode shows no refresh indicator. Champions are not forced, but they still load
        // because lastChampionsLoadTime is 0.
        refresh(isInit = true)
        hasInitialized = true
        observeTabReclicks()
        observeLanguageChange()
        observeNetworkRecovery()
    }

    /**
     * 监听网络恢复事件
     * 当网络从离线恢复为在线时，自动恢复刷新
     */
    private fun observeNetworkRecovery() {
        networkMonitor.online
            .onEach { isOnline ->
                if (isOnline && isAutoRefreshSuspended) {
                    Timber.tag("HomeViewModel").d("网络已恢复在线，恢复自动刷新")
                    resetRefreshBackoff()
                    refreshRooms()
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * 自动刷新失败时累计失败次数，达到阈值后暂停自动刷新。
     * 用户手动刷新仍可正常工作。
     */
    private fun onAutoRefreshFailed() {
        // Counts every failed refreshRooms, whether the response is non-success or the call fails,
        // including refreshes caused by region switches or manual refresh. There is no upper
        // bound; the backoff factor stops growing at 4 failures.
        consecutiveRefreshFailures++
        if (consecutiveRefreshFailures >= maxConsecutiveFailures && !isAutoRefreshSuspended) {
            // This flag is checked only by the idle polling; refresh and refreshRooms still run
            // while it is set.
            isAutoRefreshSuspended = true
            Timber.w("自动刷新连续失败 $consecutiveRefreshFailures 次，暂停自动刷新")
        }
    }

    /**
     * 刷新成功时重置失败计数和暂停状态。
     */
    private fun onRefreshSuccess() {
        if (consecutiveRefreshFailures > 0 || isAutoRefreshSuspended) {
            Timber.tag("HomeViewModel").d("刷新成功，重置失败计数 (之前 $consecutiveRefreshFailures 次), 恢复自动刷新")
        }
        resetRefreshBackoff()
    }

    /**
     * 重置退避状态
     */
    private fun resetRefreshBackoff() {
        consecutiveRefreshFailures = 0
        isAutoRefreshSuspended = false
    }

    /**
     * 加载更多房间
     */
    fun loadMoreRooms() {
        val currentState = _uiState.value
        // Stops while a page is already loading, or when the last page came back short.
        if (currentState.isLoadingMore || !currentState.hasMoreRooms) return

        // No paging while a refresh is in flight, because the page number and loadedRoomIds are
        // about to be reset.
        if (refreshRoomsJob?.isActive == true) {
            return
        }

        viewModelScope.launch {
            _uiState.update {
                it.copy(isLoadingMore = true)
            }

            // An empty or null code (the Hot entry) becomes null, so the request carries no
            // region. The region is taken from the state captured before launch.
            val regionCode = currentState.selectedRegion?.code.takeIf { !it.isNullOrEmpty() }

            // refreshRooms assigns a new Job on each call, so a different reference afterwards
            // means a refresh began during this request.
            val refreshJobAtStart = refreshRoomsJob

            val result = indexRepository.getPopularRoomsByPage(
                page = currentRoomPage,
                regionCode = regionCode,
            )

            // A refresh started while this page was loading; its page belongs to the old list.
            if (refreshRoomsJob !== refreshJobAtStart) {
                // The stale page is dropped and currentRoomPage is left unchanged.
                _uiState.update { it.copy(isLoadingMore = false) }
                return@launch
            }

            result.onSuccess { response ->
                if (response.isSuccess) {
                    val data = response.data ?: emptyList()
                    // If page 2 returns 20 rooms and 3 are already shown, 17 are appended.
                    // hasMoreRooms still uses the raw size of 20, so paging continues.
                    val newRooms = data.filter { room ->
                        loadedRoomIds.add(room.roomId)
                    }

                    _uiState.update {
                        it.copy(
                            rooms = it.rooms + newRooms,
                            isLoadingMore = false,
                            hasMoreRooms = data.size >= roomPageSize,
                        )
                    }
                    // Advanced only on success, so a failed page is requested again on the next
                    // call.
                    currentRoomPage++
                } else {
                    // Load-more errors only clear the spinner; roomsError is not set.
                    _uiState.update {
                        it.copy(
                            isLoadingMore = false,
                        )
                    }
                }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(
                        isLoadingMore = false,
                    )
                }
            }
        }
    }

    // ==================== 用户操作 ====================

    /**
     * 选择区域（列表项点击）
     */
    fun onRegionSelected(region: RegionConfig) {
        val code = region.code
        // Comparison is by code, so tapping the already selected region (including Hot, whose code
        // is empty) does not fetch again.
        if (code == _uiState.value.selectedRegion?.code) {
            return
        }

        // isSwitchingRegion is cleared by refreshRooms on every outcome.
        _uiState.update {
            it.copy(
                selectedRegion = region,
                isSwitchingRegion = true,
            )
        }
        // Reads the region just stored and cancels any room request still running for the previous
        // one.
        refreshRooms()
    }

    /**
     * 记录用户活动（重置空闲计时器）
     */
    fun recordUserActivity() {
        lastActivityTime = System.currentTimeMillis()
    }

    /**
     * 统一刷新入口
     * @param isInit 是否为初始化加载
     * @param isManual 是否为手动刷新（tab 重复点击等，使用 isManualRefreshing）
     */
    fun refresh(isInit: Boolean = false, isManual: Boolean = false) {
        // When offline, neither refresh indicator is set.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return
        }
        viewModelScope.launch {
            // 手动刷新时重置退避状态，让用户操作立即生效
            if (isManual) {
                resetRefreshBackoff()
                _uiState.update { it.copy(isManualRefreshing = true) }
            } else if (!isInit) {
                _uiState.update { it.copy(isRefreshing = true) }
            }

            try {
                // A part that is already loading is skipped, and that in-flight load is not
                // awaited.
                val carouselJob = if (!isLoadingCarousel) launch { loadCarousel() } else null
                val regionsJob = if (!isLoadingRegions) launch { loadRegions() } else null
                // Forced for manual and non-init refreshes. The init load relies on
                // lastChampionsLoadTime still being 0.
                val championsJob = if (!isLoadingChampions) launch { loadChampions(force = isManual || !isInit) } else null
                refreshRooms()

                // refreshRoomsJob is read right after refreshRooms assigned it. Joining keeps the
                // indicator on until every launched part ends.
                listOfNotNull(carouselJob, regionsJob, championsJob, refreshRoomsJob).joinAll()

                if (isInit) {
                    // Stamped even if the room request failed, so startIdleRefresh does not treat
                    // the first 10 minutes as overdue.
                    lastPopularRoomsRefreshTime = System.currentTimeMillis()
                }
            } finally {
                // Cleared in finally, so cancellation cannot leave the indicator showing.
                if (isManual) {
                    _uiState.update { it.copy(isManualRefreshing = false) }
                } else if (!isInit) {
                    _uiState.update { it.copy(isRefreshing = false) }
                }
            }
        }
    }

    /**
     * 刷新轮播和活动列表（事件驱动，非空闲轮询）
     */
    fun refreshCarousel() {
        // Skips only once the carousel has items. An empty carousel, or the init phase, allows a
        // reload; activityCarousels is not checked.
        val hasCarousel = hasInitialized && _uiState.value.carousels.isNotEmpty()
        if (hasCarousel || isLoadingCarousel) return
        viewModelScope.launch { loadCarousel() }
    }

    /**
     * 刷新区域列表（事件驱动，非空闲轮询）
     */
    fun refreshRegions() {
        if (isLoadingRegions) return
        viewModelScope.launch { loadRegions() }
    }

    /**
     * 加载区域列表（RegionConfig + Hot 默认项）
     *
     * 默认首项：Hot（code 为空 → 房间接口不传 countryCode）
     */
    private suspend fun loadRegions() {
        if (!NetworkUtils.isNetworkAvailable(context)) { return }
        if (isLoadingRegions) { return }
        isLoadingRegions = true
        // The private flag guards re-entry, and the state flag drives the UI.
        _uiState.update { it.copy(isLoadingRegions = true) }
        try {
            indexRepository.getRegions().fold(
                onSuccess = { response ->
                    if (response.isSuccess) {
                        val apiRegions = response.data ?: emptyList()

                        // The empty code makes refreshRooms send no region. This entry is
                        // prepended again on every successful load.
                        val hotItem = RegionConfig("", "Hot", "")
                        val regions = listOf(hotItem) + apiRegions
                        _uiState.update {
                            it.copy(
                                regions = regions,
                                selectedRegion = it.selectedRegion ?: hotItem,
                            )
                        }
                    }
                },
                onFailure = { },
            )
        } finally {
            isLoadingRegions = false
            _uiState.update { it.copy(isLoadingRegions = false) }
        }
    }

    /**
     * 刷新房间列表
     */
    fun refreshRooms() {
        // Cancelling the previous job keeps an older, slower response from overwriting the list
        // for the current region.
        refreshRoomsJob?.cancel()
        refreshRoomsJob = viewModelScope.launch {
            _uiState.update {
                // The full loading state shows only when no rooms are displayed. Otherwise the old
                // list stays visible while refreshing.
                it.copy(isLoadingRooms = it.rooms.isEmpty(), roomsError = null)
            }

            val regionCode = _uiState.value.selectedRegion?.code.takeIf { !it.isNullOrEmpty() }

            val result = indexRepository.getPopularRoomsByPage(
                page = 1,
                regionCode = regionCode,
            )

            result.onSuccess { response ->
                if (response.isSuccess) {
                    val rooms = response.data ?: emptyList()
                    // Paging state is reset only once page 1 has arrived, so a failed refresh
                    // leaves the shown list's paging as it was.
                    loadedRoomIds.clear()
                    // Drops repeated ids within page 1 itself.
                    val deduplicatedRooms = rooms.filter { room ->
                        loadedRoomIds.add(room.roomId)
                    }
                    _uiState.update {
                        it.copy(
                            rooms = deduplicatedRooms,
                            isLoadingRooms = false,
                            hasMoreRooms = rooms.size >= roomPageSize,
                            roomsError = null,
                            isSwitchingRegion = false,
                        )
                    }
                    // The next loadMoreRooms call requests page 2.
                    currentRoomPage = 2
                    lastPopularRoomsRefreshTime = System.currentTimeMillis()
                    // Clears the failure count and the stopped state.
                    onRefreshSuccess()
                } else {
                    // Keeps the current rooms and exposes the server's error message.
                    _uiState.update {
                        it.copy(
                            isLoadingRooms = false,
                            roomsError = response.errorMessage,
                            isSwitchingRegion = false,
                        )
                    }
                    onAutoRefreshFailed()
                }
            }.onFailure { error ->
                _uiState.update {
                    it.copy(
                        isLoadingRooms = false,
                        roomsError = error.message,
                        isSwitchingRegion = false,
                    )
                }
                onAutoRefreshFailed()
            }
        }
    }

    /**
     * 设置标签页可见性
     */
    fun setTabVisible(visible: Boolean) {
        // Read by the reclick collector. The field is Volatile so the value written by the UI is
        // seen there.
        tabVisible = visible
    }

    /**
     * 启动空闲刷新轮询（10 秒检查一次，10 分钟无操作才刷新）
     * 启动时如果距离上次刷新已超过 10 分钟则立即刷新；
     * 之后持续轮询检查，用户空闲达到 10 分钟时刷新轮播、榜单与房间列表。
     * 连续失败时按退避延长间隔。
     */
    fun startIdleRefresh() {
        // Cancels any earlier loop, so repeated starts never run two loops.
        idleRefreshJob?.cancel()
        idleRefreshJob = viewModelScope.launch {
            // Catch-up check: if the last successful room refresh is at least 10 minutes old,
            // refresh once right away before polling.
            if (System.currentTimeMillis() - lastPopularRoomsRefreshTime >= ROOM_REFRESH_INTERVAL_MS
                && NetworkUtils.isNetworkAvailable(context)
                && !isAutoRefreshSuspended
            ) {
                doIdleRefresh()
            }

            delay(getBackoffDelayMs(IDLE_REFRESH_INTERVAL_MS))

            while (true) {
                // While stopped or offline, the loop keeps ticking but does nothing until the
                // backoff is reset.
                if (!isAutoRefreshSuspended && NetworkUtils.isNetworkAvailable(context)) {
                    val now = System.currentTimeMillis()
                    // 用户空闲达到 10 分钟（失败时按退避延长）
                    val needRefresh = now - lastActivityTime >= getBackoffDelayMs(ROOM_REFRESH_INTERVAL_MS)
                    if (needRefresh) {
                        // With activity at 0 s and ticks every 10 s, the refresh fires on the
                        // first tick at or after 600 s. It then restamps activity, so the next one
                        // waits another 600 s.
                        doIdleRefresh()
                    }
                }
                // The tick grows with failures, for example 20 s after 1 failure and 40 s after 2.
                delay(getBackoffDelayMs(IDLE_REFRESH_INTERVAL_MS))
            }
        }
    }

    /**
     * 停止空闲刷新轮询
     */
    fun stopIdleRefresh() {
        idleRefreshJob?.cancel()
        // Cleared so stopping twice is harmless and a later start begins fresh.
        idleRefreshJob = null
    }

    /**
     * 上报轮播图点击事件
     * @param carousel 被点击的轮播数据
     */
    fun trackBannerClick(carousel: CarouselResponse) {
        // Only the carousel id is sent with the click event.
        analyticsManager.trackEvent(
            "banner_click",
            AnalyticsBundles.bannerParams(carousel.id),
        )
    }
}
