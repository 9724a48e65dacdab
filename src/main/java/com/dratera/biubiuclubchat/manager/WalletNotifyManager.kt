package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.di.ApplicationMainScope
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.AppStorage
import com.blankj.utilcode.util.ConvertUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import kotlinx.coroutines.CoroutineScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * IM C2C wallet recharge notification
 *
 * Listens for custom messages with action=RECHARGE_ARRIVED.
 * If the message timestamp is within 5 minutes, refreshes the coin display via GlobalManager
 * and debounces a wallet fetch that runs 3 seconds after the last signal, showing a Toast on success.
 */
@Singleton
class WalletNotifyManager
@Inject
constructor(
    private val imManager: ImChatManager,
    private val userRepository: UserWalletRepository,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    @ApplicationMainScope private val scope: CoroutineScope,
) {
    companion object {
        private const val TAG = "WalletNotify"
        /** Toast and refresh only within this time (seconds) from message send, expired messages are skipped */
        private const val TOAST_MAX_AGE_SECONDS = 5 * 60L

        // Inside data object
        /** Recharge order number */
        private const val KEY_ORDER_ID = "order_no"

        /** Coin amount */
        private const val KEY_COIN_NUMS = "get_nums"

        /** USD amount (may be empty) */
        private const val KEY_USD_AMOUNT = "usd_amount"

        /** Recharge entry source */
        private const val KEY_SOURCE = "source"

        /** Product type */
        private const val KEY_RECHARGE_TYPE = "recharge_type"

        /** Payment method */
        private const val KEY_PAY_TYPE = "pay_type"

        /** Dedup store: reported recharge_arrived order numbers, comma separated (max 500) */
        private const val KEY_REPORTED_ORDERS = "reported_recharge_orders"
        private const val MAX_REPORTED_ORDERS = 500
    }

    /** Debounce signal stream: each emit restarts the 3000ms timer, the wallet API runs once the last signal has been stable for 3 seconds */
    private val refreshSignal = MutableSharedFlow<RechargeArrivedInfo>(extraBufferCapacity = 1)

    // Guards only the stored dedup list in markOrderIfNew.
    private val dedupeLock = Any()

    init {
        // 1. Listen for recharge notification C2C messages
        imManager.addAdvancedMsgListener(
            object : V2TIMAdvancedMsgListener() {
                override fun onRecvNewMessage(msg: V2TIMMessage) {
                    // Only handle C2C CustomElem messages
                    if (msg.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) return
                    // A non-empty groupID means a group message.
                    if (!msg.groupID.isNullOrEmpty()) return // Only process C2C (single chat) messages

                    // A malformed payload or JSON error is logged and the message dropped. If it
                    // fails after markOrderIfNew, the key stays marked.
                    try {
                        val jsonStr = ConvertUtils.bytes2String(msg.customElem.data)
                        val json = JSONObject(jsonStr)
                        val action = json.optString("action")

                        Timber.tag(TAG).d("Received C2C message: action=$action, sender=${msg.sender}, msgID=${msg.msgID}")

                        // Only handle coin recharge notification
                        if (action != "RECHARGE_ARRIVED") return

                        // Message envelope timestamp (seconds) to current time difference
                        val serverTime = V2TIMManager.getInstance().serverTime
                        // Both values are in seconds. For example, serverTime 1000 and timestamp
                        // 800 give an age of 200, which is within the 300-second window. A
                        // negative age from clock skew also passes the check.
                        val ageSeconds = serverTime - msg.timestamp
                        // A missing or non-object data field becomes an empty object, so every
                        // field below reads as "".
                        val data = json.optJSONObject("data") ?: JSONObject()
                        val orderId = data.optString(KEY_ORDER_ID)
                        val coins = data.optString(KEY_COIN_NUMS)

                        Timber.tag(TAG).i(
                            "Recharge arrived: orderId=$orderId, coins=$coins, age=${ageSeconds}s, sender=${msg.sender}, msgID=${msg.msgID}",
                        )

                        // Dedup by order number so the same order is reported only once;
                        // orderId empty falls back to msgID for dedup
                        val dedupKey = if (orderId.isNotEmpty()) orderId else (msg.msgID ?: "")
                        // An empty key skips dedup entirely, so a message with neither order
                        // number nor msgID is handled every time it arrives. Dedup runs before the
                        // age check, so an expired message still uses up its key.
                        if (dedupKey.isNotEmpty() && !markOrderIfNew(dedupKey)) {
                            Timber.tag(TAG).d("Recharge notification already reported, skip")
                            return
                        }

                        // Report the purchase value only when usd_amount parses to a positive number
                        val usdAmount = data.optString(KEY_USD_AMOUNT)
                        // Zero, negative, empty and non-numeric values are never reported as a
                        // purchase.
                        val usdDouble = usdAmount.toDoubleOrNull()
                        when {
                            usdDouble != null && usdDouble > 0 ->
                                analyticsManager.trackEvent(
                                    "recharge_arrived",
                                    AnalyticsBundles.purchaseValue(usdDouble, "USD", orderId),
                                )

                            // Only a non-empty value that fails to parse is logged. Empty or
                            // non-positive amounts pass silently.
                            usdAmount.isNotEmpty() && usdDouble == null ->
                                Timber.tag(TAG).w("usd_amount 解析失败,跳过归因: $usdAmount")

                            // usd_amount empty or not positive: not reported
                        }

                        // Only refresh coins if message timestamp is within last 5 minutes
                        if (ageSeconds <= TOAST_MAX_AGE_SECONDS) {
                            // Remaining fields from data
                            val source = data.optString(KEY_SOURCE)
                            val rechargeType = data.optString(KEY_RECHARGE_TYPE)
                            val payType = data.optString(KEY_PAY_TYPE)
                            // Send signal to debounce pool: wallet is fetched 3 seconds after the last signal
                            refreshSignal.tryEmit(
                                RechargeArrivedInfo(
                                    coins = coins,
                                    source = source,
                                    rechargeType = rechargeType,
                                    payType = payType,
                                ),
                            )
                            // Refresh coin displays immediately; the debounced fetch below syncs the real balance
                            globalManager.emitCoinRefresh()
                        }
                    } catch (e: Exception) {
                        Timber.tag(TAG).e(e, "Failed to parse C2C custom message: sender=${msg.sender}, msgID=${msg.msgID}")
                    }
                }
            },
        )

        // 2. Collect recharge signals with debounce: after last signal stable for 3000ms, trigger execute
        refreshSignal
            .debounce(3000L)
            .onEach { info ->
                Timber.tag(TAG).i("Debounce triggered (coins=${info.coins}), calling getMyWallet()...")
                // Runs once per quiet period of 3000ms, however many signals arrived during the
                // burst. The info carried in is used only for logging.
                val result = userRepository.getMyWallet()
                result
                    .onSuccess { response ->
                        if (response.isSuccess) {
                            val wallet = response.data
                            Timber.tag(TAG).i("Wallet refreshed successfully: coinCount=${wallet?.coinCount}")
                            // The toast appears only when both the call and the response report
                            // success.
                            globalManager.emitToast(R.string.agent_recharge_success)
                        } else {
                            // A business error leaves the optimistic coin refresh as the last
                            // update shown.
                            Timber.tag(TAG).w("Wallet refresh API error: code=${response.code}, message=${response.message}")
                        }
                    }.onFailure {
                        Timber.tag(TAG).e(it, "Wallet refresh network error")
                    }
            }.launchIn(scope)

        Timber.tag(TAG).i("WalletNotifyManager initialized")
    }

    /** Recharge notification key info */
    private data class RechargeArrivedInfo(
        val coins: String,
        val source: String,
        val rechargeType: String,
        val payType: String,
    )

    /**
     * Atomic check + write: return true if orderId unreported and marked successfully (continue report);
     * return false if already reported (skip).
     */
    private fun markOrderIfNew(orderId: String): Boolean {
        /**
         * The read, check and write of the stored list must happen under one lock, or two
         * concurrent calls could both see a key as new.
         */
        synchronized(dedupeLock) {
            val existing = AppStorage.get(KEY_REPORTED_ORDERS, "")
            // An empty string is mapped to an empty list because splitting "" would yield one
            // blank entry.
            val list = if (existing.isEmpty()) mutableListOf() else existing.split(",").toMutableList()
            if (list.contains(orderId)) return false
            list.add(orderId)
            // Keep at most 500, dropping the oldest
            while (list.size > MAX_REPORTED_ORDERS) list.removeAt(0)
            AppStorage.put(KEY_REPORTED_ORDERS, list.joinToString(","))
            return true
        }
    }
}
