package com.dratera.biubiuclubchat

import android.content.Context
import android.net.http.HttpResponseCache
import android.os.Build
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.disk.DiskCache
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.memory.MemoryCache
import coil3.request.crossfade
import coil3.svg.SvgDecoder
import com.dratera.biubiuclubchat.crash.CrashHandler
import com.dratera.biubiuclubchat.crash.LargeBitmapTracker
import com.dratera.biubiuclubchat.di.ApplicationIoScope
import com.dratera.biubiuclubchat.domain.usecase.LogoutUseCase
import com.dratera.biubiuclubchat.manager.BillingConnectionManager
import com.dratera.biubiuclubchat.manager.GlobalBroadcastReceiver
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.GooglePayService
import com.dratera.biubiuclubchat.manager.HostManager
import com.dratera.biubiuclubchat.manager.ImChatManager
import com.dratera.biubiuclubchat.manager.InviteCodeManager
import com.dratera.biubiuclubchat.manager.LocaleSwitchManager
import com.dratera.biubiuclubchat.manager.ManagerRegistry
import com.dratera.biubiuclubchat.manager.PushTokenManager
import com.dratera.biubiuclubchat.manager.SolarEngineTracker
import com.dratera.biubiuclubchat.manager.UserInfoProvider
import com.dratera.biubiuclubchat.manager.WalletNotifyManager
import com.dratera.biubiuclubchat.manager.room.PkConnectHandler
import com.dratera.biubiuclubchat.manager.room.PkStateManager
import com.dratera.biubiuclubchat.manager.room.RoomEventProcessor
import com.dratera.biubiuclubchat.manager.room.RoomIdleManager as RtcIdleManager
import com.dratera.biubiuclubchat.storage.AppStorage
import com.dratera.biubiuclubchat.storage.SecureStorage
import com.dratera.biubiuclubchat.storage.TinkEncryptionHelper
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.dratera.biubiuclubchat.utils.CdnUrlInterceptor
import com.dratera.biubiuclubchat.utils.DeviceInfo
import com.dratera.biubiuclubchat.utils.ImageDownsampleInterceptor
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.asNormalScale
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.components.SingletonComponent
import coil3.video.VideoFrameDecoder as MediaDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.CrashlyticsTree
import app.media.cache.CacheDirs
import app.media.cache.SvgaCache
import okio.Path.Companion.toOkioPath
import com.opensource.svgaplayer.utils.log.SVGALogger as SvgaLogger
import timber.log.Timber
import app.webview.WebViewPool
import java.io.File
import java.io.IOException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Application entry class
 *
 * Responsibilities:
 * - Storage initialization: AppStorage / TinkEncryptionHelper / SecureStorage
 * - GSON error listener (Gson parsing errors reported by JsonUtils are logged via Timber.e)
 * - Timber logging initialization
 * - Tencent IM SDK initialization and SDK listener registration
 * - Non-privacy dependent tasks (HostConfig, GooglePay, etc.) are executed immediately
 * - SVGA media cache initialization
 *
 * Uses Hilt DI to manage dependencies, accessed via AppEntryPoint within Application instance
 */
@HiltAndroidApp
class BiuApplication : BiuHiltApplication(), SingletonImageLoader.Factory {

    override fun attachBaseContext(base: Context) {
        // The wrapped context is handed to super, so every resource and configuration lookup made
        // through this Application goes through it rather than through the raw base.
        super.attachBaseContext(base.asNormalScale())
    }

    /**
     * Hilt EntryPoint - used to get Hilt dependencies in the Application
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppEntryPoint {
        // App coroutine scope (for non-UI critical concurrent tasks)
        @get:ApplicationIoScope
        val appCoroutineScope: CoroutineScope

        // WebView pool (for lifecycle cleanup)
        val webViewPool: ManagerRegistry

        // User info cache (for memory pressure cleanup)
        val userInfoCache: UserInfoProvider

        // Logout UseCase (for forced logout)
        val logoutUseCase: LogoutUseCase

        // Core reactive config manager
        val helpRepository: GlobalConfigManager

        // Host config manager (for startup update loop)
        val hostConfigManager: HostManager

        // App startup lifecycle orchestrator
        val appStartupTask: PushTokenManager

        // Google Pay service (for startup initialization)
        val googlePayService: GooglePayService

        // Google Pay Manager (initialized at startup)
        val googlePayManager: BillingConnectionManager

        // Invite referral Manager (started at startup)
        val inviteCodeReferrer: InviteCodeManager

        // Language switch Manager (for startup restore)
        val languageManager: LocaleSwitchManager

        // Wallet notification manager (created at startup)
        val walletNotifyManager: WalletNotifyManager

        // Global broadcast receiver (created at startup)
        val globalBroadcastReceiver: GlobalBroadcastReceiver

        // Room event bus handler (created at startup)
        val roomEventBus: PkConnectHandler

        // Room manager (created at startup)
        val roomManager: PkStateManager

        // Room event processor (created at startup)
        val roomEventProcessor: RoomEventProcessor

        val solarEngineInitializer: SolarEngineTracker

        val rtcIdleManager: RtcIdleManager

        val imSdkManager: ImChatManager
    }

    /**
     * Resolved lazily, on first use inside onCreate after super.onCreate(), rather than when the
     * field is constructed.
     */
    private val applicationScope by lazy {
        EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java).appCoroutineScope
    }

    // Global config manager (set after IM SDK initialization, used to start the update loop)
    private var coreConfigManager: GlobalConfigManager? = null

    // Tencent IM dependencies (initialized in onCreate)
    private var logoutUseCase: LogoutUseCase? = null

    /**
     * IM SDK listener: re-login after reconnect and logout when kicked offline or the UserSig expires
     */
    private class ImSdkListener(
        private val imChatManager: ImChatManager,
        private val application: BiuApplication,
        private val logoutUseCase: LogoutUseCase?,
    ) : V2TIMSDKListener() {

        override fun onConnecting() {
            Timber.d("IM SDK: Connecting...")
        }

        override fun onConnectSuccess() {
            Timber.i("IM connect success")
            // Reconnect fires while a login may already be done or in flight. Skipping both states
            // avoids a second concurrent login.
            val loginStatus = V2TIMManager.getInstance().loginStatus
            if (loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED ||
                loginStatus == V2TIMManager.V2TIM_STATUS_LOGINING
            ) {
                return
            }

            // An automatic re-login happens only when an app session exists and both stored
            // credentials are non-empty. Otherwise it returns silently.
            if (!UserSessionStore.isLoggedIn()) return

            val imUserId = UserSessionStore.imUserId
            val imUserSig = UserSessionStore.imUserSig
            if (imUserId.isEmpty() || imUserSig.isEmpty()) return

            Timber.i("IM 未登录，尝试自动重新登录: imUserId=$imUserId")
            // On success the self profile is fetched. A failure is only logged and is not retried
            // here; the next onConnectSuccess is the next attempt.
            imChatManager.login(imUserId, imUserSig, {
                restoreSelfInfo(imChatManager)
            }, { code, desc ->
                logAutoReLoginFailure(code, desc)
            })
        }

        private fun restoreSelfInfo(chatManager: ImChatManager) {
            Timber.i("IM 自动重新登录成功")
            chatManager.getSelfInfo({ info ->
                logNickname(info)
            }, { code, desc ->
                logNicknameSyncFailure(code, desc)
            })
        }

        private fun logNickname(info: V2TIMUserFullInfo) {
            Timber.d("昵称同步成功: ${info.nickName}")
        }

        private fun logNicknameSyncFailure(code: Int, desc: String?) {
            Timber.w("重连后同步昵称失败: $code, $desc")
        }

        private fun logAutoReLoginFailure(code: Int, desc: String?) {
            Timber.w("IM 自动重新登录失败: code=$code, desc=$desc")
        }

        override fun onConnectFailed(code: Int, error: String?) {
            Timber.w("IM SDK: Connect failed, code=$code, error=$error")
        }

        override fun onKickedOffline() {
            Timber.w("IM SDK: Kicked offline, triggering logout")
            // The clear is wrapped separately, so a failure while resolving or clearing still lets
            // the logout below run.
            try {
                val entryPoint = EntryPointAccessors.fromApplication(application, AppEntryPoint::class.java)
                Timber.d("RtcIdleManager cleared on kicked offline")
                entryPoint.rtcIdleManager.clear()
            } catch (e: Exception) {
                Timber.w(e, "Failed to clear RtcIdleManager on kicked offline")
            }
            // Nothing logs out when the listener was built with a null use case.
            logoutUseCase?.logout()
        }

        /**
         * Handled the same way as onKickedOffline: clear RTC idle state, then log out.
         */
        override fun onUserSigExpired() {
            Timber.w("IM SDK: UserSig expired, triggering logout")
            try {
                val entryPoint = EntryPointAccessors.fromApplication(application, AppEntryPoint::class.java)
                Timber.d("RtcIdleManager cleared on sig expired")
                entryPoint.rtcIdleManager.clear()
            } catch (e: Exception) {
                Timber.w(e, "Failed to clear RtcIdleManager on sig expired")
            }
            logoutUseCase?.logout()
        }

        override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
            Timber.d("IM SDK: Self info updated, nickname=${info?.nickName}")
        }
    }

    /**
     * Coil calls this at most once, when SingletonImageLoader is first used. Interceptors run in
     * the order added, so CDN URL handling happens before downsampling. Decoder factories are
     * tried in order, and the first that accepts the source wins.
     */
    override fun newImageLoader(context: Context): ImageLoader = ImageLoader.Builder(this)
        .crossfade(true)
        .eventListenerFactory(LargeBitmapTracker.coilListenerFactory())
        .memoryCache { buildMemoryCache(context) }
        .diskCache { buildDiskCache(this@BiuApplication) }
        .components {
            add(CdnUrlInterceptor())
            add(ImageDownsampleInterceptor())
            add(SvgDecoder.Factory())
            add(MediaDecoder.Factory())
            // AnimatedImageDecoder relies on the platform ImageDecoder, which exists only from API
            // 28. Older devices use GifDecoder instead.
            if (Build.VERSION.SDK_INT >= 28) {
                add(AnimatedImageDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    /**
     * Build memory cache with max size based on app memory limit
     * - < 256MB: 8% of available memory
     * - 256-384MB: 10% of available memory
     * - Standard: 15% of available memory
     */
    private fun buildMemoryCache(context: Context): MemoryCache {
        val maxMemory = Runtime.getRuntime().maxMemory()
        val threshold256M = 256L * 1024 * 1024
        val threshold384M = 384L * 1024 * 1024
        // The comparisons are strict. A 255 MB heap gets 0.08, exactly 256 MB gets 0.10, and 384
        // MB or more gets 0.15.
        val ratio = when {
            maxMemory < threshold256M -> 0.08
            maxMemory < threshold384M -> 0.10
            else -> 0.15
        }
        // Coil applies the ratio to its own measure of available app memory, not directly to
        // maxMemory.
        return MemoryCache.Builder().maxSizePercent(context, ratio).build()
    }

    /**
     * Build disk cache with 150MB max size using OkIO path
     */
    private fun buildDiskCache(application: BiuApplication): DiskCache {
        // This lives under cacheDir, so the system may delete it when storage runs low. The limit
        // is 150 × 1024 × 1024 = 157,286,400 bytes.
        val diskCacheDir = File(application.cacheDir, "coil_cache")
        return DiskCache.Builder()
            .directory(diskCacheDir.toOkioPath())
            .maxSizeBytes(150L * 1024 * 1024)
            .build()
    }

    /**
     * EmojiCompat初始化回调
     */
    private class EmojiInitCallback : EmojiCompat.InitCallback() {
        override fun onInitialized() {
            Timber.i("EmojiCompat initialized successfully")
        }

        override fun onFailed(throwable: Throwable?) {
            Timber.e(throwable, "EmojiCompat initialization failed")
        }
    }

    /**
     * EmojiCompat非阻塞初始化
     *
     * Google Fonts策略：通过字体请求异步加载
     */
    private fun initEmojiCompat() {
        // Google Fonts advanced配置（异步非阻塞）
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",      // providerAuthority
            "com.google.android.gms",        // providerPackage
            "Noto Color Emoji Compat",     // query
            R.array.com_google_android_gms_fonts_certs
        )

        // setReplaceAll(true) makes EmojiCompat render every emoji with the downloaded font, not
        // only those the system font lacks.
        val config = FontRequestEmojiCompatConfig(
            applicationContext,
            fontRequest
        ).setReplaceAll(true).registerInitCallback(EmojiInitCallback())

        // init returns at once while the font loads in the background. A failure reaches
        // EmojiInitCallback.onFailed and is only logged.
        EmojiCompat.init(config)
    }

    /**
     * Order matters here. initTencentIM must run before initCoreConfig, because it is the only
     * place coreConfigManager is assigned.
     */
    override fun onCreate() {
        super.onCreate()

        // [1] Storage initialization
        AppStorage.init(this)
        TinkEncryptionHelper.init(this)

        // [2] SecureStorage initialization
        SecureStorage.init(this)

        // [2b] Language preference initialization -- apply persisted language setting
        initLanguage()

        // [3] Crash handler
        CrashHandler.instance.init(this)

        // [3a] OOM watcher
        initOomWatcher()

        // [3b] JsonUtils GSON error listener -- logs all parsing errors
        initGsonErrorListener()

        // Tencent IM initialization
        initTencentIM()

        // [4] Timber logging initialization
        initTimber()

        // [4a] AppStartupTask startup lifecycle orchestration initialization
        EntryPointAccessors.fromApplication(
            this,
            AppEntryPoint::class.java,
        ).appStartupTask.start()

        // [8] SVGA media cache initialization
        initSvga()

        // [9] Device info initialization (Application-level, reused by all Activities)
        applicationScope.launch {
            DeviceInfo.initialize(this@BiuApplication)
        }

        // [10] Invite code referral initialization
        initInviteCodeReferrer()

        // [10a] Room event processor initialization (Application-level, not dependent on specific Activity/Fragment)
        initRoomEventProcessor()

        Timber.i("[WebViewStartup] DEFER startupPrewarm=false")

        // [11a] Solar Engine pre-initialization (non-privacy-dependent)
        initSolarEnginePreInit()

        // [12] Global config update loop (non-privacy-dependent)
        initCoreConfig()

        // [12b] Host config startup update
        initHostConfig()

        // [13] Google Pay service initialization (Application-level)
        initGooglePay()

        // [14] Wallet notification manager initialization (Application-level)
        initWalletNotify()

        // [15] Global broadcast receiver initialization (Application-level)
        initGlobalBroadcast()

        // [16] EmojiCompat非阻塞初始化
        initEmojiCompat()
    }

    /**
     * Convert GSON Type to user-readable type description string (compatible with all API levels)
     */
    private fun getTypeNameCompat(type: Type): String {
        // If it's a Class type, return class name directly
        if (type is Class<*>) {
            // This is the JVM binary name. A nested class reads as "Outer$Inner", and String[]
            // reads as "[Ljava.lang.String;".
            return type.name
        }

        // If it's a ParameterizedType (generic type, e.g., List<String>)
        if (type is ParameterizedType) {
            val rawType = type.rawType
            val typeArguments = type.actualTypeArguments

            // Arguments recurse. For example, Map<String, List<Integer>> becomes
            // "java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>".
            val raw = getTypeNameCompat(rawType)
            val args = typeArguments.joinToString(", ") { getTypeNameCompat(it) }

            return "$raw<$args>"
        }

        // If it's a GenericArrayType (generic array, e.g., List<String>[])
        if (type is GenericArrayType) {
            val componentType = getTypeNameCompat(type.genericComponentType)
            return "$componentType[]"
        }

        // If it's a WildcardType (wildcard, e.g., ? extends Number)
        if (type is WildcardType) {
            val upperBounds = type.upperBounds
            val lowerBounds = type.lowerBounds

            val upperBound = upperBounds.firstOrNull()
            val lowerBound = lowerBounds.firstOrNull()

            return when {
                // Both an unbounded "?" and "? super X" report Object as their upper bound. Object
                // is therefore skipped, so a lower bound or a bare "?" can be reported. For
                // example, "? super Integer" becomes "? super java.lang.Integer".
                upperBound != null && upperBound != Any::class.java ->
                    "? extends ${getTypeNameCompat(upperBound)}"

                lowerBound != null ->
                    "? super ${getTypeNameCompat(lowerBound)}"

                else -> "?"
            }
        }

        // Fallback: use toString()
        return type.toString()
    }

    /**
     * Set callback to capture GSON failures with Timber
     */
    private fun initGsonErrorListener() {
        JsonUtils.setOnErrorListener(object : JsonUtils.ErrorListener {
            override fun onError(
                type: Type,
                problematicValue: String,
                fullJson: String?,
                cause: Exception,
            ) {
                // This is a fallback chain. The JSON passed with the error comes first, then
                // whatever JsonUtils still holds as the original input, then the literal "N/A".
                val resolvedFullJson = fullJson
                    ?: JsonUtils.getOriginalJson()
                    ?: "N/A"
                val typeName = getTypeNameCompat(type)
                Timber.e(
                    cause,
                    """
                        GSON Parsing Error!
                        - Target Type: $typeName
                        - Problematic Value: $problematicValue
                        - Full JSON: $resolvedFullJson
                        """.trimIndent(),
                )
            }
        })
    }

    private fun initOomWatcher() {
    }

    /**
     * Timber logging initialization
     */
    private fun initTimber() {
        Timber.plant(CrashlyticsTree())
    }

    /**
     * Initialize Tencent Cloud IM SDK and its Application-level dependencies
     */
    private fun initTencentIM() {
        // logoutUseCase and coreConfigManager are assigned only when initSDK returns true. On
        // failure no SDK listener is registered, and the global config update loop never starts.
        val sdkAppId = BuildConfig.TENCENT_IM_APP_ID
        val config = V2TIMSDKConfig().apply {
            logLevel = V2TIMSDKConfig.V2TIM_LOG_INFO
        }
        val sdkInitSuccess = V2TIMManager.getInstance().initSDK(this, sdkAppId, config)
        if (sdkInitSuccess) {
            Timber.i("IM SDK initialized successfully")

            // Get Hilt dependencies
            val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
            logoutUseCase = entryPoint.logoutUseCase
            coreConfigManager = entryPoint.helpRepository

            // SDK listener registration
            registerIMSDKListener()
        } else {
            Timber.e("IM SDK initialization failed")
        }
    }

    /**
     * Register Tencent Cloud IM SDK listener
     */
    private fun registerIMSDKListener() {
        // The current value is captured into the listener. Later reassignments of the field do not
        // reach it.
        val currentLogoutUseCase = logoutUseCase
        val imChatManager = EntryPointAccessors.fromApplication(
            this,
            AppEntryPoint::class.java,
        ).imSdkManager

        // Each call adds one more listener. This runs once per process because onCreate does.
        V2TIMManager.getInstance().addIMSDKListener(
            ImSdkListener(
                imChatManager = imChatManager,
                application = this,
                logoutUseCase = currentLogoutUseCase,
            ),
        )

        Timber.d("IM SDK listener registered")
    }

    /**
     * Initialize SVGA playback: HTTP response cache (150MB), SVGA file cache and shared parser
     */
    private fun initSvga() {
        SvgaLogger.setLogEnabled(false)
        val httpCacheDir = CacheDirs.httpCacheDir
        try {
            // The cache installs as the process-wide default for HttpURLConnection responses,
            // capped at 150 MB. If installation fails, startup continues without it.
            HttpResponseCache.install(httpCacheDir, 150L * 1024 * 1024)
        } catch (e: IOException) {
            Timber.e(e, "Failed to install HttpResponseCache")
        }
        // FILE mode keeps downloaded SVGA data on disk.
        SVGACache.onCreate(this, SVGACache.Type.FILE)
        SVGAParser.shareParser().init(this)
        startSvgaStatsLogging()
        Timber.i("SVGA initialized successfully")
    }

    private fun startSvgaStatsLogging() {
    }

    /**
     * Start the invite code referral manager
     */
    private fun initInviteCodeReferrer() {
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        entryPoint.inviteCodeReferrer.start()
    }

    /**
     * Create the room event handlers (Application-level, called once)
     *
     * Not dependent on RoomActivity/RoomFragment lifecycle
     */
    private fun initRoomEventProcessor() {
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // Reading each property forces Hilt to construct the singleton now, so its setup runs at
        // startup. The values are deliberately discarded. The order is processor, then manager,
        // then bus.
        entryPoint.roomEventProcessor
        entryPoint.roomManager
        entryPoint.roomEventBus
        Timber.d("RoomEventProcessor initialized, subscribed to roomEventFlow")
    }

    /**
     * Solar Engine pre-initialization (non-privacy-dependent)
     */
    private fun initSolarEnginePreInit() {
        val entryPoint = EntryPointAccessors.fromApplication(
            this,
            AppEntryPoint::class.java,
        )
        entryPoint.solarEngineInitializer.preInit()
    }

    /**
     * Start the global config manager update loop (only set when the IM SDK initialized)
     */
    private fun initCoreConfig() {
        // This is a no-op when IM SDK initialization failed and coreConfigManager stayed null.
        coreConfigManager?.startUpdateLoop(applicationScope)
    }

    /**
     * Start the host config manager update loop (non-privacy-dependent)
     */
    private fun initHostConfig() {
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // Unlike the global config loop, this starts whether or not the IM SDK initialized.
        entryPoint.hostConfigManager.startUpdateLoop(applicationScope)
    }

    /**
     * Initialize Google Pay service
     */
    private fun initGooglePay() {
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // Accessed only to force construction before the billing manager is initialized.
        entryPoint.googlePayService

        entryPoint.googlePayManager.initialize()

        Timber.i("Google Pay services initialized at App startup")
    }

    /**
     * Initialize wallet notification manager
     */
    private fun initWalletNotify() {
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // Accessing the property forces Hilt to create the manager at startup. The value itself is
        // unused.
        entryPoint.walletNotifyManager
        Timber.i("WalletNotifyManager initialized at App startup")
    }

    /**
     * Initialize global broadcast receiver
     */
    private fun initGlobalBroadcast() {
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // Accessing the property forces Hilt to create the receiver at startup. The value itself
        // is unused.
        entryPoint.globalBroadcastReceiver
        Timber.i("GlobalBroadcastReceiver initialized at App startup")
    }

    /**
     * Initialize language preference
     * Apply the persisted language setting to the current process
     */
    private fun initLanguage() {
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // This runs before the crash handler and the IM SDK, so their setup already sees the
        // persisted language.
        entryPoint.languageManager.applyPersistedLanguage()
    }

    // ------------------------------------------------------------------
    // ComponentCallbacks2 – memory pressure response
    // ------------------------------------------------------------------

    /**
     * Called when system memory is critically low.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        WebViewPool.drain()
        SvgaCache.clearVideos()
        SvgaCache.clearBitmaps()
        // If no image loader exists yet, get() builds one through newImageLoader before clearing.
        // memoryCache may be null, in which case nothing is cleared.
        SingletonImageLoader.get(this).memoryCache?.clear()
        Timber.w("BiuApplication: onLowMemory called, clearing WebView pool + SVGA + Coil caches")
    }

    /**
     * Called when the system requests memory trimming for one of several reasons:
     *
     * - [level] >= [TRIM_MEMORY_COMPLETE] (80): UI visibility lost & process about to be killed → full cleanup
     * - [level] >= [TRIM_MEMORY_MODERATE] (60): UI hidden needed but process should stay → clear SVGA video frames + Coil memory + UserInfo cache
     * - [level] >= [TRIM_MEMORY_BACKGROUND] (40): app moved to background → clear SVGA decoded bitmaps
     * - [level] >= [TRIM_MEMORY_RUNNING_CRITICAL] (15): running process critically low → clear Coil memory cache
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Resolved on every callback, including levels that end up matching no branch.
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // Branches are tested from the highest threshold down, and only the first match runs. The
        // COMPLETE branch must therefore repeat every cleanup the lower branches do. Worked
        // levels: TRIM_MEMORY_UI_HIDDEN (20) falls into the RUNNING_CRITICAL (15) branch and
        // clears only Coil. RUNNING_LOW (10) and RUNNING_MODERATE (5) match nothing.
        when {
            level >= android.content.ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                // UI hidden + process about to be killed — full in-process cleanup
                SvgaCache.clearAll()
                WebViewPool.drain()
                SingletonImageLoader.get(this).memoryCache?.clear()
                entryPoint.userInfoCache.clearCache()
                Timber.w("BiuApplication: TRIM_MEMORY_COMPLETE, cleared all SVGA + WebView + Coil + UserInfo caches")
            }
            level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {
                // UI hidden — clear video frames (heaviest decoded data), keep image bitmaps
                SvgaCache.clearVideos()
                SingletonImageLoader.get(this).memoryCache?.clear()
                entryPoint.userInfoCache.clearCache()
                Timber.w("BiuApplication: TRIM_MEMORY_MODERATE, cleared SVGA video + Coil memory + UserInfo cache")
            }
            level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                // App moved to background — clear decoded bitmap previews, keep video data
                SvgaCache.clearBitmaps()
                Timber.d("BiuApplication: TRIM_MEMORY_BACKGROUND, cleared SVGA bitmaps")
            }
            level >= android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                // Running process critically low — clear Coil memory image cache
                SingletonImageLoader.get(this).memoryCache?.clear()
                Timber.w("BiuApplication: TRIM_MEMORY_RUNNING_CRITICAL, cleared Coil memory cache")
            }
        }
    }

    /**
     * Called when app process is terminated.
     *
     * Destroys all pooled WebView instances. Work done here cannot be guaranteed on all
     * terminations (process may be killed directly by system).
     */
    override fun onTerminate() {
        super.onTerminate()
        val entryPoint = EntryPointAccessors.fromApplication(this, AppEntryPoint::class.java)
        // webViewPool is typed as ManagerRegistry; destroyAll is invoked on that object.
        entryPoint.webViewPool.destroyAll()
    }
}
