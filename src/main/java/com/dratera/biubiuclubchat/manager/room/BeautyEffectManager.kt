/*
 * Coordinates face-beauty effects for the local camera preview and picks one of three paths: off,
 * the RTC engine's built-in beauty, or the XMagic SDK. The XMagic path needs three things: license
 * and key in the global config, a supported device, and the native library and model files
 * prepared by onResourceReady. A collector on the config flow records the beauty config and, once
 * XMagic is usable, starts resource checks and a one-time catalog fetch. That fetch turns the
 * asset manifest into a four-part effect catalog and seeds appliedEffects from saved preferences
 * or catalog defaults. Panel actions merge into appliedEffects or State and then go through
 * onEffectsChanged. In XMagic mode this marks the frame processor dirty and debounces persistence.
 * Otherwise it writes built-in levels directly. Readiness timestamps feed first-frame and
 * render-timeout analytics.
 */
package com.dratera.biubiuclubchat.manager.room

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.SystemClock
import com.dratera.biubiuclubchat.data.model.beauty.BeautyConfigData
import com.dratera.biubiuclubchat.data.model.beauty.BeautyNode
import com.dratera.biubiuclubchat.data.model.beauty.BeautySdkParam
import com.dratera.biubiuclubchat.data.model.core.BeautyConfigModel
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.AppAssetManager
import com.dratera.biubiuclubchat.manager.RemoteJsonCache
import com.dratera.biubiuclubchat.manager.TrtcCloudManager
import com.dratera.biubiuclubchat.storage.BeautySettings
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.tencent.xmagic.XmagicApi
import com.tencent.xmagic.telicense.TELicenseCheck
import app.analytics.BeautyAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Singleton. Every readiness flag below only ever moves from false to true, so once the library,
 * models and license are ready they stay ready for the rest of the process.
 */
@Singleton
class BeautyEffectManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val rtcEngine: TrtcCloudManager,
    private val coreConfigManager: GlobalConfigManager,
    private val beautyResourceManager: BeautyResourceManager,
    private val appAssetsManager: AppAssetManager,
    private val remoteJsonCache: RemoteJsonCache,
    internal val beautyAnalytics: BeautyAnalytics,
    @ApplicationIoScope private val scope: CoroutineScope,
) {

    /**
     * mode() chooses the value: OFF when State.enabled is false, XMAGIC when shouldUseXmagic()
     * holds, and BUILTIN otherwise.
     */
    enum class EffectMode { OFF, BUILTIN, XMAGIC }

    /**
     * Mirror of the values persisted in BeautySettings. The levels feed the built-in beauty
     * manager directly and are scaled 0–9 → percent by applyXmagic when no catalog effects exist.
     */
    data class State(
        val enabled: Boolean,
        val style: Int,
        val smoothLevel: Int,
        val whitenLevel: Int,
        val ruddyLevel: Int,
    )

    // 配置快照 + XMagic 就绪状态（license → so → 模型）
    @Volatile private var catalogRequested = false
    /**
     * Set once catalog defaults have been copied into appliedEffects; it blocks any later default
     * seeding.
     */
    @Volatile private var defaultsInitialized = false
    /**
     * True only when saved preferences were actually found. Once set, catalog defaults are never
     * applied, so the user's last choices win.
     */
    @Volatile private var effectsRestored = false
    /**
     * Latest beauty section from the config flow; it becomes null again if a config arrives
     * without one. Readers fall back to coreConfigManager.config?.beauty.
     */
    @Volatile private var lastBeautyConfig: BeautyConfigModel? = null
    /**
     * Set only by a successful license callback. Together with resReady and soLoaded it forms the
     * readiness check handed to the processor.
     */
    @Volatile private var licenseReady = false
    /**
     * True while an authentication call is in flight. It is cleared on failure so the scheduled
     * retry, or a later panel open, can request again.
     */
    @Volatile private var licenseRequested = false
    /**
     * Automatic retries used so far. It is reset to 0 on success and by checkResourceReady, which
     * gives a fresh budget.
     */
    @Volatile private var licenseRetries = 0
    /**
     * Pending debounced write of appliedEffects; it is replaced under persistLock.
     */
    private var persistJob: Job? = null
    /**
     * elapsedRealtime when license, library and models first became ready together. 0 means not
     * yet. It is never reset.
     */
    @Volatile private var pipelineReadyAt = 0L // 管线全就绪时刻
    /**
     * elapsedRealtime of the current preview start. 0 after the preview stops.
     */
    @Volatile private var previewStartAt = 0L // 本轮预览起点
    /**
     * Created lazily the first time XMagic applies. It is kept when XMagic turns off and only
     * unregistered from the engine, so re-enabling reuses the same instance.
     */
    private var processor: BeautyFrameProcessor? = null
    /**
     * Ensures the first-frame latency is reported at most once per startRenderWatch round.
     */
    @Volatile private var renderReported = false // 本轮首帧是否已上报
    private var renderWatchJob: Job? = null
    /**
     * True only after addAiModeFiles returned 0.
     */
    @Volatile private var resReady = false
    /**
     * True only after setLibPathAndLoad returned true. Once true it is never retried or cleared.
     */
    @Volatile private var soLoaded = false

    /**
     * Seeded synchronously from persisted settings so the first collector sees the saved on/off
     * state and levels.
     */
    private val _state = MutableStateFlow(readFromConfig())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Null until a catalog with at least one loadable category is published; panels treat null as
     * "use the fallback catalog".
     */
    private val _catalog = MutableStateFlow<BeautyConfigData?>(null)
    val catalog: StateFlow<BeautyConfigData?> = _catalog.asStateFlow()

    private val _xmagicAvailable = MutableStateFlow(false)
    val xmagicAvailable: StateFlow<Boolean> = _xmagicAvailable.asStateFlow()

    /**
     * Keyed by effect name; this is what applyXmagic sends to the SDK and what schedulePersist
     * saves as a list.
     */
    private val _appliedEffects = MutableStateFlow<Map<String, BeautySdkParam>>(emptyMap())
    val appliedEffects: StateFlow<Map<String, BeautySdkParam>> = _appliedEffects.asStateFlow()

    // 下载 / 缓存生命周期委托给 BeautyResourceManager。
    val resourceState = beautyResourceManager.state

    /**
     * Per effect name, the URI last picked by the user or NONE_KEY. Late downloads compare against
     * it to drop stale selections.
     */
    private val _selectedResource = MutableStateFlow<Map<String, String>>(emptyMap())
    val selectedResource: StateFlow<Map<String, String>> = _selectedResource.asStateFlow()
    /**
     * URI whose download is shown as in progress. Only the newest pick may update or clear it.
     */
    private val _loadingResource = MutableStateFlow<String?>(null)
    val loadingResource: StateFlow<String?> = _loadingResource.asStateFlow()
    private val _loadingProgress = MutableStateFlow(0f)
    val loadingProgress: StateFlow<Float> = _loadingProgress.asStateFlow()

    /**
     * Guards only the check-and-set of licenseRequested. The SDK call and its callback run outside
     * the lock.
     */
    private val licenseLock = Any()
    // 最近一次下载进行到哪步(so/assets/model),供失败上报定位阶段。
    @Volatile internal var lastDownloadPhase: String = "so"
    /**
     * Lets only one retryCatalog coroutine run at a time.
     */
    private val catalogRetrying = AtomicBoolean(false)
    /**
     * Evaluated once on first access; the ABI and GL version cannot change while the process runs.
     */
    private val deviceSupported: Boolean by lazy { checkDeviceSupported() }

    init {
        // Runs for every config emission. Availability is recomputed each time, including to false
        // when the beauty section disappears.
        scope.launch {
            coreConfigManager.configFlow.collect { config ->
                val beauty = config?.beauty
                lastBeautyConfig = beauty
                _xmagicAvailable.value = canUseXmagic()
                // fetchCatalog is guarded by catalogRequested, so repeated configs re-check
                // resources but start the catalog collector only once.
                if (beauty != null && canUseXmagic()) {
                    beautyResourceManager.checkReady(beauty)
                    fetchCatalog()
                }
            }
        }
        scope.launch {
            // Mirrors resource download state changes into this manager through
            // DownloadStateCollector.
            beautyResourceManager.state.collect(DownloadStateCollector(this@BeautyEffectManager))
        }
    }

    private val persistLock = Any()

    /**
     * Absolute path with a trailing separator, e.g. "<filesDir>/xmagic/". The processor, model
     * injection and resolveResourcePath all use it.
     */
    private val resDir: String get() = File(context.filesDir, XMAGIC_RES_DIR).absolutePath + File.separator

    /**
     * Registers the processor with the engine when XMagic applies, and otherwise detaches it from
     * the engine. The readiness lambda reads the volatile flags each time it is called, so
     * readiness reached later is seen without recreating the processor. Failures raised through
     * the two error callbacks are forwarded to analytics with their key or return code.
     */
    fun ensureProcessorRegistered() {
        if (!shouldUseXmagic()) {
            if (processor != null) {
                rtcEngine.setBeautyProcessor(null)
            }
            return
        }
        if (processor == null) {
            processor = BeautyFrameProcessor(
                context,
                resDir,
                { licenseReady && resReady && soLoaded },
                ::applyXmagic,
                ::onFirstFrameRendered,
                { e: Throwable -> beautyAnalytics.reportFailure("api_create", 0, e.message.orEmpty()) },
                { key, ret -> beautyAnalytics.reportFailure("property", ret, id = key.orEmpty()) }
            )
            Timber.i("[Beauty] BeautyVideoProcessor 已创建")
        }
        rtcEngine.setBeautyProcessor(processor)
    }

    /**
     * One-shot start. Saved preferences are restored before any catalog is built, so they take
     * precedence over catalog defaults. The collector then rebuilds the catalog on every non-empty
     * manifest emission, and publishCatalog ignores results equal to the current catalog.
     */
    private fun fetchCatalog() {
        if (catalogRequested) return
        catalogRequested = true
        scope.launch {
            restoreEffectsOnce()
            appAssetsManager.assets.collect { manifest ->
                if (manifest.isEmpty()) return@collect
                val data = buildCatalog(manifest, true) ?: return@collect
                publishCatalog(data, "拉取")
            }
        }
    }

    /**
     * The "first" flag is read before the assignment so the log can tell initial readiness from a
     * hot update. Each published catalog offers initDefaultsIfNeeded another chance, which matters
     * when the beauty category was missing earlier.
     */
    private fun publishCatalog(data: BeautyConfigData, source: String) {
        val first = _catalog.value == null
        if (!first && data == _catalog.value) return
        _catalog.value = data
        Timber.i(
            "[Beauty] 目录%s(来源=%s): 美颜=%d组 滤镜=%d项 贴纸=%d项 整妆=%d项",
            if (first) "就绪" else "热更新", source,
            data.beauty?.propertyList?.size ?: 0,
            data.lut?.let { leafCount(it) } ?: 0,
            data.motions?.let { leafCount(it) } ?: 0,
            data.makeup?.let { leafCount(it) } ?: 0,
        )
        initDefaultsIfNeeded(data)
    }

    /** 四个目录并行拉取，每个目录失败各自为 null。 */
    private suspend fun buildCatalog(manifest: Map<String, String>, consumeGate: Boolean): BeautyConfigData? = coroutineScope {
        val beauty = async { loadNode("RTC_BEAUTY", manifest, consumeGate) }
        val lut = async { loadNode("RTC_BEAUTY_LUT", manifest, consumeGate) }
        val motions = async { loadNode("RTC_BEAUTY_MOTIONS", manifest, consumeGate) }
        val makeup = async { loadNode("RTC_BEAUTY_MAKEUP", manifest, consumeGate) }
        val data = BeautyConfigData(
            beauty = beauty.await(),
            lut = lut.await(),
            motions = motions.await(),
            makeup = makeup.await()
        )
        if (data.beauty == null && data.lut == null && data.motions == null && data.makeup == null) {
            Timber.w("[Beauty] 目录全部不可用 → 面板使用降级目录")
            null
        } else {
            data
        }
    }

    /**
     * The cache key is the lowercased manifest name, e.g. "RTC_BEAUTY_LUT" → "rtc_beauty_lut". A
     * cache hit returns its parse result even when that is null, without downloading. With
     * consumeGate false, only the cache is consulted.
     */
    private suspend fun loadNode(name: String, manifest: Map<String, String>, consumeGate: Boolean): BeautyNode? {
        val url = manifest[name].orEmpty()
        if (url.isBlank()) {
            Timber.w("[Beauty] 目录·%s: 清单未下发该资源 → 跳过", name)
            return null
        }
        val key = name.lowercase()
        remoteJsonCache.peek(key, url)?.let { cached ->
            val node = parseNode(cached)
            Timber.i("[Beauty] 目录·%s: 命中磁盘缓存(%d 组)", name, node?.propertyList?.size ?: 0)
            return node
        }
        if (!consumeGate) {
            Timber.i("[Beauty] 目录·%s: 无缓存且本轮不联网 → 等清单流触发下载", name)
            return null
        }
        val start = System.currentTimeMillis()
        // The validator accepts only JSON that parses into a node with a non-empty propertyList.
        val json = remoteJsonCache.download(key, url, ::isValidCatalogJson)
        val node = parseNode(json)
        if (node == null) Timber.e(
            "[Beauty] 目录·%s: 下载/解析失败(%dms) url=%s", name, System.currentTimeMillis() - start, url
        ) else Timber.i("[Beauty] 目录·%s: 远程下载成功(%d 组, %dms)", name, node.propertyList?.size ?: 0, System.currentTimeMillis() - start)
        return node
    }

    // so → License 鉴权 → addAiModeFiles(模型)
    internal fun onResourceReady(soPath: String, modelsDir: String) {
        if (!soLoaded) {
            soLoaded = try {
                val ok = XmagicApi.setLibPathAndLoad(soPath)
                Timber.i("[Beauty] setLibPathAndLoad(%s) → %b", soPath, ok)
                ok
            } catch (t: Throwable) {
                Timber.e(t, "[Beauty] setLibPathAndLoad 失败")
                false
            }
            if (!soLoaded) beautyAnalytics.reportFailure("so_load", 0, soPath)
        }
        // Called on every invocation while the library is loaded; requestLicense itself drops
        // duplicates and already-authorized requests.
        if (soLoaded) lastBeautyConfig?.let { requestLicense(it.license, it.key) }
        if (!resReady) {
            // Models are flattened before injection so addAiModeFiles sees the directory layout it
            // reads.
            beautyResourceManager.flattenModelsDir(File(modelsDir))
            val ret = try {
                XmagicApi.addAiModeFiles(modelsDir, resDir)
            } catch (t: Throwable) {
                Timber.e(t, "[Beauty] addAiModeFiles 异常")
                -1
            }
            // Only a return of 0 counts. An exception is mapped to -1 so it is reported like any
            // other failing code.
            resReady = ret == 0
            Timber.i("[Beauty] addAiModeFiles(%s → %s) ret=%d resReady=%b", modelsDir, resDir, ret, resReady)
            if (!resReady) beautyAnalytics.reportFailure("model_inject", ret)
        }
        markPipelineReadyIfNeeded()
    }

    /**
     * A blank url or key returns without setting licenseRequested and without scheduling a retry.
     * Retry delay is licenseRetries × 2 s after the increment: the first failure waits 2 s, the
     * second waits 4 s. A third retryable failure finds licenseRetries == MAX_LICENSE_RETRY, so it
     * gives up and reports. That makes at most three attempts per budget.
     */
    private fun requestLicense(url: String, key: String) {
        synchronized(licenseLock) {
            if (licenseRequested || licenseReady) return
            if (url.isBlank() || key.isBlank()) {
                Timber.w("[Beauty] License 跳过:url/key 为空(相当于 -1)")
                return
            }
            licenseRequested = true
        }
        Timber.i("[Beauty] 开始 License 鉴权(第 %d 次)...", licenseRetries + 1)
        TELicenseCheck.getInstance().setTELicense(context, url, key) { code: Int, msg: String? ->
            if (code == 0) {
                licenseReady = true
                licenseRetries = 0
                markPipelineReadyIfNeeded()
                Timber.i("[Beauty] License 鉴权成功")
            } else {
                licenseRequested = false // 允许后续重试
                val retryable = isLicenseRetryable(code)
                Timber.e("[Beauty] License 鉴权失败: code=%d (%s) msg=%s", code, licenseErrorHint(code), msg)
                if (retryable && licenseRetries < MAX_LICENSE_RETRY) {
                    licenseRetries++
                    Timber.w(
                        "[Beauty] License 将在 %ds 后重试(第 %d/%d 次)",
                        licenseRetries * 2, licenseRetries, MAX_LICENSE_RETRY
                    )
                    scope.launch { delay(licenseRetries * 2_000L); requestLicense(url, key) }
                } else {
                    Timber.e(
                        "[Beauty] License 放弃 → 降级内置美颜(%s)",
                        if (retryable) "网络/IO 类重试 $MAX_LICENSE_RETRY 次仍失败" else "配置/授权类错误,重试无用"
                    )
                    beautyAnalytics.reportFailure("license", code, licenseErrorHint(code))
                }
            }
        }
    }

    // 网络/IO 类错误可重试，配置/授权类错误重试无用。
    private fun isLicenseRetryable(code: Int): Boolean =
        code == -3 || code == -4 || code == -5 || code == -11 || code == -12

    /**
     * Text used in logs and in the failure report; any unlisted code maps to the "unknown" text.
     */
    private fun licenseErrorHint(code: Int): String = when (code) {
        -1 -> "URL/KEY 为空"
        3015 -> "包名不匹配(applicationId 与申请不一致)"
        3018 -> "授权已过期,需续期"
        3004, 3005 -> "无效授权(需重新申请)"
        -13 -> "so 未加载或路径错(本应已 setLibPathAndLoad)"
        -12 -> "网络下载与本地 asset 均失败"
        -11, -5, -4 -> "本地 IO 失败(读/写授权文件)"
        -10, -9, -8, -7, -6 -> "授权文件/签名/解密异常(需重新申请授权)"
        -3 -> "下载失败,检查网络"
        else -> "未知错误"
    }

    private companion object {
        const val MAX_LICENSE_RETRY = 2

        // 空资源哨兵(未选中/关闭) + 渲染超时阈值。
        const val NONE_KEY = "none"
        /**
         * How long after preview start the first XMagic frame may take before a timeout is
         * considered.
         */
        const val RENDER_TIMEOUT_MS = 10_000L
        const val SPACE_FAIL_PREFIX = "存储空间不足"
        const val XMAGIC_RES_DIR = "xmagic"
        const val XMAGIC_SDK_VERSION = "4.2.0.15"
    }

    /**
     * The watch is cancelled on every call, but the latency is reported only once per round. It is
     * measured from the later of preview start and pipeline readiness. Example: preview at 1000
     * ms, pipeline ready at 3000 ms, frame at 3500 ms → 500 ms. If both timestamps are 0, nothing
     * is reported.
     */
    private fun onFirstFrameRendered() {
        renderWatchJob?.cancel()
        if (renderReported) return
        renderReported = true
        val base = maxOf(previewStartAt, pipelineReadyAt)
        if (base > 0L) beautyAnalytics.reportFirstFrame(SystemClock.elapsedRealtime() - base)
    }

    /**
     * Called after each readiness flag changes. Only the first moment all three hold is recorded.
     */
    private fun markPipelineReadyIfNeeded() {
        if (pipelineReadyAt == 0L && licenseReady && resReady && soLoaded) {
            pipelineReadyAt = SystemClock.elapsedRealtime()
        }
    }

    // XMagic 模式下只标脏并延迟持久化，由渲染线程在下一帧应用。
    private fun onEffectsChanged() {
        // OFF also goes to applyBuiltIn, which clears the built-in levels because State.enabled is
        // false. Persisting happens only on the XMagic branch.
        when (mode()) {
            EffectMode.XMAGIC -> { processor?.markDirty(); schedulePersist() }
            else -> { applyBuiltIn() }
        }
    }

    /**
     * Debounce: each call cancels the pending write, so three changes 100 ms apart produce a
     * single write 400 ms after the last one. The map is read when the write runs, not when the
     * call is made.
     */
    private fun schedulePersist() {
        synchronized(persistLock) {
            persistJob?.cancel()
            persistJob = scope.launch {
                delay(400)
                BeautySettings.appliedEffectsJson = JsonUtils.toJson(EffectsPayload(_appliedEffects.value.values.toList()))
            }
        }
    }

    /**
     * Reads the current global config directly and, unlike canUseXmagic, does not require the
     * library or model download URLs.
     */
    private fun shouldUseXmagic(): Boolean =
        _state.value.enabled && isXmagicConfigured() && deviceSupported

    /** 商用授权(license+key) + 设备支持 + so/模型下载地址齐备。 */
    fun canUseXmagic(): Boolean {
        val cfg = lastBeautyConfig ?: coreConfigManager.config?.beauty ?: return false
        if (cfg.license.isNullOrBlank() || cfg.key.isNullOrBlank()) return false
        if (!deviceSupported) return false
        val soUrl = if (Build.SUPPORTED_ABIS.firstOrNull() == "arm64-v8a") cfg.urlLibsV8 else cfg.urlLibsV7
        return !soUrl.isNullOrBlank() && !cfg.urlAssets.isNullOrBlank()
    }

    /**
     * Restarts the per-preview round. After 10 s without a first frame, a timeout is reported only
     * if XMagic is in use and fully ready. Slow downloads or a pending license therefore never
     * count as render timeouts.
     */
    private fun startRenderWatch() {
        renderWatchJob?.cancel()
        previewStartAt = SystemClock.elapsedRealtime()
        renderReported = false
        renderWatchJob = scope.launch {
            delay(RENDER_TIMEOUT_MS)
            if (renderReported || processor?.hasRendered == true) return@launch
            if (shouldUseXmagic() && licenseReady && resReady && soLoaded) {
                beautyAnalytics.reportFailure(
                    "render_timeout", 0,
                    "processor=${processor != null} catalog=${_catalog.value != null}"
                )
            }
        }
    }

    /**
     * Logs a snapshot and returns early when no beauty config exists. It then re-checks resources
     * and requests a manifest refresh if the manifest is empty. retryCatalog reads the manifest at
     * call time, so a refresh still running at that point does not feed this retry.
     */
    fun checkResourceReady() {
        logPanelSnapshot()
        val beauty = lastBeautyConfig ?: coreConfigManager.config?.beauty
        if (beauty == null) {
            Timber.w("[Beauty] 面板打开:全局配置尚未到达(beauty=null)→ 只能走内置面板")
            return
        }
        beautyResourceManager.checkReady(beauty)
        if (appAssetsManager.assets.value.isEmpty()) {
            Timber.i("[Beauty] 面板打开:资源清单为空 → 补拉一次")
            scope.launch { appAssetsManager.refresh() }
        }
        retryCatalog()
        // so 已加载但 License 未就绪 → 复位重试预算后重新鉴权。
        if (soLoaded && !licenseReady) {
            Timber.w("[Beauty] 面板打开:so 已加载但 License 未就绪 → 复位重试预算,主动重鉴权")
            // Resetting the budget gives a full retry sequence again even after an earlier
            // give-up.
            licenseRetries = 0
            requestLicense(beauty.license, beauty.key)
        }
    }

    fun startResourceDownload() {
        // Without any beauty config, the user's confirmation is silently ignored.
        val beauty = lastBeautyConfig ?: coreConfigManager.config?.beauty ?: return
        Timber.i("[Beauty] 用户确认 → 触发资源下载")
        beautyAnalytics.markDownloadStart()
        beautyResourceManager.ensureReady(beauty)
    }

    fun isCatalogReady(): Boolean = shouldUseXmagic() && _catalog.value != null

    /**
     * Reads only coreConfigManager.config. The comparison with true turns a missing config or
     * beauty section into false.
     */
    fun isXmagicConfigured(): Boolean = coreConfigManager.config?.beauty?.let {
        !it.license.isNullOrBlank() && !it.key.isNullOrBlank()
    } == true

    /** SDK 内置美颜（XMagic 不可用时的退化路径）。 */
    private fun applyBuiltIn() {
        val s = _state.value
        val bm = rtcEngine.beautyManager
        if (!s.enabled) { clearBuiltIn(); return }
        bm.setBeautyStyle(s.style)
        bm.setBeautyLevel(s.smoothLevel.toFloat())
        bm.setWhitenessLevel(s.whitenLevel.toFloat())
        bm.setRuddyLevel(s.ruddyLevel.toFloat())
    }

    /**
     * The mode name is reported before the watch restarts. On the XMagic path, built-in levels
     * from an earlier mode are zeroed and the processor is marked dirty so effects are re-applied
     * to the new preview.
     */
    fun onLocalPreviewStarted(useFrontCamera: Boolean) {
        val mode = mode()
        val name = modeName()
        beautyAnalytics.reportMode(name)
        beautyAnalytics.reportPreviewStart(name)
        startRenderWatch()
        when (mode) {
            EffectMode.XMAGIC -> {
                clearBuiltIn(); processor?.markDirty()
            }

            else -> {
                applyBuiltIn()
            }
        }
    }

    fun onLocalPreviewStopped() {
        // renderReported is not reset here; startRenderWatch resets it at the next preview.
        renderWatchJob?.cancel(); renderWatchJob = null
        previewStartAt = 0L
    }

    fun onCameraSwitched(toFront: Boolean) {
        // Re-applies effects for the new camera only when XMagic applies.
        if (shouldUseXmagic()) processor?.markDirty()
    }

    fun onPanelOpen(source: String) {
        beautyAnalytics.reportPanelOpen(source, modeName(), resStateName(), _catalog.value != null)
    }

    /** 目录未就绪时由面板触发一次重试(同一时刻只跑一轮)。 */
    fun retryCatalog() {
        if (_catalog.value != null) return
        val manifest = appAssetsManager.assets.value
        if (manifest.isEmpty()) return
        if (!catalogRetrying.compareAndSet(false, true)) return // 已有一轮在跑
        scope.launch {
            try {
                Timber.i("[Beauty] 目录未就绪 → 面板触发主动重试")
                val data = buildCatalog(manifest, true)
                if (data != null) publishCatalog(data, "重试")
                else Timber.e("[Beauty] 目录重试仍失败 → 面板继续降级")
            } finally {
                catalogRetrying.set(false)
            }
        }
    }

    /**
     * Filters use the material file as downloaded and default to 60 when the node carries no
     * value.
     */
    fun selectLut(node: BeautyNode) = selectResource(node, "lut", "lut", unzip = false, defaultValue = 60)

    fun selectMakeup(node: BeautyNode) = selectResource(node, "makeup", "makeup", unzip = true, defaultValue = 60)

    /**
     * Motions are unzipped like makeup but default to 0 when the node carries no value.
     */
    fun selectMotion(node: BeautyNode) = selectResource(node, "motion", "motion", unzip = true, defaultValue = 0)

    /** 单选：选中项按其参数生效，其余同级归零。 */
    fun selectSingle(siblings: List<BeautyNode>, selected: BeautyNode) {
        val zero = siblings.mapNotNull { it.sdkParam?.effectName }.associateWith { BeautySdkParam(it, 0) }
        val sel = selected.sdkParam?.let { p -> p.effectName?.let { it to p.copy() } }
        _appliedEffects.update { it + zero + (sel?.let { pair -> mapOf(pair) } ?: emptyMap()) }
        onEffectsChanged()
    }

    fun setCatalogValue(effectName: String, value: Int, resourcePath: String? = null, extraInfo: Map<String, String>? = null) {
        // The whole entry is replaced, so resourcePath and extraInfo become null unless passed.
        _appliedEffects.update { it + (effectName to BeautySdkParam(effectName, value, resourcePath, extraInfo)) }
        onEffectsChanged()
    }

    /** 关闭美颜：保留键，全部效果值归零。 */
    fun clearAllEffects() {
        // Keys are kept so applyXmagic still sends a zero for each effect. An empty map would
        // instead make applyXmagic fall back to the State-derived levels.
        _appliedEffects.update { old -> old.mapValues { (_, p) -> p.copy(effectValue = 0, resourcePath = null, extraInfo = null) } }
        _selectedResource.value = emptyMap()
        onEffectsChanged()
        Timber.i("[Beauty] 关闭:清空所有美颜效果")
    }

    fun setResourceValue(effectName: String, value: Int) {
        // Only adjusts an effect already in the map; its path and extra info are kept, and unknown
        // names are ignored.
        val old = _appliedEffects.value[effectName] ?: return
        _appliedEffects.update { it + (effectName to old.copy(effectValue = value)) }
        onEffectsChanged()
    }

    /**
     * The selection is recorded before downloading, so a newer pick for the same effect makes this
     * one stale. A blank URI clears the effect at once.
     */
    private fun selectResource(node: BeautyNode, effectName: String, category: String, unzip: Boolean, defaultValue: Int) {
        val uri = node.resourceUri
        Timber.i("[Beauty] 点选 %s: \"%s\" uri=%s", effectName, node.displayName, uri ?: "无")
        beautyAnalytics.reportMaterialSelect(
            category,
            uri?.takeIf { it.isNotBlank() }?.let { materialName(it) } ?: NONE_KEY,
            node.displayName
        )
        val keyOrNone = uri?.takeIf { it.isNotBlank() } ?: NONE_KEY
        _selectedResource.update { it + (effectName to keyOrNone) }
        if (uri.isNullOrBlank()) {
            // 未选中/哨兵项:直接清理效果,不触发素材下载。
            _appliedEffects.update { it + (effectName to BeautySdkParam(effectName, 0, null)) }
            onEffectsChanged()
            Timber.i("[Beauty] 清除 %s", effectName)
            return
        }
        // The progress indicator follows only the newest URI. A later pick takes over
        // _loadingResource, and this coroutine then stops updating or clearing it.
        scope.launch {
            _loadingResource.value = uri
            _loadingProgress.value = 0f
            val path = beautyResourceManager.ensureMaterial(uri, unzip) {
                if (_loadingResource.value == uri) _loadingProgress.value = it
            }
            if (_loadingResource.value == uri) _loadingResource.value = null
            // Download failures are reported and the previous effect stays applied.
            if (path == null) {
                Timber.w("[Beauty] %s 素材下载失败,跳过应用", effectName)
                beautyAnalytics.reportFailure("material", 0, effectName, materialName(uri))
                return@launch
            }
            // 已被更新的点选取代
            if (_selectedResource.value[effectName] != uri) {
                return@launch
            }
            // The node's own value wins; otherwise the category default passed by the
            // selectLut/selectMakeup/selectMotion wrapper applies.
            val value = node.sdkParam?.effectValue ?: defaultValue
            _appliedEffects.update {
                it + (
                    effectName to BeautySdkParam(
                        effectName,
                        value,
                        path,
                        node.sdkParam?.extraInfo
                    )
                    )
            }
            onEffectsChanged()
            Timber.i("[Beauty] 应用 %s value=%d extra=%s path=%s", effectName, value, node.sdkParam?.extraInfo, path)
        }
    }

    /**
     * Counts non-group leaves recursively. Example: [item, group[item, item]] → 3.
     */
    private fun leafCount(node: BeautyNode): Int = node.propertyList?.sumOf { if (it.isGroup) leafCount(it) else 1 } ?: 0

    /**
     * Diagnostic dump. The library URL check passes if either ABI URL is set, unlike canUseXmagic,
     * which checks only the URL for the primary ABI.
     */
    private fun logPanelSnapshot() {
        val cfg = lastBeautyConfig ?: coreConfigManager.config?.beauty
        val manifest = appAssetsManager.assets.value
        val cat = _catalog.value
        val v: (Boolean) -> String = { if (it) "✓" else "✗" }
        Timber.i(
            """
            [Beauty] ═══════ 面板快照 ═══════
              ①配置  license=%s key=%s soUrl=%s 模型url=%s
              ②清单  %d 项;美颜四件套: RTC_BEAUTY=%s LUT=%s MAKEUP=%s MOTIONS=%s
              ③目录  %s(美颜=%d组 滤镜=%d 贴纸=%d 整妆=%d)
              ④资源  %s
              ⑤鉴权  license就绪=%s so已加载=%s 模型已注入=%s
              ⑥渲染  processor=%s 机型支持=%s
              ⑦效果  生效 %d 项(已恢复偏好=%s 已套默认=%s)
              ⇒ 模式 canUseXmagic=%s mode=%s""".trimIndent(),
            v(!cfg?.license.isNullOrBlank()), v(!cfg?.key.isNullOrBlank()), v(!cfg?.urlLibsV8.isNullOrBlank() || !cfg?.urlLibsV7.isNullOrBlank()), v(!cfg?.urlAssets.isNullOrBlank()),
            manifest.size, v(manifest.containsKey("RTC_BEAUTY")), v(manifest.containsKey("RTC_BEAUTY_LUT")), v(manifest.containsKey("RTC_BEAUTY_MAKEUP")), v(manifest.containsKey("RTC_BEAUTY_MOTIONS")),
            if (cat == null) "✗ 未就绪(面板将降级)" else "✓ 已就绪", cat?.beauty?.propertyList?.size ?: 0, cat?.lut?.let { leafCount(it) } ?: 0, cat?.motions?.let { leafCount(it) } ?: 0, cat?.makeup?.let { leafCount(it) } ?: 0,
            beautyResourceManager.state.value, v(licenseReady), v(soLoaded), v(resReady),
            v(processor != null), v(deviceSupported),
            _appliedEffects.value.size, v(effectsRestored), v(defaultsInitialized),
            v(canUseXmagic()), mode(),
        )
    }

    /**
     * Last path segment without the query, e.g. "a/b/pack.zip?x=1" → "pack.zip".
     */
    private fun materialName(url: String): String = url.substringAfterLast('/').substringBefore('?')

    private fun mode(): EffectMode = when {
        !_state.value.enabled -> EffectMode.OFF
        shouldUseXmagic() -> EffectMode.XMAGIC
        else -> EffectMode.BUILTIN
    }

    /**
     * Analytics label; it is decided from canUseXmagic rather than from shouldUseXmagic as mode()
     * is.
     */
    private fun modeName(): String = when {
        !_state.value.enabled -> "off"
        canUseXmagic() -> "xmagic"
        else -> "builtin"
    }

    /**
     * Exhaustive mapping of the resource manager's download states to analytics labels.
     */
    private fun resStateName(): String = when (beautyResourceManager.state.value) {
        BeautyResourceManager.DownloadState.Idle -> "idle"
        BeautyResourceManager.DownloadState.Disabled -> "disabled"
        is BeautyResourceManager.DownloadState.Downloading -> "downloading"
        is BeautyResourceManager.DownloadState.Ready -> "ready"
        is BeautyResourceManager.DownloadState.Failed -> "failed"
    }

    private fun ok(node: BeautyNode?): String = if (node == null) "✗" else "✓${node.propertyList?.size ?: 0}"

    private fun update(block: State.() -> State) {
        _state.value = _state.value.block()
        onEffectsChanged()
    }

    /**
     * Each setter persists first, then publishes the new State, then re-applies. Turning off goes
     * through applyBuiltIn, which clears the built-in levels.
     */
    fun setEnabled(enabled: Boolean) {
        val next = _state.value.copy(enabled = enabled)
        BeautySettings.enabled = enabled
        _state.value = next
        onEffectsChanged()
    }

    /**
     * In XMagic mode this level matters only while appliedEffects is empty, because that is the
     * only time applyXmagic reads State.
     */
    fun setRuddy(level: Int) {
        val next = _state.value.copy(ruddyLevel = level)
        BeautySettings.ruddyLevel = level
        _state.value = next
        onEffectsChanged()
    }

    fun setSmooth(level: Int) {
        val next = _state.value.copy(smoothLevel = level)
        BeautySettings.smoothLevel = level
        _state.value = next
        onEffectsChanged()
    }

    /**
     * Style is used only by the built-in path; applyXmagic never reads it.
     */
    fun setStyle(style: Int) {
        val next = _state.value.copy(style = style)
        BeautySettings.style = style
        _state.value = next
        onEffectsChanged()
    }

    fun setWhiten(level: Int) {
        val next = _state.value.copy(whitenLevel = level)
        BeautySettings.whitenLevel = level
        _state.value = next
        onEffectsChanged()
    }

    /** 把当前效果写入 XMagic；尚无目录效果时按内置四项(0-9 → 百分比)兜底。 */
    private fun applyXmagic(api: XmagicApi) {
        val applied = _appliedEffects.value
        if (applied.isEmpty()) {
            val s = _state.value
            // Integer scaling of 0–9 to 0–100: level 9 → 100, level 5 → 500/9 = 55.
            api.setEffect("smooth.smooth", s.smoothLevel * 100 / 9, null, null)
            api.setEffect("beauty.lutFoundationAlpha", s.whitenLevel * 100 / 9, null, null)
            api.setEffect("smooth.rosy", s.ruddyLevel * 100 / 9, null, null)
            return
        }
        applied.values.forEach { p ->
            val key = p.effectName ?: return@forEach
            // Only effects with a resource path are resolved. Plain effects get null and are
            // applied by name and value.
            val resolvedPath = resolveResourcePath(p.resourcePath)
            val ok = api.setEffect(key, p.effectValue, resolvedPath, p.extraInfo)
            // 资源类效果打印路径、存在性与目录内容
            if (!p.resourcePath.isNullOrBlank()) {
                val exists = resolvedPath != null && File(resolvedPath).exists()
                val whatsThere = if (exists) resolvedPath?.let { File(it).takeIf(File::isDirectory)?.list()?.let { f -> "\n  目录内含: ${f.joinToString()}" } } ?: "" else " \u26a0\ufe0f路径不存在"
                Timber.i("[Beauty] setEffect %s value=%d ok=%b exists=%b extra=%s\n  解析=%s%s", key, p.effectValue, ok, exists, p.extraInfo, resolvedPath, whatsThere)
            }
        }
    }

    // 素材路径：已存在则原样返回，否则依次在 resDir 下的 light_assets/、light_assets/LightCore/、裸路径中查找。
    private fun resolveResourcePath(server: String?): String? {
        if (server.isNullOrBlank()) return null
        if (File(server).exists()) return server
        // Leading slashes are stripped, so "/foo/bar" is searched as "foo/bar" under resDir.
        val name = server.trimStart('/')
        val root = File(resDir)
        for (c in listOf("light_assets/$name", "light_assets/LightCore/$name", name)) {
            val f = File(root, c)
            if (f.exists()) return f.absolutePath
        }
        Timber.e("[Beauty] \u26a0\ufe0f 面妆资源找不到(将静默不生效): %s\n  已试: light_assets/ | light_assets/LightCore/ | 裸路径 @ %s", name, resDir)
        beautyAnalytics.reportFailure("res_path", id = name)
        return File(root, "light_assets/$name").absolutePath
    }

    // 恢复一次上次保存的美颜偏好。
    private fun restoreEffectsOnce() {
        // The flag is not set when nothing was saved, so catalog defaults can still be applied
        // later.
        if (effectsRestored) return
        val saved = restoreSavedEffects() ?: run {
            Timber.i("[Beauty] 无历史美颜偏好 → 待美颜目录就绪后套 catalog 默认值")
            return // 不标记：待目录就绪后 initDefaultsIfNeeded 补套
        }
        effectsRestored = true
        _appliedEffects.value = saved
        processor?.markDirty()
        Timber.i("[Beauty] 恢复上次美颜偏好 %d 项: %s", saved.size, saved.values.joinToString { "${it.effectName}=${it.effectValue}" })
    }

    // 目录就绪时套用目录自带默认值(递归收集已启用的非分组项)。
    private fun initDefaultsIfNeeded(catalog: BeautyConfigData) {
        // Only the beauty category is walked; filters, motions and makeup get no defaults. Among
        // enabled leaf nodes, a later duplicate effect name overwrites an earlier one.
        // LinkedHashMap keeps catalog order for applyXmagic.
        if (effectsRestored || defaultsInitialized) return
        fun walk(map: MutableMap<String, BeautySdkParam>, node: BeautyNode) {
            val param = node.sdkParam
            if (param?.effectName != null && node.uiState >= 1 && !node.isGroup) map[param.effectName] = param
            node.propertyList?.forEach { walk(map, it) }
        }
        // Returns without setting defaultsInitialized, so a later published catalog that contains
        // the beauty category retries.
        val beauty = catalog.beauty ?: run {
            Timber.w("[Beauty] 默认效果: 美颜分类尚未就绪 → 推迟初始化(等热更新补齐)")
            return
        }
        val map = LinkedHashMap<String, BeautySdkParam>()
        walk(map, beauty)
        defaultsInitialized = true
        _appliedEffects.value = map
        processor?.markDirty()
        Timber.i("[Beauty] 套用 catalog 默认效果 %d 项: %s", map.size, map.values.joinToString { "${it.effectName}=${it.effectValue}" })
    }

    private fun isValidCatalogJson(json: String?): Boolean = parseNode(json) != null

    // —— 序列化包装 + 持久化 ——

    private class EffectsPayload(val effects: List<BeautySdkParam> = emptyList())

    /**
     * A blank setting, a parse error or a list with no named entries all yield null, which means
     * "no saved preferences". For duplicate names, the last entry wins.
     */
    private fun restoreSavedEffects(): Map<String, BeautySdkParam>? {
        val json = BeautySettings.appliedEffectsJson
        if (json.isBlank()) return null
        return try {
            JsonUtils.fromJson(json, EffectsPayload::class.java)?.effects
                ?.filter { !it.effectName.isNullOrBlank() }
                ?.associateBy { it.effectName!! }
                ?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Timber.e(e, "[Beauty] 恢复保存效果失败")
            null
        }
    }

    /**
     * A node without any properties is treated as unusable, the same as malformed JSON.
     */
    private fun parseNode(json: String?): BeautyNode? {
        if (json.isNullOrBlank()) return null
        return try {
            JsonUtils.fromJson(json, BeautyNode::class.java)?.takeIf { !it.propertyList.isNullOrEmpty() }
        } catch (e: Exception) {
            Timber.w(e, "[Beauty] 目录 json 解析失败")
            null
        }
    }

    private fun readFromConfig(): State = State(
        enabled = BeautySettings.enabled,
        style = BeautySettings.style,
        smoothLevel = BeautySettings.smoothLevel,
        whitenLevel = BeautySettings.whitenLevel,
        ruddyLevel = BeautySettings.ruddyLevel
    )

    /**
     * Zeroes the three levels and leaves the style as it was.
     */
    private fun clearBuiltIn() {
        val bm = rtcEngine.beautyManager
        bm.setBeautyLevel(0f)
        bm.setWhitenessLevel(0f)
        bm.setRuddyLevel(0f)
    }

    /** 机型分级：arm 架构 + GLES 3.0。 */
    private fun checkDeviceSupported(): Boolean {
        val abis = Build.SUPPORTED_ABIS
        val arm = abis.any { it == "arm64-v8a" || it == "armeabi-v7a" }
        val gles3 = try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.deviceConfigurationInfo.reqGlEsVersion >= 0x30000
        } catch (e: Exception) { true } // 无法判定 → 放行
        if (!arm || !gles3) Timber.w("[Beauty] 机型不支持 XMagic: arm=%b glEs3=%b", arm, gles3)
        return arm && gles3
    }
}
