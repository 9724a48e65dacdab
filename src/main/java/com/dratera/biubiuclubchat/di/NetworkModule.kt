/*
 * Builds the app's HTTP stack for Hilt. One private helper assembles an OkHttpClient, and three
 * qualified client and Retrofit pairs (Default, Quick, LongRunning) differ only in the
 * TimeoutProfile they pass to it. Every client gets the singleton connection pool and the same
 * injected interceptors. Every Retrofit wraps its client in SessionCallFactory and reads baseUrl
 * when it is built. Most API services come from a ServiceCache around the Default Retrofit, while
 * payment uses the LongRunning Retrofit and game, discover, global, index, search and analytics
 * use the Quick one. Every provider is a singleton, so each client, Retrofit and service is built
 * once per app component.
 */
package com.dratera.biubiuclubchat.di

import android.content.Context
import app.config.ServiceCache
import app.config.SessionCallFactory
import app.config.TimeoutProfile
import app.network.interceptor.CommonHeadersInterceptor
import app.network.interceptor.DecryptionInterceptor
import app.network.interceptor.DynamicHostInterceptor
import app.network.interceptor.ErrorMappingInterceptor
import app.network.interceptor.KinesisApiLogInterceptor
import app.network.interceptor.NetworkAvailabilityInterceptor
import app.network.interceptor.SessionGateInterceptor
import app.network.interceptor.TimeSyncInterceptor
import com.dratera.biubiuclubchat.manager.KinesisLogger
import com.dratera.biubiuclubchat.manager.ServerClock
import com.dratera.biubiuclubchat.network.ActivityApiService
import com.dratera.biubiuclubchat.network.AgentApiService
import com.dratera.biubiuclubchat.network.AnalyticsApiService
import com.dratera.biubiuclubchat.network.AnchorApiService
import com.dratera.biubiuclubchat.network.AuthApiService
import com.dratera.biubiuclubchat.network.ContactApiService
import com.dratera.biubiuclubchat.network.DiscoverApiService
import com.dratera.biubiuclubchat.network.GameApiService
import com.dratera.biubiuclubchat.network.GiftApiService
import com.dratera.biubiuclubchat.network.GlobalApiService
import com.dratera.biubiuclubchat.network.GuildApiService
import com.dratera.biubiuclubchat.network.IndexApiService
import com.dratera.biubiuclubchat.network.InvitationApiService
import com.dratera.biubiuclubchat.network.MallApiService
import com.dratera.biubiuclubchat.network.MessageApiService
import com.dratera.biubiuclubchat.network.NobleApiService
import com.dratera.biubiuclubchat.network.PaymentApiService
import com.dratera.biubiuclubchat.network.RankApiService
import com.dratera.biubiuclubchat.network.RedPacketApiService
import com.dratera.biubiuclubchat.network.RocketApiService
import com.dratera.biubiuclubchat.network.SearchApiService
import com.dratera.biubiuclubchat.network.StreamApiService
import com.dratera.biubiuclubchat.network.TaskApiService
import com.dratera.biubiuclubchat.network.UserApiService
import com.dratera.biubiuclubchat.network.adapter.CertificationConditionsConverterFactory
import com.dratera.biubiuclubchat.utils.JsonUtils
import com.dratera.biubiuclubchat.utils.SignUtils
import com.google.gson.Gson
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * 网络 Hilt 模块
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The backend's base URL (the dynamic host replaces it at request time once one is cached).
     * The system property "biu.api.baseUrl" points the app at another server, e.g. the stand-in
     * backend that tests and the start command run.
     */
    val baseUrl: String
        get() = System.getProperty("biu.api.baseUrl") ?: "https://app-api.example"

    // ─────────────────────────────────────────────────────────────────────────
    // OkHttpClient 创建（无 Hilt 注解）
    // ─────────────────────────────────────────────────────────────────────────

    private fun createOkHttpClient(
        context: Context,
        errorHandlingInterceptor: ErrorMappingInterceptor,
        sessionInterceptor: SessionGateInterceptor,
        networkAvailabilityInterceptor: NetworkAvailabilityInterceptor,
        connectionPool: ConnectionPool,
        timeoutProfile: TimeoutProfile,
        timeOffsetManager: ServerClock,
        kinesisLoggingInterceptor: KinesisApiLogInterceptor? = null
    ): OkHttpClient {
        // Hands the ServerClock to SignUtils before the client exists. This runs on every client
        // build, so it runs once per qualified client that gets created, and three times when all
        // three are used.
        SignUtils.init(timeOffsetManager)
        // OkHttp runs application interceptors in the order they are added: session gate, network
        // availability, dynamic host, common headers, decryption, error mapping, then Kinesis
        // logging. Responses travel back through them in reverse, so logging sees a response
        // before error mapping and decryption do. TimeSyncInterceptor, as a network interceptor,
        // runs after all of them and is skipped whenever no request reaches the network, for
        // example when an earlier interceptor returns a response itself. Reordering these calls
        // changes what each later interceptor receives.
        return OkHttpClient.Builder()
            .addInterceptor(sessionInterceptor)
            .connectionPool(connectionPool)
            .connectTimeout(timeoutProfile.connectTimeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutProfile.readTimeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutProfile.writeTimeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor(networkAvailabilityInterceptor)
            .addInterceptor(DynamicHostInterceptor())
            .addInterceptor(CommonHeadersInterceptor())
            .addInterceptor(DecryptionInterceptor(context))
            .addInterceptor(errorHandlingInterceptor)
            .apply {
                // The parameter defaults to null, but all three providers here pass a
                // KinesisApiLogInterceptor, so none of them takes the path that leaves logging
                // out.
                if (kinesisLoggingInterceptor != null) {
                    addInterceptor(kinesisLoggingInterceptor)
                }
            }
            // TimeSyncInterceptor 作为 networkInterceptor，只在真实发出 HTTP 调用时执行。
            .addNetworkInterceptor(TimeSyncInterceptor(timeOffsetManager))
            .build()
    }

    // ─────────────────────────────────────────────────────────────────────────
    // DefaultClient 层
    // ─────────────────────────────────────────────────────────────────────────

    @Provides @Singleton
    @DefaultClient
    fun provideOkHttpClient(
        @ApplicationContext context: Context,
        errorHandlingInterceptor: ErrorMappingInterceptor,
        sessionInterceptor: SessionGateInterceptor,
        networkAvailabilityInterceptor: NetworkAvailabilityInterceptor,
        connectionPool: ConnectionPool,
        timeOffsetManager: ServerClock,
        kinesisLoggingInterceptor: KinesisApiLogInterceptor
    ): OkHttpClient = createOkHttpClient(
        context, errorHandlingInterceptor, sessionInterceptor, networkAvailabilityInterceptor, connectionPool,
        TimeoutProfile.Default, timeOffsetManager, kinesisLoggingInterceptor
    )

    /**
     * Retrofit asks converter factories in the order they are added.
     * CertificationConditionsConverterFactory therefore gets the first chance at each body type,
     * and Gson handles whatever it declines. Gson's factory accepts every type, so it has to stay
     * last. baseUrl is read once here, so changing the system property after this singleton is
     * built does not affect it.
     */
    @Provides @Singleton
    @DefaultRetrofit
    fun provideRetrofit(
        @DefaultClient okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit = Retrofit.Builder().baseUrl(baseUrl)
        .callFactory(SessionCallFactory(okHttpClient))
        .addConverterFactory(CertificationConditionsConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson)).build()

    // ─────────────────────────────────────────────────────────────────────────
    // QuickClient 层
    // ─────────────────────────────────────────────────────────────────────────

    @Provides @Singleton
    @QuickClient
    fun provideQuickOkHttpClient(
        @ApplicationContext context: Context,
        errorHandlingInterceptor: ErrorMappingInterceptor,
        sessionInterceptor: SessionGateInterceptor,
        networkAvailabilityInterceptor: NetworkAvailabilityInterceptor,
        connectionPool: ConnectionPool,
        timeOffsetManager: ServerClock,
        kinesisLoggingInterceptor: KinesisApiLogInterceptor
    ): OkHttpClient = createOkHttpClient(
        context, errorHandlingInterceptor, sessionInterceptor, networkAvailabilityInterceptor, connectionPool,
        TimeoutProfile.Quick, timeOffsetManager, kinesisLoggingInterceptor
    )

    /**
     * Assembled the same way as the Default Retrofit, except that calls go through the Quick
     * client and so use TimeoutProfile.Quick.
     */
    @Provides @Singleton
    @QuickRetrofit
    fun provideQuickRetrofit(
        @QuickClient okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit = Retrofit.Builder().baseUrl(baseUrl)
        .callFactory(SessionCallFactory(okHttpClient))
        .addConverterFactory(CertificationConditionsConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson)).build()

    // ─────────────────────────────────────────────────────────────────────────
    // LongRunning 层 — 支付
    // ─────────────────────────────────────────────────────────────────────────

    @Provides @Singleton
    @LongRunningClient
    fun provideLongRunningOkHttpClient(
        @ApplicationContext context: Context,
        errorHandlingInterceptor: ErrorMappingInterceptor,
        sessionInterceptor: SessionGateInterceptor,
        networkAvailabilityInterceptor: NetworkAvailabilityInterceptor,
        connectionPool: ConnectionPool,
        timeOffsetManager: ServerClock,
        kinesisLoggingInterceptor: KinesisApiLogInterceptor
    ): OkHttpClient = createOkHttpClient(
        context, errorHandlingInterceptor, sessionInterceptor, networkAvailabilityInterceptor, connectionPool,
        TimeoutProfile.LongRunning, timeOffsetManager, kinesisLoggingInterceptor
    )

    /**
     * Built like the other two Retrofits but on the LongRunning client; of the services here, only
     * PaymentApiService is created from it.
     */
    @Provides @Singleton
    @LongRunningRetrofit
    fun provideLongRunningRetrofit(
        @LongRunningClient okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit = Retrofit.Builder().baseUrl(baseUrl)
        .callFactory(SessionCallFactory(okHttpClient))
        .addConverterFactory(CertificationConditionsConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(gson)).build()

    // ─────────────────────────────────────────────────────────────────────────
    // 基础组件
    // ─────────────────────────────────────────────────────────────────────────

    @Provides @Singleton
    fun provideGson(): Gson = JsonUtils.gson

    /**
     * One pool is shared by all three clients rather than kept per client. It holds at most 10
     * idle connections and evicts each one after 5 minutes idle.
     */
    @Provides @Singleton
    fun provideConnectionPool(): ConnectionPool = ConnectionPool(10, 5, TimeUnit.MINUTES)

    // ─────────────────────────────────────────────────────────────────────────
    // API Service Factory
    // ─────────────────────────────────────────────────────────────────────────

    @Provides @Singleton
    fun provideApiServiceFactory(@DefaultRetrofit retrofit: Retrofit): ServiceCache {
        // The only Retrofit handed to the cache is the Default one, which uses
        // TimeoutProfile.Default.
        return ServiceCache(retrofit)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // API Services — 通过 ServiceCache 创建
    // ─────────────────────────────────────────────────────────────────────────

    @Provides @Singleton
    fun provideActivityApiService(factory: ServiceCache): ActivityApiService =
        factory.getService(ActivityApiService::class.java)

    @Provides @Singleton
    fun provideAgentApiService(factory: ServiceCache): AgentApiService =
        factory.getService(AgentApiService::class.java)

    @Provides @Singleton
    fun provideAnchorApiService(factory: ServiceCache): AnchorApiService =
        factory.getService(AnchorApiService::class.java)

    @Provides @Singleton
    fun provideAuthApiService(factory: ServiceCache): AuthApiService =
        factory.getService(AuthApiService::class.java)

    @Provides @Singleton
    fun provideContactApiService(factory: ServiceCache): ContactApiService =
        factory.getService(ContactApiService::class.java)

    @Provides @Singleton
    fun provideGiftApiService(factory: ServiceCache): GiftApiService =
        factory.getService(GiftApiService::class.java)

    @Provides @Singleton
    fun provideGuildApiService(factory: ServiceCache): GuildApiService =
        factory.getService(GuildApiService::class.java)

    @Provides @Singleton
    fun provideInvitationApiService(factory: ServiceCache): InvitationApiService =
        factory.getService(InvitationApiService::class.java)

    @Provides @Singleton
    fun provideMallApiService(factory: ServiceCache): MallApiService =
        factory.getService(MallApiService::class.java)

    @Provides @Singleton
    fun provideMessageApiService(factory: ServiceCache): MessageApiService =
        factory.getService(MessageApiService::class.java)

    @Provides @Singleton
    fun provideNobleApiService(factory: ServiceCache): NobleApiService =
        factory.getService(NobleApiService::class.java)

    @Provides @Singleton
    fun provideRankApiService(factory: ServiceCache): RankApiService =
        factory.getService(RankApiService::class.java)

    @Provides @Singleton
    fun provideRedPacketApiService(factory: ServiceCache): RedPacketApiService =
        factory.getService(RedPacketApiService::class.java)

    @Provides @Singleton
    fun provideRocketApiService(factory: ServiceCache): RocketApiService =
        factory.getService(RocketApiService::class.java)

    @Provides @Singleton
    fun provideStreamApiService(factory: ServiceCache): StreamApiService =
        factory.getService(StreamApiService::class.java)

    @Provides @Singleton
    fun provideTaskApiService(factory: ServiceCache): TaskApiService =
        factory.getService(TaskApiService::class.java)

    @Provides @Singleton
    fun provideUserApiService(factory: ServiceCache): UserApiService =
        factory.getService(UserApiService::class.java)

    // ─────────────────────────────────────────────────────────────────────────
    // 直接使用 Retrofit 创建的 Service — 不走 ServiceCache
    // ─────────────────────────────────────────────────────────────────────────

    @Provides @Singleton
    fun providePaymentApiService(@LongRunningRetrofit retrofit: Retrofit): PaymentApiService =
        retrofit.create(PaymentApiService::class.java)

    /**
     * This and the following services are created straight from the Quick Retrofit and bypass
     * ServiceCache. retrofit.create returns a proxy whose calls run through the Quick client and
     * its timeouts.
     */
    @Provides @Singleton
    fun provideGameApiService(@QuickRetrofit retrofit: Retrofit): GameApiService =
        retrofit.create(GameApiService::class.java)

    @Provides @Singleton
    fun provideDiscoverApiService(@QuickRetrofit retrofit: Retrofit): DiscoverApiService =
        retrofit.create(DiscoverApiService::class.java)

    @Provides @Singleton
    fun provideGlobalApiService(@QuickRetrofit retrofit: Retrofit): GlobalApiService =
        retrofit.create(GlobalApiService::class.java)

    @Provides @Singleton
    fun provideIndexApiService(@QuickRetrofit retrofit: Retrofit): IndexApiService =
        retrofit.create(IndexApiService::class.java)

    @Provides @Singleton
    fun provideSearchApiService(@QuickRetrofit retrofit: Retrofit): SearchApiService =
        retrofit.create(SearchApiService::class.java)

    @Provides @Singleton
    fun provideAnalyticsApiService(@QuickRetrofit retrofit: Retrofit): AnalyticsApiService =
        retrofit.create(AnalyticsApiService::class.java)

    /**
     * This single instance is the one injected into all three clients.
     */
    @Provides @Singleton
    fun provideErrorHandlingInterceptor(): ErrorMappingInterceptor =
        ErrorMappingInterceptor()

    /**
     * Kinesis API 日志拦截器
     *
     * 写入器与开关状态都通过 Lazy 在使用时才从 KinesisLogger 获取。
     */
    @Provides @Singleton
    fun provideKinesisLoggingInterceptor(
        kinesisLogManager: Lazy<KinesisLogger>
    ): KinesisApiLogInterceptor {
        // Both lambdas defer KinesisLogger: Lazy.get() runs only when the interceptor invokes
        // them, creates the logger the first time and returns that same instance afterwards. Each
        // call reads the writer and the enabled flag as they are at that moment, so building the
        // clients never builds KinesisLogger.
        return KinesisApiLogInterceptor(
            { kinesisLogManager.get().apiWriter },
            { kinesisLogManager.get().isEnabled() }
        )
    }
}
