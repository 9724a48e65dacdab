/*
 * Runs one Google Play purchase at a time: it creates a backend order, launches the Play billing
 * flow for the SKU, then waits for a matching update from BillingConnectionManager.purchaseUpdates
 * and maps it to a PurchaseResult. launchPurchase holds a Mutex and hands off to executePurchase,
 * which runs the steps in a fixed order and returns early with Failure at the first step that
 * fails. Each step sends a GOOGLE_PAY event through KinesisLogger, and the events of one attempt
 * share a 16-character trace id. The mutex is the only state shared across calls.
 */
package com.dratera.biubiuclubchat.manager

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.GooglePayLogType
import com.dratera.biubiuclubchat.data.model.createGooglePayLogEvent
import com.dratera.biubiuclubchat.repository.BillingRepository
import com.dratera.biubiuclubchat.repository.PaymentRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

/**
 * Service layer for Google Play purchase with state machine.
 *
 * State Machine:
 * - Success: Payment completed successfully
 * - Failure: Payment failed (with reason)
 * - Cancelled: User cancelled the payment
 * - Busy: Another payment is already in progress
 */
@Singleton
class GooglePayService @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val billingRepository: BillingRepository,
    private val billingConnectionManager: BillingConnectionManager,
    private val userRepository: UserWalletRepository,
    private val logManager: KinesisLogger,
    private val analyticsManager: AnalyticsManager,
    private val purchaseSyncManager: PurchaseSyncManager
) {

    companion object {
        private const val TAG = "GooglePayService"
        /**
         * Upper bound on the wait for a purchase update: 300_000 ms is five minutes. On expiry the
         * flow returns Failure("Payment timeout") instead of throwing.
         */
        private const val PURCHASE_TIMEOUT_MS = 300_000L
    }

    /**
     * Held for the whole of one purchase attempt. tryLock is used, not lock, so a second caller
     * never queues.
     */
    private val mutex = Mutex()

    /**
     * Launch Google Play purchase flow.
     *
     * @param activity Activity context for launching billing flow
     * @param goodsId Backend goods ID
     * @param androidGoodsId Android Google Play SKU
     * @param payType Payment type
     * @return PurchaseResult indicating success, failure, cancelled, or busy
     */
    suspend fun launchPurchase(
        activity: Activity,
        goodsId: String,
        androidGoodsId: String,
        payType: String
    ): PurchaseResult {
        // Only one purchase flow may run at a time
        if (!mutex.tryLock()) {
            // Busy is returned before any trace id or user id exists, so this event carries only
            // the goods fields.
            Timber.tag(TAG).w("Payment already in progress, returning Busy")
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.PURCHASE_FLOW_BUSY,
                    goodsId = goodsId,
                    androidGoodsId = androidGoodsId,
                    payType = payType
                )
            )
            return PurchaseResult.Busy
        }

        return try {
            // NonCancellable lets the purchase finish, and the mutex be released, even if the
            // caller's coroutine is cancelled. Without it, a cancelled screen could abandon a
            // launched billing flow in the middle of the wait.
            withContext(NonCancellable) {
                executePurchase(activity, goodsId, androidGoodsId, payType)
            }
        } finally {
            // Runs on every path out of executePurchase, including exceptions, so a failed attempt
            // never leaves later calls stuck returning Busy.
            mutex.unlock()
        }
    }

    /**
     * Steps run in order: user id, order creation, billing launch, wait for an update, then result
     * mapping and logging. Each early return is a Failure. Only the final path logs the update and
     * the PURCHASE_FLOW_COMPLETE event.
     */
    private suspend fun executePurchase(
        activity: Activity,
        goodsId: String,
        androidGoodsId: String,
        payType: String
    ): PurchaseResult {
        // The 36-character UUID string becomes 32 hex characters once the dashes are removed. The
        // first 16 of those tag every log line and event of this attempt and are passed on to
        // launchBillingFlow.
        val traceId = UUID.randomUUID().toString().replace("-", "").take(16)

        return try {
            val userId = getCurrentUserId()
            // A blank id means neither user source had a value. The flow stops here before any
            // backend order is made, and no Kinesis event is sent.
            if (userId.isBlank()) {
                Timber.tag(TAG).e("[$traceId] Cannot launch purchase: userId is blank")
                return PurchaseResult.Failure("User not logged in")
            }

            Timber.tag(TAG).i("[$traceId] Starting purchase flow: goodsId=$goodsId, sku=$androidGoodsId")
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.RECHARGE_ORDER_START,
                    traceId = traceId,
                    userId = userId,
                    goodsId = goodsId,
                    androidGoodsId = androidGoodsId,
                    payType = payType
                )
            )

            // A null result covers all three failure cases: a failed call, a response that is not
            // a success, and a success without an order number.
            val orderNo = createOrder(goodsId, payType)
            if (orderNo == null) {
                logManager.log(
                    ClientLogChannel.GOOGLE_PAY,
                    createGooglePayLogEvent(
                        type = GooglePayLogType.RECHARGE_ORDER_FAILED,
                        traceId = traceId,
                        userId = userId,
                        goodsId = goodsId,
                        androidGoodsId = androidGoodsId,
                        payType = payType,
                        errorMessage = "Failed to create order"
                    )
                )
                return PurchaseResult.Failure("Failed to create order")
            }
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.RECHARGE_ORDER_SUCCESS,
                    traceId = traceId,
                    userId = userId,
                    goodsId = goodsId,
                    androidGoodsId = androidGoodsId,
                    payType = payType,
                    orderNo = orderNo
                )
            )
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.LAUNCH_BILLING_FLOW_START,
                    traceId = traceId,
                    userId = userId,
                    androidGoodsId = androidGoodsId,
                    orderNo = orderNo
                )
            )

            // The order number, user id and trace id go to the repository together with the SKU.
            // An OK result only means the Play UI was launched, not that anything was paid.
            val billingResult = billingRepository.launchBillingFlow(activity, androidGoodsId, orderNo, userId, traceId)
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                // An empty or null debug message falls back to the fixed text. The same string is
                // then used for the log, the analytics event and the Failure.
                val errorMsg = billingResult.debugMessage?.takeIf { it.isNotEmpty() } ?: "Failed to launch billing flow"
                Timber.tag(TAG).e("[$traceId] launchBillingFlow failed: code=${billingResult.responseCode}, msg=$errorMsg")
                logManager.log(
                    ClientLogChannel.GOOGLE_PAY,
                    createGooglePayLogEvent(
                        type = GooglePayLogType.LAUNCH_BILLING_FLOW_FAILED,
                        traceId = traceId,
                        userId = userId,
                        androidGoodsId = androidGoodsId,
                        orderNo = orderNo,
                        responseCode = billingResult.responseCode,
                        errorMessage = errorMsg
                    )
                )
                // This is the only path that sends a recharge_fail analytics event. Failures after
                // the billing UI opens are reported only through the Kinesis logger.
                analyticsManager.trackEvent(
                    "recharge_fail",
                    AnalyticsBundles.orderFailure(
                        orderId = orderNo,
                        errorCode = billingResult.responseCode,
                        errorMsg = errorMsg,
                        failStage = "google_pay"
                    )
                )
                return PurchaseResult.Failure(errorMsg)
            }
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.LAUNCH_BILLING_FLOW_SUCCESS,
                    traceId = traceId,
                    userId = userId,
                    androidGoodsId = androidGoodsId,
                    orderNo = orderNo,
                    responseCode = billingResult.responseCode
                )
            )

            // firstOrNull stops collecting at the first update accepted by matchesCurrentPurchase.
            // Updates that do not match are skipped while the timeout keeps running.
            val purchaseUpdate = withTimeoutOrNull(PURCHASE_TIMEOUT_MS) {
                billingConnectionManager.purchaseUpdates
                    .firstOrNull { update -> matchesCurrentPurchase(update, androidGoodsId) }
            }

            if (purchaseUpdate == null) {
                Timber.tag(TAG).w("[$traceId] Payment timeout waiting for purchaseUpdated callback")
                logManager.log(
                    ClientLogChannel.GOOGLE_PAY,
                    createGooglePayLogEvent(
                        type = GooglePayLogType.PURCHASE_FLOW_TIMEOUT,
                        traceId = traceId,
                        userId = userId,
                        androidGoodsId = androidGoodsId,
                        orderNo = orderNo,
                        extraData = mapOf("timeout_ms" to PURCHASE_TIMEOUT_MS)
                    )
                )
                return PurchaseResult.Failure("Payment timeout")
            }

            // The result is computed first so that logFinalResult can report it. logPurchaseUpdate
            // records the raw update in between.
            val result = handlePurchaseResult(purchaseUpdate)
            logPurchaseUpdate(purchaseUpdate, traceId)
            logFinalResult(result, traceId, userId, androidGoodsId, orderNo)
            result
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "[$traceId] Payment failed with exception")
            // Any exception from any step, including order creation, is logged as
            // LAUNCH_BILLING_FLOW_FAILED with only the trace id and message attached.
            logManager.log(
                ClientLogChannel.GOOGLE_PAY,
                createGooglePayLogEvent(
                    type = GooglePayLogType.LAUNCH_BILLING_FLOW_FAILED,
                    traceId = traceId,
                    errorMessage = e.message
                )
            )
            PurchaseResult.Failure(e.message ?: "Unknown error")
        }
    }

    /**
     * getOrNull gives null when the repository call failed. takeIf drops responses whose isSuccess
     * is false. The data and orderNo chain gives null if either is missing.
     */
    private suspend fun createOrder(goodsId: String, payType: String): String? {
        return paymentRepository.recharge(payType, goodsId)
            .getOrNull()
            ?.takeIf { it.isSuccess }
            ?.data
            ?.orderNo
    }

    /**
     * Prefers myUserInfo and falls back to userProfile. If both are absent, the empty string makes
     * executePurchase return "User not logged in".
     */
    private fun getCurrentUserId(): String {
        return userRepository.myUserInfo.value?.userId
            ?: userRepository.userProfile.value?.userId
            ?: ""
    }

    /**
     * For OK updates, the SKU must appear in the products of at least one purchase; a null
     * purchase list counts as no match. Any non-OK code, such as USER_CANCELED or an error, is
     * accepted as the awaited update, so cancels and errors end the wait at once.
     */
    internal fun matchesCurrentPurchase(update: PurchaseUpdate, goodsId: String): Boolean {
        return when (update.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                update.purchases?.any { purchase ->
                    goodsId in purchase.products
                } ?: false
            }
            else -> {
                true
            }
        }
    }

    private fun handlePurchaseResult(update: PurchaseUpdate): PurchaseResult {
        return when (update.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Only the first purchase in the update is checked, even when the update holds
                // several.
                val purchase = update.purchases?.firstOrNull()
                // A purchase in any state other than PURCHASED, pending included, becomes a
                // Failure whose message carries the numeric state. A null purchase shows as
                // "null".
                if (purchase != null && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    PurchaseResult.Success(
                        orderNo = purchase.accountIdentifiers?.obfuscatedAccountId ?: "",
                        purchaseToken = purchase.purchaseToken
                    )
                } else {
                    PurchaseResult.Failure("Purchase state: ${purchase?.purchaseState}")
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                PurchaseResult.Cancelled
            }
            else -> {
                PurchaseResult.Failure(update.billingResult.debugMessage ?: "Purchase failed")
            }
        }
    }

    /**
     * handlePurchaseResult only produces Success, Cancelled or Failure. The Pending and Busy
     * branches make the when exhaustive over PurchaseResult.
     */
    private fun logFinalResult(
        result: PurchaseResult,
        traceId: String,
        userId: String,
        androidGoodsId: String,
        orderNo: String
    ) {
        // Only Success supplies a purchase token and only Failure supplies an error message. The
        // other fields stay null in the event.
        val (resultCode, purchaseToken, errorMessage) = when (result) {
            is PurchaseResult.Success -> Triple("SUCCESS", result.purchaseToken, null)
            is PurchaseResult.Cancelled -> Triple("CANCELED", null, null)
            is PurchaseResult.Pending -> Triple("PENDING", null, null)
            is PurchaseResult.Busy -> Triple("BUSY", null, null)
            is PurchaseResult.Failure -> Triple("ERROR", null, result.message)
        }
        logManager.log(
            ClientLogChannel.GOOGLE_PAY,
            createGooglePayLogEvent(
                type = GooglePayLogType.PURCHASE_FLOW_COMPLETE,
                traceId = traceId,
                userId = userId,
                androidGoodsId = androidGoodsId,
                orderNo = orderNo,
                errorMessage = errorMessage,
                purchaseToken = purchaseToken,
                extraData = mapOf("result" to resultCode)
            )
        )
    }

    /**
     * For OK, one PURCHASE_UPDATE event is logged per purchase in the update, with the first
     * product of each as its SKU. A cancel gets its own event type. Other codes are logged as
     * PURCHASE_UPDATE with the debug message.
     */
    private fun logPurchaseUpdate(update: PurchaseUpdate, traceId: String) {
        when (update.billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                update.purchases?.forEach { purchase ->
                    val sku = purchase.products.firstOrNull()
                    logManager.log(
                        ClientLogChannel.GOOGLE_PAY,
                        createGooglePayLogEvent(
                            type = GooglePayLogType.PURCHASE_UPDATE,
                            traceId = traceId,
                            androidGoodsId = sku,
                            responseCode = update.billingResult.responseCode,
                            purchaseState = purchase.purchaseState.toString(),
                            purchaseToken = purchase.purchaseToken,
                            extraData = mapOf("purchase_order_id" to purchase.orderId)
                        )
                    )
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.tag(TAG)
                logManager.log(
                    ClientLogChannel.GOOGLE_PAY,
                    createGooglePayLogEvent(
                        type = GooglePayLogType.PURCHASE_USER_CANCELED,
                        traceId = traceId,
                        responseCode = update.billingResult.responseCode
                    )
                )
            }
            else -> {
                // Uses printf-style arguments, so %d takes the numeric response code and %s takes
                // the debug message.
                Timber.tag(TAG).w(
                    "[$traceId] Purchase error: code=%d, message=%s",
                    update.billingResult.responseCode,
                    update.billingResult.debugMessage
                )
                logManager.log(
                    ClientLogChannel.GOOGLE_PAY,
                    createGooglePayLogEvent(
                        type = GooglePayLogType.PURCHASE_UPDATE,
                        traceId = traceId,
                        responseCode = update.billingResult.responseCode,
                        errorMessage = update.billingResult.debugMessage
                    )
                )
            }
        }
    }
}
