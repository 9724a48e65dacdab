/*
 * Verifies a Google Play purchase with the backend and acts on the outcome. verify reads the user
 * id from the purchase and calls the payment repository up to five times, waiting longer before
 * each retry, but only when the request itself fails. A server reply that says no ends the loop at
 * once through onVerifyBusinessError, which logs the failure, records it in analytics and shows a
 * tip. A successful reply goes to onVerifySuccess, which refreshes the wallet, stores the purchase
 * as processed and logs it. Every path writes a GOOGLE_PAY event to the Kinesis logger.
 */
package com.dratera.biubiuclubchat.manager

import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import com.android.billingclient.api.Purchase
import com.dratera.biubiuclubchat.data.enum_.ClientLogChannel
import com.dratera.biubiuclubchat.data.model.GooglePayLogType
import com.dratera.biubiuclubchat.data.model.createGooglePayLogEvent
import com.dratera.biubiuclubchat.data.response.ApiResponse
import com.dratera.biubiuclubchat.database.ProcessedPurchase
import com.dratera.biubiuclubchat.database.PurchaseDao
import com.dratera.biubiuclubchat.repository.PaymentRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class PurchaseVerifier @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val userRepository: UserWalletRepository,
    private val purchaseDao: PurchaseDao,
    private val globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager,
    private val logManager: KinesisLogger
) {

    /** 从 Purchase 中获取用户 ID（obfuscatedAccountId） */
    fun resolveUserId(purchase: Purchase): String {
        return purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
    }

    // 验证逻辑与结果处理 (含指数退避重试)
    suspend fun verify(purchase: Purchase,productId: String?) {
        val userId = resolveUserId(purchase)
        // isBlank catches both empty and whitespace-only ids. No server call is made, and the
        // failure log carries no userId because there is none.
        if (userId.isBlank()) {
            Timber.tag(TAG).w("Skipping verification: userId is blank for purchase ${purchase.purchaseToken}")
            logManager.log(
                channel = ClientLogChannel.GOOGLE_PAY,
                log = createGooglePayLogEvent(
                    type = GooglePayLogType.VERIFY_FAILED,
                    productId = productId,
                    purchaseToken = purchase.purchaseToken,
                    errorMessage = "userId is blank, skipping verification"
                )
            )
            return
        }

        val maxRetries = MAX_RETRIES
        var lastException: Throwable? = null

        // The inclusive range 0..maxRetries gives MAX_RETRIES + 1 = 5 attempts in total.
        for (attempt in 0..maxRetries) {
            val result = paymentRepository.verifyGooglePlayPurchase(purchase, userId)

            // A successful Result only means the request completed. response.isSuccess then
            // separates server acceptance from a business rejection, and neither of those is
            // retried.
            if (result.isSuccess) {
                val response = result.getOrThrow()
                if (response.isSuccess) {
                    onVerifySuccess(purchase, productId, userId)
                    return
                } else {
                    // 业务失败，不重试
                    onVerifyBusinessError(purchase, productId, userId, response.code, response.message)
                    return
                }
            }

            // 请求异常，进行重试
            lastException = result.exceptionOrNull()
            Timber.tag(TAG).w("Verify attempt ${attempt + 1}/${maxRetries + 1} failed: ${lastException?.message}")
            logManager.log(
                channel = ClientLogChannel.GOOGLE_PAY,
                log = createGooglePayLogEvent(
                    type = GooglePayLogType.VERIFY_RETRY,
                    userId = userId,
                    productId = productId,
                    purchaseToken = purchase.purchaseToken,
                    errorMessage = lastException?.message,
                    extraData = mapOf("attempt" to attempt + 1, "max_attempts" to maxRetries + 1)
                )
            )

            // There is no sleep after the last attempt, so the method goes straight to the final
            // failure log.
            if (attempt < maxRetries) {
                Timber.tag(TAG).d("Retrying verification for ${purchase.purchaseToken}")
                // The shift doubles the delay per attempt. Attempts 0 to 3 wait a total of 45,000
                // ms before the fifth try, and attempt never exceeds 3 here.
                val delayMs = INITIAL_DELAY_MS * (1L shl attempt) // 3s, 6s, 12s, 24s
                delay(delayMs)
            }
        }

        // Reached only when all five results were failures. Nothing is written to purchaseDao on
        // this path.
        Timber.tag(TAG).e("Verify failed after ${maxRetries + 1} attempts for ${purchase.purchaseToken}")
        logManager.log(
            channel = ClientLogChannel.GOOGLE_PAY,
            log = createGooglePayLogEvent(
                type = GooglePayLogType.VERIFY_FAILED,
                productId = productId,
                purchaseToken = purchase.purchaseToken,
                errorMessage = "All ${maxRetries + 1} attempts failed: ${lastException?.message}"
            )
        )
    }

    /**
     * Steps run in order: refresh the wallet, insert the processed record on the IO dispatcher,
     * then log and track. The value returned by getMyWallet is not used here.
     */
    private suspend fun onVerifySuccess(purchase: Purchase, productId: String?, userId: String) {
        Timber.tag(TAG).i("Verification Success")

        // 刷新钱包余额
        userRepository.getMyWallet()

        // 持久化已处理记录
        withContext(Dispatchers.IO) {
            // A null productId is stored as an empty string, so the record always has a non-null
            // product field.
            purchaseDao.insert(
                ProcessedPurchase(
                    purchaseToken = purchase.purchaseToken,
                    productId = productId ?: "",
                    userId = userId
                )
            )
        }
        logManager.log(
            channel = ClientLogChannel.GOOGLE_PAY,
            log = createGooglePayLogEvent(
                type = GooglePayLogType.VERIFY_SUCCESS,
                productId = productId,
                userId = userId,
                purchaseToken = purchase.purchaseToken,
                extraData = mapOf("order_id" to purchase.orderId),
            )
        )

        // Both events send fixed zero amounts, and a null orderId becomes an empty string.
        analyticsManager.trackEvent("earn_virtual_currency", AnalyticsBundles.currencySource(0.0, "COIN", "GOOGLE_PAY"))
        analyticsManager.trackEvent("recharge_success", AnalyticsBundles.orderAmount(purchase.orderId ?: "", 0, productId ?: ""))
    }

    private suspend fun onVerifyBusinessError(
        purchase: Purchase,
        productId: String?,
        userId: String,
        code: Int,
        message: String
    ) {
        // An empty server message becomes null, so the log and the tip both fall back to
        // "Verification failed". Analytics still receives the raw message, even when it is empty.
        val errorMsg = message.ifEmpty { null }
        logManager.log(
            channel = ClientLogChannel.GOOGLE_PAY,
            log = createGooglePayLogEvent(
                type = GooglePayLogType.VERIFY_FAILED,
                productId = productId,
                userId = userId,
                purchaseToken = purchase.purchaseToken,
                extraData = mapOf("order_id" to purchase.orderId),
                errorMessage = errorMsg ?: "Verification failed"
            )
        )
        analyticsManager.trackEvent("recharge_fail", AnalyticsBundles.orderFailure( orderId = purchase.orderId?:"", errorCode = code, errorMsg = message, failStage = "verify"))
        // Shows the user either the server's message or the fallback text.
        globalManager.emitTips(errorMsg ?: "Verification failed")
    }

    companion object {
        private const val TAG = "PurchaseVerifier"
        /**
         * Counts retries after the first attempt. Raising it also lengthens the backoff, because
         * each extra retry doubles the previous delay.
         */
        private const val MAX_RETRIES = 4 // 最多重试 4 次（共 5 次尝试）
        private const val INITIAL_DELAY_MS = 3000L // 初始延迟 3 秒
    }
}
