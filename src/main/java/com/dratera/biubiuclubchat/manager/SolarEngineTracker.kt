/*
 * Wraps the SolarEngine SDK. preInit runs first; initIfEnabled then starts the SDK only when the
 * backend switch is on, the key is set and isDev is off. Its asynchronous callback sets isStarted
 * and replays login for a cached user. Every reporting method goes through runIfStarted, which
 * drops events with a warning until isStarted is true rather than queueing them, and catches
 * exceptions thrown by the SDK. Purchase amounts are scaled to 10% and rounded to three decimals
 * before they are sent.
 */
package com.dratera.biubiuclubchat.manager

import android.content.Context
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.storage.UserSessionStore
import com.reyun.solar.engine.SolarEngineConfig
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SECustomEventModel
import com.reyun.solar.engine.infos.SEPurchaseEventModel
import com.reyun.solar.engine.infos.SERegisterEventModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import timber.log.Timber

/**
 * Solar Engine (热云) 事件上报封装
 *
 * - SDK 未启动时（Appkey 为空、SDK 初始化失败等）丢弃事件并打一条 WARN 日志
 * - 充值金额按 10% 比例上报
 */
@Singleton
class SolarEngineTracker @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    companion object {
        // PURCHASE 事件里收益的折算系数（10%）
        private const val PURCHASE_AMOUNT_RATIO = 0.1
        /**
         * Decimal places kept after scaling, with HALF_UP rounding: 12.345 becomes 1.2345 and then
         * 1.235, while 0.004 becomes 0.0004 and then 0.000.
         */
        private const val PURCHASE_AMOUNT_SCALE = 3
        // 热云 trackPurchase(pay_status) 语义：1 = 成功
        private const val PAY_STATUS_SUCCESS = 1
        private const val TAG = "SolarEngine"
    }

    // 后端开关未开(!=1) 时不初始化,只打一条 WARN 提醒,避免 logcat 刷屏
    @Volatile
    private var disabledLogged = false
    // 为 true 时不启动 SolarEngine,也不打"未启动"告警
    private val isDev = false
    // SDK 是否已完成 initialize。未启动时所有事件方法 no-op。
    @Volatile
    var isStarted: Boolean = false
        /**
         * Written only by this class, and set true only in the success branch of the initialize
         * callback; the code here never sets it back to false.
         */
        private set

    // 热云 Appkey,为空则不初始化
    private val appKey: String = "YOUR_SOLAR_ENGINE_APP_KEY"

    /**
     * enabled 为后端开关(solar_engine_enabled == 1) 的结果;未开时不初始化,只打一次 WARN。
     */
    fun initIfEnabled(enabled: Boolean) {
        // Returns once started; because isStarted only changes in the async callback, a call made
        // while an earlier initialize is still pending gets past this check.
        if (isDev || isStarted) return
        if (!enabled) {
            // The flag limits the disabled warning to once per tracker instance, even when
            // initIfEnabled(false) is called repeatedly.
            if (!disabledLogged) {
                disabledLogged = true
                Timber.tag(TAG).w("后端开关未开(solar_engine_enabled != 1),不初始化,所有事件将被丢弃")
            }
            return
        }
        if (appKey.isEmpty()) {
            Timber.tag(TAG).w("Appkey 未配置(BuildConfig.SOLAR_ENGINE_APP_KEY 为空),跳过初始化")
            return
        }
        try {
            // 显式关闭 OAID/IMEI 采集与延迟深链,并提供 FB AppId (strings.xml/facebook_app_id)
            val config = SolarEngineConfig.Builder().apply {
                isOAIDEnabled(false)
                isImeiEnabled(false)
                setFbAppID(context.getString(R.string.facebook_app_id))
                enableDeferredDeeplink(false)
            }.build()
            SolarEngineManager.getInstance().initialize(
                context,
                appKey,
                config,
            ) { code ->
                if (code == 0) {
                    // Only code 0 counts as success; any other code logs an error and leaves
                    // isStarted false, so every later event is dropped.
                    isStarted = true
                    // runCatching means a failure to read the id only leaves the log value empty
                    // and does not abort the callback.
                    val distinctId = runCatching { SolarEngineManager.getInstance().distinctId }.getOrNull().orEmpty()
                    Timber.tag(TAG).i("初始化完成, distinct_id=%s", distinctId)
                    // 补:如果冷启动时用户已登录(缓存里有 userId),后续 login 可能因窗口期被丢弃
                    // 在这里回填一次 login
                    if (UserSessionStore.isLoggedIn() && UserSessionStore.userId.isNotEmpty()) {
                        // Runs after isStarted is set, so this login passes runIfStarted instead
                        // of being dropped.
                        login(UserSessionStore.userId)
                    }
                } else {
                    Timber.tag(TAG).e("初始化失败: code=%d", code)
                }
            }
        } catch (e: Exception) {
            // Catches exceptions thrown synchronously by the config builder or by initialize;
            // isStarted stays false.
            Timber.e(e, "SolarEngine 初始化失败")
        }
    }

    /**
     * 把当前用户 id 绑到热云设备画像,account_id 即 userId
     * userId 为空→调 logout 清除(登出/游客态)
     */
    fun login(userId: String) {
        // Empty or whitespace-only ids are routed to logout instead of being sent as an account
        // id.
        if (userId.isBlank()) {
            logout()
            return
        }
        runIfStarted("login account_id=$userId") {
            SolarEngineManager.getInstance().login(userId)
        }
    }

    /**
     * 预初始化:在 initialize 之前调用一次。
     * isDev 或 Appkey 为空时跳过。
     */
    fun preInit() {
        if (isDev) {
            Timber.tag(TAG).i("DEV 环境不启动 SolarEngine,本次运行不会有任何上报")
            return
        }
        if (appKey.isEmpty()) {
            Timber.tag(TAG).w("Appkey 未配置(BuildConfig.SOLAR_ENGINE_APP_KEY 为空),整条链路不启动")
            return
        }
        try {
            SolarEngineManager.getInstance().preInit(context, appKey)
            Timber.tag(TAG).i("preInit 完成")
        } catch (e: Exception) {
            Timber.e(e, "SolarEngine preInit 失败")
        }
    }

    // 登出:切换到游客态,清除设备与 account_id 的绑定。由 login 传入空 userId 时调用
    private fun logout() {
        runIfStarted("logout") {
            SolarEngineManager.getInstance().logout()
        }
    }

    /**
     * 上报自定义事件（name + customProperties）
     */
    fun trackCustomEvent(name: String, params: Map<String, String> = emptyMap()) {
        runIfStarted("CUSTOM $name${if (params.isEmpty()) "" else " $params"}") {
            val model = SECustomEventModel()
            model.setCustomEventName(name)
            // When params is empty, no custom properties object is attached to the model.
            if (params.isNotEmpty()) {
                val props = JSONObject()
                params.forEach { (k, v) -> props.put(k, v) }
                model.setCustomProperties(props)
            }
            SolarEngineManager.getInstance().track(model)
        }
    }

    /**
     * 上报注册事件。
     * 只传 reg_type(注册方式),结果固定上报 "success"。
     */
    fun trackRegistration(regType: String) {
        // An empty regType is reported as "unknown"; a whitespace-only value is passed through
        // unchanged.
        runIfStarted("REGISTER type=$regType") {
            SolarEngineManager.getInstance().trackAppRegister(
                SERegisterEventModel(regType.ifEmpty { "unknown" }, "success", null),
            )
        }
    }

    /**
     * 上报充值事件。amountUsd 为充值金额,按 10% 折算后上报给渠道;
     * currency 为币种;payStatus=1(成功)
     */
    fun trackPurchase(amountUsd: Double, currency: String, orderId: String) {
        // BigDecimal.valueOf goes through the Double's string form, so 0.1 is exact; for example,
        // 9.99 × 0.1 gives 0.999 with no binary drift.
        val adjustedAmount = BigDecimal.valueOf(amountUsd)
            .multiply(BigDecimal.valueOf(PURCHASE_AMOUNT_RATIO))
            .setScale(PURCHASE_AMOUNT_SCALE, RoundingMode.HALF_UP)
            .toDouble()
        // 折算后为 0(amount 太小 setScale) 但原始 amount>0,打 WARN 便于回溯
        if (adjustedAmount == 0.0 && amountUsd > 0.0) Timber.tag(TAG).w(
            "充值金额折算后归零: 原始=%s,上报=0,orderId=%s",
            amountUsd,
            orderId,
        )
        runIfStarted("PURCHASE: price=$adjustedAmount(原始 $amountUsd ×$PURCHASE_AMOUNT_RATIO) $currency, orderId=$orderId") {
            // Positional arguments; only orderId, price, currency and payStatus are named by the
            // comments, and the rest are filled with empty strings, 0 or null.
            val model = SEPurchaseEventModel(
                orderId,                            // orderId
                adjustedAmount,                     // price
                currency,                           // currencyType
                "", "", "",
                0,
                PAY_STATUS_SUCCESS,                 // payStatus: 1=成功
                "",
                null,
            )
            SolarEngineManager.getInstance().trackPurchase(model)
        }
    }

    // --- 私有工具 ---

    /**
     * 所有事件的唯一外壳：
     * - SDK 未启动（Appkey 为空、SDK 初始化未完成等）→ 丢弃并打一条 WARN 日志（isDev 时不打）
     * - SDK 已启动 → 执行 block 并打一条 tag=SolarEngine 的 DEBUG 日志（msg 含 debugInfo）
     * - block 内抛异常走 Timber.e 本地兜底，不影响主流程
     */
    private inline fun runIfStarted(debugInfo: String, block: () -> Unit) {
        // Dropped events are not stored, so anything reported before initialization succeeds is
        // lost.
        if (!isStarted) {
            if (!isDev) Timber.tag(TAG).w("未启动,丢弃: %s", debugInfo)
            return
        }
        try {
            block()
            // The debug log runs only after block returns normally; if block throws, the error log
            // below replaces it.
            Timber.tag(TAG).d(debugInfo)
        } catch (e: Exception) {
            Timber.e(e, "SolarEngine 上报失败: %s", debugInfo)
        }
    }
}
