/*
 * Drives the home screen by keeping one VideoUiState in a StateFlow, filled from carousel, region
 * and champion requests and from pages of rooms. refresh runs the carousel, region and champion
 * loads in parallel with refreshRooms and waits for all of them. refreshRooms rebuilds page 1 and
 * the set of seen room IDs. loadMoreRooms appends later pages only while no newer refresh has
 * begun. Each room request feeds a failure counter that stretches the idle-refresh timing and
 * pauses automatic refresh after three failures in a row. A manual refresh (a tab reclick, a
 * language change or a pull to refresh) or the network coming back clears that counter.
 */
package com.dratera.biubiuclubchat.viewmodel.home

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.config.NetworkMonitor
import app.navigation2.MainTab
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 首页 ViewModel
 *
 * 数据加载：轮播图、地区列表、冠军数据、主播房间列表
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val indexRepository: IndexRepository,
    private val rankRepository: RankRepository,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    private val languageManager: LocaleSwitchManager,
    private val networkMonitor: NetworkMonitor
) : ViewModel() {

    /** Tab 可见性标志，用于过滤双击事件 */
    @Volatile
    private var tabVisible = false

    /**
     * Every loader writes here through update with copy, so the parallel loads each change only
     * their own fields and never overwrite one another's results.
     */
    private val _uiState = MutableStateFlow(VideoUiState())
    val uiState: StateFlow<VideoUiState> = _uiState.asStateFlow()
    
    /**
     * 初始化完成标记：初始化之后 refreshCarousel 仅在轮播图为空时才重新加载
     */
    private var hasInitialized = false
    
    /** 标记轮播图是否正在加载中，防止多次重复请求 */
    private var isLoadingCarousel = false
    /**
     * Like the other isLoading flags, this is set on entry and cleared in finally, so a second
     * call while a load is running simply returns instead of queuing.
     */
    private var isLoadingChampions = false
    /**
     * Zero means champions have never loaded successfully, which lets the 30-second throttle in
     * loadChampions pass on the first call.
     */
    private var lastChampionsLoadTime = 0L
    /** 标记地区加载是否进行中 */
    private var isLoadingRegions = false
    /** 当前刷新房间列表的协程 */
    private var refreshRoomsJob: Job? = null

    /** 上次用户操作时间 */
    private var lastActivityTime = System.currentTimeMillis()

    /** idle 刷新协程 */
    private var idleRefreshJob: Job? = null

    /** 已加载的房间ID集合（用于去重） */
    private val loadedRoomIds = mutableSetOf<String>()

    /** 当前房间页码 */
    private var currentRoomPage = 1

    /** 每页房间数量 */
    private val roomPageSize = 20

    /** 上一次主播刷新的时间（毫秒时间戳） */
    private var lastPopularRoomsRefreshTime = System.currentTimeMillis()

    /** 连续刷新失败次数（用于指数退避） */
    private var consecutiveRefreshFailures = 0

    /** 自动刷新连续失败达到上限时暂停 */
    private var isAutoRefreshSuspended = false

    /** 连续失败上限 */
    private val maxConsecutiveFailures = 3

    /**
     * refresh(isInit = true) only schedules a coroutine, so hasInitialized becomes true before the
     * first carousel response arrives.
     */
    init {
        refresh(isInit = true)
        hasInitialized = true
        observeTabReclicks()
        observeLanguageChange()
        // 网络恢复时自动重试（重置 backoff + 刷新房间）
        observeNetworkRecovery()
    }

    /**
     * 数据加载和状态管理
     *
     * 分离初始化加载和刷新状态：
     * - 手动刷新：isManualRefreshing
     * - 非初始化的自动刷新：isRefreshing
     * - 初始化加载：不设置刷新状态
     */

    // ======== 指数退避 ========

    /**
     * 计算当前退避延迟
     *
     * 每次自动刷新失败后等待时间翻倍：baseDelay * 2^failures
     * 上限 10 分钟
     */
    private fun getBackoffDelayMs(baseDelayMs: Long): Long {
        // Worked values with a 10 000 ms base: 0 failures gives 10 s, 1 gives 20 s, 3 gives 80 s,
        // and 4 or more gives 160 s.
        if (consecutiveRefreshFailures <= 0) return baseDelayMs
        // The shift count is capped at 4, so the multiplier never goes above 16, and the shift
        // cannot overflow however many failures pile up.
        val multiplier = 1L shl minOf(consecutiveRefreshFailures, 4) // 最多 16 倍
        // With the 10-minute base used for the idle threshold, even one failure gives 20 minutes,
        // which this cap pulls back to 10. So in practice only the 10-second check interval grows.
        return (baseDelayMs * multiplier).coerceAtMost(10 * 60 * 1000L)
    }

    // ======== 加载方法 ========

    /** 加载轮播图（并行加载两个通道） */
    private suspend fun loadCarousel() {
        // If there is no network, the call returns before the flag is set, so a later call can
        // still load once the network is back.
        if (!NetworkUtils.isNetworkAvailable(context)) return
        if (isLoadingCarousel) return
        isLoadingCarousel = true
        try {
            // coroutineScope waits for both channel requests, so the finally block clears the flag
            // only after both have finished or failed.
            coroutineScope {
                // 视频首页轮播
                launch {
                    val result = indexRepository.getCarousel(CarouselChannel.GENERAL.value)
                    result.onSuccess { response ->
                        if (response.isSuccess) {
                            _uiState.update {
                                // A null data field is stored as an empty list. This keeps
                                // refreshCarousel's emptiness check meaningful and lets a later
                                // call retry.
                                it.copy(carousels = response.data ?: emptyList())
                            }
                        }
                    }
                }
                // 视频首页轮播（右下角活动窗口）
                launch {
                    val result = indexRepository.getCarousel(CarouselChannel.HOME_FLOAT.value)
                    result.onSuccess { response ->
                        if (response.isSuccess) {
                            _uiState.update {
                                it.copy(activityCarousels = response.data ?: emptyList())
                            }
                        }
                    }
                }
            }
        } finally {
            isLoadingCarousel = false
        }
    }

    /** 加载冠军数据 */
    private suspend fun loadChampions(force: Boolean = false) {
        if (!NetworkUtils.isNetworkAvailable(context)) return
        if (isLoadingChampions) return

        // 防止短时间内重复加载（除非强制刷新）
        val now = System.currentTimeMillis()
        // Example: after a successful load at time T, an unforced call at T+10 s returns here, but
        // a call at T+31 s goes ahead. A forced call always skips this wait.
        if (!force && now - lastChampionsLoadTime < 30_000 && lastChampionsLoadTime != 0L) return

        isLoadingChampions = true
        try {
            // The timestamp is recorded only after a successful response, so after a failure the
            // next call retries at once instead of waiting 30 seconds.
            val result = rankRepository.getChampions(type = 3, tm = "c")
            result.onSuccess { response ->
                if (response.isSuccess) {
                    _uiState.update {
                        it.copy(champions = response.data)
                    }
                    lastChampionsLoadTime = System.currentTimeMillis()
                }
            }
        } finally {
            isLoadingChampions = false
        }
    }

    /** 加载地区列表 */
    private suspend fun loadRegions() {
        if (!NetworkUtils.isNetworkAvailable(context)) return
        if (isLoadingRegions) return
        isLoadingRegions = true
        // The isLoadingRegions field in the UI state mirrors the private flag so the screen can
        // show progress. The finally block turns both off together.
        _uiState.update { it.copy(isLoadingRegions = true) }

        try {
            val result = indexRepository.getRegions()
            result.onSuccess { response ->
                if (response.isSuccess) {
                    val regions = response.data ?: emptyList()
                    // 在列表顶部插入一个"热门"虚拟地区（code 为空），用于加载全部主播
                    val hotRegion = RegionConfig(code = "", title = "Hot", icon = "")
                    // The Hot entry has an empty code. refreshRooms and loadMoreRooms turn that
                    // empty code into a null regionCode, so Hot requests rooms with no region
                    // filter.
                    val allRegions = listOf(hotRegion) + regions
                    _uiState.update {
                        // 保留已选中的地区，避免覆盖用户选择
                        it.copy(regions = allRegions, selectedRegion = it.selectedRegion ?: hotRegion)
                    }
                }
            }
        } finally {
            isLoadingRegions = false
            _uiState.update { it.copy(isLoadingRegions = false) }
        }
    }

    /** 观测语言切换 */
    private fun observeLanguageChange() {
        // Each language change triggers a full manual refresh, which also clears any refresh
        // backoff and suspension.
        languageManager.languageChangedFlow
            .onEach {
                // 语言切换后重新加载所有数据
                refresh(isManual = true)
            }
            .launchIn(viewModelScope)
    }

    /** 观测网络恢复，在线且自动刷新已暂停时重置退避 + 刷新房间 */
    private fun observeNetworkRecovery() {
        // The flow only acts when automatic refresh has been suspended. Otherwise normal retries
        // continue under the current backoff.
        networkMonitor.online
            .onEach { isOnline ->
                if (isOnline && isAutoRefreshSuspended) {
                    Timber.d("网络恢复，重置退避 + 刷新房间")
                    resetRefreshBackoff()
                    refreshRooms() // 内部 onSuccess 会 reset backoff
                }
            }
            .launchIn(viewModelScope)
    }

    /** 观测再次点击事件，若当前在首页且可见则刷新 */
    private fun observeTabReclicks() {
        // Reclicks are ignored while the tab is hidden. setTabVisible is the only thing that
        // changes tabVisible.
        globalManager.tabReclickFlow
            .onEach { tab ->
                if (tab == MainTab.HOME && tabVisible) {
                    refresh(isManual = true)
                }
            }
            .launchIn(viewModelScope)
    }

    /** 自动刷新连续失败计数 */
    private fun onAutoRefreshFailed() {
        // Failures from manual refreshes and region switches count too, since refreshRooms reports
        // every failed response here. Example: three failures in a row, of any kind, suspend
        // automatic refresh.
        consecutiveRefreshFailures++
        if (consecutiveRefreshFailures >= maxConsecutiveFailures && !isAutoRefreshSuspended) {
            isAutoRefreshSuspended = true
            Timber.w("自动刷新连续失败 $consecutiveRefreshFailures 次，暂停自动刷新")
        }
    }

    /** 刷新成功，重置退避 */
    private fun onRefreshSuccess() {
        // This only decides whether to log. The reset itself happens on every success.
        if (consecutiveRefreshFailures > 0 || isAutoRefreshSuspended) {
            Timber.d("刷新恢复，重置退避")
        }
        resetRefreshBackoff()
    }

    /** 重置刷新退避状态 */
    private fun resetRefreshBackoff() {
        consecutiveRefreshFailures = 0
        isAutoRefreshSuspended = false
    }

    /**
     * 记录用户活动
     */
    fun recordUserActivity() {
        // The idle loop in startIdleRefresh compares this timestamp against its threshold. Calling
        // it pushes the next idle refresh back by the full interval.
        lastActivityTime = System.currentTimeMillis()
    }

    /**
     * 初始化加载或下拉刷新主页数据
     *
     * @param isInit 是否初始化加载
     * @param isManual 是否手动刷新
     */
    fun refresh(isInit: Boolean = false, isManual: Boolean = false) {
        // The network check runs before anything is launched, so with no network neither refresh
        // flag is set and the UI never shows a spinner for that call.
        if (!NetworkUtils.isNetworkAvailable(context)) return
        viewModelScope.launch {
            // Only one of the two flags is set for each call. An init load sets neither, so the
            // first load shows the rooms loading state instead of a refresh indicator.
            if (isManual) {
                // 手动刷新：重置退避状态
                // 用户主动操作 = 新会话开始，应允许重试
                resetRefreshBackoff()
                _uiState.update { it.copy(isManualRefreshing = true) }
            } else if (!isInit) {
                // 非初始化的自动刷新 → isRefreshing
                _uiState.update { it.copy(isRefreshing = true) }
            }

            try {
                // === 并行加载静态数据（carousel、regions、champions） ===
                val carouselJob = if (!isLoadingCarousel) launch { loadCarousel() } else null
                val regionsJob = if (!isLoadingRegions) launch { loadRegions() } else null
                val championsJob = if (!isLoadingChampions) launch {
                    // Only the init load leaves force off. That is harmless because the timestamp
                    // is still zero at that point.
                    loadChampions(force = isManual || !isInit)
                } else null

                // === 动态数据：rooms ===
                // refreshRooms() 成功时调用 onRefreshSuccess() 重置 backoff
                refreshRooms()

                // 等待所有加载任务完成
                listOfNotNull(carouselJob, regionsJob, championsJob, refreshRoomsJob).joinAll()
                // 初始化加载完成，记录时间戳（防止 idle refresh 延迟重复刷新）
                if (isInit) {
                    lastPopularRoomsRefreshTime = System.currentTimeMillis()
                }
            } finally {
                // This runs in finally, so the refresh indicator is cleared even if the coroutine
                // is cancelled or a load throws.
                if (isManual) {
                    _uiState.update { it.copy(isManualRefreshing = false) }
                } else if (!isInit) {
                    _uiState.update { it.copy(isRefreshing = false) }
                }
            }
        }
    }

    /** 仅刷新轮播图（无动画，独立刷新） */
    fun refreshCarousel() {
        val current = _uiState.value
        // Once initialized, the call does nothing while carousels are already shown. Before init,
        // or when the list is empty, it loads.
        if ((hasInitialized && current.carousels.isNotEmpty()) || isLoadingCarousel) return
        viewModelScope.launch { loadCarousel() }
    }

    /** 刷新地区列表（独立，不刷新房间列表） */
    fun refreshRegions() {
        if (isLoadingRegions) return
        viewModelScope.launch { loadRegions() }
    }

    /**
     * 仅刷新房间列表（无动画，独立刷新）
     *
     * 有数据时不设置 isLoadingRooms（SWR 模式），避免不必要的 UI 跳动
     * 取消之前未完成的请求，防止竞态
     */
    fun refreshRooms() {
        // 取消之前的未完成请求
        refreshRoomsJob?.cancel()

        // Because the previous job is cancelled and replaced, only the latest room refresh can
        // write its result. loadMoreRooms watches this reference for the same reason.
        refreshRoomsJob = viewModelScope.launch {
            // 只有首次加载（没数据）时才显示加载状态
            _uiState.update {
                it.copy(
                    isLoadingRooms = it.rooms.isEmpty(),
                    roomsError = null
                )
            }

            // A null selection and the Hot entry's empty code both become a null regionCode,
            // meaning no region filter.
            val regionCode = _uiState.value.selectedRegion?.code?.takeIf { it.isNotEmpty() }
            val result = indexRepository.getVideoRooms(
                regionCode = regionCode,
                page = 1
            )
            result.onSuccess { response ->
                if (response.isSuccess) {
                    val rooms = response.data ?: emptyList()
                    // 清除旧的去重集合，重置分页
                    currentRoomPage = 1
                    // Reset on success, so page 1 always rebuilds the de-duplication set from
                    // scratch.
                    loadedRoomIds.clear()
                    // 填入去重集合
                    val uniqueRooms = rooms.filter { loadedRoomIds.add(it.roomId) }
                    // hasMoreRooms is judged on the raw page size before duplicates are removed. A
                    // full page of 20 with 2 duplicates shows 18 rooms but still allows load more.
                    _uiState.update {
                        it.copy(
                            rooms = uniqueRooms,
                            isLoadingRooms = false,
                            hasMoreRooms = rooms.size >= roomPageSize,
                            roomsError = null,
                            isSwitchingRegion = false
                        )
                    }
                    // 刷新成功，下一页从 2 开始
                    currentRoomPage = 2
                    // 记录主播刷新时间
                    lastPopularRoomsRefreshTime = System.currentTimeMillis()
                    // 刷新成功，重置退避
                    onRefreshSuccess()
                } else {
                    // A response that arrives but is not successful still ends the switching state
                    // and counts toward the failure limit, the same as a transport failure.
                    _uiState.update {
                        it.copy(
                            isLoadingRooms = false,
                            roomsError = response.errorMessage,
                            isSwitchingRegion = false
                        )
                    }
                    onAutoRefreshFailed()
                }
            }
            result.onFailure { error ->
                _uiState.update {
                    it.copy(
                        isLoadingRooms = false,
                        roomsError = error.message,
                        isSwitchingRegion = false
                    )
                }
                onAutoRefreshFailed()
            }
        }
    }

    /** 加载更多主播房间数据 */
    fun loadMoreRooms() {
        val currentState = _uiState.value
        // The state is read once here, so the page request below uses the region that was selected
        // at call time.
        if (currentState.isLoadingMore || !currentState.hasMoreRooms) return
        // 正在刷新中时不触发加载更多（避免并发竞争）
        if (refreshRoomsJob?.isActive == true) return
        // This keeps the identity of the refresh job at the start. The check after the request
        // uses === so that any new refreshRooms call, even a finished one, will discard this page.
        val refreshJobAtStart = refreshRoomsJob

        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }

            val regionCode = currentState.selectedRegion?.code?.takeIf { it.isNotEmpty() }
            val result = indexRepository.getVideoRooms(
                regionCode = regionCode,
                page = currentRoomPage
            )

            // A refresh (a region switch among them) started while this page was loading; its
            // page belongs to the old list.
            if (refreshRoomsJob !== refreshJobAtStart) {
                _uiState.update { it.copy(isLoadingMore = false) }
                return@launch
            }

            result.onSuccess { response ->
                if (response.isSuccess) {
                    val rooms = response.data ?: emptyList()
                    // 去重后加入
                    val uniqueRooms = rooms.filter { loadedRoomIds.add(it.roomId) }
                    _uiState.update {
                        it.copy(
                            rooms = it.rooms + uniqueRooms,
                            isLoadingMore = false,
                            hasMoreRooms = rooms.size >= roomPageSize
                        )
                    }
                    // The page number advances only on success. After a failed or rejected
                    // response, the next load more asks for the same page again.
                    currentRoomPage++
                } else {
                    _uiState.update { it.copy(isLoadingMore = false) }
                }
            }
            result.onFailure {
                // Load more failures only clear the loading flag. They set no roomsError and never
                // count toward refresh backoff.
                _uiState.update { it.copy(isLoadingMore = false) }
            }
        }
    }

    /** 选择地区 */
    fun onRegionSelected(region: RegionConfig) {
        // Choosing the region that is already selected does nothing. Codes are compared, so two
        // RegionConfig objects with the same code count as the same region.
        if (region.code == _uiState.value.selectedRegion?.code) return

        // 立即更新选中地区 + 标记切换状态
        _uiState.update {
            it.copy(
                selectedRegion = region,
                isSwitchingRegion = true
            )
        }
        // isSwitchingRegion stays true until refreshRooms settles, whether it succeeds, gets a
        // rejected response or fails.
        refreshRooms()
    }

    /**
     * idle 刷新协程
     *
     * 两个阶段：
     * 1. 初始化检查：启动时立即查 lastPopularRoomsRefreshTime，
     *    若已超过 10 分钟则立即刷新
     * 2. 定期循环：按退避间隔检查，达到无活动时长则刷新
     */
    fun startIdleRefresh() {
        // 先取消旧的
        idleRefreshJob?.cancel()
        // The first check uses the last successful room refresh time, while the loop below uses
        // the last user activity time. A screen that was left inactive for ten minutes is
        // refreshed as soon as this starts.
        idleRefreshJob = viewModelScope.launch {
            // === 初始化检查 ===
            // 如果距上次刷新已超过 10 分钟，立即刷新
            val now = System.currentTimeMillis()
            if (now - lastPopularRoomsRefreshTime >= 10 * 60 * 1000L &&
                NetworkUtils.isNetworkAvailable(context) && !isAutoRefreshSuspended) {
                doIdleRefresh()
            }
            // 使用指数退避的检查间隔
            delay(getBackoffDelayMs(10_000L))

            // === 定期检查 ===
            while (true) {
                // While suspended, the loop keeps ticking but does no work. Only a manual refresh
                // or the network coming back clears the suspension.
                if (!isAutoRefreshSuspended && NetworkUtils.isNetworkAvailable(context)) {
                    val currentTime = System.currentTimeMillis()
                    // Example with no failures: the check runs every 10 s, and refresh happens
                    // once 10 minutes pass with no recorded activity.
                    if (currentTime - lastActivityTime >= getBackoffDelayMs(10 * 60 * 1000L)) {
                        doIdleRefresh()
                    }
                }
                delay(getBackoffDelayMs(10_000L))
            }
        }
    }

    /** idle 刷新：轮播图 + 冠军 + 主播房间列表一起刷新 */
    private suspend fun doIdleRefresh() {
        loadCarousel()
        loadChampions()
        // refreshRooms only launches its job, so the activity reset below happens right away, not
        // after the rooms arrive.
        refreshRooms()
        // 刷新后重置活动时间
        recordUserActivity()
    }

    /** 停止 idle 刷新 */
    fun stopIdleRefresh() {
        // Clearing the reference as well as cancelling means a later startIdleRefresh starts from
        // a clean state.
        idleRefreshJob?.cancel()
        idleRefreshJob = null
    }

    /** 标记当前 Tab 是否可见 */
    fun setTabVisible(visible: Boolean) {
        this.tabVisible = visible
    }

    /** Banner 点击上报埋点 */
    fun trackBannerClick(carousel: CarouselResponse) {
        // Only the carousel id is sent with the event.
        analyticsManager.trackEvent(
            "banner_click",
            AnalyticsBundles.bannerParams(bannerId = carousel.id)
        )
    }
}
